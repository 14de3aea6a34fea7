/*
 * Ajax endpoints for the function (menu) tree. getNextFunction loads a menu entry by ID through a
 * MenuBiz wired with a ReplaceBiz built from the request helper, then turns that entry's submenus
 * into PbpmTPrivFunction beans. queryPbpmTFunctionCodeExist looks a function code up through the
 * injected DAO and answers with the strings "true" or "false". The DAO is supplied by its setter
 * and must be set before the code check is called.
 */
package com.ixvono.pbpm.ajax;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.base.biz.MenuBiz;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.MenuVO;
import com.ixvono.pbpm.ajax.base.BaseAjax;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.biz.IndexBiz;
import com.ixvono.pbpm.dao.PbpmTFunctionDao;
import com.ixvono.pbpm.util.ClassUtil;

import java.util.ArrayList;
import java.util.List;

public class FunctionAjax extends BaseAjax {
	private static final String className = FunctionAjax.class.getName();
	private IndexBiz indexBiz;
	private PbpmTFunctionDao pbpmTFunctionDao;
	public List<PbpmTPrivFunction> getNextFunction(String functionID) {
		debug(className + " getNextFunction(" + functionID + ")");		
		// One ReplaceBiz is handed to both MenuBiz and the conversion, so the menu lookup and the
		// bean conversion work from the same request.
		ReplaceBiz replaceBiz = new ReplaceBiz(getReh());		
		MenuBiz menuBiz = new MenuBiz();
		menuBiz.setReplaceBiz(replaceBiz);
		MenuVO menuVO = menuBiz.getVO(functionID);
		// An unknown ID yields an empty list rather than null, so the caller can always iterate
		// the result.
		if (menuVO == null)
			return new ArrayList<PbpmTPrivFunction>();
		
		ClassUtil cu = new ClassUtil();
		ArrayList<PbpmTPrivFunction> menuList = cu.changeMenuVO2PbpmTPrivFunction(menuVO.getSubMenuList(), replaceBiz);
		
		debug("getNextFunction menuList size:" + menuList.size());
		// Outside runtime mode each converted entry is logged with its index, code, name and URL.
		// Both branches return the same list.
		if (BosConstants.runTimeMode == false) {
			for (int i=0; i<menuList.size(); i++) {
				PbpmTPrivFunction tmp = menuList.get(i);
				debug("第" + i + "个:" + tmp.getFunctionCode() + "  " + tmp.getFunctionName() + "  " + tmp.getUrl());
			}
			
			return menuList;
	    } else {    
	        return menuList;    	
	    }    					
	}	
	
	public String queryPbpmTFunctionCodeExist(String functionCode, String oldValue) {
		try {
			PbpmTPrivFunction pbpmTFunction = pbpmTFunctionDao.queryPbpmTFunctionByFunctionCode(functionCode);
			if (pbpmTFunction == null)
				return "false";
			
			// A found code gives "true" when oldValue is null, the text "null", or differs from
			// the stored code. It gives "false" when oldValue equals it. For example, with "A1"
			// stored, oldValue "A1" gives "false" and "B2" gives "true".
			if (oldValue == null || "null".equals(oldValue) || pbpmTFunction == null || oldValue.equals(pbpmTFunction.getFunctionCode()) == false)
				return "true";
			
			return "false";
		} catch (Exception e) {
			e.printStackTrace();
			return "true";
		}
	}

	public IndexBiz getIndexBiz() {
		return indexBiz;
	}

	public void setIndexBiz(IndexBiz indexBiz) {
		this.indexBiz = indexBiz;
	}

	public PbpmTFunctionDao getPbpmTFunctionDao() {
		return pbpmTFunctionDao;
	}

	public void setPbpmTFunctionDao(PbpmTFunctionDao pbpmTFunctionDao) {
		this.pbpmTFunctionDao = pbpmTFunctionDao;
	}
}
