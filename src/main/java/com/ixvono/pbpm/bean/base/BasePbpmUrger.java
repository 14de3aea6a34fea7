/*
 * Holds one urging record, which is an id plus a process definition name and id, a user id, a role
 * id and an org id, kept as plain fields with getters and setters. Equality and the hash code
 * depend on the id alone. hashCode() derives its value from the id while the cached field still
 * holds its Integer.MIN_VALUE marker.
 */
package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmUrger;

import java.io.Serializable;

/**
 * 催办
 */
public abstract class BasePbpmUrger  implements Serializable {

	/**
	 * Property-name strings that match the field names; they are public and non-final, so any code
	 * can reassign them.
	 */
	public static String REF = "PbpmUrger";
	public static String PROP_ORG_ID = "orgId";
	public static String PROP_USER_ID = "userId";
	public static String PROP_PROCESS_DEFINITION_NAME = "processDefinitionName";
	public static String PROP_ID = "id";
	public static String PROP_ROLE_ID = "roleId";


	// constructors
	public BasePbpmUrger () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmUrger (long id) {
		// The id is set before initialize() runs, so an overriding hook already sees the key.
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * Integer.MIN_VALUE means "not cached"; setId writes it back so hashCode() recomputes from the
	 * new id.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long id;

	// fields
	private String processDefinitionName;
	private long processDefinitionId;
	private long userId;
	private long roleId;
	private long orgId;



	/**
	 * 催办编号
	 */
	public long getId () {
		return id;
	}

	/**
	 * 催办编号
	 */
	public void setId (long id) {
		this.id = id;
		this.hashCode = Integer.MIN_VALUE;
	}




	/**
	 * 流程定义名称
	 */
	public String getProcessDefinitionName () {
		return processDefinitionName;
	}

	/**
	 * 流程定义名称
	 */
	public void setProcessDefinitionName (String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}



	/**
	 * 催办人ID
	 */
	public long getUserId () {
		return userId;
	}

	/**
	 * 催办人ID
	 */
	public void setUserId (long userId) {
		this.userId = userId;
	}



	/**
	 * 角色ID
	 */
	public long getRoleId () {
		return roleId;
	}

	/**
	 * 角色ID
	 */
	public void setRoleId (long roleId) {
		this.roleId = roleId;
	}



	/**
	 * 单位ID
	 */
	public long getOrgId () {
		return orgId;
	}

	/**
	 * 单位ID
	 */
	public void setOrgId (long orgId) {
		this.orgId = orgId;
	}



	@Override
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmUrger)) return false;
		else {
			PbpmUrger pbpmUrger = (PbpmUrger) obj;
			// Compares the primitive ids with ==, so any two objects still holding the default id
			// 0 count as equal.
			return (this.getId() == pbpmUrger.getId());
		}
	}


	@Override
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// The cast keeps only the low 32 bits, so id 5 and id 4294967301 both hash to 5.
			return (int)this.getId();
		}
		else return this.hashCode;
	}


	@Override
	public String toString () {
		return super.toString();
	}


	/**
	 * 流程定义ID
	 * @return the processDefinitionId
	 */
	public long getProcessDefinitionId() {
		return processDefinitionId;
	}


	/**
	 * 流程定义ID
	 * @param processDefinitionId the processDefinitionId to set
	 */
	public void setProcessDefinitionId(long processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}


}
