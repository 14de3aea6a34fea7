/*
 * Turns a flat list of PrivFunction entries into menu XML files. Each entry is linked under its
 * parent by id, and entries whose parent id is "0" become subsystem roots. One file is saved per
 * root under the shared dynamic page base directory. makeXML walks each root's tree recursively
 * and copies function fields into element attributes.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.support.domain.PrivFunction;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.java.lang.BDebug;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;

public class DBToMenuBiz extends BaseBiz{

	/**
	 * 写方法入口，判断是否写入菜单，如果写入把信息传到这里
	 * @param privList
	 * @throws Exception
	 */
	public void writeConfig(PBArrayList privList) throws Exception{
		if(privList==null)
			privList=new PBArrayList();
		// A null or empty list writes nothing and leaves existing menu files untouched.
		if(privList.size()<1)
			return;
		PBArrayList root=new PBArrayList();
		BDebug.println("---------写入个"+privList.size()+"权限------------------");
		for(int i=0;i<privList.size();i++){
			PrivFunction vo=(PrivFunction)privList.get(i);
			if(vo.getParentID().equals("0"))
				root.add(vo);
			// The parent is found by a linear scan, costing up to n² comparisons. An entry whose
			// parent id is neither "0" nor any entry's id ends up in no file.
			PrivFunction parent=getVO(privList,vo.getParentID());
			if(parent!=null){
				parent.getSubList().add(vo);
			}
		}
		BDebug.println("---------写入个"+root.size()+"子系统------------------");
		XMLUtil xmlUtil=new XMLUtil();
		for(int i=0;i<root.size();i++){
			PrivFunction vo=(PrivFunction)root.get(i);
			// A root with function code "SYS" is written to menu_sys plus the configured suffix in
			// this directory.
			String fileName=SysConstants.PUBLIC_PATH+File.separator
			  +"SYSTEM"+File.separator
			  +"DYNAMICJSP"+File.separator
			  +"DEFAULT"+File.separator
			  +"BASE"+File.separator
			  +"menu_"+vo.getFunctionCode().toLowerCase()
			  +"."+BosConstants.FILESUFFER;
			DocumentVO doc=new DocumentVO();
			doc.setFileName(fileName);
			ElementVO rootVO=new ElementVO("ROOT");
			rootVO.setRootElement(true);
			doc.setRootElement(rootVO);
			rootVO.setAtt("name",vo.getFunctionName());
			// The cached copy is dropped first so that a later read does not serve the file's
			// previous contents.
			XMLUtil.getDocHash().remove(fileName);//清除缓存的文件
			makeXML(vo,rootVO);
			BDebug.println("子系统:"+vo.getFunctionName()+"("+vo.getSubList().size()+") 写入:"+fileName);
			xmlUtil.save(doc,true);
		}
	}

	/**
	 * @param vo
	 * @param elVO
	 * @throws Exception
	 */
	private void makeXML(PrivFunction vo,ElementVO elVO)  throws Exception {
		// A blank or whitespace-only condition is written as an empty attribute, so the attribute
		// is always present. Condition, url and isShort are expected to be non-null because they
		// are trimmed or compared directly.
		if(!vo.getCondition().trim().equals(""))
	  		elVO.setAtt("condition",vo.getCondition());
	  	else
	  		elVO.setAtt("condition","");
	  	elVO.setAtt("permission",vo.getFunctionCode());
	  	elVO.setAtt("name",vo.getFunctionName());
		if(!vo.getUrl().trim().equals(""))
	  		elVO.setAtt("url",vo.getUrl());
	  	// Any isShort value other than "1" is written as "0".
	  	if(vo.getIsShort().equals("1"))
	  		elVO.setAtt("isShort",vo.getIsShort());
	  	else
	  		elVO.setAtt("isShort","0");
	  	elVO.setAtt("id",vo.getId());
	  	elVO.setAtt("state",vo.getState());
	  	elVO.setAtt("type",vo.getFunctionType());
	  	elVO.setAtt("isValid",vo.getIsValid());
	  	elVO.setAtt("menuOrder",vo.getOrder());
	  	
	  	for(int i=0;i<vo.getSubList().size();i++){
	  		PrivFunction sub=(PrivFunction)vo.getSubList().get(i);
	  		// An entry with an empty name is skipped together with its whole subtree.
	  		if(sub.getFunctionName().equals(""))
	  			continue;
	  		ElementVO subVO=new ElementVO();
	  		subVO.setName("MENU");
	  		elVO.getSubList().add(subVO);
	  		makeXML(sub,subVO);
	  	}
    }
	
	private PrivFunction getVO(PBArrayList privList,String id){
		if(privList.size()<1)
			return null;
		// "0" marks a root and never resolves to an entry; for any other id, the first entry with
		// that id is returned.
		if(id.equals("0"))
			return null;
		for(int i=0;i<privList.size();i++){
			PrivFunction vo=(PrivFunction) privList.get(i);
			if(vo.getId().equals(id))
				return vo;
		}
		return null;
	}
	
	
}
