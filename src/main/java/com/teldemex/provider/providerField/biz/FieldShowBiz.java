/*
 * Business layer for per-type provider fields. Each method that uses the database opens a new
 * FieldShowDao on the connection from reh.getDBC(), and callers call setReh first. Read methods
 * turn the DAO's String[][] rows into HTML fragments or delimited strings and return null when
 * anything throws. Write methods take the "?" templates built by FieldShowAction, derive column
 * lists with splitAssignments, add fixed columns and their values, and rethrow failures unchecked.
 * Field rows carry the label in column 0 and a "type=code" or "type=code=..." string in column 1.
 */
package com.teldemex.provider.providerField.biz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.teldemex.provider.providerField.dao.FieldShowDao;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.base.plugin.BasePi;

public class FieldShowBiz extends BasePi {
	
	/**
	 * Errors are printed and rethrown as RuntimeException, so the calling action does not reach
	 * its "success" return.
	 */
	public void approveProvider(String providerId){
		FieldShowDao fieldShowDao  = new FieldShowDao();
		fieldShowDao.setConnection(reh.getDBC());
		
		try {
			fieldShowDao.approveProvider(providerId);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}
	
	/**
	 * Returns the DAO's rows for one provider, or null on any exception.
	 */
	public  String[][] getFieldValueCode(String providerId){
		FieldShowDao fieldShowDao  = new FieldShowDao();
		fieldShowDao.setConnection(reh.getDBC());
		
		try {
			String []   []fieldValueCode  = fieldShowDao.getPvValueField(providerId);
			return fieldValueCode;
		} catch (Exception e) {
			e.printStackTrace();
			return  null;
		}
	}
	
   public void  updateProvider(String  fieldValue1,List<String> valueList,String fieldAddValue,String providerId1,String providerCode,String providerName){
	   FieldShowDao fieldShowDao  = new FieldShowDao();
	   fieldShowDao.setConnection(reh.getDBC());
	   
	   String  field  ="";
	   // A copy, so the extra values added below do not reach the list passed to
	   // updateProviderValue.
	   List<String>  value  =new ArrayList<String>(valueList);
	   
	   for  (String[] pair : splitAssignments(fieldAddValue)){
		   System.out.println(pair);
		   
		   field  = field +pair[0]+","; 
	   }
	   
	  
	   
	   field  = field +"PROVIDER_ID,is_valid,";
	   value.addAll(Arrays.asList(providerId1,"1"));
	   
	   try {
		fieldShowDao.updateProviderValue(fieldValue1,valueList,providerId1,providerCode,providerName);
		fieldShowDao.addForUpdateProviderValue(field.substring(0,field.length()-1),value,providerId1);
	} catch (Exception e) {
		e.printStackTrace();
		throw new RuntimeException(e);
	}
	   
   }
   
	public void  addProvider(String  fieldValue,List<String> valueList,String providerCode,String providerName,String providerType,String depType){
		   FieldShowDao fieldShowDao  = new FieldShowDao();
		   fieldShowDao.setConnection(reh.getDBC());
		   
		   String  field  ="";
		   List<String>  value  =new ArrayList<String>(valueList);
		   
		   for  (String[] pair : splitAssignments(fieldValue)){
			   System.out.println(pair);

			   field  = field +pair[0]+","; 
			   
		   }
		   
		  
		   field  = field +"PROVIDER_ID,is_valid,provider_state,ORG_NUM";
		   
		  
		   
		   try {
			   String  providerId  =fieldShowDao.getMaxProivderId();
			   // When the DAO returns an empty id, "1" is used both as the value and as the
			   // providerId argument.
			   if (!providerId.equals("")){
				    providerId  =fieldShowDao.getMaxProivderId();
					value.addAll(Arrays.asList(providerId,"1","0",depType));
			   }else {
				   providerId = "1";
				   value.addAll(Arrays.asList("1","1","0",depType));
			   }
			
		   fieldShowDao.addProviderValue(field,value,providerId,providerCode,providerName,providerType,depType,reh.getOISID());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		   
		
		
	}
	
	
	private static List<String[]> splitAssignments(String text) {
		List<String[]> pairs = new ArrayList<String[]>();
		int pos = 0;
		while (pos < text.length()) {
			int eq = text.indexOf('=', pos);
			if (eq < 0) {
				break;
			}
			int end = eq + 1;
			if (end < text.length() && text.charAt(end) == '\'') {
				end++;
				while (end < text.length()) {
					if (text.charAt(end) == '\'') {
						if (end + 1 < text.length() && text.charAt(end + 1) == '\'') {
							end += 2;
							continue;
						}
						end++;
						break;
					}
					end++;
				}
			}
			int sep = text.indexOf("@@", end);
			if (sep < 0) {
				sep = text.length();
			}
			pairs.add(new String[] { text.substring(pos, eq), text.substring(eq + 1, sep) });
			// Skips the two separator characters; when no "@@" was found, sep equals the length
			// and the loop ends.
			pos = sep + 2;
		}
		return pairs;
	}
	
	/**
	 * Returns the type's field codes, or null on any exception.
	 */
	public String[][] getFieldCode(String  providerType){
		FieldShowDao fieldShowDao  = new FieldShowDao();
		fieldShowDao.setConnection(reh.getDBC());
		
		try {
			return  fieldShowDao.getFieldCode(providerType);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Builds the input form for a type and returns it as the HTML, then "===", then the required
	 * ids, each followed by ";". Types 1 and 2 give a text box, 3 a date box opened by
	 * WdatePicker, and 4 a textarea; a column-1 value with three '='-parts marks the field as
	 * required. Example: row ["Name", "2=NAME=1"] with type "1" gives an input with id NAME1 and a
	 * red star, and adds "NAME1;". With no rows the result is just "===".
	 */
	public String  getFieldDate(String  providerType){
		FieldShowDao fieldShowDao  = new FieldShowDao();
		fieldShowDao.setConnection(reh.getDBC());
		
		try {
			String[][]  fieldName =fieldShowDao.getFieldShow(providerType);
			String acionDate ="";
			String  mustWriteField="";
			
			for  (int i=0;i<fieldName.length;i++){
				// Only columns 0 and 1 are used; the loop width comes from the first row.
				for (int m=0;m<fieldName[0].length;m++){
					
					if (m==0){
						acionDate = acionDate+"<tr><td class='rows1'>"+fieldName[i][m]+"</td>";
					}
					
					if (m==1){
						if  (fieldName[i][m].split("=")[0].equals("2") || fieldName[i][m].split("=")[0].equals("1")){
							 
							 if(fieldName[i][m].split("=").length==3) {
								 acionDate = acionDate+"<td class='rows2'><input  class='text'   size='20' type='text' id='"+fieldName[i][m].split("=")[1]+providerType+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+providerType+"' /><span><font color='red'>*</font></span></td></tr>";
								 mustWriteField= mustWriteField+fieldName[i][m].split("=")[1]+providerType+";";
							 }else {
								 acionDate = acionDate+"<td class='rows2'><input  class='text'   size='20' type='text' id='"+fieldName[i][m].split("=")[1]+providerType+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+providerType+"' /></td></tr>";
							 }
						 }
						
						if  (fieldName[i][m].split("=")[0].equals("3")){
							if(fieldName[i][m].split("=").length==3) {
								acionDate = acionDate+"<td class='rows2'><input  maxLength='10'  class='Wdate' pScope='M0' onfocus='WdatePicker()' type='text' id='"+fieldName[i][m].split("=")[1]+providerType+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+providerType+"' /><span><font color='red'>*</font></span></td></tr>";
								mustWriteField= mustWriteField+fieldName[i][m].split("=")[1]+providerType+";";
							}else {
								acionDate = acionDate+"<td class='rows2'><input  maxLength='10'  class='Wdate' pScope='M0' onfocus='WdatePicker()'  type='text' id='"+fieldName[i][m].split("=")[1]+providerType+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+providerType+"' /></td></tr>";
							}
						}
						
						if  (fieldName[i][m].split("=")[0].equals("4")){
							if(fieldName[i][m].split("=").length==3) {
								acionDate = acionDate+"<td class='rows2'><TEXTAREA id='"+fieldName[i][m].split("=")[1]+providerType+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+providerType+"'></TEXTAREA><span><font color='red'>*</font></span></td></tr>";
								mustWriteField= mustWriteField+fieldName[i][m].split("=")[1]+providerType+";";
							}else {
								acionDate = acionDate+"<td class='rows2'><TEXTAREA id='"+fieldName[i][m].split("=")[1]+providerType+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+providerType+"'></TEXTAREA></td></tr>";
							}
						}
					}
				}
			}
			return (acionDate+"==="+mustWriteField);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Joins column 1 of each row with "||", for example "2=NAME=Bob||4=NOTE||", after printing
	 * every cell to standard output.
	 */
	public String  getFieldAndValue(String   providerType,String  providerId){
		FieldShowDao fieldShowDao  = new FieldShowDao();
		fieldShowDao.setConnection(reh.getDBC());
		
		try {
			String[][]  fieldName =fieldShowDao.getFieldShowValue(providerType,providerId);
			String acionDate ="";
			String actionValue ="";
			for  (int i=0;i<fieldName.length;i++){
				for (int m=0;m<fieldName[0].length;m++){
					System.out.println("String["+i+"]["+m+"]======"+fieldName[i][m]);
				}
				actionValue = actionValue+fieldName[i][1]+"||";
			}
			return actionValue;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds an editable form filled with the provider's stored values. Only types 2 and 4 get an
	 * input, and ids are the bare field code, without the provider type that getFieldDate appends.
	 * A third part supplies the value; an empty or missing one leaves the field blank.
	 */
	public String  getFieldValue(String   providerType,String  providerId){
		FieldShowDao fieldShowDao  = new FieldShowDao();
		fieldShowDao.setConnection(reh.getDBC());
		
		try {
			String[][]  fieldName =fieldShowDao.getFieldShowValue(providerType,providerId);
			String acionDate ="";
			String actionValue ="";
			for  (int i=0;i<fieldName.length;i++){
				for (int m=0;m<fieldName[0].length;m++){
					if (m==0){
						acionDate = acionDate+"<tr><td class='rows1'>"+fieldName[i][m]+"</td>";
					}
					
					if (m==1){
						if  (fieldName[i][m].split("=")[0].equals("2")){
							 
							 if(fieldName[i][m].split("=").length<3) {
								 acionDate = acionDate+"<td class='rows2'><input  class='text'   size='20' type='text' id='"+fieldName[i][m].split("=")[1]+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+"' /></td></tr>";
							 }else {
								 String  value  ="";
								 // The limit of 3 keeps everything after the second '=' in the
								 // value, so a value that contains '=' stays whole.
								 if ((fieldName[i][m].split("=", 3)[2]==null)||("".equals((fieldName[i][m].split("=", 3)[2])))){
								       value  = "";	 
								 }else{
									 value  = fieldName[i][m].split("=", 3)[2];
								 }
								 acionDate = acionDate+"<td class='rows2'><input  class='text'   size='20' type='text' id='"+fieldName[i][m].split("=")[1]+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+"' value='"+CheckData.htmlEncode(value)+"'/></td></tr>";
							 }
						 }
						
						if  (fieldName[i][m].split("=")[0].equals("4")){
							if(fieldName[i][m].split("=").length<3) {
								acionDate = acionDate+"<td class='rows2'><TEXTAREA id='"+fieldName[i][m].split("=")[1]+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+"' ></TEXTAREA></td></tr>";
							}else {
								String  value  ="";
								 if ((fieldName[i][m].split("=")[2]==null)||("".equals((fieldName[i][m].split("=")[2])))){
								       value  = "";	 
								 }else{
									 value  = fieldName[i][m].split("=")[2];
								 }
							
								acionDate = acionDate+"<td class='rows2'><TEXTAREA id='"+fieldName[i][m].split("=")[1]+"' "
								 +" name='"+fieldName[i][m].split("=")[1]+"' >"+value+"</TEXTAREA></td></tr>";
							}
						}
					}
				}
			}
		
			return acionDate;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Read-only form of getFieldValue: values for types 2 and 4 are written as cell text, and a
	 * non-breaking space stands in when there is no value part.
	 */
	public String  getShowFieldValue(String   providerType,String  providerId){
		FieldShowDao fieldShowDao  = new FieldShowDao();
		fieldShowDao.setConnection(reh.getDBC());
		
		try {
			String[][]  fieldName =fieldShowDao.getFieldShowValue(providerType,providerId);
			String acionDate ="";
			
			for  (int i=0;i<fieldName.length;i++){
				for (int m=0;m<fieldName[0].length;m++){
					if (m==0){
						acionDate = acionDate+"<tr><td class='rows1'>"+fieldName[i][m]+"</td>";
					}
					
					if (m==1){
						if  (fieldName[i][m].split("=")[0].equals("2")){
							 
							 if(fieldName[i][m].split("=").length<3) {
								 acionDate = acionDate+"<td class='rows2'>&nbsp;</td></tr>";
							 }else {
								 acionDate = acionDate+"<td class='rows2'>"+fieldName[i][m].split("=")[2]+"</td></tr>";
							 }
						 }
						
						if  (fieldName[i][m].split("=")[0].equals("4")){
							if(fieldName[i][m].split("=").length<3) {
								acionDate = acionDate+"<td class='rows2'>&nbsp;</td></tr>";
							}else {
								acionDate = acionDate+"<td class='rows2'>"+fieldName[i][m].split("=")[2]+"</td></tr>";
							}
						}
					}
				}
			}
			System.out.println("acionDate==================="+acionDate);
		
			return acionDate;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
