/*
 * Sends company add, delete and update events to hooks listed in BosConstants.synchConfig. Each
 * hook is a class and method name: the class is loaded by reflection and built with its no-arg
 * constructor. It is then given the request context through setReh and invoked with either the
 * company record or a company ID string. Hooks run in list order, and the first failure message
 * stops the run and becomes the result, as does a logged exception. getReturn receives null only
 * when nothing failed.
 */
package com.teldemex.demo.system.plugin;

import com.galvivan.application.support.dao.CompanyDao;
import com.galvivan.application.support.dao.CompanyFunctionDao;
import com.galvivan.application.support.domain.CompanyVO;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.module.model.ClassMethodVO;

import java.lang.reflect.Method;

public class CompanyPi extends BasePi
{
	/**
	 * setReh hands the context to the base class and also keeps it here for the methods below.
	 */
	private ServletHttpReqRes reh;
	@Override
	public void setReh(ServletHttpReqRes reh) {
		super.setReh(reh);
		this.reh = reh;
	}

    /**
	 * 新增企业插件
	*/
	public String add()
	{
		String ret = null;
		try {
			String companyID = (String)reh.getParamHash().get("bosTCompanyID");
			
			
			// Default functions are added for the new company before any hook runs, even when no
			// add hooks are configured.
			CompanyFunctionDao dao1 = new CompanyFunctionDao();
			dao1.setConnection(reh.getDBC());
			dao1.addDefaultFunction(companyID, reh.getOISID());	
				
			if (BosConstants.synchConfig.getCompanyAdd().size() >0 ) 
			{				
				CompanyDao dao = new CompanyDao();
				dao.setConnection(reh.getDBC());
				// The company record is loaded once and shared by every hook call.
				CompanyVO companyVO = dao.getInfo(companyID);
				for (int i=0;i<BosConstants.synchConfig.getCompanyAdd().size();i++) 
				{
					ClassMethodVO vo = (ClassMethodVO) BosConstants.synchConfig.getCompanyAdd().get(i);
					// Entries with an empty class or method name are skipped and do not fail the
					// run.
					if (vo.getClassName().equals("") || vo.getMethod().equals("")) continue;
					debug("invoke "+vo.getClassName()+":"+vo.getMethod());

					Class[] para1 = new Class[1];
					// getMethod matches parameter types exactly, so a hook must declare a public
					// method taking CompanyInfo; if it is missing, the exception goes to
					// logException.
					para1[0] = Class.forName("com.galvivan.framework.login.domain.CompanyInfo");
					Class myclass1 = Class.forName(vo.getClassName());
					Method mymethod = myclass1.getMethod(vo.getMethod(), para1);
					
					Object[] args1 = {companyVO};
					
					// Each hook class needs a public no-arg constructor and must be a BaseBiz, or
					// the cast throws.
					Object instance = myclass1.newInstance();
					((BaseBiz)instance).setReh(reh);
					Object obj = mymethod.invoke(instance, args1);
					String retMsg = (String)obj;
					// Only the exact string 成功 counts as success here, while the other methods use
					// judgeSuccess. A null return throws on equals and is logged.
					if(!retMsg.equals("成功")){
						ret = retMsg;
						break;
					}
				}
			}
		} catch (Exception e) {
			ret = logException(e,reh);
		}	
		return getReturn(ret);		
	}
		
		
    /**
	 * 删除企业插件
	*/
	public String delete()
	{
		String ret = null;
		try {
			// With no delete hooks configured, it returns at once without reading any IDs.
			if (BosConstants.synchConfig.getCompanyDelete().size() <1 ){
				return getReturn(ret);		
			}
			// Every selected companyID goes to each hook, one call per ID. With two hooks and IDs
			// A and B, the order is hook1(A), hook1(B), hook2(A), hook2(B).
			String[] ids = reh.getArr("companyID");
			if(ids==null||ids.length<1)
				return getReturn(null);				
			for (int i=0;i<BosConstants.synchConfig.getCompanyDelete().size();i++) 
			{
				ClassMethodVO vo = (ClassMethodVO) BosConstants.synchConfig.getCompanyDelete().get(i);	
				if (vo.getClassName().equals("") || vo.getMethod().equals("")) continue;
				debug("invoke "+vo.getClassName()+":"+vo.getMethod());

				Class[] para1 = new Class[1];
				para1[0] = Class.forName("java.lang.String");
				Class myclass1 = Class.forName(vo.getClassName());
				// One hook instance is reused for all IDs.
				Object instance = myclass1.newInstance();
				((BaseBiz)instance).setReh(reh);
				Method mymethod = myclass1.getMethod(vo.getMethod(), para1);
				for(int m=0;m<ids.length;m++){
					Object[] args1 = {ids[m]};
									
					Object obj = mymethod.invoke(instance, args1);
					String retMsg = (String)obj;
					// A failure returns at once, so later IDs and hooks are not called, and this
					// method does nothing to undo earlier calls.
					if(!judgeSuccess(retMsg))
					{
						return getReturn(retMsg);
					}
				}
				
			}
		} catch (Exception e) {
			ret  = logException(e);
		}
		return getReturn(ret);		
	}
		
