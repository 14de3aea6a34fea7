/*
 * Sends user add, lookup, update, delete, clear and password changes to a new UserDao per call.
 * Each uses the connection of the request wrapper given at construction, and the dao's result
 * comes back unchanged.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.support.dao.UserDao;
import com.galvivan.application.support.domain.UserVO;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.http.ServletHttpReqRes;

public class UserBiz extends BaseBiz {
    public UserBiz(ServletHttpReqRes reh) {
        this.reh = reh;
    }

    public String add(UserVO vo) throws Exception {
        UserDao dao = new UserDao();
        dao.setConnection(reh.getDBC());
        String ret = dao.add(vo);
        // Both branches return the same string. "成功" marks success, and any other text is the
        // dao's message.
        if (!ret.equals("成功")) {
            return ret;
        }
        return ret;
    }

    public UserVO getInfo(String userID) throws Exception {
        UserDao dao = new UserDao();
        dao.setConnection(reh.getDBC());
        return dao.getInfo(userID);
    }

    public String update(UserVO vo) throws Exception {
        UserDao dao = new UserDao();
        dao.setConnection(reh.getDBC());
        String ret = dao.update(vo);
        if (!ret.equals("成功")) {
            return ret;
        }
        return ret;
    }

    public String delete(String userID) throws Exception {
        UserDao dao = new UserDao();
        dao.setConnection(reh.getDBC());
        return dao.delete(userID);
    }

    public String clear(String userID) throws Exception {
        UserDao dao = new UserDao();
        dao.setConnection(reh.getDBC());
        return dao.clear(userID);
    }

    public String updatePassword(String userID, String oldPassword,
                                 String newPassword) throws Exception {
        UserDao dao = new UserDao();
        dao.setConnection(reh.getDBC());
        // Both passwords go to the dao, and its message is returned as given, whether or not it is
        // "成功".
        String ret = dao.updatePassword(userID, oldPassword, newPassword);
        if (!ret.equals("成功")) {
            return ret;
        }
        return ret;
    }
}
