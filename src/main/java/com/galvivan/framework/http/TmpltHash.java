/*
 * Provides a HashMap for template values that ignores null keys and reads entries back as single
 * strings. Its put overloads pair name arrays with value arrays and can HTML-encode values or
 * apply CheckData's WAP encoding and GB conversion. Every store goes through the overridden put,
 * so null names are dropped. Entries may hold a String, a String array or a two-dimensional array,
 * but getString and getStringReplaceNull read only the first two shapes.
 */
package com.galvivan.framework.http;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.LengthNotMatchingException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description: 模板使用的hash，继承于java的hash，在功能上，主要增加了两个函数
 * public Object put(Object key, Object value)
 * 当key为null时，put失败，并返回null
 * public String getString(Object key)
 * 当值不存在或不是字符串时，返回null
 * </p>
 * 
 */
public class TmpltHash extends HashMap implements Map, Cloneable, Serializable
{
	protected static String CLASSPATH = "com.galvivan.framework.assemble.TempletHash: ";	
	protected static CheckData checkData = new CheckData();

	public TmpltHash()
	{
		super();
	}

	public TmpltHash(Map map)
	{
		super(map);
	}

	/**
	 * A null key stores nothing and returns null; otherwise this is the plain HashMap put,
	 * returning the previous value.
	 */
	public Object put(Object key, Object value)
	{
		if (key != null)
		{
			return super.put(key, value);
		}
		else
		{

			if (key == null)
			{
				return null;
			}

			return super.get(key);

		}
	}

	public void reMoveArray(String[] key)
	{

		/** * 判断参数是否为空 */

		if (key == null || key.length < 1)
		{
			return;
		}
		/** * 遍历数组，逐个移除 */
		for (int i = 0; i < key.length; i++)
		{
			remove(key[i]);
		}
	}

	/**
	 * A String is returned as is and a String array yields its first element; a missing key or any
	 * other type gives null.
	 */
	public String getString(Object key)
	{

		Object value = super.get(key);
		if (value == null)
		{
			return null;
		}
		else
		{
			if (value instanceof String)
			{
				return (String) value;
			}
			if (value instanceof String[])
			{
				return ((String[]) value)[0];
			}
		}
		return null;

	}

	/**
	 * Uses the same reading rule as getString, but an absent or unsupported value gives an empty
	 * string instead of null.
	 */
	public String getStringReplaceNull(Object key)
	{

		Object value = super.get(key);
		if (value == null)
		{
			return "";
		}
		else
		{
			if (value instanceof String)
			{
				return (String) value;
			}
			if (value instanceof String[])
			{
				return ((String[]) value)[0];
			}
		}
		return "";

	}

	public void putHtmlString(String key, String value)
	{
		if (key != null)
		{
			put(key, CheckData.replaceNull(CheckData.htmlEncode(value)));
		}
	}

	/**
	 * Unlike the single-string and two-dimensional overloads, this one skips a null array rather
	 * than encoding it.
	 */
	public void putHtmlString(String key, String[] value)
	{
		if (key != null && value != null)
		{
			put(key, CheckData.replaceNull(CheckData.htmlEncode(value)));
		}
	}

	public void putHtmlString(String key, String[][] value)
	{
		if (key != null)
		{
			put(key, CheckData.replaceNull(CheckData.htmlEncode(value)));
		}
	}

	public void putArray(String[] arr1, String[][] arr2)
	{
		putArray(arr1, arr2, false);
	}

	public void putHtmlArray(String[] arr1, String[][] arr2)
	{
		putHtmlArray(arr1, arr2, false);
	}

	public void putArray(String[] arr1, String[][] arr2, boolean isone)
	{
		putArray(arr1, arr2, isone, false);
	}

	public void putHtmlArray(String[] arr1, String[][] arr2, boolean isone)
	{
		putArray(arr1, arr2, isone, true);
	}

	public void putArray(String[] arr1, String[] arr2)
	{
		putArray(arr1, arr2, false);
	}

	public void putHtmlArray(String[] arr1, String[] arr2)
	{
		putArray(arr1, arr2, true);
	}

