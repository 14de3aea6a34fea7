/*
 * Creates a new version of a stored process definition, and separately makes a definition
 * effective. execute copies the definition chosen by pbpmProcessDefinitionId into a new record
 * with a raised version and saves it. It then copies the configuration folder from the old id's
 * path to the new id's path and records the new XML file paths. modifyStatus deploys a definition
 * and registers its start task. Both act only when a user is in the session, and otherwise return
 * "success" without changes.
 */
package com.ixvono.pbpm.action.definition;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.action.base.common.FileHelper;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.ixvono.pbpm.factory.JbpmFactory;

import org.apache.struts2.ServletActionContext;

public class ModifyProcessDefinitionAction extends ActionSupport{

	private static final String className=ModifyProcessDefinitionAction.class.getName();
	
	private static final long serialVersionUID = -833319395433316067L;
	
	ProcessDefinitionService processDefinitionService;
	PbpmTSysCodeBiz pbpmTSysCodeBiz;
	
	Long pbpmProcessDefinitionId;
	
	String resultContent;
	
	public String execute() throws Exception {
    	Debug.println("----------------invoke "+className+":execute");
    	UserInfo userVO=((UserInfo)ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER"));
    	
    	if(userVO!=null){
	    	userVO.getUserID();
			
	    	PbpmProcessDefinition pbpmProcessDefinition = processDefinitionService.getPbpmProcessDefinition(pbpmProcessDefinitionId);
	    	
	    	/*
	    	 * 已有的流程定义会生成一个新的PbpmProcessDefinition,并且同步拷贝文件
	    	 * 流程定义的版本每次都加1
	    	 */
	    	
	    	PbpmProcessDefinition pbpmProcessDefinition_new =new PbpmProcessDefinition();
	    	
		    try {
		    	// The clone replaces the blank object made above; if cloning throws, the blank
		    	// object is kept and the setters below fill it.
		    	pbpmProcessDefinition_new=(PbpmProcessDefinition) pbpmProcessDefinition.clone();//拷贝方式。
			} catch (Exception e) {
			}
		    	

	    	// The parent link holds the source record's id, tying the new version to the one it
	    	// was copied from.
	    	pbpmProcessDefinition_new.setParentId(pbpmProcessDefinition.getPdId());//父母的id
	    	pbpmProcessDefinition_new.setCompanyId(pbpmProcessDefinition.getCompanyId());  //所属公司
	    	pbpmProcessDefinition_new.setPdCode(pbpmProcessDefinition.getPdCode());
	    	pbpmProcessDefinition_new.setPdName(pbpmProcessDefinition.getPdName());
	    	pbpmProcessDefinition_new.setPdNotes(pbpmProcessDefinition.getPdNotes());        	
	    	pbpmProcessDefinition_new.setProcessdefinitionId(null); //流程定义对应的jbpm id置空
			
	    	// At this point the copy still carries the source id, because pdId is cleared only
	    	// further down, so this path is built from the source id.
	    	pbpmProcessDefinition_new.setPdGpdFile(BaseFunction.getPbpmConfigPath(pbpmProcessDefinition_new.getPdId()+"")+"/"+"gpd.xml");
	    	                              
	    	pbpmProcessDefinition_new.setPdStatus(Long.parseLong("1")); 
	    	 
	    	pbpmProcessDefinition_new.setCreateDate(pbpmProcessDefinition.getCreateDate());
	    	pbpmProcessDefinition_new.setUpdateDate(pbpmProcessDefinition.getUpdateDate());
	    	
	    	pbpmProcessDefinition_new.setPdType(pbpmProcessDefinition.getPdType());  // 类型
	    	// Raises the version by one, passing the sum through a string and Long.parseLong.
	    	pbpmProcessDefinition_new.setPdVersion(Long.parseLong(pbpmProcessDefinition.getPdVersion()+1+""));  // 版本：每更新一次加1
	    	pbpmProcessDefinition_new.setPdId(null);  // 主键自动从序列中取出
	    	pbpmProcessDefinition_new.setProcessdefinitionId(null);
	    	// The new id read below is available only after this save, so the path building and
	    	// file steps must stay after it.
	    	processDefinitionService.addPbpmProcessDefinition(pbpmProcessDefinition_new);
	    	
	    	// Source files sit under the real definition root plus the config path for the source
	    	// id; pathOut uses the same layout for the new id.
	    	String pathIn = BaseValueConstant.FLOWDEFINITIONREALFILEPATH+BaseFunction.getPbpmConfigPath(pbpmProcessDefinition.getPdId()+"");
	    	
	    	String pathOut = BaseValueConstant.FLOWDEFINITIONREALFILEPATH+BaseFunction.getPbpmConfigPath(pbpmProcessDefinition_new.getPdId()+"");
	    	
	    	FileHelper fh = new FileHelper();
	    	// Copies the source configuration into the new id's folder, so the new version starts
	    	// with the same XML files.
	    	fh.copy_(pathIn, pathOut);
	    	// 新版本的id在保存时才取得,按新id的目录记录文件位置
	    	String filePath = BaseFunction.getPbpmConfigPath(pbpmProcessDefinition_new.getPdId()+"");
	    	JbpmFactory.getGalvivanFlowBizInstance().saveProcessDefinitionFileInfo(pbpmProcessDefinition_new.getPdId()+"", filePath+"/"+"processdefinition.xml", filePath+"/"+"gpd.xml");
	    	// Set only on the logged-in path; without a session user the method returns "success"
	    	// with resultContent left null.
	    	resultContent="修改成功";
    	}    	
    	return "success";
	}	   

	// 修改流程定义的状态为生效
	public String modifyStatus() {
    	Debug.println("----------------invoke "+className+":modifyStatus");
    	UserInfo userVO=((UserInfo)ServletActionContext.getRequest().getSession().getAttribute("SESSION_USER"));
    	
    	if(userVO!=null){
    		// Deployment runs before the definition is read back; the start task is then
    		// registered by the definition's name and version.
    		JbpmFactory.getGalvivanFlowBizInstance().deployGalvivanFlowDefinition(pbpmProcessDefinitionId+"");
	    	PbpmProcessDefinition pbpmProcessDefinition = processDefinitionService.getPbpmProcessDefinition(pbpmProcessDefinitionId);
	    	processDefinitionService.addProcessDefinitionStartTask(pbpmProcessDefinition.getPdName(), pbpmProcessDefinition.getPdVersion());
    	}    	
    	return "success";
	}
	
	public void setProcessDefinitionService(ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService=processDefinitionService;
	}
	
	public void setPbpmProcessDefinitionId(Long pbpmProcessDefinitionId) {
		this.pbpmProcessDefinitionId = pbpmProcessDefinitionId;
	}

	public String getResultContent() {
		return resultContent;
	}
	public void setPbpmTSysCodeBiz(PbpmTSysCodeBiz pbpmTSysCodeBiz) {
		this.pbpmTSysCodeBiz=pbpmTSysCodeBiz;
	}
}
