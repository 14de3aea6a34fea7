/*
 * Lets a logged-in user take on another user's identity through a delegation, and switch back
 * later. Two IDs in the session's user info drive this: the current user ID and a source user ID.
 * changeUser records the pre-switch user as the source, and resetUser logs back in as that source.
 * userChangeList lists the delegations available for switching, keyed on the source user when one
 * is set. Every switch logs in through LoginBiz.loginByID on the same request handler.
 */
package com.galvivan.application.support.plugin;

import com.galvivan.application.bos.model.Delegation;
import com.galvivan.application.bos.model.PrivFunction;
import com.galvivan.application.bos.model.User;
import com.galvivan.application.support.biz.LoginBiz;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.base.plugin.BasePi;

import java.util.List;

public class UserChangePi extends BasePi
{

    public UserChangePi()
    {
    }

    public String resetUser()
    {
        try
        {
            Long srcId = reh.getUserInfo().getSrcUserId();
            Long userId = reh.getUserInfo().getUserLongID();
            debug((new StringBuilder("resetUser \u5207\u6362\u524D userId=")).append(userId).append("   srcId=").append(srcId).toString());
            // No source ID, or a source equal to the current user, means no switch is active, so
            // nothing is done.
            if(srcId == null || srcId.equals(userId))
                return returnMsg(null);
            LoginBiz loginBiz = new LoginBiz();
            loginBiz.setReh(reh);
            loginBiz.loginByID(srcId.toString());
            userId = reh.getUserInfo().getUserLongID();
            debug((new StringBuilder("resetUser \u767B\u9646\u540E userId=")).append(userId).toString());
            // The source ID is stored again only if the login left the source user current, so
            // later calls see no active switch.
            if(srcId.equals(userId))
                reh.getUserInfo().setSrcUserId(userId);
            return returnMsg(null);
        }
        catch(Exception e)
        {
            return getExceptionMsg(e);
        }
    }

    public String changeUser()
    {
        try
        {
            String delegationId = reh.get("id");
            if(delegationId.trim().equals(""))
                return getReturn("\u5BF9\u4E0D\u8D77,\u60A8\u6CA1\u6709\u9009\u62E9\u9700\u8981\u5207\u6362\u7684\u8EAB\u4EFD");
            Long userId = reh.getUserInfo().getUserLongID();
            Delegation delegation = new Delegation();
            getPomBaseDao();
            delegation.setDelegationId(BaseDao.dataChange.StringToLong(delegationId));
            // The delegation row is looked up by its key in BOS_T_DELEGATION; a missing row yields
            // null, which the check below rejects.
            delegation = (Delegation)getPomBaseDao().get(delegation, "BOS_T_DELEGATION");
            // only a delegation given to this user (after a switch: to the original user)
            Long ownerId = reh.getUserInfo().getSrcUserId() == null ? userId : reh.getUserInfo().getSrcUserId();
            if(delegation == null || delegation.getDelegationUserId() == null || !ownerId.equals(delegation.getDelegationedUserId()))
                return getReturn("\u5BF9\u4E0D\u8D77,\u4E0D\u5B58\u5728\u4F60\u9009\u62E9\u7684\u8BB0\u5F55");
            debug((new StringBuilder("changeUser \u5207\u6362\u524D userId=")).append(userId).append(" changeId=").append(delegation.getDelegationUserId()).toString());
            LoginBiz loginBiz = new LoginBiz();
            loginBiz.setReh(reh);
            // The message from loginByID is only returned when the current user ID is null
            // afterwards; a non-null ID is treated as a completed login.
            String msg = loginBiz.loginByID((new StringBuilder()).append(delegation.getDelegationUserId().toString()).toString());
            Long nowId = reh.getUserInfo().getUserLongID();
            debug((new StringBuilder("changeUser \u5207\u6362\u540E nowId=")).append(nowId).append("   msg=").append(msg).toString());
            if(nowId == null)
                return getReturn(msg);
            PrivFunction priv = new PrivFunction();
            priv.setId(delegation.getDelegationId());
            // Delegated permissions are queried with the delegation ID in the id field. Any rows
            // returned replace the whole permission set, while an empty result keeps the
            // permissions the login gave.
            List<PrivFunction> list = getPomBaseDao().queryList(priv, "BOS_T_PRIV_FUNCTION", "getUserPriForDelegation");
            if(list.size() > 0)
            {
                debug((new StringBuilder("changeUser \u5207\u6362\u540E per list size=")).append(list.size()).toString());
                reh.getUserInfo().clearPermission();
                for(int i = 0; i < list.size(); i++)
                    reh.getUserInfo().getPermission().add(list.get(i).getFunctionCode());

            }
            // The user who was current before this switch is recorded as the source, which
            // resetUser later logs back in as.
            reh.getUserInfo().setSrcUserId(userId);
            return returnMsg(null);
        }
        catch(Exception e)
        {
            return getExceptionMsg(e);
        }
    }

    public String userChangeList()
    {
        try
        {
            Long userId = reh.getUserInfo().getUserLongID();
            Long srcUserId = reh.getUserInfo().getSrcUserId();
            User user = new User();
            if(srcUserId == null)
                user.setUserId(userId);
            else
                user.setUserId(srcUserId);
            // The userId field carries the owning user (the source when a switch is active), while
            // id carries the current user; the query receives both.
            user.setId(userId);
            List<User> list = getPomBaseDao().queryList(user, "BOS_T_USER", "getDelegationListForUserChange");
            // The result list is exposed to the page under the name userList.
            setPageListInfo(list, "userList", replaceBiz.getCurrentLM(), false);
            return getReturn(null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return getExceptionMsg(e);
        }
    }
}
