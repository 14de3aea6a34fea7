/*
 * Backs the web office document page for one form field of a process instance. newWebOfficeFile
 * and openWebOfficeFile both load the file values from the request, look up the stored file record
 * for the instance ID and form field name, and switch operaterType from new to open when a stored
 * file name exists. uploadWebOfficeFile saves an uploaded document under the web office file path
 * and adds a file record for the same instance and field, which those lookups later find. Results
 * reach the page through message, webOfficeFileName and operaterType.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.Action;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTProcessFile;
import com.ixvono.pbpm.biz.PbpmProcessFileBiz;
import com.ixvono.pbpm.biz.imp.PbpmProcessFileBizImpl;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;
import com.ixvono.pbpm.util.UpLoadFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletException;

/**
 * 描述：本WEB-OFFICE类是处理WEB-OFFICE的业务逻辑的控制类
 */
public class PbpmWebOfficeAction extends BaseAction{
	
	/**
	 * 描述:用于打印日志类
	 */
	private static final String className = PbpmWebOfficeAction.class.getName();
	/**
	 * 描述:新建或打开webOffice操作标志(new,open,save)
	 */
	private final String WEBOFFICENEWFILE = "new";
	private final String WEBOFFICEOPENFILE = "open";
	private final String WEBOFFICESAVEFILE = "save";
	/**
	 * 描述:传入前JSP的message
	 */
	private String message = null;
	/**
	 * 描述:用于前JSP的webOffice显示的文件名称
	 */
	private String webOfficeFileName = "";
	/**
	 * 描述:操作模式(new,open,save)
	 */
	private String operaterType = "new";
	/**
	 * 描述:保存临时文件的名称
	 */
	private String tmpFileName = null;
	/**
	 * 描述:保存文件所保存的文件名称(保存到目录的真实文件名称)
	 */
	private String realFileName = null;
	/**
	 * 描述:表单的随机ID
	 */
	private String randomId = null;
	/**
	 * 描述:流程实例ID
	 */
	private String processInstanceId = null;
	/**
	 * 描述:表单文件ID
	 */
	private String pfFormFileName = null;
	
	public String getProcessInstanceId() {
		return processInstanceId;
	}

	public void setProcessInstanceId(String processInstanceId) {
		this.processInstanceId = processInstanceId;
	}

	public String getRandomId() {
		return randomId;
	}

	public void setRandomId(String randomId) {
		this.randomId = randomId;
	}

	public String getRealFileName() {
		return realFileName;
	}

	public void setRealFileName(String realFileName) {
		this.realFileName = realFileName;
	}

	/**
	 * 功能：文件上传
	 * @return
	 */
	public String uploadWebOfficeFile(){
		// A tmpFileName with a path separator, or equal to . or .., ends the upload at once with
		// no message; a null name is let through.
		if(!isPlainFileName(this.tmpFileName)){
			return Action.SUCCESS;
		}
		try {
			// The upload helper returns a map: an error key means failure and its text becomes the
			// message; otherwise message and fileName are read from it.
			HashMap hash = (HashMap) UpLoadFileUtil.doFileUpload(this.getRequest(), PbpmBaseValueConstant.PBPMWEBOFFICEFILEPATH, this.tmpFileName);
			if(hash.containsKey("error")){
				this.message = hash.get("error").toString();
				return Action.SUCCESS;
			}
			this.message = hash.get("message").toString();
			// the saved file is recorded for its instance and form field, where "open" looks it up
			PbpmTProcessFile pbpmTProcessFile = new PbpmTProcessFile();
			// processInstanceId must hold a number here: null or other text makes Long.valueOf
			// throw NumberFormatException, which neither catch block handles, and the record is
			// then not added.
			pbpmTProcessFile.setPfProcessInstanceId(Long.valueOf(this.processInstanceId));
			pbpmTProcessFile.setPfFormFileName(this.pfFormFileName);
			this.webOfficeFileName = hash.get("fileName").toString();
			pbpmTProcessFile.setPfFileName(this.webOfficeFileName);
			pbpmTProcessFile.setPfRealFileName(this.realFileName);
			pbpmTProcessFile.setCreateDate(new Date());
			new PbpmProcessFileBizImpl().addProcessFile(pbpmTProcessFile);
		} catch (ServletException e) {
			e.printStackTrace();
			this.message = e.toString();
		} catch (IOException e) {
			e.printStackTrace();
			this.message = e.toString();
		}
		return Action.SUCCESS;
	}
	
