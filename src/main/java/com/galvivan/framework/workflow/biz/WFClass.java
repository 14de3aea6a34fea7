/*
 * Loads workflow handler definitions from workflow.xml into a static map, keyed by each LDAP
 * element's code attribute and shared by all instances. Construction triggers init. init returns
 * early when the file is absent, or when the map already holds entries and XMLUtil reports no
 * change.
 */
package com.galvivan.framework.workflow.biz;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class WFClass {
	/**
	 * 工作流定义 
	 */
	private static HashMap wfHash=new HashMap();
	private XMLUtil xmlUtil=new XMLUtil();
	public WFClass(){
		init();
	}
	public void WFClass(){
		init();
	}
	/**
	 * 初始化工作流配置
	 */
	public void init(){
		String fileName=SysConstants.PUBLIC_PATH+File.separator +"SYSTEM"+File.separator +"CONFIG"+File.separator +"SYSTEM"+File.separator +
		"WORKFLOW"+File.separator +"workflow.xml";
		Document doc=xmlUtil.getDoc(fileName);
		if(doc==null){
			return;	//系统没有工作流配置，不需要解析
		}
		if(wfHash.size()>0&&!xmlUtil.isChange(fileName)){
			return;	
		}
		List list =doc.getRoot().getChildren("LDAP");
		if(list==null||list.size()<1){
			Debug.println("没有工作流处理类的定义");
			return;
		}
		for(int i=0;i<list.size();i++) {
			Element sub=(Element) list.get(i);
			// Elements without a non-blank code are skipped, and a repeated code replaces the
			// element stored earlier.
			if(sub.getAttributeValue("code")==null||sub.getAttributeValue("code").trim().equals("")){
				continue;
			}
			wfHash.put(sub.getAttributeValue("code"),sub); 
		}
	}
	
	
	public void invoke(Document doc,String code){
	}
	
	public void invoke(String code){
	}
}
