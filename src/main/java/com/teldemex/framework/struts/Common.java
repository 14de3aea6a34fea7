/*
 * Request helper built around an HttpServletRequest. getToken turns the SESSION_USER session
 * attribute into a Token, and addCondition appends key/value ConditionVO entries to the request's
 * conditionList attribute. Both need the request from one of the request-taking constructors.
 * After new Common() req is null, so getToken throws while addCondition's catch swallows the
 * failure.
 */
package com.teldemex.framework.struts;

import com.teldemex.framework.base.ConditionVO;
import com.teldemex.framework.conf.Token;
import com.galvivan.framework.login.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Common {

    private HttpServletResponse res;

    private HttpServletRequest req;

    public Common() {
        super();
    }

    public Common(HttpServletRequest req, HttpServletResponse res) {
        try {
            this.res = res;
            this.req = req;
        } catch (Exception e) {

        }

    }

    public Token getToken() {
        // Returns null when nobody is logged in. The no-argument getSession() creates a session if
        // none exists yet.
        UserInfo userVO = (UserInfo) (req.getSession()).getAttribute("SESSION_USER");
        if (userVO == null) {
            return null;
        }
        // Copies the user and company fields into a new Token on each call, so changing the Token
        // does not change the session user.
        Token token = new Token();
        token.setUserID(userVO.getUserID());
        token.setCompanyId(userVO.getEntID());
        token.setCompanyName(userVO.getEntName());
        token.setLoginName(userVO.getLoginName());
        token.setUserName(userVO.getUserName());
        token.setUserType(userVO.getUserType());
        return token;
    }

    public Common(HttpServletRequest req) {
        this.req = req;
    }

    // 增加查询条件
    public void addCondition(String key, String value) {
        try {
            List conditionList = (List) req.getAttribute("conditionList");
            if (conditionList == null) {
                // The first condition of a request creates the list and later calls append to it,
                // so a key added twice is kept as two entries.
                conditionList = new ArrayList();
            }
            ConditionVO vo = new ConditionVO();
            vo.setKey(key);
            vo.setValue(value);
            conditionList.add(vo);
            // Setting the attribute matters only for a newly created list; an existing list was
            // already changed in place.
            req.setAttribute("conditionList", conditionList);
        } catch (Exception e) {

        }
    }

    public void getNextRecord(String workflow_instance_id) {


    }

}
