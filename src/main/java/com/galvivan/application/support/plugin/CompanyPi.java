/*
 * Runs company add, delete and update actions by calling each hook listed in
 * SysConstants.synchConfig for that action; each hook is a class name and method name resolved by
 * reflection. Entries are handled in list order, and any entry with a blank class or method is
 * skipped. For each remaining entry, the class is loaded and instantiated through its no-argument
 * constructor, given the current request handler as a BaseBiz, and invoked with either the company
 * record (add, update) or a company ID string (delete). The first hook whose message is not
 * accepted as success stops the loop, and that message becomes the result. Exceptions become the
 * result through logException.
 */
package com.galvivan.application.support.plugin;

import com.galvivan.application.support.dao.CompanyDao;
import com.galvivan.application.support.dao.CompanyFunctionDao;
import com.galvivan.application.support.domain.CompanyVO;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.runtime.module.model.ClassMethodVO;

import java.lang.reflect.Method;

public class CompanyPi extends BasePi
{

    public CompanyPi()
    {
    }

    public String add()
    {
        String ret = null;
        try
        {
            // The new company's ID comes from the parameter hash under bosTCompanyID, not from a
            // request field.
            String companyID = (String)reh.getParamHash().get("bosTCompanyID");
            CompanyFunctionDao dao1 = new CompanyFunctionDao();
            dao1.setConnection(reh.getDBC());
            dao1.addDefaultFunction(companyID, reh.getOISID());
            // Default functions are added before the hook list is checked, so this call happens
            // even when no add hooks are configured.
            if(SysConstants.synchConfig.getCompanyAdd().size() > 0)
            {
                CompanyDao dao = new CompanyDao();
                dao.setConnection(reh.getDBC());
                CompanyVO companyVO = dao.getInfo(companyID);
                for(int i = 0; i < SysConstants.synchConfig.getCompanyAdd().size(); i++)
                {
                    ClassMethodVO vo = (ClassMethodVO)SysConstants.synchConfig.getCompanyAdd().get(i);
                    if(!vo.getClassName().equals("") && !vo.getMethod().equals(""))
                    {
                        debug((new StringBuilder("invoke ")).append(vo.getClassName()).append(":").append(vo.getMethod()).toString());
                        Class para1[] = new Class[1];
                        para1[0] = Class.forName("com.galvivan.framework.login.domain.CompanyInfo");
                        Class myclass1 = Class.forName(vo.getClassName());
                        // getMethod only finds public methods whose single parameter is declared
                        // exactly as CompanyInfo; the CompanyVO passed in must be assignable to
                        // that type, or invoke throws IllegalArgumentException.
                        Method mymethod = myclass1.getMethod(vo.getMethod(), para1);
                        Object args1[] = {
                            companyVO
                        };
                        // newInstance needs an accessible no-argument constructor. The cast throws
                        // ClassCastException for a hook class that does not extend BaseBiz, and
                        // that exception ends the action through the catch block.
                        Object instance = myclass1.newInstance();
                        ((BaseBiz)instance).setReh(reh);
                        String retMsg = (String)mymethod.invoke(instance, args1);
                        // Success here is a literal comparison with a fixed text, not
                        // judgeSuccess. A null message makes equals throw, which is then reported
                        // through logException.
                        if(!retMsg.equals("\u6210\u529F"))
                        {
                            ret = retMsg;
                            break;
                        }
                    }
                }

            }
        }
        catch(Exception e)
        {
            ret = logException(e);
        }
        return getReturn(ret);
    }

    public String delete()
    {
        String ret = null;
        try
        {
            // With no delete hooks configured, the action returns at once, before any IDs are
            // read.
            if(SysConstants.synchConfig.getCompanyDelete().size() < 1)
            {
                return getReturn(ret);
            }
            // Several selected companies arrive as the companyID array; a null or empty array is
            // also treated as nothing to do.
            String ids[] = reh.getArr("companyID");
            if(ids == null || ids.length < 1)
            {
                return getReturn(null);
            }
            // Hooks form the outer loop and IDs the inner one, so the first hook runs for every ID
            // before the second starts: with hooks A and B and IDs 1 and 2, the calls are A(1),
            // A(2), B(1), B(2).
            for(int i = 0; i < SysConstants.synchConfig.getCompanyDelete().size(); i++)
            {
                ClassMethodVO vo = (ClassMethodVO)SysConstants.synchConfig.getCompanyDelete().get(i);
                if(vo.getClassName().equals("") || vo.getMethod().equals(""))
                {
                    continue;
                }
                debug((new StringBuilder("invoke ")).append(vo.getClassName()).append(":").append(vo.getMethod()).toString());
                Class para1[] = new Class[1];
                para1[0] = Class.forName("java.lang.String");
                Class myclass1 = Class.forName(vo.getClassName());
                // One instance per hook is reused for all IDs here, while the other actions create
                // an instance per invocation.
                Object instance = myclass1.newInstance();
                ((BaseBiz)instance).setReh(reh);
                Method mymethod = myclass1.getMethod(vo.getMethod(), para1);
                int m = 0;
                while(m < ids.length) 
                {
                    Object args1[] = {
                        ids[m]
                    };
                    String retMsg = (String)mymethod.invoke(instance, args1);
                    if(judgeSuccess(retMsg))
                    {
                        m++;
                        continue;
                    }
                    // The first call judged a failure returns its message at once, skipping the
                    // remaining IDs and hooks.
                    return getReturn(retMsg);
                }
            }

        }
        catch(Exception e)
        {
            ret = logException(e);
        }
        return getReturn(ret);
    }

