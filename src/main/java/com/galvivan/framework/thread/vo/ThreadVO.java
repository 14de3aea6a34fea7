package com.galvivan.framework.thread.vo;

/**
 * <p>Description: 线程登记信息(thread.xml 的 THREAD 节点)</p>
 */
public class ThreadVO {
	private String code;
	private String name;
	private String className;
	private String configCode;
	private Boolean autoStart = Boolean.FALSE;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getConfigCode() {
		return configCode;
	}

	public void setConfigCode(String configCode) {
		this.configCode = configCode;
	}

	public Boolean getAutoStart() {
		return autoStart;
	}

	public void setAutoStart(Boolean autoStart) {
		this.autoStart = autoStart;
	}
}
