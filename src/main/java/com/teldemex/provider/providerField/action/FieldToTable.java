/*
 * Turns a field definition read from reh into a column change through FieldToTableDao, or removes
 * one by the SELECTEDID value; Test only sets up a DAO with a connection. Failures are printed and
 * rethrown unchecked, and each method returns null.
 */
package com.teldemex.provider.providerField.action;

import com.teldemex.provider.providerField.dao.FieldToTableDao;
import com.galvivan.framework.base.plugin.BasePi;

public class FieldToTable extends BasePi {
	
	public String fieldToTable(){
		String  fieldType  = reh.get("fieldType");
		String  fieldLength  = reh.get("fieldLength");
		String  fieldCode  = reh.get("fieldCode");
		String  fieldTypeLast  ="";
		
		if   (fieldType.equals("1")){
			fieldTypeLast   ="numeric";
		}
		
         if   (fieldType.equals("2")){
        	 fieldTypeLast   ="varchar";
		}
         
       if   (fieldType.equals("3")){
    	   fieldTypeLast   ="datetime";
		}
       if   (fieldType.equals("4")){
    	   fieldTypeLast   ="text";
		}
    
		System.out.println("fieldTypeLast===="+fieldTypeLast);
		
		FieldToTableDao fieldToTableDao  = new FieldToTableDao();
		
		fieldToTableDao.setConnection(reh.getDBC());
		try {
			fieldToTableDao.fieldAdd(fieldTypeLast,fieldLength,fieldCode);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return null;
		
	}

	
	public String  fieldDropTable(){
		// SELECTEDID is handed to fieldDel as read, without parsing.
		String  delID = reh.get("SELECTEDID");
		
		FieldToTableDao fieldToTableDao  = new FieldToTableDao();
		fieldToTableDao.setConnection(reh.getDBC());
		
		try {
			fieldToTableDao.fieldDel(delID);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		return  null;
	}
	
	public String  Test(){
		FieldToTableDao fieldToTableDao  = new FieldToTableDao();
		fieldToTableDao.setConnection(reh.getDBC());
		
		return null;
	}
}
