/*
 * Holds start-task properties on a PObject. The id is kept in this class's own field through getId
 * and setId, which override the supertype's versions.
 */
package com.galvivan.application.pbpm.model;

import com.galvivan.framework.ssd.PObject;

public class DefStartTask extends PObject {
	protected Long id;
	protected String processDefName;
	protected Long pdVersion;
	protected String nodename;
	/**
	 * userIds, postIds and orgIds are each a single String; any splitting into separate ids
	 * happens outside this class.
	 */
	protected String userIds;
	protected String postIds;
	protected String orgIds;

	/**
	 * Because these override the supertype's methods, any code that reads or writes the id through
	 * a PObject reference uses this class's field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getProcessDefName() {
		return processDefName;
	}

	public void setProcessDefName(String processDefName) {
		this.processDefName = processDefName;
	}

	public Long getPdVersion() {
		return pdVersion;
	}

	public void setPdVersion(Long pdVersion) {
		this.pdVersion = pdVersion;
	}

	public String getNodename() {
		return nodename;
	}

	public void setNodename(String nodename) {
		this.nodename = nodename;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getPostIds() {
		return postIds;
	}

	public void setPostIds(String postIds) {
		this.postIds = postIds;
	}

	public String getOrgIds() {
		return orgIds;
	}

	public void setOrgIds(String orgIds) {
		this.orgIds = orgIds;
	}

}
