package com.ixtaRel.framework.database;

import com.galvivan.framework.config.SysConfig;

    /**
     * Opens and closes a database connection and exposes the SysConfig it was built from.
     */
    public interface Connect
    {
      boolean doConn();   //open the connection
      void closeConn();   //close the connection
      SysConfig getConfig();
    }