	/**
	 * Pairs each name in arr1 with the row at the same index in arr2. With isone only the row's
	 * first cell is stored, otherwise the whole row. For example, names a,b with rows {1,x},{2,y}
	 * and isone store a=1 and b=2. A null array does nothing, and unequal lengths throw
	 * IllegalArgumentException wrapping LengthNotMatchingException.
	 */
	private void putArray(String[] arr1, String[][] arr2, boolean isone,
			boolean ishtml)
	{
		if (arr1 != null && arr2 != null)
		{
			int len = arr1.length;
			if (arr2.length == len)
			{
				for (int i = 0; i < len; i++)
				{
					if (isone)
					{
						if (ishtml)
							put(arr1[i], CheckData.replaceNull(CheckData
									.htmlEncode(arr2[i][0])));
						else
							put(arr1[i], CheckData.replaceNull(arr2[i][0]));
					}
					else
					{
						if (ishtml)
							put(arr1[i], CheckData.replaceNull(CheckData
									.htmlEncode(arr2[i])));
						else
							put(arr1[i], CheckData.replaceNull(arr2[i]));
					}
				}
			}
			else
				throw new IllegalArgumentException(new LengthNotMatchingException(
						"Parameters and Array length is differece.\narr1 length is "
								+ len + "\narr2 length is " + arr2.length));

		}
	}

	private void putArray(String[] arr1, String[] arr2, boolean ishtml)
	{
		if (arr1 != null && arr2 != null)
		{
			int len = arr1.length;
			if (arr2.length == len)
			{
				for (int i = 0; i < len; i++)
				{
					// Null names are skipped explicitly here, while the two-dimensional variant
					// relies on put to drop them.
					if (arr1[i] != null)
					{
						if (ishtml)
							put(arr1[i], CheckData.replaceNull(CheckData
									.htmlEncode(arr2[i])));
						else
							put(arr1[i], CheckData.replaceNull(arr2[i]));
					}
				}
			}
			else
				throw new IllegalArgumentException(new LengthNotMatchingException(
						"Parameters and Array length is differece.\narr1 length is "
								+ len + "\narr2 length is " + arr2.length));

		}
	}

	/**
	 * The array results of wapEncode and gbToUncode are not assigned, so the stored rows are the
	 * array returned by CheckData.clone after those calls.
	 */
	public void putWapArray(String[] arr1, String[][] arr2, boolean isone)
	{
		String[][] tmp = CheckData.clone(arr2);
		CheckData.wapEncode(tmp);
		CheckData.gbToUncode(tmp);
		putArray(arr1, tmp, isone, false);
	}

	public void putWapArray(String[] arr1, String[][] arr2)
	{
		String[][] tmp = CheckData.clone(arr2);
		CheckData.wapEncode(tmp);
		CheckData.gbToUncode(tmp);
		putArray(arr1, tmp, false);
	}

	public void putWapArray(String[] arr1, String[] arr2)
	{
		String[] tmp = CheckData.clone(arr2);
		CheckData.wapEncode(tmp);
		CheckData.gbToUncode(tmp);
		putArray(arr1, tmp, false);
	}

	public void putWapString(String key, String[][] value)
	{
		if (key != null)
		{
			String[][] tmp = CheckData.clone(value);
			CheckData.wapEncode(tmp);
			CheckData.gbToUncode(tmp);		
			put(key, CheckData.replaceNull(tmp));
		}
	}
	
	public void putWapString(String key, String[] value)
	{
		if (key != null && value != null)
		{
			String[] tmp = CheckData.clone(value);
			CheckData.wapEncode(tmp);
			CheckData.gbToUncode(tmp);		
			put(key, CheckData.replaceNull(tmp));
		}
	}
	
	/**
	 * For a single string the return of each encoding step is kept and passed to the next.
	 */
	public void putWapString(String key, String value)
	{
		if (key != null)
		{
			String tmp =CheckData.clone(value);
			tmp = CheckData.wapEncode(tmp);
			tmp = CheckData.gbToUncode(tmp);
			put(key, CheckData.replaceNull(tmp));
		}
	}

}