	public String deleteOne()
	{
		String ret = null;
		try {
			if (BosConstants.synchConfig.getCompanyDelete().size() <1 ){
				return getReturn(ret);		
			}
			String id = reh.get("SELECTEDID");
			// This single-ID form reads SELECTEDID; an empty value returns before any hook is
			// called.
			if(id.equals(""))
				return getReturn(null);			
			for (int i=0;i<BosConstants.synchConfig.getCompanyDelete().size();i++) 
			{
				ClassMethodVO vo = (ClassMethodVO) BosConstants.synchConfig.getCompanyDelete().get(i);	
				if (vo.getClassName().equals("") || vo.getMethod().equals("")) continue;
				debug("invoke "+vo.getClassName()+":"+vo.getMethod());

				Class[] para1 = new Class[1];
				para1[0] = Class.forName("java.lang.String");
				Class myclass1 = Class.forName(vo.getClassName());
				Method mymethod = myclass1.getMethod(vo.getMethod(), para1);
				Object[] args1 = {id};
				
				Object instance = myclass1.newInstance();
				((BaseBiz)instance).setReh(reh);
				Object obj = mymethod.invoke(instance, args1);
				String retMsg = (String)obj;
				if(!judgeSuccess(retMsg))
				{
					return getReturn(retMsg);
				}
			}
		} catch (Exception e) {
			ret  = logException(e);
		}
		return getReturn(ret);		
	}

	
	/**
	 * 修改企业
	*/
	public String update()
	{
		String ret = null;
		try {
			// With no update hooks configured, it returns before the company record is loaded.
			if (BosConstants.synchConfig.getCompanyUpdate().size() <1 ) return getReturn(ret);
			
			String companyID = reh.get("companyID");
			// Without a companyID parameter, the update applies to the enterprise of the logged-in
			// user.
			if(companyID.equals("")){
				companyID = reh.getUserInfo().getEntID();
			}
			CompanyDao dao = new CompanyDao();
			dao.setConnection(reh.getDBC());
			CompanyVO companyVO = dao.getInfo(companyID);
			for (int i=0;i<BosConstants.synchConfig.getCompanyUpdate().size();i++) 
			{
				ClassMethodVO vo = (ClassMethodVO) BosConstants.synchConfig.getCompanyUpdate().get(i);	
				if(vo.getClassName().equals("") || vo.getMethod().equals("")) continue;		
				Class[] para1 = new Class[1];
				para1[0] = Class.forName("com.galvivan.framework.login.domain.CompanyInfo");
				Class myclass1 = Class.forName(vo.getClassName());
				Method mymethod = myclass1.getMethod(vo.getMethod(), para1);
				
				Object[] args1 = {companyVO};
				
				Object instance = myclass1.newInstance();
				((BaseBiz)instance).setReh(reh);
				Object obj = mymethod.invoke(instance, args1);
				String s = (String)obj;
				// The first failing hook's message becomes the result and stops the hooks after
				// it.
				if(!judgeSuccess(s)){
					ret = s;
					break;
				}
			}
		} catch (Exception e) {
			ret = logException(e);
		}
		return getReturn(ret);		
	}


    public String changeOisStatus()
	{
		String ret = null;
		try {
			CompanyDao dao = new CompanyDao();
			dao.setConnection(reh.getDBC());
			// Runs the DAO status change with no hooks; only an exception makes the result
			// non-null.
			dao.changeOisStatus();

		} catch (Exception e) {
			ret = logException(e);
		}
		return getReturn(ret);		
	}
	
}
