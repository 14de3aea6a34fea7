/*
 * Looks up a flow's name by running the named get_flow_name statement, filled with the pd id, on a
 * connection from the inherited BaseFlowDaoImpl.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.dao.FlowDefinitionManageDao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class FlowDefinitionManageDaoImpl extends BaseFlowDaoImpl implements
		FlowDefinitionManageDao {

	private static final String className = FlowDefinitionManageDaoImpl.class.getName();//类名
	
	public String getName(String pdId)throws SQLException 
	{
		Debug.println("----------------invoke "+className+":"+"getName("+pdId+")");
		String pdName="";
       String tempsql = "get_flow_name";
       String sql = BaseFunction.getBaseSql(tempsql,pdId);
       
       Connection con = this.getConnection();
       ResultSet set = null;
       Statement st = null ;

	 try {
		st = con.createStatement();
		set = st.executeQuery(sql);
		// If several rows match, the last row's first column wins. With no rows the result stays
		// the empty string.
		while(set.next()){
			pdName=set.getString(1);
		}
	} catch (SQLException e) {
			e.printStackTrace();
			// Failures are logged and rethrown, but the finally block still closes the connection,
			// the statement and the inherited resources.
			throw e;
	} finally{
		   
		   try{
		   	if(con!=null)
		   	{
		   		con.close();
		   	}
		   }
		   catch(SQLException e)
		   {
			  e.printStackTrace();
		 }
		   
		 try
		 {
			if(st!=null)
			{
				st.close();
			}
		   }
		 catch (SQLException e) {
				e.printStackTrace();
				}    
			this.close();
		}
   
	 return pdName;			
					}
}
