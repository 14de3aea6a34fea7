/*
 * Generates an empty business-layer Java interface and an empty implementation class for one
 * table, writing each to its own source file. The lowercased table name supplies the subpackage
 * (the text before the first underscore) and the class name. Settings read through
 * Tools.getJavaSrcElVO supply the base package, the imports and the extends/implements clauses.
 * Tables whose name contains "_r_" but not "_t_" produce nothing. The interface file is written
 * first, and both files go into the same biz directory.
 */
package com.galvivan.padp.biz.autocode.ibatis;

import com.galvivan.framework.data.MyString;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.autocode.common.Tools;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.List;

public class BizCode{
	private ReplaceBiz replaceBiz;
	
	public BizCode(ReplaceBiz replaceBiz){
		this.replaceBiz = replaceBiz;
	}
	
	/**
	 * Traced for "studygroup_t_student": sub becomes "studygroup" and classVOName becomes
	 * "Student". The output is StudentMgr.java and StudentMgrImpl.java under <root>/<package
	 * dirs>/studygroup/biz, both in package <PACKAGE>.studygroup.biz.
	 */
	public void autoCode(TableVO tableVO) throws Exception{
		BDebug.println("BizCode-------autoCode-----start");
		com.galvivan.framework.io.FileUtility util = new com.galvivan.framework.io.FileUtility();
		com.galvivan.padp.biz.autocode.common.Tools tools = new com.galvivan.padp.biz.autocode.common.Tools();
		ElementVO javaSrcVO = Tools.getJavaSrcElVO();
		String tmpTableName = tableVO.getName();
		tmpTableName = tmpTableName.toLowerCase();
		
		String ret = "";
		String packageS = javaSrcVO.getElementTextByName("PACKAGE");
		
		String rootPath = Tools.getAutoCodePath();
		// Stays "XXX" when the name has no underscore, so such tables land in an XXX subpackage
		// and directory.
		String sub = "XXX";//子目录名
		String classVOName = Tools.getField(tmpTableName);
		//得到子目录名，class的名字
		if(tmpTableName.indexOf("_")!=-1){
			sub = tmpTableName.substring(0,tmpTableName.indexOf("_"));
			
		}
		// Only the text after the last "_t_" names the class, with its first letter raised;
		// substring(0,1) throws if Tools.getField yields an empty string there. A name with
		// neither marker keeps Tools.getField of the whole name, with its first letter unchanged.
		if(tmpTableName.indexOf("_t_")!=-1){//主表
			classVOName = tmpTableName.substring(tmpTableName.lastIndexOf("_t_")+3,tmpTableName.length());
			classVOName = Tools.getField(classVOName);
			classVOName = classVOName.substring(0,1).toUpperCase()+classVOName.substring(1,classVOName.length());
		}else if(tmpTableName.indexOf("_r_")!=-1){
			//关系表不生成业务类
			return;
		}
		
		//得到接口类的文件名
		File file = new File(rootPath+File.separator+MyString.replace(packageS,".",File.separator)+File.separator+sub.toLowerCase()+File.separator+"biz"+File.separator+classVOName+"Mgr.java");
		BDebug.println("接口类:"+file.getPath());
		//查找到文件所属目录，不存在的话就创建
		if(!file.getParentFile().exists()){
			util.createDirs(file.getParentFile());
		}
		
		
		ret = ret+"package "+packageS+"."+sub.toLowerCase()+".biz;\n";
		
		ret = ret+"\n";
		

		//得到接口类要分析的子标记
		List importList = javaSrcVO.getElementVOByName("IBATIS").getElementVOByName("BIZ").getElementListByName("IMPORT");
		//导入model、mgr等等要引用包
		for(int i=0;i<importList.size();i++){
			ElementVO importVO = (ElementVO)importList.get(i);
			ret = ret+"import "+importVO.getText()+";\n";
		}
		//导入当前vo包的引用类
		ret = ret+"import "+packageS+"."+sub.toLowerCase()+".model."+classVOName+";\n";
		
		
		
		
		ret = ret+"/**\n";
		ret = ret+" * TABLE:"+tableVO.getName()+"\n";/*本类对应表*/
		ret = ret+" * @author GALVIVAN ADP\n";
		ret = ret+" * \n";
		ret = ret+" */\n";
		ret = ret+"\n";
		//定义类名和继承的类或接口
		ret = ret+"public interface "+classVOName+"Mgr "+tools.getExtendsImplements(javaSrcVO.getElementVOByName("IBATIS").getElementVOByName("BIZ"),classVOName)+"{\n";

		
		ret = ret+"\n";

		ret = ret+"\n";

		ret = ret+"\n";
		
		ret = ret+"}\n";
		
		
		util.writeFile(ret,file);
		
		
		//---------------------------------------------------------实现类-
		ret = "";
		
		
		
		ret = ret+"package "+packageS+"."+sub.toLowerCase()+".biz;\n";
		
		ret = ret+"\n";
		
		//导入父类
		ret = ret+tools.getImportStr(javaSrcVO.getElementVOByName("IBATIS").getElementVOByName("BIZIMPL"),classVOName);
		
		ret = ret+"import "+packageS+"."+sub.toLowerCase()+".model."+classVOName+";\n";
		
		
		ret = ret+"\n";
		ret = ret+"/**\n";
		ret = ret+" * TABLE:"+tableVO.getName()+"\n";
		ret = ret+" * @author GALVIVAN ADP\n";
		ret = ret+" * \n";
		ret = ret+" */\n";
		ret = ret+"\n";
		ret = ret+"public class "+classVOName+"MgrImpl "+tools.getExtendsImplements(javaSrcVO.getElementVOByName("IBATIS").getElementVOByName("BIZIMPL"),classVOName)+"{\n";

		
		ret = ret+"\n";

		ret = ret+"\n";

		ret = ret+"\n";
		
		ret = ret+"}\n";
		
		
		file = new File(rootPath+File.separator+MyString.replace(packageS,".",File.separator)+File.separator+sub.toLowerCase()+File.separator+"biz"+File.separator+classVOName+"MgrImpl.java");
		BDebug.println("实现类:"+file.getPath());
		if(!file.getParentFile().exists()){
			util.createDirs(file.getParentFile());
		}
		
		util.writeFile(ret,file);
		
		BDebug.println("BizCode-------autoCode-----end");
	}

}
