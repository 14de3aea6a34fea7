/*
 * Loads the valid column definitions of one table from bos_t_table_field and turns each result row
 * into a DBField, returning an empty list when nothing matches.
 */
package com.galvivan.application.support.dao;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.base.DBField;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.java.util.PBArrayList;

public class BosFieldDao extends BaseDao {
   
    public BosFieldDao() {
        
    }

    
    public PBArrayList getALLField(String tableID) throws Exception {
    	PBArrayList list = new PBArrayList();
    	String sql = "select field_code,field_name,type,len,isnull,isidentity," +
    			"iskey,defaultvalue,DISPLAYTYPE,field_id,DISPLAYTYPE," +
    			"FORMULA,LABEL from bos_t_table_field where  table_id=@" +
    			" and is_valid=1";
    	// MakeUp.makeUp puts tableID in place of the @ in the query before it runs.
    	String[][] arr = dbc.getArr(MakeUp.makeUp(tableID,sql));
    	if(arr==null || arr.length < 1) return list;
    	for(int i=0;i<arr.length;i++){
    		DBField field = new DBField();
    		field.setDefaultValue(arr[i][7]);
    		field.setDisplayName(arr[i][1]);
    		field.setDisplayType(arr[i][8]);
    		field.setID(arr[i][9]);
    		field.setIsIdentity(arr[i][5]);
    		field.setIsNull(arr[i][4]);
    		// A field is marked as key when its iskey column or its identity flag is "1".
    		if(arr[i][6].equals("1") || field.getIsIdentity().equals("1")){
    			field.setKey();
    		}
    		field.setLength(arr[i][3]);
    		field.setName(arr[i][0]);
    		field.setDataType(arr[i][2]);
    		// DISPLAYTYPE appears twice in the select list, at index 8 and 10, so this sets the
    		// same value as the earlier call.
    		field.setDisplayType(arr[i][10]);
    		field.setFormula(arr[i][11]);
    		field.setLabel(arr[i][12]);
    		list.add(field);
    	}
    	
        return list;
    }
   
}
