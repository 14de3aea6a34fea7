/*
 * Holds the parts of one where condition: operator, value formula, field, default value and type.
 * WhereUtil and Utility.getWhereValue read them. getStatement falls back to "=" when no operator
 * was set. setField strips surrounding square brackets, so "[name]" is stored as "name".
 */
package com.galvivan.runtime.base.biz;

public class Where
{
	private String statment;
	private String formula;
	private String field;
	private String defaultValue;
	private String makeup;
	private String dateLen; // 日期的长度
	private String type;

	public void setStatement(String value)
	{
		this.statment = value;
	}

	public void setFormula(String value)
	{
		this.formula = value;
	}

	public void setDefaultValue(String value)
	{
		this.defaultValue = value;
	}

	public void setField(String value)
	{
		// 检查field值的前后是否有[]出现，有的话 去掉
		if ((value != null) && (value.length() > 1))
		{
			// Only one leading "[" and one trailing "]" are removed; "[" alone stays unchanged
			// because of the length check, and "[]" becomes "]".
			if (value.substring(0, 1).equals("[")) value = value.substring(1, value.length());

			if ((value.length() > 1) && value.substring(value.length() - 1, value.length()).equals("]"))
			{
				value = value.substring(0, value.length() - 1);
			}
		}

		this.field = value;
	}

	public void setMakeUp(String value)
	{
		this.makeup = value;
	}

	public void setDateLen(String value)
	{
		this.dateLen = value;
	}

	public void setType(String value)
	{
		this.type = value;
	}

	public String getStatement()
	{
		// An operator that was never set reads as equality.
		if (statment == null) return "=";
		return statment;
	}

	public String getFormula()
	{
		return formula;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public String getField()
	{
		return field;
	}

	public String getMakeUP()
	{
		return makeup;
	}

	public String getDateLen()
	{
		return dateLen;
	}

	public String getType()
	{
		return type;
	}
	public static void main(String[] args)
	{
		String aa = "[asdf]";
		aa = aa.substring(1, aa.length());
		aa = aa.substring(0, aa.length() - 1);
	}
}
