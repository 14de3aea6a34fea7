/*
 * Saves a user's choice of visible columns for one page and template. Each posted column is marked
 * shown when selectedID lists it, the stored rows for pageCode and tmpCode are deleted, and only
 * shown columns are inserted with the current user's ID.
 */
package com.galvivan.padp.plugin;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.padp.dao.DiyDisDao;
import com.galvivan.padp.model.DiyDisVO;

import java.util.ArrayList;

public class DiyDis
{
	// 保存用户自定义显示字段
	public String userDiyDisplay(ServletHttpReqRes reh)
		throws Exception
	{
		String pageCode = reh.get("pageCode");
		String tmpCode = reh.get("tmpCode");
		String ret = "成功";
		String selectedID[] = reh.getArr("selectedID");
		String displayName[] = reh.getArr("displayName");
		String col[] = reh.getArr("col");
		// With no columns posted, nothing is deleted or saved, and the call still reports success.
		if(col == null || col.length < 1)
			return ret;
		ArrayList v = new ArrayList();
		if(selectedID != null)
		{
			for(int i = 0; i < selectedID.length; i++)
				v.add(selectedID[i]);

		}
		// Index i is read from both col and displayName, so displayName must have at least as many
		// entries as col.
		String isDis[] = new String[col.length];
		for(int i = 0; i < col.length; i++)
			if(v.contains(col[i]))
				isDis[i] = "1";
			else
				isDis[i] = "0";

		String userID = reh.getUserInfo().getUserID();
		DiyDisDao dao = new DiyDisDao();
		dao.setConnection(reh.getDBC());
		// 先删除该用户本页面本模板原有的设置，只保留本次选中的列
		dao.deleteAll(pageCode, tmpCode);
		for(int i = 0; i < col.length; i++)
		{
			DiyDisVO vo = new DiyDisVO();
			vo.setPageCode(pageCode);
			vo.setTmpCode(tmpCode);
			vo.setCol(col[i]);
			vo.setDisplayName(displayName[i]);
			vo.setIsDisplay(isDis[i]);
			if(vo.getIsDisplay().equals("1"))
			{
				vo.setUserID(userID);
				dao.insert(vo);
			}
		}

		return ret;
	}
}
