/*
 * Builds an iBATIS SQL map for one table and writes it to <root>/conf/sql/<lowercased
 * table>_ibatis.xml, the same file name SpringXml uses under conf/spring. The map aliases the
 * table's model class, maps every column to a property, and defines insert, update, delete, list
 * and detail statements. Unlike BizCode and SpringXml, "_r_" tables are handled here too, with "R"
 * prefixed to the class name. Key columns, those whose iskey or identity equals "1", drive the
 * update, delete and detail conditions.
 */
package com.galvivan.padp.biz.autocode.ibatis;

import com.galvivan.framework.io.FileUtility;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.autocode.common.Tools;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;

public class SqlMapXml{
	private ReplaceBiz replaceBiz;
	public SqlMapXml(ReplaceBiz replaceBiz){
		this.replaceBiz = replaceBiz;
	}
	
	public void autoCode(TableVO tableVO) throws Exception{
		String ret = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n";
		
		String dtd = Tools.getDoc().getRootElement().getElementVOByName("SQLMAP").getElementVOByName("IBATIS").getElementTextReplaceNullByName("DTD");
		if(!dtd.equals("")){
			dtd = dtd+"\n";
		}
		
		ret = ret+dtd;
		
		BDebug.println("SqlMapXml autoCode:"+tableVO.getName());
		String tmpTableName = tableVO.getName();
		tmpTableName = tmpTableName.toLowerCase();
		ElementVO javaSrcVO = Tools.getJavaSrcElVO();
		String rootPath = Tools.getAutoCodePath();
		
		
		String sub = "XXX";//子目录名
		/*
		 * tmpTableName:studygroup_t_student
		 * classVOName:Student
		 * sub:studygroup
		 */
		String classVOName = Tools.getField(tmpTableName);
		
		//得到子目录名，class的名字
		if(tmpTableName.indexOf("_")!=-1){
			sub = tmpTableName.substring(0,tmpTableName.indexOf("_"));
			
		}
		if(tmpTableName.indexOf("_t_")!=-1){
			classVOName = tmpTableName.substring(tmpTableName.lastIndexOf("_t_")+3,tmpTableName.length());
			classVOName = Tools.getField(classVOName);//得到成Bean格式
			classVOName = classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
		}else if(tmpTableName.indexOf("_r_")!=-1){
			classVOName = tmpTableName.substring(tmpTableName.lastIndexOf("_r_")+3,tmpTableName.length());
			classVOName = Tools.getField(classVOName);//得到成Bean格式
			//与VoCode一样，关系表的类名前加"R"
			classVOName = "R"+classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
		}
		
		 System.out.println("table name:"+tmpTableName);//studygroup_t_student
		// The namespace, alias and statement ids derive from Tools.getField of the whole
		// lowercased table name, while the alias type uses classVOName; tableName1 only raises the
		// first letter.
		String tableName = Tools.getField(tmpTableName);
		String tableName1 = tableName.substring(0,1).toUpperCase()+tableName.substring(1,tableName.length());

		String packageS = javaSrcVO.getElementTextReplaceNullByName("PACKAGE");//package
		
		
		
		ret = ret+"<sqlMap namespace=\""+tableName1+"\">\n";
		ret = ret+"<typeAlias alias=\""+tableName+"\" type=\""+packageS+"."+sub.toLowerCase()+".model."+classVOName+"\" />\n";
		ret = ret+"<resultMap id=\""+tableName+"Result\" class=\""+tableName+"\">\n";
		
		//--------------------结果集
		for(int k=0;k<tableVO.getFieldList().size();k++){
			FieldVO vo = (FieldVO)tableVO.getFieldList().get(k);
			ret = ret+"<result property=\""+Tools.getField(vo.getName())+"\" column=\""+vo.getName()+"\" />\n";
			
		
		}
		//-------------------------END结果集
		ret = ret+"</resultMap>\n";
		ret = ret+"<insert id=\"insert"+tableName1+"\" parameterClass=\""+tableName+"\">\n";
		ret = ret+"insert into "+tmpTableName+"(\n";
		
		for(int k=0;k<tableVO.getFieldList().size();k++){
			FieldVO vo = (FieldVO)tableVO.getFieldList().get(k);
			if(k==tableVO.getFieldList().size()-1){
				ret = ret+vo.getName();//最后不用","分隔
			}else{
				ret = ret+vo.getName()+",";
			}
		}
		
		ret = ret+") values(\n";
		
		
		// This loop adds no separator of its own, so any comma between the values must come from
		// Tools.getMakeUp, which receives the field index k and ",".
		for(int k=0;k<tableVO.getFieldList().size();k++){
			FieldVO vo = (FieldVO)tableVO.getFieldList().get(k);
			ret = ret+Tools.getMakeUp(vo,k,",");//处理insert时要做的一些符合检查或特殊处理，详细请看Tools
			
		}
		
		
		ret = ret+")\n";
		ret = ret+"</insert>\n";
		ret = ret+"<update id=\"update"+tableName1+"\" parameterClass=\""+tableName+"\">\n";
		ret = ret+"update "+tmpTableName+" set ";
		
		
		// m counts only the columns actually emitted; the separator goes before each column after
		// the first, ahead of its name.
		int m = 0;
		for(int k=0;k<tableVO.getFieldList().size();k++){
			FieldVO vo = (FieldVO)tableVO.getFieldList().get(k);
			// Key and identity columns are left out of SET; getIskey and getIdentity must be
			// non-null because equals is called on them. With columns id (key), name and age, the
			// text is "set name=\n…,age=\n…", where each … comes from Tools.getMakeUp.
			if(vo.getIskey().equals("1")||vo.getIdentity().equals("1")){
				//主键和自增列不参与set
				continue;
			}
			ret = ret+(m==0?"":",")+vo.getName()+"=\n";
			ret = ret+Tools.getMakeUp(vo,0,",");
			
			m++;
		}
		// If no column is a key or identity, nothing follows "where "; if every column is one, the
		// SET list is empty.
		ret = ret+" where ";
		
		m=0;
		// Conditions on each key or identity column are joined with " and ", the same way as in
		// the delete below.
		for(int k=0;k<tableVO.getFieldList().size();k++){
			FieldVO vo = (FieldVO)tableVO.getFieldList().get(k);
			if(vo.getIskey().equals("1")||vo.getIdentity().equals("1")){
				ret = ret+(m==0?"":" and ")+vo.getName()+"=\n";
				ret = ret+Tools.getMakeUp(vo,0," and ");
				m++;
			}
		}
		ret = ret+"\n";
		ret = ret+"</update>\n";
		ret = ret+"<delete id=\"delete"+tableName1+"\" parameterClass=\""+tableName+"\">\n";
		ret = ret+"delete from "+tmpTableName+" where ";
		m=0;
		for(int k=0;k<tableVO.getFieldList().size();k++){
			FieldVO vo = (FieldVO)tableVO.getFieldList().get(k);
			if(vo.getIskey().equals("1")||vo.getIdentity().equals("1")){
				ret = ret+(m==0?"":" and ")+vo.getName()+"=\n";
				ret = ret+Tools.getMakeUp(vo,0," and ");
				m++;
			}
		}
		ret = ret+"\n";
		ret = ret+"</delete>\n";
		ret = ret+"<select id=\"get"+tableName1+"List\" resultMap=\""+tableName+"Result\">\n";
		ret = ret+"select * from "+tmpTableName+"\n";
		ret = ret+"</select>\n";
		ret = ret+"<select id=\"get"+tableName1+"Detail\" parameterClass=\"java.lang.String\" resultMap=\""+tableName+"Result\">\n";
		ret = ret+"select * from "+tmpTableName+" where ";
		// Only the first key or identity column is compared, against the single String parameter
		// #value#; the break stops composite keys from adding more conditions.
		for(int k=0;k<tableVO.getFieldList().size();k++){
			FieldVO vo = (FieldVO)tableVO.getFieldList().get(k);
			if(vo.getIskey().equals("1")||vo.getIdentity().equals("1")){
				ret = ret+vo.getName()+"=#value#";
				break;
			}
		}
		ret = ret+"\n";
		ret = ret+"</select>\n";
		ret = ret+"</sqlMap>";
		
		String path = rootPath+File.separator+"conf"+File.separator+"sql";
		FileUtility util = new FileUtility();
		util.createDirs(path);
		BDebug.println("SqlMapXml path:"+path+File.separator+tmpTableName.toLowerCase()+"_ibatis.xml");
		new FileUtility().WriteFile(ret,path+File.separator+tmpTableName.toLowerCase()+"_ibatis.xml");
	
	}
	
}
