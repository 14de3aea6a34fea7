/*
 * Keeps a Long ftId and a String ftCode on a PObject; both are null until set.
 */
package com.galvivan.application.pbpm.model;

import com.galvivan.framework.ssd.PObject;

public class FileType extends PObject {
	protected Long ftId;
	protected String ftCode;

	public Long getFtId() {
		return ftId;
	}

	public void setFtId(Long ftId) {
		this.ftId = ftId;
	}

	public String getFtCode() {
		return ftCode;
	}

	public void setFtCode(String ftCode) {
		this.ftCode = ftCode;
	}

}
