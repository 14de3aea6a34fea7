/*
 * Serves statistics views over a dynamic form table named by ftId. getFlowStat returns only a
 * header row: it maps each result column to its display name from EngineDao's field map.
 * getFlowTableStat runs the same statistics query with paging, returns the rows of one page and
 * writes the count, page and record-range numbers back into the SearchVO.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.dao.EngineDao;
import com.ixvono.pbpm.dao.FlowTableStatDao;
import com.ixvono.pbpm.vo.SearchVO;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowTableStatDaoImpl implements FlowTableStatDao{
	private static final String className = FlowTableStatDaoImpl.class.getName();
	private DBConnection dbc = null;

    public FlowTableStatDaoImpl(){
	
    }
	/* (non-Javadoc)
	 * @see com.ixvono.pbpm.dao.FlowTableStatDao#getFlowStat(java.lang.String)
	 */
	public List getFlowStat(String ftId) throws SQLException {
		Debug.println("----------------invoke "+ className +":getFlowStat("+ftId+")");
		
    	String tempsql = "find_flow_table_stat";
    	String sql = BaseFunction.getBaseSql(tempsql,ftId);
		
    	List deinitionInfo = new ArrayList();
		BaseFlowDaoImpl baseFlowDao = new BaseFlowDaoImpl();
		try {
			ResultSet rs = baseFlowDao.getResultSetUseStatement(sql);
			
			String[][] tableName = new String[1][rs.getMetaData().getColumnCount()];
			EngineDao engineDao = new EngineDaoImpl();
			Map<String,String[]> fMap = engineDao.getTableFields(ftId);
			//display name of each result column, looked up by column name
			for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
				// Every result column must have an entry in the field map, or the lookup yields
				// null and the [0] access throws.
				tableName[0][i] = fMap.get(rs.getMetaData().getColumnName(i+1).toString())[0];
			}
			deinitionInfo.add(tableName);	
		} catch (SQLException e) {
			throw new SQLException(e.getMessage());
		} finally {
			baseFlowDao.close();
		}
		return deinitionInfo;
	}
	
	/* (non-Javadoc)
	 * @see com.ixvono.pbpm.dao.FlowTableStatDao#getFlowTableStat(java.lang.String)
	 */
	public List getFlowTableStat(String ftId,SearchVO searchVO) throws SQLException {
		Debug.println("----------------invoke "+ className +":getFlowTableStat("+ftId+","+searchVO.toString()+")");
		
    	String tempsql = "find_flow_table_stat";
    	String sql = BaseFunction.getBaseSql(tempsql,ftId);
		
    	String PageSize = searchVO.getPageSize();
    	List deinitionInfo = new ArrayList();
		try {
			dbc = new DBConnectionFactory().getConnection();	
			
			// Total row count of the table itself, used both to cap the rows and for the page
			// numbers.
			int countAll = Integer.parseInt(dbc.getList0("select count(*) from "+ftId));
		
	        PreparedStatement pstat = dbc.getPreparedStatement(sql,
	                ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);	
	        //place the cursor just before the first row of the requested page
	        ResultSet res;
	        if ("All".equals(PageSize)) {
	            // Under JDBC, a limit of 0, as with an empty table, means no limit.
	            pstat.setMaxRows(countAll);
	            res = pstat.executeQuery();
	            res.first();
	            res.relative(-1);
	            // Never below 1, so the maxPage division below cannot divide by zero.
	            PageSize = String.valueOf(Math.max(countAll, 1));
	        } else {
	            // Fetches only up to the end of the requested page, for example page 3 of size 10
	            // caps at 30 rows.
	            pstat.setMaxRows((Integer.parseInt(searchVO.getStrPage()) - 1)
	                    * Integer.parseInt(PageSize) + Integer.parseInt(PageSize));
	            res = pstat.executeQuery();
	            res.first();
	            // For the same example, first() reaches row 1 and moving 19 more lands on row 20,
	            // so the loop starts with row 21.
	            res.relative((Integer.parseInt(searchVO.getStrPage()) - 1)
	                    * Integer.parseInt(PageSize) - 1);
	        }

	        int count = 0;
	        while (res.next()) {
	            String[][] row = new String[1][res.getMetaData().getColumnCount()];
				for (int j = 0; j < res.getMetaData().getColumnCount(); j++) {
					row[0][j] = res.getString(j+1);
				}
	            deinitionInfo.add(row);
	            count++;
	        }
	        
		    searchVO.setCount(countAll);
		    // For example, 45 rows at size 10 give (44 / 10) + 1 = 5 pages.
		    searchVO.setMaxPage((countAll - 1) / Integer.parseInt(PageSize) + 1);
		    searchVO.setCurrentPage(Integer.parseInt(searchVO.getStrPage()));
		    // Page 3 of size 10 starts at record 21 and ends at 20 plus the rows actually read.
		    searchVO.setStartRecord((Integer.parseInt(searchVO.getStrPage()) - 1)
		            * Integer.parseInt(PageSize) + 1);
		    searchVO.setEndRecord((Integer.parseInt(searchVO.getStrPage()) - 1)
		            * Integer.parseInt(PageSize) + count);
	
		} catch (Exception e) {
			throw new SQLException(e.getMessage());
		}finally{
			dbc.closeConn();
		}
	    return deinitionInfo;
	}

}
