/*
 * Extends the XML Document with an edit lock and with change and dynamic-init flags. The lock is
 * tracked through lockTime: -1 means free. lock stamps the user, IP and current time, and free
 * resets all three. rootElementVO and the inherited root should point to the same element. initNew
 * and setRootElement set both, but the constructor that takes a Document sets only root, leaving
 * getRootElement null.
 */
package com.galvivan.runtime.module.model;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.domain.Document;

public class DocumentVO extends Document {
	protected String lockIp = "";
	protected String lockUser = "";
	protected long lockTime = -1;
	protected boolean isChange = false;
	public DocumentVO(){}
	public DocumentVO(Document doc){
		this.root = doc.getRoot();
	}
	protected boolean dynInit = false;
	protected ElementVO rootElementVO;

	public void initNew(String _filename) {// 初始化新的文档
		// Starts a fresh tree whose root is a CONFIGS element with seq 0, parentSeq -1 and a
		// version attribute set to the current parse version. Any earlier tree is dropped.
		fileName = _filename;
		rootElementVO = new ElementVO();
		rootElementVO.setName("CONFIGS");
		rootElementVO.setSeq(0);
		rootElementVO.setParentSeq(-1);
		rootElementVO.setAtt("version",
				BosConstants.POM_CURRENT_XML_PARSE_VERSION);
		root = rootElementVO;
	}
	public ElementVO getRootElement(){
		return  rootElementVO;
	}
	public void setRootElement(ElementVO root) {
		this.rootElementVO = root;
		this.root = root;
	}

	public boolean isLock() {
		if (lockTime == -1) {
			return false;
		} else {
			return true;
		}
	}

	public String getLockIp() {
		return lockIp;
	}

	public void setLockIp(String lockIp) {
		this.lockIp = lockIp;
	}

	public String getLockUser() {
		return lockUser;
	}



	public String getLockTime() {
		// Returns "" while unlocked. Otherwise it formats the stored milliseconds through
		// DateUtil, passing "-" as the separator.
		if (lockTime == -1) {
			return "";
		}
		return DateUtil.convertLongToTime(lockTime, "-");
	}

	public void lock(String lockUser, String lockIp) {
		// Calling this again simply overwrites the holder and time. Nothing here checks whether
		// the document is already locked.
		this.lockUser = lockUser;
		this.lockIp = lockIp;
		this.lockTime = System.currentTimeMillis();
	}

	public void free() {
		this.lockUser = "";
		this.lockIp = "";
		this.lockTime = -1;
	}

	public boolean isDynInit() {
		return dynInit;
	}

	public void setDynInit(boolean dynInit) {
		this.dynInit = dynInit;
	}

	public boolean isChange() {
		return isChange;
	}

	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}


}
