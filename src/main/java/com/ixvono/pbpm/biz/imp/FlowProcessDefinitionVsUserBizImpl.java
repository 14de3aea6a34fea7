/*
 * Resolves the roles and users that a process definition's swimlanes name. The definition id is
 * mapped to its gpd path, which is trimmed to a file name. transitioncondition.xml is then read
 * from that definition's folder under FLOWDEFINITIONREALFILEPATH. Each task's swimlane id goes to
 * a role list or a user list. Both lists are joined into comma strings and given to the DAO.
 * saveFlowDefinitionFileName runs this lookup and stores the result against the process id. An
 * empty file name or a read or parse failure yields null.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.biz.FlowProcessDefinitionVsUserBiz;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.ixvono.pbpm.dao.FlowProcessDefinitionVsUserDao;
import com.ixvono.pbpm.dao.imp.FlowProcessDefinitionVsUserDaoImpl;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class FlowProcessDefinitionVsUserBizImpl implements FlowProcessDefinitionVsUserBiz {
	private static final String className = FlowProcessDefinitionVsUserBizImpl.class.getName();
	/**
	 * Instance logger, used to record the path when the transition file cannot be read.
	 */
	Logger log =Logger.getLogger(getClass());
	/**
	* 方法:根据传来的流程定义ID找对应流程定义图的文件名
	* @param galvivanFlowDefinitionId 流程定义id
	* @return fileName 工作流程定义的文件名称
	*/
	public String  getFlowDefinitionFileName(String galvivanFlowDefinitionId){
		Debug.println("----------------invoke " + className + ":getFlowDefinitionFileName");
		String fileName;
		// The gpd path comes from BaseFunction unchanged and is trimmed by the caller.
		fileName = BaseFunction.getPbpmConfigGpdPath(galvivanFlowDefinitionId);
		
		return fileName;	
	}
	
	/**
	* 方法：根据流程定义图文件名找到对应的用户ID或角色id
	* @param processId 工作流程定义文件名
	* @return 返回UserId;userId类型：list列表，文件名为空时返回null
	 */
	public List getProcessDifinitionVsUser(String processId) {
		Debug.println("----------------invoke " + className + ":getProcessDifinitionVsUser");	
		//取得定义在调度卡上的type,swimlane完成对应文档的查找
		List<String> typeArray = new ArrayList<String>(); 
		List<String> userIdArray = new ArrayList<String>();
		
		String swimlaneType=new String();
		String swimlaneId = new String();		
		//取得文件名称
		String fileName = BaseFunction.subStringFileContent(getFlowDefinitionFileName(processId));//从流程定义中取得文件名称
		String flowFileName=new String();
		
		try {
			if(!BaseFunction.checkStrEmpty(fileName)){//不为空时
				flowFileName=BaseValueConstant.FLOWDEFINITIONREALFILEPATH+fileName+"/";//文件路径
				// 读取对一个流程定义的所有TRANSITION对应的XML文件
				File tran = new File(flowFileName+"transitioncondition.xml");
				XMLUtil transitionXml = new XMLUtil();
				Document doc = transitionXml.buildDoc(transitionXml
						.readFile(tran), null);
				// 获得root节点
				if (doc != null) {
					Element element = doc.getRoot();
					// The scan goes two levels down: each child of the root, then each of its
					// children, and only those with a swimlane child count.
					List<Element> nodeList = element.getChildren();//start-state结点
					int count = 1;
					for (Element node : nodeList) {
						List<Element> taskList = node.getChildren();//task list
						for (Element task : taskList) {
							Element swimlane = task.getChild("swimlane");
							if (swimlane == null)
								continue;
							//判断swimlane标签中type属性，是按人员还是角色
							swimlaneType = swimlane.getAttributeValue("type");
							swimlaneId = swimlane.getAttributeValue("id");
							// Any type other than "role" is treated as a user id.
							if (swimlaneType.equals("role")) {//如果是按角色
								typeArray.add(swimlaneId);//角色id集合
							} else {//如果是按用户里的id
								userIdArray.add(swimlaneId);//userId的id集合
							}
						}
					}
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			log.error("读取流程定义transition文件失败: " + flowFileName, e);
			return null;
		}
		
		// Because roleId starts as the non-empty "0", every role id is appended after a comma:
		// roles 3 and 5 give "0,3,5", and no roles give "0".
		String roleId="0";//预设一个roleId的值
		for(String roleIdD:typeArray){//角色id数组转换成字符串
			if(roleId.equals("") || roleId == null) {
			} else {
				roleId=roleId+","+roleIdD;//角色id字符串
				continue;
			}
			roleId=roleId+roleIdD;
		}
		
		// Starting from "0", each user id is appended after a comma, so user 7 gives "0,7".
		String userId="0";//预设一个userId的值
		for(String userIdD:userIdArray ){//用户id数组转换成字符串		 
	         if(userId.equals("")|| userId == null) {
	        	 userId=userId+userIdD;//用户id字符串	
	         }
	         userId=userId+","+userIdD;//用户id字符串	
		}
	    
		
		FlowProcessDefinitionVsUserDao flowProcessDefinitionVsUserDao=new FlowProcessDefinitionVsUserDaoImpl();
		try {
			// A SQLException from the query is printed and turned into null.
			return flowProcessDefinitionVsUserDao.getFlowDefinitionFileName(roleId,userId);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 *方法：根据工作流程定义文件名找到对应的用户ID或角色ID存入相应的工作流程定义关联中间表
	 *@param processId 工作流程定义文件名		 
	 */
	public void saveFlowDefinitionFileName(String processId) throws SQLException {
		Debug.println("----------------invoke " + className + ":saveFlowDefinitionFileName");
		// The list may be null, after a failed read or an empty file name, and is passed to the
		// DAO as it is.
		List userId=getProcessDifinitionVsUser(processId);
		FlowProcessDefinitionVsUserDao flowProcessDefinitionVsUserDao=new FlowProcessDefinitionVsUserDaoImpl();
		flowProcessDefinitionVsUserDao.saveFlowDefinitionFileName(processId,userId);
	}

}
