/*
 * Extends ServletHttpReqRes with a permission check against the current user's permissions and a
 * UserDao access update for that user.
 */
package com.galvivan.application.common;

import com.galvivan.application.support.dao.UserDao;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestHash extends ServletHttpReqRes
{


    public RequestHash()
    {

    }

    @Override
    public boolean perJudge(String per)
    {
        // A null or blank requirement passes. Otherwise one code from the pipe-separated list is
        // enough, e.g. "A|B" passes for a user holding only B.
        if (per == null || per.trim().equals(""))
            return true;
        String[] arr = MyString.split(per, "|");
        for (int i = 0; i < arr.length; i++)
        {
            if (getUserInfo().getPermission().contains(arr[i]))
                return true;
        }
        return false;
    }


    public void updateAccess()
    {
        try
        {
            String userID = this.getUserInfo().getUserID();
            // A missing or blank user ID skips the update; exceptions are printed and swallowed,
            // so callers get no failure signal.
            if (userID == null || userID.trim().equals(""))
                return;
            new UserDao().updateAccess(userID, false);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public RequestHash(HttpServletRequest req, HttpServletResponse res)
    {
        super(req, res);
    }

    public RequestHash(HttpServletRequest req)
    {
        super(req);
    }

}
