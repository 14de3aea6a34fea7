package com.galvivan.cluster.memcache.model;

/**
 * 同步报文的一条记录: 键$|$类型$|$过期时间$|$压缩标志$|$值 (见 Parse)
 */
public class Param {
	private String key;
	private int type;
	private int overTime;
	private int zip;
	private String value;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getOverTime() {
		return overTime;
	}
	public void setOverTime(int overTime) {
		this.overTime = overTime;
	}
	public int getZip() {
		return zip;
	}
	public void setZip(int zip) {
		this.zip = zip;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
