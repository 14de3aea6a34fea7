/*
 * Abstract base making subclasses Cloneable and Serializable; clone returns Object's shallow
 * field-by-field copy.
 */
package com.galvivan.java.lang;

import java.io.Serializable;

/**
 * <p>
 * Description: 框架的Object,主要为实现克隆,序列化等功能
 * </p>
 */
public abstract class BObject implements Cloneable, Serializable {

	/**
	 * 对象克隆
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
