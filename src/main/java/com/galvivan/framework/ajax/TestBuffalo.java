/*
 * Sample service that prints the current request and returns a fixed two-entry map.
 */
package com.galvivan.framework.ajax;

import java.util.HashMap;
import java.util.Map;

public class TestBuffalo extends AjaxService {
	/**测试函数
	 * @return
	 * @throws Exception
	 */
	public Map testMethod() throws Exception{
		Map map=new HashMap();
		map.put("name","Sam Wu2");
		map.put("value","吴山");
		System.out.println("Req:"+this.getReq());
		return map;
	}
	

}
