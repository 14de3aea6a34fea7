/*
 * Declares one user-list query that takes no arguments.
 */
package com.ixvono.pbpm.dao;

import java.sql.SQLException;
import java.util.List;

public interface GlobalSetupUserDao {
//  得到一个系统里面所有的用户
    public List getUserList() throws SQLException;   
    
}
