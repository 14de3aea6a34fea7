/*
 * Extends the user record with a per-user string key/value store and a list of organisations,
 * whose first entry is treated as the user's organisation.
 */
package com.galvivan.framework.login.domain;

import com.galvivan.java.util.PBHashMap;

import java.util.List;

/**
 * 应用系统端用户相关
 * 支持临时key/value存储
 */
public class AppUserInfo extends UserInfo {

	protected PBHashMap infoHash = new PBHashMap();
	protected List orgList;

	public PBHashMap getInfoHash() {
		return infoHash;
	}
	/**
	 * 临时存储key/value所存值
	 * @param key
	 * @param value
	 */
	public void updateInfo(String key, String value) {
		infoHash.remove(key);
		infoHash.put(key, value);
	}

	/**
	 * 临时获得key/value所存值
	 * @param key String
	 * @return String
	 */
	public String getInfo(String key) {
		// A missing key reads back as "", so callers cannot tell an absent key from an empty
		// stored value; use containsKey for that.
		String value = (String) infoHash.get(key);
		if (value == null) {
			return "";
		}
		return value;
	}
       
    public boolean containsKey(String key){
      return infoHash.containsKey(key);
    
    }

	/**
	 * 获得机构
	 * @return OrgInfo
	 */
	public OrgInfo getOrgInfo() {

		// Returns null when no list was set or the list is empty; otherwise returns element 0, so
		// the list must hold an OrgInfo at that index or the cast throws.
		if (orgList == null || orgList.size() == 0) {
			return null;
		}
		return (OrgInfo) orgList.get(0);

	}
	public List getOrgList() {
		return orgList;
	}

	public void setOrgList(List orgList) {
		this.orgList = orgList;
	}
}
