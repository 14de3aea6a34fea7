package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.SignTaskInstance;

import java.io.Serializable;
import java.util.Date;

/**
 * 会签任务实例: one actor's share of a countersign task and the transition it chose.
 */
public abstract class BaseSignTaskInstance  implements Serializable {

	public static String REF = "SignTaskInstance";
	public static String PROP_ID = "id";
	public static String PROP_TOKEN_ID = "tokenId";
	public static String PROP_TASK_NAME = "taskName";
	public static String PROP_TASK_INSTANCE_ID = "taskInstanceId";
	public static String PROP_TRANSITION_NAME = "transitionName";
	public static String PROP_USER_NAME = "userName";
	public static String PROP_END_TIME = "endTime";


	// constructors
	public BaseSignTaskInstance () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseSignTaskInstance (long id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long id;

	// fields
	private Long tokenId;
	private String taskName;
	private Long taskInstanceId;
	private String transitionName;
	private String userName;
	private Date endTime;



	/**
	 * Return the unique identifier of this class
	 */
	public long getId () {
		return id;
	}

	/**
	 * Set the unique identifier of this class
	 * @param id the new ID
	 */
	public void setId (long id) {
		this.id = id;
		this.hashCode = Integer.MIN_VALUE;
	}




	public Long getTokenId () {
		return tokenId;
	}

	public void setTokenId (Long tokenId) {
		this.tokenId = tokenId;
	}



	public String getTaskName () {
		return taskName;
	}

	public void setTaskName (String taskName) {
		this.taskName = taskName;
	}



	public Long getTaskInstanceId () {
		return taskInstanceId;
	}

	public void setTaskInstanceId (Long taskInstanceId) {
		this.taskInstanceId = taskInstanceId;
	}



	public String getTransitionName () {
		return transitionName;
	}

	public void setTransitionName (String transitionName) {
		this.transitionName = transitionName;
	}



	public String getUserName () {
		return userName;
	}

	public void setUserName (String userName) {
		this.userName = userName;
	}



	public Date getEndTime () {
		return endTime;
	}

	public void setEndTime (Date endTime) {
		this.endTime = endTime;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof SignTaskInstance)) return false;
		else {
			SignTaskInstance signTaskInstance = (SignTaskInstance) obj;
			return (this.getId() == signTaskInstance.getId());
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			String hashStr = this.getClass().getName() + ":" + this.getId();
			this.hashCode = hashStr.hashCode();
		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