    public String deleteOne()
    {
        String ret = null;
        try
        {
            if(SysConstants.synchConfig.getCompanyDelete().size() < 1)
            {
                return getReturn(ret);
            }
            // Single-row deletion takes its ID from SELECTEDID; an empty value ends the action
            // with no hooks run.
            String id = reh.get("SELECTEDID");
            if(id.equals(""))
            {
                return getReturn(null);
            }
            for(int i = 0; i < SysConstants.synchConfig.getCompanyDelete().size(); i++)
            {
                ClassMethodVO vo = (ClassMethodVO)SysConstants.synchConfig.getCompanyDelete().get(i);
                if(vo.getClassName().equals("") || vo.getMethod().equals(""))
                {
                    continue;
                }
                debug((new StringBuilder("invoke ")).append(vo.getClassName()).append(":").append(vo.getMethod()).toString());
                Class para1[] = new Class[1];
                para1[0] = Class.forName("java.lang.String");
                Class myclass1 = Class.forName(vo.getClassName());
                Method mymethod = myclass1.getMethod(vo.getMethod(), para1);
                Object args1[] = {
                    id
                };
                Object instance = myclass1.newInstance();
                ((BaseBiz)instance).setReh(reh);
                String retMsg = (String)mymethod.invoke(instance, args1);
                if(judgeSuccess(retMsg))
                {
                    continue;
                }
                ret = retMsg;
                break;
            }

        }
        catch(Exception e)
        {
            ret = logException(e);
        }
        return getReturn(ret);
    }

    public String update()
    {
        String ret = null;
        try
        {
            if(SysConstants.synchConfig.getCompanyUpdate().size() < 1)
            {
                return getReturn(ret);
            }
            // Without a companyID parameter, the current user's enterprise ID is used, so an
            // update with no explicit target applies to the user's own company.
            String companyID = reh.get("companyID");
            if(companyID.equals(""))
            {
                companyID = reh.getUserInfo().getEntID();
            }
            CompanyDao dao = new CompanyDao();
            dao.setConnection(reh.getDBC());
            // The company record is loaded once, and the same object is passed to every update
            // hook.
            CompanyVO companyVO = dao.getInfo(companyID);
            for(int i = 0; i < SysConstants.synchConfig.getCompanyUpdate().size(); i++)
            {
                ClassMethodVO vo = (ClassMethodVO)SysConstants.synchConfig.getCompanyUpdate().get(i);
                if(vo.getClassName().equals("") || vo.getMethod().equals(""))
                {
                    continue;
                }
                Class para1[] = new Class[1];
                para1[0] = Class.forName("com.galvivan.framework.login.domain.CompanyInfo");
                Class myclass1 = Class.forName(vo.getClassName());
                Method mymethod = myclass1.getMethod(vo.getMethod(), para1);
                Object args1[] = {
                    companyVO
                };
                Object instance = myclass1.newInstance();
                ((BaseBiz)instance).setReh(reh);
                String s = (String)mymethod.invoke(instance, args1);
                if(!judgeSuccess(s))
                {
                    ret = s;
                    break;
                }
            }

        }
        catch(Exception e)
        {
            ret = logException(e);
        }
        return getReturn(ret);
    }

    public String changeOisStatus()
    {
        String ret = null;
        try
        {
            CompanyDao dao = new CompanyDao();
            dao.setConnection(reh.getDBC());
            // Unlike the other actions, this one does not consult the sync configuration and reads
            // no request parameters.
            dao.changeOisStatus();
        }
        catch(Exception e)
        {
            ret = logException(e);
        }
        return getReturn(ret);
    }
}
