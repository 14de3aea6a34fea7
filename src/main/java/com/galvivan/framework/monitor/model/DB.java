package com.galvivan.framework.monitor.model;

import com.galvivan.framework.ssd.PObject;

/**
 * 连接池中一个连接的监控信息
 */
public class DB extends PObject {
	private String code;
	private Long isBusy;
	private Long isConnect;
	private Long isTransation;
	private String createTime;
	private String executeTime;
	private Long checkTime;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public Long getIsBusy() {
		return isBusy;
	}
	public void setIsBusy(Long isBusy) {
		this.isBusy = isBusy;
	}
	public Long getIsConnect() {
		return isConnect;
	}
	public void setIsConnect(Long isConnect) {
		this.isConnect = isConnect;
	}
	public Long getIsTransation() {
		return isTransation;
	}
	public void setIsTransation(Long isTransation) {
		this.isTransation = isTransation;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getExecuteTime() {
		return executeTime;
	}
	public void setExecuteTime(String executeTime) {
		this.executeTime = executeTime;
	}
	public Long getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(Long checkTime) {
		this.checkTime = checkTime;
	}
}
