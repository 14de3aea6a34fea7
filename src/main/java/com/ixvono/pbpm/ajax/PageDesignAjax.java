/*
 * Saves the node names found in a designed page. For one page key it replaces the stored
 * PbpmTDynamicPageNode rows with one row per supplied name, using the injected
 * PbpmDynamicPageNodeBiz.
 */
package com.ixvono.pbpm.ajax;

import com.ixvono.pbpm.ajax.base.BaseAjax;
import com.ixvono.pbpm.bean.PbpmTDynamicPageNode;
import com.ixvono.pbpm.biz.PbpmDynamicPageNodeBiz;

public class PageDesignAjax extends BaseAjax {
	
	private PbpmDynamicPageNodeBiz pbpmDynamicPageNodeBiz;
	
    public PbpmDynamicPageNodeBiz getPbpmDynamicPageNodeBiz() {
		return pbpmDynamicPageNodeBiz;
	}

	public void setPbpmDynamicPageNodeBiz(
			PbpmDynamicPageNodeBiz pbpmDynamicPageNodeBiz) {
		this.pbpmDynamicPageNodeBiz = pbpmDynamicPageNodeBiz;
	}

	public boolean getPageDesign(String htmlContent,String nodeName[]) {
    	
    	if(nodeName!= null && nodeName.length > 0){
    	   // Existing nodes for this page are deleted first, so repeating the call with the same
    	   // names adds no extra rows. Rows are inserted in array order, and a name repeated in
    	   // the array gets one row each time.
    	   getPbpmDynamicPageNodeBiz().deletePageNodes(htmlContent);
    	   for(int i = 0; i < nodeName.length; i++){
    		   PbpmTDynamicPageNode pbpmTDynamicPageNode = new PbpmTDynamicPageNode();
    		   pbpmTDynamicPageNode.setNodeName(nodeName[i]);
    		   pbpmTDynamicPageNode.setXmlName(htmlContent);
    		   getPbpmDynamicPageNodeBiz().insertPageNode(pbpmTDynamicPageNode);
    	   }
    	   return true;
    	}

    	// A null or empty name array leaves the stored nodes untouched and still returns true.
    	return true;
    }

}
