package com.galvivan.runtime.module.model;

/**
 * A hook: class name and method to invoke (user/company synchronisation).
 */
public class ClassMethodVO {
	private String className = "";
	private String method = "";

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
