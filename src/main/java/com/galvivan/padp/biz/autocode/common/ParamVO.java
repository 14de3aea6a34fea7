package com.galvivan.padp.biz.autocode.common;

import com.galvivan.padp.model.TableVO;

/**
 * Derives names from a table name, for example "sys_t_user_info" gives subSys "sys", classID
 * "sysTUserInfo" and classVOName "UserInfo".
 */
public class ParamVO {
	private String tableName;
	private String subSys;
	private String classVOName;
	private String classID;
	
	/**
	 * Lower-cases only the first letter of classVOName, so "UserInfo" gives "userInfo"; an empty
	 * name throws.
	 */
	public String getShortClassID(){
		return classVOName.substring(0,1).toLowerCase()+classVOName.substring(1,classVOName.length());
	}
	
	public String getTableName(){
		return tableName;
	}
	public String getSubSys(){
		return subSys;
	}
	public String getShortClassVOName(){
		return classVOName;
	}
	public ParamVO(TableVO tableVO){
		this.tableName=tableVO.getName();
		this.tableName=tableName.toLowerCase();
        subSys="other";
        //当前classID
        classID=Tools.getField(tableName);
        classVOName=classID;
        classVOName=classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
        
		// The text before the first underscore is the subsystem; a name without one keeps "other".
		if(tableName.indexOf("_")!=-1){
			subSys=tableName.substring(0,tableName.indexOf("_"));
		}
		
		// classID keeps the full camel-cased table name, while classVOName is cut to the part
		// after the last "_t_" or "_r_" with its first letter raised.
		if(tableName.indexOf("_t_")!=-1){
			classVOName=tableName.substring(tableName.lastIndexOf("_t_")+3,tableName.length());
			classVOName=Tools.getField(classVOName);
			classVOName=classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
		}else if(tableName.indexOf("_r_")!=-1){
			classVOName=tableName.substring(tableName.lastIndexOf("_r_")+3,tableName.length());
			classVOName=Tools.getField(classVOName);
			classVOName=classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
		}
		
		
	}
	
	public String getClassID() {
		return classID;
	}

	public void setClassID(String classID) {
		this.classID = classID;
	}
}
