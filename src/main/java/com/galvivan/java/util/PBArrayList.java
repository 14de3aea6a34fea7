package com.galvivan.java.util;

import java.util.ArrayList;

/**
 * <p>
 * Description: 框架封装的ArrayList
 * </p>
 */
public class PBArrayList extends ArrayList {

	/**
	 * 从列表中获取指定下标的对象
	 * 
	 * @param i
	 *            int
	 * @return Object
	 */
	public Object get(int i) {
		// An out-of-range index yields null instead of throwing, so a miss looks like a stored
		// null.
		Object o = null;
		try {
			o = super.get(i);
		} catch (Exception e) {

		} catch (Throwable e) {

		}
		return o;
	}

}
