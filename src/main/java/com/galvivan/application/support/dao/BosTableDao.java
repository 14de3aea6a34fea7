/*
 * Reads valid table definitions from BOS_T_ALL_TABLE and maps them into BosTableVO objects.
 * getAllTable and getTable return bare table data, while getDetailTable also attaches the table's
 * fields through BosFieldDao and its child tables found by parent id. Each child carries its own
 * fields but no further children, so the detail tree is two levels deep.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.bos.model.Table;
import com.galvivan.application.support.domain.BosTableVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.java.util.PBArrayList;

import java.util.List;

public class BosTableDao extends BaseDao {
   
	private BosFieldDao fieldDao =null;
    public BosTableDao() {
        fieldDao = new BosFieldDao();
    }

    public PBArrayList getAllTable() throws Exception { 
    	PBArrayList list = new PBArrayList();
    	Table table = new Table();
    	table.setIsValid(1l);
    	List objList = getList(table,"BOS_T_ALL_TABLE",null);
    	if(objList==null || objList.size() < 1) return list;
    	for(int i=0;i<objList.size();i++){
    		Table tmpVO = (Table)objList.get(i); 
    		list.add(getTable(tmpVO));
    	}
       
        return list;
    }
    
    
    public PBArrayList getAllDetailTable() throws Exception{
    	 
    	 return getAllTable();
    }
    
    /**
     * Children are the valid tables whose parent id equals tableID; each one is given its field
     * list before being added.
     */
    private PBArrayList getSubTable(String tableID) throws Exception{
    	Table table = new Table();
    	table.setIsValid(1l);
    	table.setParentId(dataChange.StringToLong(tableID)); //子
    	
    	List objList = getList(table,"BOS_T_ALL_TABLE",null);  
    	
   	 	PBArrayList list = new PBArrayList();
    	
    	for(int i=0;i<objList.size();i++){
    		Table tmpVO = (Table)objList.get(i); 
    		BosTableVO vo = getTable(tmpVO);
    		 
    		vo.setFieldList(fieldDao.getALLField(vo.getTableID()));
    		
    		
    		list.add(vo);
    	}
    	
    	return list;
    }
    
    /**
     * Returns null when no valid table has this id; otherwise the sub-table list and field list
     * are both filled.
     */
    public BosTableVO getDetailTable(String tableID) throws Exception{
    	Table table = new Table();
    	table.setIsValid(1l);
    	table.setTableId(dataChange.StringToLong(tableID));
    	table=(Table )get(table,"BOS_T_ALL_TABLE");
    	if(table==null) return null;
    	
    	BosTableVO vo = getTable(table);
    	
    	vo.setSubTableList(getSubTable(vo.getTableID()));
    	
    	vo.setFieldList(fieldDao.getALLField(vo.getTableID()));
    	 
    	return vo;
    }
    
    public BosTableVO getTable(String tableID) throws Exception{
    	Table table = new Table();
    	table.setIsValid(1l);
    	table.setTableId(dataChange.StringToLong(tableID));
    	table=(Table )get(table,"BOS_T_ALL_TABLE");
    	if(table==null) return null;
    	
    	BosTableVO vo = getTable(table);
    	
    	return vo;
    }
    
    /**
     * Maps the model's displayName to TableName and its tableName to TableCode. IsValid is fixed
     * at "1" because every query here filters on isValid 1.
     */
    private BosTableVO getTable(Table tmpVO){
    	BosTableVO vo = new BosTableVO();
		vo.setIsImport(dataChange.objToString(tmpVO.getIsImport()));
		vo.setIsValid("1");
		vo.setJavaPackage(dataChange.objToString(tmpVO.getJavaPackage()));
		vo.setMenuLevel(dataChange.objToString(tmpVO.getMenuLevel()));
		vo.setTableID(dataChange.objToString(tmpVO.getTableId()));
		vo.setTableName(dataChange.objToString(tmpVO.getDisplayName()));
		vo.setTableCode(dataChange.objToString(tmpVO.getTableName()));
		vo.setSubSys(dataChange.objToString(tmpVO.getSubSys()));
		vo.setParentID(dataChange.objToString(tmpVO.getParentId()));
		vo.setTableType(dataChange.objToString(tmpVO.getTableType()));
		return vo;
    }
  
   
}
