/*
 * Saves and loads a dynamic form's XML under PUBLIC_PATH/SYSTEM/JBPM/form and records the file
 * name on the flow table row keyed by FTID. addDynamicPage writes the posted content to the named
 * file, or to FTDETAIL<FTID>.xml when no name is given, and then stores the name through the biz.
 * showDynamicPage looks the name up by FTID and reads that file back into content. Both resolve
 * names through getFormPath, which also creates the directory, and isInFormPath, which accepts
 * only names that stay inside it.
 */
package com.ixvono.pbpm.action;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.bean.PbpmTDynamicPageNode;
import com.ixvono.pbpm.biz.PbpmDynamicPageNodeBiz;
import com.ixvono.pbpm.mes.DynamicPageMesBack;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.struts2.ServletActionContext;

/**
 * 动态表单维护
 *
 */
public class DynamicPageAction extends BaseAction {

	private static final long serialVersionUID = 6266357735841051674L;
	private static final String className = DynamicPageAction.class.getName();
	private PbpmTDynamicPageNode pbpmTDynamicPageNode;
	/**
	 * Fetched from the application context when the action is constructed; the setter can replace
	 * it afterwards.
	 */
	PbpmDynamicPageNodeBiz pbpmDynamicPageNodeBiz = (PbpmDynamicPageNodeBiz)TeldeMexConstants.ac.getBean("pbpmDynamicPageNodeBiz");
	private String content;
	/**
	 * Bound from the request; showDynamicPage does nothing when it is null.
	 */
	Long FTID;
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	
	public void setFTID(Long ftid){
		FTID = ftid;
	}
	public PbpmTDynamicPageNode getPbpmTDynamicPageNode() {
		return pbpmTDynamicPageNode;
	}

	public void setPbpmTDynamicPageNode(
			PbpmTDynamicPageNode pbpmTDynamicPageNode) {
		this.pbpmTDynamicPageNode = pbpmTDynamicPageNode;
	}

	public void setPbpmDynamicPageNodeBiz(
			PbpmDynamicPageNodeBiz pbpmDynamicPageNodeBiz) {
		this.pbpmDynamicPageNodeBiz = pbpmDynamicPageNodeBiz;
	}
	
    private String getFormPath(){
    	// The path ends with a separator so a bare file name can be appended directly.
    	String path = BosConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "JBPM" + File.separator + "form" + File.separator;
    	new FileUtility().createDirs(path);
    	return path;
    }
    private boolean isInFormPath(String fileName){
    	try {
    		// Canonical paths resolve "." and ".." parts before comparing. "a.xml" stays inside
    		// the form directory. "../x.xml" resolves outside and fails, and so does the directory
    		// itself, because the target must start with base plus a separator. An IOException
    		// counts as outside.
    		String base = new File(getFormPath()).getCanonicalPath();
    		String target = new File(base, fileName).getCanonicalPath();
    		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    	} catch (IOException e) {
    		return false;
    	}
    }
    public String addDynamicPage() {
		ServletActionContext.getRequest();
		// Requires pbpmTDynamicPageNode to have been bound from the request.
		String sampleXMLName =pbpmTDynamicPageNode.getXmlName();
		String filePath = getFormPath();	
		if (sampleXMLName == null || sampleXMLName.equals("")) {
			// With FTID 12 and no name given, the file becomes FTDETAIL12.xml.
			sampleXMLName = "FTDETAIL" + FTID + ".xml";
		}
		// Rejected before anything is written, so neither the file nor the flow table changes.
		if (!isInFormPath(sampleXMLName)) {
			throw new IllegalArgumentException("Invalid form file name: " + sampleXMLName);
		}
		filePath += sampleXMLName;
		// The file is written before the table update; a failed write throws, so the stored name
		// is never updated to point at a file that was not written.
		processDynamicForm(filePath,content);
		pbpmDynamicPageNodeBiz.updatePbpmFlowTable(FTID,sampleXMLName);
		setMessage(DynamicPageMesBack.back("saveSuccess"));
		return "success";
	}
	
	public String showDynamicPage(){
		
		ServletActionContext.getRequest();
		if (FTID != null) {
			// A fresh node replaces any bound one, and only its xmlName is filled.
			pbpmTDynamicPageNode = new PbpmTDynamicPageNode();
			PbpmFlowTable pbpmFlowTable = pbpmDynamicPageNodeBiz.getPbpmFlowTable(FTID);
			if (pbpmFlowTable != null && pbpmFlowTable.getFtDetailTableXml() != null
					&& !pbpmFlowTable.getFtDetailTableXml().equals("")) {
				pbpmTDynamicPageNode.setXmlName(pbpmFlowTable.getFtDetailTableXml());
				String filePath = getFormPath() + pbpmFlowTable.getFtDetailTableXml();
				XMLUtil xmlUtil = new XMLUtil();
				File file = new File(filePath);
				// Content is read only for a name inside the form directory whose file exists;
				// otherwise content keeps whatever the request bound.
				if (isInFormPath(pbpmFlowTable.getFtDetailTableXml()) && file.exists()) {
					content = xmlUtil.readFile(file);
				}
			}
		}
		return "success";		
	}
	
	/**
	 * Overwrites the file (append is false) using the platform default charset, because no charset
	 * is given to OutputStreamWriter. Write failures are wrapped in a RuntimeException carrying
	 * the path, while close failures are only printed.
	 */
	public static void processDynamicForm(String filePath,String content){
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(filePath),false)));
			out.write(content);
			out.flush();
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException("Failed to write form file: " + filePath, e);
		}finally{
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
