/*
 * Holds a nullable Boolean result together with a creation time in milliseconds, taken when the
 * object is built and replaceable through its setter.
 */
package com.galvivan.framework.bsh.model;

public class ConditionBsh
{

	public ConditionBsh()
	{
	}

	private long createTime = System.currentTimeMillis();
	/**
	 * Boxed so it stays null until a value is set.
	 */
	private Boolean booleanValue;
	public long getCreateTime()
	{
		return createTime;
	}
	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}
	public Boolean getBooleanValue()
	{
		return booleanValue;
	}
	public void setBooleanValue(Boolean booleanValue)
	{
		this.booleanValue = booleanValue;
	}
}
