/*
 * Exposes menu initialization as a plugin call: MenuBiz.init runs on the request's database
 * connection, and any exception becomes the returned message through logException.
 */
package com.galvivan.padp.plugin;

import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.runtime.base.biz.MenuBiz;

public class MenuPi extends BasePi
{

	public String initMenu()
		throws Exception
	{
		String ret = "成功";
		try
		{
			MenuBiz biz = new MenuBiz();
			biz.init(reh.getDBC());
		}
		catch(Exception e)
		{
			ret = logException(e, reh);
		}
		return ret;
	}
}
