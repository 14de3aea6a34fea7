package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.ValiableMessage;
import com.ixvono.pbpm.bean.FlowProcessMessage;

import java.io.Serializable;

/**
 * 流程变量信息: one variable (name, value) recorded with a step of a process.
 */
public abstract class BaseValiableMessage  implements Serializable {

	public static String REF = "ValiableMessage";
	public static String PROP_ID = "id";
	public static String PROP_FLOW_PROCESS_MESSAGE = "flowProcessMessage";
	public static String PROP_IND = "ind";
	public static String PROP_NAME = "name";
	public static String PROP_VALUE = "value";


	// constructors
	public BaseValiableMessage () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseValiableMessage (long id) {
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long id;

	// fields
	private FlowProcessMessage flowProcessMessage;
	private long ind;
	private String name;
	private String value;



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




	public FlowProcessMessage getFlowProcessMessage () {
		return flowProcessMessage;
	}

	public void setFlowProcessMessage (FlowProcessMessage flowProcessMessage) {
		this.flowProcessMessage = flowProcessMessage;
	}



	public long getInd () {
		return ind;
	}

	public void setInd (long ind) {
		this.ind = ind;
	}



	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}



	public String getValue () {
		return value;
	}

	public void setValue (String value) {
		this.value = value;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof ValiableMessage)) return false;
		else {
			ValiableMessage valiableMessage = (ValiableMessage) obj;
			return (this.getId() == valiableMessage.getId());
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
