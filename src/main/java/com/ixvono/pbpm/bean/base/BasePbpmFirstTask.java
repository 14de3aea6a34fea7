package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmFirstTask;

import java.io.Serializable;

/**
 * Persistent bean keyed by a long id. equals and hashCode look only at the id.
 */
public abstract class BasePbpmFirstTask  implements Serializable {

	public static String REF = "PbpmFirstTask";
	public static String PROP_TASK_INSTANCE_ID = "taskInstanceId";
	public static String PROP_ACTOR_ID = "actorId";
	public static String PROP_IS_OPEN = "isOpen";
	public static String PROP_PROCESS_DEFINITION_ID = "processDefinitionId";
	public static String PROP_ID = "id";


	// constructors
	public BasePbpmFirstTask () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmFirstTask (long id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long id;

	// fields
	private long processDefinitionId;
	private long taskInstanceId;
	private String actorId;
	/**
	 * Unlike the long fields, this starts as null. Unboxing getIsOpen before it is set throws a
	 * NullPointerException.
	 */
	private Integer isOpen;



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
		// Resetting the cache keeps hashCode in step with the new id. Changing the id of an
		// instance already in a hash set or map leaves it filed under its old hash.
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * Return the value associated with the column: TASK_INSTANCE_ID
	 */
	public long getTaskInstanceId () {
		return taskInstanceId;
	}

	/**
	 * Set the value related to the column: TASK_INSTANCE_ID
	 * @param taskInstanceId the TASK_INSTANCE_ID value
	 */
	public void setTaskInstanceId (long taskInstanceId) {
		this.taskInstanceId = taskInstanceId;
	}


	/**
	 * Return the value associated with the column: ACTOR_ID
	 */
	public String getActorId () {
		return actorId;
	}

	/**
	 * Set the value related to the column: ACTOR_ID
	 * @param actorId the ACTOR_ID value
	 */
	public void setActorId (String actorId) {
		this.actorId = actorId;
	}


	/**
	 * Return the value associated with the column: IS_OPEN
	 */
	public Integer getIsOpen () {
		return isOpen;
	}

	/**
	 * Set the value related to the column: IS_OPEN
	 * @param isOpen the IS_OPEN value
	 */
	public void setIsOpen (Integer isOpen) {
		this.isOpen = isOpen;
	}


	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmFirstTask)) return false;
		else {
			PbpmFirstTask pbpmFirstTask = (PbpmFirstTask) obj;
			if (this.getId() == pbpmFirstTask.getId()) {
				return true;
			}
		}
		return false;
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The cast keeps the low 32 bits of the id, so ids 1 and 4294967297 share a hash but
			// still compare unequal.
			return (int) this.getId();

		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}

	public long getProcessDefinitionId() {
		return processDefinitionId;
	}

	public void setProcessDefinitionId(long processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

}
