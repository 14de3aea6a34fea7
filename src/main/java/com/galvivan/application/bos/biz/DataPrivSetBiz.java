/*
 * Builds script text for a checkbox tree of the current company's organizations and saves the
 * privileges chosen in it. setCompanyAllOrgTreeStr loads the company's valid orgs, filtered by the
 * request's tableName and setId, links each to its parent, and walks the roots depth-first,
 * appending one WebFXCheckBoxTreeItem statement per org to treeStr. saveOrg passes the chosen IDs
 * to DataPrivSet through the request hash.
 */
package com.galvivan.application.bos.biz;

import com.galvivan.application.bos.model.Org;
import com.galvivan.application.bos.plugin.DataPrivSet;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataPrivSetBiz extends BaseBiz {
	/**
	 * Reset on each setCompanyAllOrgTreeStr call and kept between calls, so getTreeStr returns the
	 * last build.
	 */
	private String treeStr = "";
	public void setCompanyAllOrgTreeStr() {
		List<Org> orgList = getCompanyAllOrg();
		treeStr = "";
		for (int i = 0; i < orgList.size(); i++) {
			Org org = orgList.get(i);
			setOrgStr(org);
		}
	}

	public void saveOrg(String data) {
		// Blank data leaves the request hash as it is, so DataPrivSet sees any "id" value the
		// request already held.
		if (!data.trim().equals("")) {
			String id[] = MyString.split(data.trim(), ",");
			reh.getReqHash().put("id", id);
		}
		DataPrivSet set = new DataPrivSet();
		set.setReh(reh);
		set.userDataPriSet();
	}

	private void setOrgStr(Org org) {
		String checked = (String) org.getExtObject("checked");
		if (checked == null) {
			checked = "";
		}
		// The variable is tree plus the org ID, and the parent is tree plus the parent ID. For
		// example, org 7 under org 3 gives tree7 = new WebFXCheckBoxTreeItem(..., tree3). Parents
		// are emitted before their children, so the parent variable already exists, and roots
		// refer to tree0. The label is HTML- then JS-encoded, while the value part is JS-encoded
		// only.
		treeStr += "tree" + org.getOrgId()
				+ " = new WebFXCheckBoxTreeItem('&nbsp;"
				+ CheckData.jsEncode(CheckData.htmlEncode(org.getOrgName())) + "', '" + org.getOrgId()
				+ "$$" + CheckData.jsEncode(org.getOrgName()) + "','','" + checked + "',tree"
				+ org.getParentId() + ");\n";

		for (int i = 0; i < org.getSubList().size(); i++) {
			Org sub = (Org) org.getSubList().get(i);
			setOrgStr(sub);
		}
	}

	private List<Org> getCompanyAllOrg() {
		 List<Org> ret =  new ArrayList<Org>();
		 Long companyId = getReh().getUserInfo().getEntLongID();
	     if (companyId == null)
	     {
	          return ret;      	  
	     }
		 HashMap<Long,Org> hashMap = new HashMap<Long,Org>();
		 try
		 {
           //查询条件
        	Org org = new Org();
		    org.setIsValid(1L);
	        org.setExtObject("tableName",reh.get("tableName"));
	        org.setCompanyId(companyId);
	        org.setId(getPomBaseDao().dataChange.StringToLong(reh.get("setId")));     	 
             
             List<Org> orgList =  getPomBaseDao().queryList(org, "bos_t_org","getCompanyAllOrg");
             if (orgList == null || orgList.size() < 1)
             {
                 return ret;
             }
            
             for (int i = 0; i < orgList.size(); i++)
             {
            	 Org tmp = orgList.get(i);            	
            	 hashMap.put(tmp.getOrgId(), tmp);
            	 // A parent ID of 0 marks a root. A null parent ID throws here.
            	 if (tmp.getParentId().longValue() == 0)
            	 {
            		 ret.add(tmp);        		 
            	 }
             }
             
             //设置附属关系
             Object[] ol = hashMap.keySet().toArray();            
             for (int i = 0; i < ol.length; i++)
             {     
            	 Org tmp = hashMap.get(ol[i]);            	
            	 // An org whose parent is not in the loaded set stays unlinked and, unless it is a
            	 // root, never appears in the tree.
            	 Org parent = hashMap.get( tmp.getParentId() );
            	 if (parent == null)
            	 {
            		 continue;            		 
            	 }
            	 parent.getSubList().add(tmp);
             }             
             
             return ret;             	 
             
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();		 
			 throw new IllegalStateException("Failed to load organization list", e);
		 }
	}

	public String getTreeStr() {
		return treeStr;
	}

}