	/**
	 * Accepts a name only when it has no slash or backslash, is not . or .., and File.getName
	 * returns it unchanged; for example "a.doc" passes while "x/a.doc" and ".." fail. Null returns
	 * true.
	 */
	private static boolean isPlainFileName(String name){
		if(name==null){
			return true;
		}
		if(name.indexOf('/')>=0 || name.indexOf('\\')>=0 || ".".equals(name) || "..".equals(name)){
			return false;
		}
		return new File(name).getName().equals(name);
	}
	
	/**
	 * 功能：打开文件
	 * @return
	 */
	public String openWebOfficeFile(){
		getRequest().getParameter("webOfficeFile");
		// initFileInfo overwrites the file fields from request parameters, replacing any values
		// set earlier on the action.
		this.initFileInfo();
		PbpmProcessFileBiz pbpmProcessFileBiz = new PbpmProcessFileBizImpl();
		// Long.parseLong needs a numeric processInstanceId parameter; a missing one throws
		// NumberFormatException.
		PbpmTProcessFile pbpmTProcessFile = pbpmProcessFileBiz.getPbpmTProcessFile(Long.parseLong(this.processInstanceId),this.pfFormFileName);
		// With no stored record, webOfficeFileName keeps its current value, which starts as the
		// empty string.
		if(pbpmTProcessFile!=null){
			this.realFileName=pbpmTProcessFile.getPfRealFileName();
			this.webOfficeFileName=pbpmTProcessFile.getPfFileName();
		}
		// For example a record with file name "report.doc" sets operaterType to open; with no
		// record the type stays new.
		if(!BaseFunction.checkStrEmpty(this.webOfficeFileName) ){
			this.operaterType = WEBOFFICEOPENFILE;
		}	
		return Action.SUCCESS;
	}
	
	public String newWebOfficeFile(){
		// Follows the same steps as openWebOfficeFile, so when a file is already stored for this
		// instance and field the mode still becomes open.
		this.initFileInfo();
		PbpmProcessFileBiz pbpmProcessFileBiz = new PbpmProcessFileBizImpl();
		PbpmTProcessFile pbpmTProcessFile = pbpmProcessFileBiz.getPbpmTProcessFile(Long.parseLong(this.processInstanceId),this.pfFormFileName);
		if(pbpmTProcessFile!=null){
			this.realFileName=pbpmTProcessFile.getPfRealFileName();
			this.webOfficeFileName=pbpmTProcessFile.getPfFileName();
		}
		if(!BaseFunction.checkStrEmpty(this.webOfficeFileName) ){
			this.operaterType = WEBOFFICEOPENFILE;
		}
		return Action.SUCCESS;
	}
	
	
	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	public String getWebOfficeFileName() {
		return webOfficeFileName;
	}

	public void setWebOfficeFileName(String webOfficeFileName) {
		this.webOfficeFileName = webOfficeFileName;
	}

	public String getOperaterType() {
		return operaterType;
	}

	public void setOperaterType(String operaterType) {
		this.operaterType = operaterType;
	}
	
	/**
	 * 初始化文件参数
	 *
	 */
	private void initFileInfo(){
		// Every call sets all five fields, so a parameter absent from the request clears its field
		// to null.
		this.setTmpFileName(this.getRequest().getParameter("tmpFileName"));
		this.setRealFileName(this.getRequest().getParameter("realFileName"));
		this.setRandomId(this.getRequest().getParameter("randomId"));
		this.setProcessInstanceId(this.getRequest().getParameter("processInstanceId"));
		this.setPfFormFileName(this.getRequest().getParameter("pfFormFileName"));
	}

	public String getTmpFileName() {
		return tmpFileName;
	}

	public void setTmpFileName(String tmpFileName) {
		this.tmpFileName = tmpFileName;
	}

	public String getPfFormFileName() {
		return pfFormFileName;
	}

	public void setPfFormFileName(String pfFormFileName) {
		this.pfFormFileName = pfFormFileName;
	}

}
