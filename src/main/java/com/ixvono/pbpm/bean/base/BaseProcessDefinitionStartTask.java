/*
 * Holds the start-node settings of a process definition: the definition name and version, the node
 * name, and the users, posts and organisations configured for it. The users, posts and
 * organisations are each kept as one string of id_name pairs separated by semicolons. Identity
 * rests on the numeric id only: equals compares it with ==, and hashCode() derives from it unless
 * the cached field has moved off its Integer.MIN_VALUE marker.
 */
package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.ProcessDefinitionStartTask;

import java.io.Serializable;

/**
 * 流程开始环节配置
 */
public abstract class BaseProcessDefinitionStartTask  implements Serializable {

	/**
	 * Property-name strings that match the field names; they are public and non-final, so other
	 * code can reassign them.
	 */
	public static String REF = "ProcessDefinitionStartTask";
	public static String PROP_USER_IDS = "userIds";
	public static String PROP_NODE_NAME = "nodeName";
	public static String PROP_PROCESS_DEFINITION_NAME = "processDefinitionName";
	public static String PROP_ORG_IDS = "orgIds";
	public static String PROP_POST_IDS = "postIds";
	public static String PROP_PD_VERSION = "pdVersion";
	public static String PROP_ID = "id";


	// constructors
	public BaseProcessDefinitionStartTask () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BaseProcessDefinitionStartTask (long id) {
		// The id is assigned before the initialize() hook, so an override can read it.
		this.setId(id);
		initialize();
	}

	protected void initialize () {}



	/**
	 * The sentinel marks the hash as not cached; setId resets it whenever the key changes.
	 */
	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private long id;

	// fields
	private String processDefinitionName;
	/**
	 * A primitive long, so a version that was never set reads as 0 rather than null.
	 */
	private long pdVersion;
	private String nodeName;
	private String userIds;
	private String postIds;
	private String orgIds;



	/**
	 * 编号
	 */
	public long getId () {
		return id;
	}

	/**
	 * 编号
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
	 * 流程定义版本
	 */
	public long getPdVersion () {
		return pdVersion;
	}

	/**
	 * 流程定义版本
	 */
	public void setPdVersion (long pdVersion) {
		this.pdVersion = pdVersion;
	}



	/**
	 * 环节名称
	 */
	public String getNodeName () {
		return nodeName;
	}

	/**
	 * 环节名称
	 */
	public void setNodeName (String nodeName) {
		this.nodeName = nodeName;
	}



	/**
	 * 用户格式为：1000_用户名称;1001_用户名称
	 */
	public String getUserIds () {
		return userIds;
	}

	/**
	 * 用户格式为：1000_用户名称;1001_用户名称
	 */
	public void setUserIds (String userIds) {
		this.userIds = userIds;
	}



	/**
	 * 岗位IDS
岗位格式为:2000_岗位名称;2001_岗位名称
	 */
	public String getPostIds () {
		return postIds;
	}

	/**
	 * 岗位IDS
岗位格式为:2000_岗位名称;2001_岗位名称
	 */
	public void setPostIds (String postIds) {
		this.postIds = postIds;
	}



	/**
	 * 单位格式:3000_单位名称;3001_单位名称
	 */
	public String getOrgIds () {
		return orgIds;
	}

	/**
	 * 单位格式:3000_单位名称;3001_单位名称
	 */
	public void setOrgIds (String orgIds) {
		this.orgIds = orgIds;
	}



	@Override
	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof ProcessDefinitionStartTask)) return false;
		else {
			ProcessDefinitionStartTask processDefinitionStartTask = (ProcessDefinitionStartTask) obj;
			// Name, version, node and id lists are ignored, so two records with the same id are
			// equal even when every other field differs.
			return (this.getId() == processDefinitionStartTask.getId());
		}
	}


	@Override
	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			// Narrowing to int keeps the low 32 bits: id 3000 gives 3000, while id 4294967296
			// gives 0.
			return (int)this.getId();
		}
		else return this.hashCode;
	}


	@Override
	public String toString () {
		return super.toString();
	}


}
