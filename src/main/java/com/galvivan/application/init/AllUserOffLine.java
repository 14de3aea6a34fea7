/*
 * Marks every user offline through UserDao.allOffLine on the caller's connection, which this code
 * neither opens nor closes.
 */
package com.galvivan.application.init;

import com.galvivan.application.support.dao.UserDao;
import com.galvivan.framework.database.pool.DBConnection;

public class AllUserOffLine
{

    public AllUserOffLine()
    {
    }

    public void allOffLine(DBConnection dbc) throws Exception
    {
        UserDao dao = new UserDao();
        dao.setConnection(dbc);
        dao.allOffLine();
    }
}
