/*
 * Maintains privilege function rows in the bos_t_priv_function table, paired with calls into the
 * runtime MenuBiz for the same function IDs. Batch save, lock, unlock and delete read an ID array
 * from the request (save also reads parallel arrays) and loop over it. For lock, unlock and
 * delete, each ID's table change through the base DAO comes before the matching MenuBiz call. add
 * and modify build a MenuVO from request fields and pass it to MenuBiz, and check builds a text
 * report about uncoded and repeated function codes. Every action turns an exception into its
 * result through logException.
 */
package com.galvivan.application.support.plugin;

import com.galvivan.application.bos.model.PrivFunction;
import com.galvivan.application.support.dao.PrivFunctionDao;
import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.runtime.base.biz.MenuBiz;
import com.galvivan.runtime.module.model.MenuVO;

public class PrivFunctionPi extends BasePi
{

    public PrivFunctionPi()
    {
    }

    public String save()
    {
        String ret = null;
        try
        {
            // The arrays are read by the same index, so each must have at least as many entries as
            // OLD_functionID, or the loop throws ArrayIndexOutOfBoundsException; for example, two
            // IDs with only one name fail on the second row.
            String id[] = reh.getArr("OLD_functionID");
            String code[] = reh.getArr("functionCode");
            String name[] = reh.getArr("functionName");
            reh.getArr("parentID");
            String order[] = reh.getArr("menuOrder");
            if(id != null && id.length > 0)
            {
                for(int i = 0; i < id.length; i++)
                {
                    PrivFunction priv = new PrivFunction();
                    // The record carries only the ID, code, name and order from the form; the ID
                    // is the key that updateByKey uses.
                    priv.setFunctionId(getBaseDao().dataChange.StringToLong(id[i]));
                    priv.setFunctionCode(code[i]);
                    priv.setFunctionName(name[i]);
                    priv.setMenuOrder(getBaseDao().dataChange.StringToLong(order[i]));
                    getBaseDao().updateByKey(priv, "bos_t_priv_function");
                }

            } else
            {
                debug("PrivFunctionPi save functionID is null");
                return getReturn(null);
            }
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    public String lock()
    {
        String ret = "";
        try
        {
            String id[] = reh.getArr("functionID");
            if(id == null || id.length < 1)
            {
                debug("PrivFunctionPi lock functionID is null");
                return getReturn(null);
            }
            MenuBiz menu = new MenuBiz();
            for(int i = 0; i < id.length; i++)
            {
                // Lock stores state 0 and unlock stores state 1, the same value that add gives new
                // entries.
                setState(id[i], 0L);
                // A failure in either call stops the loop, and IDs earlier in the array have
                // already been processed.
                menu.lockPermission(id[i]);
            }
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    public String unLock()
    {
        String ret = "";
        try
        {
            String id[] = reh.getArr("functionID");
            if(id == null || id.length < 1)
            {
                debug("PrivFunctionPi unLock functionID is null");
                return getReturn(null);
            }
            MenuBiz menu = new MenuBiz();
            for(int i = 0; i < id.length; i++)
            {
                setState(id[i], 1L);
                menu.unLockPermission(id[i]);
            }
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    public String delete()
    {
        String ret = "";
        try
        {
            String id[] = reh.getArr("functionID");
            if(id == null || id.length < 1)
            {
                debug("PrivFunctionPi delete functionID is null");
                return getReturn(null);
            }
            for(int i = 0; i < id.length; i++)
                deleteFunction(id[i]);
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    public String deleteOne()
    {
        String ret = "";
        try
        {
            String id = reh.get("SELECTEDID");
            // Because of trim(), an ID made only of spaces counts as empty here.
            if(id.trim().equals(""))
            {
                debug("PrivFunctionPi deleteOne functionID is null");
                return getReturn(null);
            }
            deleteFunction(id);
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    public String modify()
    {
        String ret = "";
        try
        {
            String id = reh.get("functionID");
            MenuVO vo = new MenuVO();
            vo.setFunctionId(id);
            vo.setPermission(reh.get("functionCode"));
            vo.setFunctionName(reh.get("functionName"));
            vo.setFunctionType(reh.get("functionType"));
            vo.setIsShort(reh.get("isShort"));
            vo.setParentID(reh.get("pID"));
            vo.setUrl(reh.get("url"));
            vo.setWelcome(reh.get("welcome"));
            String condition = reh.get("condition");
            // A blank condition is left out, so the condition list only gets an entry when
            // non-blank text was sent.
            if(!condition.trim().equals(""))
                vo.getConditionV().add(condition);
            (new MenuBiz()).modifyPermission(vo);
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    public String add()
    {
        String ret = "";
        try
        {
            // The new row's ID is read from the parameter hash with getStringReplaceNull; an empty
            // value ends the action without adding anything.
            String id = reh.getParamHash().getStringReplaceNull("bosTPrivFunctionID");
            if(id.equals(""))
            {
                debug("add \u5B50\u589E ID is null");
                return getReturn(null);
            }
            MenuVO vo = new MenuVO();
            vo.setFunctionId(id);
            vo.setPermission(reh.get("functionCode"));
            vo.setFunctionName(reh.get("functionName"));
            vo.setFunctionType(reh.get("functionType"));
            vo.setIsShort(reh.get("isShort"));
            vo.setParentID(reh.get("pID"));
            // New functions start in state 1, the unlocked value that unLock writes.
            vo.setState("1");
            vo.setUrl(reh.get("url"));
            vo.setWelcome(reh.get("welcome"));
            String condition = reh.get("condition");
            if(!condition.trim().equals(""))
                vo.getConditionV().add(condition);
            (new MenuBiz()).addPermission(vo);
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    private void setState(String id, Long state)
        throws Exception
    {
        PrivFunction priv = new PrivFunction();
        priv.setFunctionId(getBaseDao().dataChange.StringToLong(id));
        priv.setState(state);
        getBaseDao().updateByKey(priv, "bos_t_priv_function");
    }

    /**
     * Removes the table row through deleteValid, then removes the permission for the same string
     * ID through MenuBiz.
     */
    private void deleteFunction(String id)
        throws Exception
    {
        PrivFunction priv = new PrivFunction();
        priv.setFunctionId(getBaseDao().dataChange.StringToLong(id));
        getBaseDao().deleteValid(priv, "bos_t_priv_function");
        (new MenuBiz()).delPermission(id);
    }

    public String check()
    {
        String ret = "";
        try
        {
            PrivFunctionDao dao = new PrivFunctionDao();
            dao.setConnection(reh.getDBC());
            String num = dao.getNoCodePerNum();
            // The report begins with the count of functions without a code, followed by a default
            // phrase for the case of no repeated codes.
            ret = (new StringBuilder(String.valueOf(ret))).append("\u5171\u6709").append(num).append("\u4E2A\u65E0\u7F16\u7801\u7684\u5143\u7D20\n").toString();
            ret = (new StringBuilder(String.valueOf(ret))).append("\u65E0\u91CD\u590D\u4EE3\u7801").toString();
            PBArrayList codeList = dao.getRepeatingCode();
            if(codeList.size() > 0)
            {
                // When repeated codes exist, the default phrase is cut off by its length from the
                // end and replaced by a label; each code is then appended with a comma. For
                // example, codes A and B give the label followed by A,B,.
                ret = (new StringBuilder(String.valueOf(ret.substring(0, ret.length() - "\u65E0\u91CD\u590D\u4EE3\u7801".length())))).append("\u91CD\u590D\u4EE3\u7801:").toString();
                for(int i = 0; i < codeList.size(); i++)
                    ret = (new StringBuilder(String.valueOf(ret))).append(codeList.get(i)).append(",").toString();

                // Drops the trailing comma left by the loop, so the example above ends as A,B.
                ret = ret.substring(0, ret.length() - 1);
            }
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }

    public String changePriCondition()
    {
        String ret = null;
        try
        {
            reh.get("functionID");
            reh.get("condition");
        }
        catch(Exception e)
        {
            ret = logException(e, reh);
        }
        return getReturn(ret);
    }
}
