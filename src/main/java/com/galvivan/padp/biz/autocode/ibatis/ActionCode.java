/*
 * Generates the Java source of a web action class for one database table and writes it under the
 * configured auto-code root. autoCode lowercases the table name and derives a module folder and
 * class name from it. It builds the whole file in one string: the package line, configured imports
 * and superclass, one String field per column with accessors, and CRUD methods that delegate to a
 * matching Mgr using SQL map statement ids. It then writes the string through FileUtility. A table
 * whose name contains "_r_" but not "_t_" yields no file.
 */
package com.galvivan.padp.biz.autocode.ibatis;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.autocode.common.Tools;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;

public class ActionCode {
	private ReplaceBiz replaceBiz;
	public ActionCode(ReplaceBiz replaceBiz){
		this.replaceBiz=replaceBiz;
	}
	public void autoCode(TableVO tableVO)throws Exception{
		BDebug.println("VoCode-------autoCode-----start");
		FileUtility fu=new FileUtility();
		Tools tools=new Tools();
		
		String tmpTableName=tableVO.getName();
		//全部转小写
		tmpTableName=tmpTableName.toLowerCase();
		/** 系统配置信息 */
		ElementVO javaSrcVO=Tools.getJavaSrcElVO();
		String ret="";
		String packageS=javaSrcVO.getElementTextByName("PACKAGE");;		
		String rootPath=Tools.getAutoCodePath();
		// Fallback module name when the table name has no underscore, so the package and folder
		// segment becomes "xxx".
		String sub="XXX";
		//类名
		String classVOName=Tools.getField(tmpTableName);
		// The module is the text before the first underscore, e.g. "sys_t_user_info" gives sub
		// "sys".
		if(tmpTableName.indexOf("_")!=-1){			
			sub=tmpTableName.substring(0,tmpTableName.indexOf("_"));	
		}
		// "_t_" is tested before "_r_", so a name holding both is still generated. lastIndexOf
		// takes the text after the last marker, e.g. "sys_t_user_info" gives "user_info", which is
		// then passed through Tools.getField and capitalized.
		if(tmpTableName.indexOf("_t_")!=-1){			
			classVOName=tmpTableName.substring(tmpTableName.lastIndexOf("_t_")+3,tmpTableName.length());			
			classVOName=Tools.getField(classVOName);
			classVOName=classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
		}else if(tmpTableName.indexOf("_r_")!=-1){
			// Returns before any directory or file is touched, so nothing is written for these
			// tables.
			return ;
		}
		
		
		
		// Class name with a lowercase first letter, used for field and variable names in the
		// generated class.
		String objID=classVOName.substring(0,1).toLowerCase()+classVOName.substring(1,classVOName.length());
		// Target path is root/package-as-folders/sub/action/<Class>Action.java, e.g. with package
		// "a.b" and sub "sys" it ends in a/b/sys/action/<Class>Action.java.
		File file=new File(rootPath+File.separator+MyString.replace(packageS,".", File.separator)+File.separator+sub.toLowerCase()+File.separator+"action"+File.separator+classVOName+"Action.java");
		BDebug.println("VO类:"+file.getPath());
		// Parent folders are created first so writeFile at the end has a directory to write into.
		if(!file.getParentFile().exists()) {
			fu.createDirs(file.getParentFile());
        }
		
		
		//生成结构头
		ret+="package "+packageS+"."+sub.toLowerCase()+".action;\n";
		// Imports and the extends/implements clause both come from the IBATIS/ACTION element of
		// the source configuration, given the class name.
		ret+=tools.getImportStr(javaSrcVO.getElementVOByName("IBATIS").getElementVOByName("ACTION"),classVOName);
		ret+="import "+packageS+"."+sub.toLowerCase()+".biz."+classVOName+"Mgr;\n";
		ret+="import "+packageS+"."+sub.toLowerCase()+".model."+classVOName+";\n";
		ret+="\n";
		ret+="/**\n";
		ret+=" * TABLE:"+tableVO.getName()+"\n";
		ret+=" * @author GALVIVAN ADP\n";
		ret+=" * \n";
		ret+=" */\n";
		ret+="\n";
		ret+="public class "+classVOName+"Action "+tools.getExtendsImplements(javaSrcVO.getElementVOByName("IBATIS").getElementVOByName("ACTION"),classVOName)+"{\n";
		ret+="\n";
		ret+="\tprivate "+classVOName+" "+objID+";\n";
		ret+="\tprivate "+classVOName+"Mgr "+objID+"Mgr;\n";
		ret+="\tprivate List "+objID+"List;\n";
		
		// Field names here and the accessor bodies below both use Tools.getField on the column
		// name, so the getters and setters refer to these fields.
		for(int i=0;i<tableVO.getFieldList().size();i++){
			FieldVO vo=(FieldVO)tableVO.getFieldList().get(i);
			ret+="\tprivate String "+Tools.getField(vo.getName())+";//"+vo.getDisplayname()+"\n";
		}
		
		
		ret+="\n";
		
		 
		 
		 ret+="\tpublic "+classVOName+"Mgr"+" get"+classVOName+"Mgr"+"() {\n";
		 ret+="\t\treturn "+objID+"Mgr;\n";
		 ret+="\t}\n";
		 ret+="\tpublic void set"+classVOName+"Mgr"+"("+classVOName+"Mgr "+objID+"Mgr) {\n";
		 ret+="\t\tthis."+objID+"Mgr = "+objID+"Mgr;\n";
		 ret+="\t}\n";
		 ret+="\tpublic List"+" get"+classVOName+"List"+"() {\n";
		 ret+="\t\treturn "+objID+"List;\n";
		 ret+="\t}\n";
		 ret+="\tpublic void set"+classVOName+"List"+"(List "+objID+"List) {\n";
		 ret+="\t\tthis."+objID+"List = "+objID+"List;\n";
		 ret+="\t}\n";
			
		 
		ret+="\n";
		
		for(int i=0;i<tableVO.getFieldList().size();i++){
			FieldVO vo=(FieldVO)tableVO.getFieldList().get(i);
			String methodField=Tools.getMethodField(vo.getName());
		
			String field=Tools.getField(vo.getName());
			
			 ret+="\tpublic String get"+methodField+"() {\n";
			 ret+="\t\treturn "+field+";\n";
			 ret+="\t}\n";
			 ret+="\tpublic void set"+methodField+"(String "+field+") {\n";
			 ret+="\t\tthis."+field+" = "+field+";\n";
			 ret+="\t}\n";
			
		}
		
		
		// Statement ids are built from the full table name, prefix included, not from classVOName,
		// so the SQL map must define ids named get<id>List, get<id>Detail, insert<id>, update<id>
		// and delete<id>.
		String sqlMapID=Tools.getField(tableVO.getName());
		sqlMapID=sqlMapID.substring(0,1).toUpperCase()+sqlMapID.substring(1,sqlMapID.length());
		
		ret+="\n";
		// The generated code uses reh, SUCCESS, ERROR, SearchVO, List and TeldeMexException without
		// declaring them. They must come from the configured imports and superclass.
		ret+="\tpublic String query"+classVOName+"List() throws TeldeMexException{\n";		
		ret+="\t\ttry{\n";		
		ret+="\tthis."+objID+"Mgr.setReh(this.reh);\n";	
		ret+="\t\t\tSearchVO searchVO=new SearchVO();\n";
		ret+="\t\t\tthis."+objID+"List = "+objID+"Mgr.getList(this."+objID+", \"get"+sqlMapID+"List\",searchVO);\n";
		ret+="\t\t}catch(Exception e){\n";
		ret+="\t\t\te.printStackTrace();\n";
		ret+="\t\t\treturn ERROR;\n";
		ret+="\t\t}\n";
		ret+="\t\treturn SUCCESS;\n";
		ret+="\t}\n";
		
		
		
		ret+="\n";
		ret+="\tpublic String show"+classVOName+"Detail() throws TeldeMexException {\n";
		ret+="\t\ttry{\n";
		ret+="\t\t\t"+objID+"Mgr.setReh(this.reh);\n";	
		// The id is concatenated to "" so getObject receives it as a String, and it is read from
		// the bound object, which must be set before this action runs.
		ret+="\t\t\tthis."+objID+" = ("+classVOName+")"+objID+"Mgr.getObject(\"\"+this."+objID+".getId(), \"get"+sqlMapID+"Detail\");\n";
		ret+="\t\t}catch(Exception e){\n";
		ret+="\t\t\te.printStackTrace();\n";
		ret+="\t\t\treturn ERROR;\n";
		ret+="\t\t}\n";
		ret+="\t\treturn SUCCESS;\n";
		ret+="\t}\n";
		
		
		
		ret+="\n";
		// The add form action has an empty try body and always returns SUCCESS.
		ret+="\tpublic String show"+classVOName+"Add() throws TeldeMexException {\n";
		ret+="\t\ttry{\n";
		ret+="\t\t\n";
		ret+="\t\t\n";
		ret+="\t\t}catch(Exception e){\n";
		ret+="\t\t\te.printStackTrace();\n";
		ret+="\t\t\treturn ERROR;\n";
		ret+="\t\t}\n";
		ret+="\t\treturn SUCCESS;\n";
		ret+="\t}\n";
		
		
		
		ret+="\n";
		ret+="\tpublic String add"+classVOName+"() throws TeldeMexException {\n";
		ret+="\t\ttry{\n";
		ret+="\t\t\tthis."+objID+"Mgr.setReh(this.reh);\n";
		ret+="\t\t\tthis."+objID+"Mgr.add(this."+objID+", \"insert"+sqlMapID+"\");\n";
		ret+="\t\t}catch(Exception e){\n";
		ret+="\t\t\te.printStackTrace();\n";
		ret+="\t\t\treturn ERROR;\n";
		ret+="\t\t}\n";
		ret+="\t\treturn SUCCESS;\n";
		ret+="\t}\n";
		
		
		
		ret+="\n";
		ret+="\tpublic String modify"+classVOName+"() throws TeldeMexException {\n";
		ret+="\t\ttry{\n";
		ret+="\t\t\tthis."+objID+"Mgr.setReh(this.reh);\n";
		ret+="\t\t\tthis."+objID+"Mgr.modify(this."+objID+", \"update"+sqlMapID+"\");\n";
		ret+="\t\t}catch(Exception e){\n";
		ret+="\t\t\te.printStackTrace();\n";
		ret+="\t\t\treturn ERROR;\n";
		ret+="\t\t}\n";
		ret+="\t\treturn SUCCESS;\n";
		ret+="\t}\n";
		
		
		
		ret+="\n";
		ret+="\tpublic String delete"+classVOName+"() throws TeldeMexException {\n";
		ret+="\t\ttry{\n";
		ret+="\t\t\tthis."+objID+"Mgr.setReh(this.reh);\n";
		// Bulk delete takes every "id" request parameter as an array, while deleteOne below
		// deletes only the bound object's id.
		ret+="\t\t\tString[] ids=this.reh.getReq().getParameterValues(\"id\");\n";
		ret+="\t\t\tthis."+objID+"Mgr.delete(ids, \"delete"+sqlMapID+"\");\n";
		ret+="\t\t}catch(Exception e){\n";
		ret+="\t\t\te.printStackTrace();\n";
		ret+="\t\t\treturn ERROR;\n";
		ret+="\t\t}\n";
		ret+="\t\treturn SUCCESS;\n";
		ret+="\t}\n";
		
		
		
		ret+="\n";
		ret+="\tpublic String deleteOne"+classVOName+"() throws TeldeMexException {\n";
		ret+="\t\ttry{\n";
		ret+="\t\t\tthis."+objID+"Mgr.setReh(this.reh);\n";
		ret+="\t\t\tthis."+objID+"Mgr.delete(\"\"+this."+objID+".getId(), \"delete"+sqlMapID+"\");\n";
		ret+="\t\t}catch(Exception e){\n";
		ret+="\t\t\te.printStackTrace();\n";
		ret+="\t\t\treturn ERROR;\n";
		ret+="\t\t}\n";
		ret+="\t\treturn SUCCESS;\n";
		ret+="\t}\n";
		
		
		
		ret+="\n";
		ret+="}";
			
		//写文件
		fu.writeFile(ret,file);
		BDebug.println("VoCode-------autoCode-----end");
	}
	
}
