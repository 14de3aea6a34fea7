/*
 * Receives the uploaded process definition XML and its gpd layout file, checks the definition's
 * extension and schema, copies both into a per-definition directory under fixed names, and records
 * their relative paths for the flow definition. Every path returns SUCCESS; the outcome reaches
 * the page only through the request attribute message, prefixed 1: for success and 0: for failure.
 */
package com.ixvono.pbpm.action;

import com.opensymphony.xwork2.Action;
import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.FileFunction;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.ixvono.pbpm.factory.JbpmFactory;
import com.ixvono.pbpm.util.JbpmSchemaValidate;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class GalvivanFlowDesigerFileUploadAction extends BaseAction {
	private static final String className=GalvivanFlowDesigerFileUploadAction.class.getName();
	Logger log = Logger.getLogger(this.getClass());
	private String flowDefinitionId;
	private File myFile;				//.xml文件
	private String contentType;
	private String fileName;
	private String desigerFilePath;
	private File gpdFile;               //.gpd文件
	private String gpdFileName;
	private String gpdContentType;
	private File pdImage;
	private String pdImageName;
	private String pdImageContentType;
	
	public String getFlowDefinitionId() {
		return flowDefinitionId;
	}
	

	public void setFlowDefinitionId(String flowDefinitionId) {
		this.flowDefinitionId = flowDefinitionId;
	}



	/**
	 * @param contentType the contentType to set
	 */
	public void setMyFileContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setMyFileFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @param myFile the myFile to set
	 */
	public void setMyFile(File myFile) {
		this.myFile = myFile;
	}
	
	public void setGpdFile(File gpdFile) {
		this.gpdFile = gpdFile;
	}
	
    public void setGpdFileFileName(String fileName) {
    	gpdFileName= fileName;
	}
	
	public void setGpdContentType(String contentType) {
		gpdContentType= contentType;
	}
	
	public void setPdImage(File pdImage) {
		this.pdImage = pdImage;
	}
	
    public void setPdImageFileName(String fileName) {
    	pdImageName= fileName;
	}
	
	public void setPdImageContentType(String contentType) {
		pdImageContentType= contentType;
	}

	/**
	 * 打开页面
	 * @return
	 */
	public String showUploadPage(){
		return Action.SUCCESS;
	}
	
	/**
	 * 为message重新赋值
	 * */
	private void setValidateXmlErrorMessage(String msg) {
		ServletActionContext.getRequest().setAttribute("message", msg);
	}
	public String uploadFile() { 
		// Without both files the action returns at once and sets no message.
		if(BaseFunction.checkObjectNull(this.myFile)||BaseFunction.checkObjectNull(this.gpdFile)){		
            return Action.SUCCESS;
		}	
		// Only the definition file's extension is checked: the text after the last dot must trim
		// to xml, so "flow.xml" passes and "flow.txt" is rejected; the gpd file is not checked.
		if(!BaseFunction.equalsStringTrim(BaseFunction.splitLastStr(fileName, "\\."),"xml")){
		     setValidateXmlErrorMessage("0:流程定义的设计文件不是xml文件,请新选择!");		 
		     return Action.SUCCESS;		
		}
        // Schema validation runs on the uploaded temporary file before anything is written to the
        // definition directory.
        if(!JbpmSchemaValidate.validate(this.myFile)){
		     setValidateXmlErrorMessage("0:流程定义的设计文件不合法,请新选择!");
		     return Action.SUCCESS;	
        }
		String message = "1:文件上传成功！";
		/**根据流程定义ID得到文件目录名称**/
		desigerFilePath = BaseFunction.getPbpmConfigPath(flowDefinitionId);
		//创建文件目录或删除文件保存
		String realFilePath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH+desigerFilePath;
		File content = new File(realFilePath);     //加载指定文件目录
		// mkdir creates only the last directory level, so the base path must already exist.
		if(!content.exists()){
			content.mkdir();
		}
		//定义文件保存目录及文件名称(真实文件名)
		File pdFile = new File(content,"processdefinition.xml");
		// Fixed names mean a new upload for the same definition overwrites the earlier pair.
		File gFile = new File(content,"gpd.xml");
		/**文件保存到真实目录**/
		try {
			FileFunction.copy(this.myFile,pdFile);
			FileFunction.copy(this.gpdFile,gFile);	
		} catch (Exception e) {
			log.error("文件上传异常",e);
			message = "0:文件上传失败，请查看日志！";
			return Action.SUCCESS;	
		}finally{
			// The finally block publishes message after a successful copy and after a failed one,
			// since the catch assigns the failure text before returning.
			ServletActionContext.getRequest().setAttribute("message", message);
		}
		try{
			//文件上传成功后，保存到文件表
			JbpmFactory.getGalvivanFlowBizInstance().saveProcessDefinitionFileInfo(flowDefinitionId, desigerFilePath+"/"+pdFile.getName(),desigerFilePath+"/"+gFile.getName());
		}catch (Exception e) {
			e.printStackTrace();
			// FileFunction.deleteContent is given desigerFilePath, and the success message
			// published earlier is overwritten with the failure text.
			FileFunction.deleteContent(desigerFilePath);         //发生异常删除文件目录
			message = "0:文件上传失败，请查看日志！";	
			ServletActionContext.getRequest().setAttribute("message", message);
		}
		return Action.SUCCESS;	
	}
}
