package com.galvivan.framework.base.model;

/**
 * 整形对象
 * 
 */
public class IntObj {
	/**
	 * Mutable holder starting at 0, shared to count across calls; valInc wraps from
	 * Integer.MAX_VALUE to MIN_VALUE.
	 */
	private int value=0;
	
	/**设置整型值
	 * @param value 整型值
	 */
	public void setInt(int value) {
		this.value=value;
	}

	
	/**取得整型值
	 * @return value 整型值
	 */
	public int getInt() {
		return value;
	}
	
	/**整形加1
	 * 
	 */
	public void valInc() {
		this.value++;
	}
	

}
