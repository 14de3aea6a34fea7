/*
 * Writes a Spring bean definition file for one table into <root>/conf/spring, named after the
 * lowercased table name plus "_ibatis.xml". It declares a request-scoped Action bean whose Mgr
 * property refers to a MgrImpl bean, which in turn refers to a bean named baseDao. The package and
 * subpackage follow the same table-name rules as BizCode.
 */
package com.galvivan.padp.biz.autocode.ibatis;

import com.galvivan.framework.io.FileUtility;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.autocode.common.Tools;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;

public class SpringXml{
	private ReplaceBiz replaceBiz;
	public SpringXml(ReplaceBiz replaceBiz){
		this.replaceBiz = replaceBiz;
	}
	
	public void autoCode(TableVO tableVO) throws Exception{
		BDebug.println("SpringXml autoCode:"+tableVO.getName());
		String tmpTableName = tableVO.getName();
		tmpTableName = tmpTableName.toLowerCase();
		ElementVO javaSrcVO = Tools.getJavaSrcElVO();
		String rootPath = Tools.getAutoCodePath();
		
		// The XML declaration ends without a newline, so the DTD text follows on the same line, or
		// "<beans>" does when the DTD is empty.
		String ret = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

		String sub = "XXX";//子目录名

		String classVOName = Tools.getField(tmpTableName);
		
		//得到子目录名，class的名字
		if(tmpTableName.indexOf("_")!=-1){
			sub = tmpTableName.substring(0,tmpTableName.indexOf("_"));
			
		}
		// As in BizCode and ActionCode, _r_ tables get no beans, since their Action and MgrImpl
		// classes are never generated. The class name keeps only its first letter upper and
		// lowers the rest.
		if(tmpTableName.indexOf("_t_")!=-1){
			classVOName = tmpTableName.substring(tmpTableName.lastIndexOf("_t_")+3,tmpTableName.length());
			classVOName = Tools.getField(classVOName);//得到成Bean格式
			classVOName = classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
		}else if(tmpTableName.indexOf("_r_")!=-1){
			classVOName = tmpTableName.substring(tmpTableName.lastIndexOf("_r_")+3,tmpTableName.length());
			classVOName = Tools.getField(classVOName);//得到成Bean格式
			classVOName = classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
			//关系表不生成业务类
			return;
		}
		// The class name with its first letter lowered, used as the Action's property name; for
		// example Student gives the property studentMgr.
		String classVONameL = classVOName.substring(0,1).toLowerCase()+classVOName.substring(1,classVOName.length());
		
		
		// Bean ids come from Tools.getField of the whole table name, prefix and marker included,
		// not from the class name, so the ids and the property name can differ.
		String id = Tools.getField(tmpTableName);//名字改成Bean格式
		String idL = id.substring(0,1).toUpperCase()+id.substring(1,id.length());
		
		
		
		// Read from the SPRING/IBATIS element of the Tools document; equals is called on it, so it
		// must not be null.
		String dtd = Tools.getDoc().getRootElement().getElementVOByName("SPRING").getElementVOByName("IBATIS").getElementTextReplaceNullByName("DTD");
		
		if(!dtd.equals("")){
			dtd = dtd+"\n";
		}

		ret = ret+dtd;
		
		String packageS = javaSrcVO.getElementTextReplaceNullByName("PACKAGE");
		
		
		ret = ret+"<beans>\n";
		ret = ret+"<bean id=\""+(id)+"Action\" class=\""+packageS+"."+sub.toLowerCase()+".action."+classVOName+"Action\" scope=\"request\">\n";
		ret = ret+"<property name=\""+classVONameL+"Mgr\">\n";
		ret = ret+"<ref bean=\""+(id)+"Mgr\"/>\n";
		ret = ret+"</property>\n";
		ret = ret+"</bean>\n";
		ret = ret+"<bean id=\""+(id)+"Mgr\" class=\""+packageS+"."+sub.toLowerCase()+".biz."+classVOName+"MgrImpl\">\n";
		ret = ret+"<property name=\"baseDao\">\n";
		ret = ret+"<ref bean=\"baseDao\"/>\n";
		ret = ret+"</property>\n";
		ret = ret+"</bean>\n";
		ret = ret+"</beans>\n";
		
		String path = rootPath+File.separator+"conf"+File.separator+"spring";
		FileUtility util = new FileUtility();
		// createDirs runs on every call, with no existence check first.
		util.createDirs(path);
		BDebug.println("SpringXml path:"+path+File.separator+tmpTableName.toLowerCase()+"_ibatis.xml");
		new FileUtility().WriteFile(ret,path+File.separator+tmpTableName.toLowerCase()+"_ibatis.xml");
	
	}
	
}
