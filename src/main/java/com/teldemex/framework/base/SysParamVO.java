package com.teldemex.framework.base;

/**
 * 系统参数,getSystemTime_<数据库类型>语句的结果
 */
public class SysParamVO {

	private String systemTime;

	public String getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}
}
