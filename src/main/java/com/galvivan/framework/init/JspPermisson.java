/*
 * Loads jspPermission.xml from PUBLIC_PATH/SYSTEM/CONFIG into a static map from each JSPURL
 * element's text to that element. Lookups strip the action extension from the request URL and
 * search the map. getPermission calls init every time. init rereads the file only when it has
 * changed, and in run-time mode skips even that check once loaded.
 */
package com.galvivan.framework.init;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 初始化安全jsp文件列表
 *
 */
public class JspPermisson {
	private static XMLUtil util=new XMLUtil();
	private static HashMap actionHash=new HashMap();
	private static boolean init=false;
	public ElementVO getPermission(String url){
		this.init();
		synchronized(JspPermisson.class){
			if(actionHash.size()<1)return null;
		}
		int index=url.indexOf(BosConstants.strutsActionExtension);
		// index<1 also rejects a URL that begins with the extension.
		if(index<1){
			Debug.println("JspPermisson getPermission url:"+url+" not include "+BosConstants.strutsActionExtension);
			return null;
		}
		// Drops the extension and the character before it. With extension action, /a/list.action
		// becomes /a/list.
		url=url.substring(0,index-1);
		Debug.println("JspPermisson getPermission url="+url);
		synchronized(JspPermisson.class){
			return (ElementVO)actionHash.get(url);
		}
	}
	public static synchronized void init(){
		if(BosConstants.runTimeMode&&init){
			return;
		}
		String fileName=BosConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"CONFIG"+File.separator+"jspPermission.xml";
		if(init){
			if(!util.isChange(fileName)){
				return;
			}
		}
		DocumentVO doc = util.getDoc(fileName);
		// A null document still marks init done, so later calls reload only when the file changes.
		if (doc == null) {
			init=true;
			return ;
		}
		// Entries are added or replaced but never removed, so a JSPURL deleted from the file stays
		// mapped after a reload.
		List jspList=doc.getRootElement().getChildren("JSPURL");
		for(int i=0;i<jspList.size();i++){
			ElementVO sub=(ElementVO)jspList.get(i);
			actionHash.put(sub.getText(),sub);
		}
		init=true;
	}
	public static void main(String [] args){
		try{
			String action="action";
			String url="/struts/pbpm/pbpmTaskList.action";
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
