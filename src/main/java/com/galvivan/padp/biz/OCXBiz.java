/*
 * Loads the ActiveX version configuration into a static root node shared by every instance. Each
 * instance then picks out the child whose name attribute matches the requested control. The
 * getters return its version, class ID and PARAM list, or "" and an empty list when no match was
 * found.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p> 功能描述：ocx处理类</p>
 * <p>
 *     读取ActiveX_Version.xml中的版本信息，并供外部调用
 * </p>
 */
public class OCXBiz {
	/**
	 * Shared across instances; replaced only when init reloads the file.
	 */
	private  static ElementVO rootVO=null; //版本配置文件
	private static boolean init=false; 
	private ElementVO ocxVO=null; //版本配置文件 相关ocx
	
	public OCXBiz(String ocx){
		init();
		if(rootVO==null) return ;
		
		// The first child with a matching name wins; with no match ocxVO stays null.
		for(int i=0;i<rootVO.getSubList().size();i++){
			ElementVO sub=(ElementVO)rootVO.getSubList().get(i);
			if(sub.getAttributeValueReplaceNull("name").equals(ocx)){
				ocxVO=sub;
				break;
			}
		}
	}
	
	public String getVersion(){
		if(ocxVO!=null)
			return ocxVO.getAttributeValueReplaceNull("version");
		return "";
	}
	public String getClassID(){
		if(ocxVO!=null)
			return ocxVO.getAttributeValueReplaceNull("classID");
		return "";
	}
	public List getParamList(){
		if(ocxVO==null) return new ArrayList();
		return ocxVO.getElementListByName("PARAM");
	}

	/**
	 * 读取ocx配置文件
	 */
	public  void init() 
	{
		String fileName = BosConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"CONFIG"+File.separator+"ActiveX_Version.xml";
		File file=new File(fileName);
		XMLUtil util = new XMLUtil() ;

		// Once loaded, runtime mode never reloads; otherwise a reload happens only when XMLUtil
		// reports the file changed.
		if(init &&BosConstants.runTimeMode) 	
			return;
		if(init && !util.isChange(fileName))
		 return;

		// Set before parsing, so a failed parse still counts as loaded and rootVO keeps its
		// previous value.
		init = true ;
		 DocumentVO objDoc = new XMLUtil().getDoc(file);
		
		if(objDoc==null){
			BDebug.printMsg("对不起，配置文件根节点"+file.getPath()+"不正确"); 
			return;			
		}
		
		rootVO = objDoc.getRootElement() ;
		
	}//end init

}
