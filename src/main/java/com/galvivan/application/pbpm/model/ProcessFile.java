/*
 * Stores a Long pfId and a Long pfVersion on a PObject; both stay null until set and are returned
 * as stored.
 */
package com.galvivan.application.pbpm.model;

import com.galvivan.framework.ssd.PObject;

public class ProcessFile extends PObject {
	protected Long pfId;
	protected Long pfVersion;

	public Long getPfId() {
		return pfId;
	}

	public void setPfId(Long pfId) {
		this.pfId = pfId;
	}

	public Long getPfVersion() {
		return pfVersion;
	}

	public void setPfVersion(Long pfVersion) {
		this.pfVersion = pfVersion;
	}
}
