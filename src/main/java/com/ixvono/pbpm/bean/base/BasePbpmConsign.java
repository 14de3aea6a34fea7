package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmConsign;

import java.io.Serializable;

/**
 * Persistent bean keyed by a long id. Equality and hashing use the id alone, so two instances with
 * the same id are interchangeable in sets and maps, whatever their other fields hold.
 */
public abstract class BasePbpmConsign  implements Serializable {

	/**
	 * Each property-name string matches a field name in this class, so renaming a field means
	 * changing its string as well.
	 */
	public static String REF = "PbpmConsign";
	public static String PROP_ORG_ID = "orgId";
	public static String PROP_NODE_NAME = "nodeName";
	public static String PROP_USER_ID = "userId";
	public static String PROP_TASK_NAME = "taskName";
	public static String PROP_PROCESS_DEFINITION_NAME = "processDefinitionName";
	public static String PROP_AUTHOR_ID = "authorId";
	public static String PROP_ID = "id";
	public static String PROP_ROLE_ID = "roleId";
	public static String PROP_GLOBAL = "global";


	// constructors
	public BasePbpmConsign () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmConsign (long id) {
		// The id is set before initialize runs, so an overriding initialize already sees it.
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Nothing in this class gives this field any value but Integer.MIN_VALUE, so hashCode always
	 * takes the id branch.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long id;

	// fields
	private long processDefinitionId;
	private String processDefinitionName;
	private String taskName;
	private String nodeName;
	private long userId;
	private long roleId;
	private long orgId;
	private long authorId;
	/**
	 * This starts as a boxed zero rather than null, so an unset flag reads as 0.
	 */
	private Integer global = new Integer(0);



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


	

	/**
	 * Return the value associated with the column: PROCESS_DEFINITION_NAME
	 */
	public String getProcessDefinitionName () {
		return processDefinitionName;
	}

	/**
	 * Set the value related to the column: PROCESS_DEFINITION_NAME
	 * @param processDefinitionName the PROCESS_DEFINITION_NAME value
	 */
	public void setProcessDefinitionName (String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}


	/**
	 * Return the value associated with the column: TASK_NAME
	 */
	public String getTaskName () {
		return taskName;
	}

	/**
	 * Set the value related to the column: TASK_NAME
	 * @param taskName the TASK_NAME value
	 */
	public void setTaskName (String taskName) {
		this.taskName = taskName;
	}


	/**
	 * Return the value associated with the column: NODE_NAME
	 */
	public String getNodeName () {
		return nodeName;
	}

	/**
	 * Set the value related to the column: NODE_NAME
	 * @param nodeName the NODE_NAME value
	 */
	public void setNodeName (String nodeName) {
		this.nodeName = nodeName;
	}


	/**
	 * Return the value associated with the column: USER_ID
	 */
	public long getUserId () {
		return userId;
	}

	/**
	 * Set the value related to the column: USER_ID
	 * @param userId the USER_ID value
	 */
	public void setUserId (long userId) {
		this.userId = userId;
	}


	/**
	 * Return the value associated with the column: ROLE_ID
	 */
	public long getRoleId () {
		return roleId;
	}

	/**
	 * Set the value related to the column: ROLE_ID
	 * @param roleId the ROLE_ID value
	 */
	public void setRoleId (long roleId) {
		this.roleId = roleId;
	}


	/**
	 * Return the value associated with the column: ORG_ID
	 */
	public long getOrgId () {
		return orgId;
	}

	/**
	 * Set the value related to the column: ORG_ID
	 * @param orgId the ORG_ID value
	 */
	public void setOrgId (long orgId) {
		this.orgId = orgId;
	}


	/**
	 * Return the value associated with the column: AUTHOR_ID
	 */
	public long getAuthorId () {
		return authorId;
	}

	/**
	 * Set the value related to the column: AUTHOR_ID
	 * @param authorId the AUTHOR_ID value
	 */
	public void setAuthorId (long authorId) {
		this.authorId = authorId;
	}


	/**
	 * Return the value associated with the column: GLOBAL
	 */
	public Integer getGlobal () {
		return global;
	}

	/**
	 * Set the value related to the column: GLOBAL
	 * @param global the GLOBAL value
	 */
	public void setGlobal (Integer global) {
		this.global = global;
	}



	public boolean equals (Object obj) {
		if (null == obj) return false;
		// Only PbpmConsign instances can match, and only on the id. Instances left at the default
		// id 0 all equal one another.
		if (!(obj instanceof PbpmConsign)) return false;
		else {
			PbpmConsign pbpmConsign = (PbpmConsign) obj;
			if (this.getId() == pbpmConsign.getId()) {
				return true;
			}
		}
		return false;
	}


	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The cast keeps only the low 32 bits of the id, so id 4294967297 hashes to 1, like id
			// 1. Equal ids still give equal hashes.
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
