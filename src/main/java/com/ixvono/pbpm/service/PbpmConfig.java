/*
 * Finds which users may handle the first task of a process definition by reading that definition's
 * XML configuration files. A caller must set pdId first, either directly or through setProcessId,
 * which looks it up in the process definition table. getFirstTaskUser then reads the definition
 * file to find the node the start state leads to, and reads the transition file to gather the
 * swimlane users of that node's tasks. A database connection opened in the constructor serves both
 * queries.
 */
package com.ixvono.pbpm.service;

import com.galvivan.application.bos.model.JbpmProcessDefinition;
import com.galvivan.application.bos.model.User;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.conf.BaseValueConstant;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义平台特有的任务属性配置类
 * 调用说明:创建该类对象,设置流程定义id,这样对与该流程pd对应的操作方法,就会操作对应的配置文件.
 * 然后调用对应的方法.
 *
 */
public class PbpmConfig {
	private Long pdId;
	BaseDao baseDao = new BaseDao();
	public PbpmConfig(){
		// This one connection serves both the lookup in setProcessId and the post query in
		// getFirstTaskUser.
		baseDao.setConnection(new DBConnectionFactory().getConnection());
	}
	
	public void setPdId(Long pdId){
		this.pdId = pdId;
	}
	
	public void setProcessId(Long processId) throws Exception{
		JbpmProcessDefinition pro = new JbpmProcessDefinition();
		pro.setProcessdefinitionId(processId);
		// A null result from the getPdIdByProcessId query means the process id is unknown, and the
		// exception below reports that case.
		pro = (JbpmProcessDefinition)baseDao.queryObj(pro,"BOS_T_JBPM_PROCESS_DEFINITION","getPdIdByProcessId");
		if(pro != null){
			this.pdId = pro.getPdId();
		}else{
			throw new Exception("对不起,不存在该流程");
		}
		
	}
	
	/**
	 * 根据流程定义的配置xml文件,获得第一个任务环节上有权限处理该任务的用户
	 * key是userId
	 * value是userName
	 * @return
	 */
	public Map getFirstTaskUser() throws Exception{
		Map map = new HashMap();
		//通过 pdId获得flowDefinitionPath路径
		String path = BaseValueConstant.FLOWDEFINITIONREALFILEPATH+BaseFunction.getPbpmConfigDefinitionPath(pdId.toString());
		Debug.println("getPbpmConfigDefinitionPath="+path);
		XMLUtil xmlUtil = new XMLUtil();
		Document doc = xmlUtil.getDoc(new File(path));
		// A missing file, element or target at any step below ends the search with an empty map
		// rather than an error.
		if(doc == null){//xml文件不存在
			return map;
		}
		Element startState = doc.getRoot().getChild("start-state");
		if(startState == null){
			return map;
		}
		Element transition = startState.getChild("transition");
		if(transition == null){
			return map;
		}
		String to = transition.getAttributeValueReplaceNull("to");
		if(to.trim().equals("")){
			return map;
		}
		path = BaseValueConstant.FLOWDEFINITIONREALFILEPATH+BaseFunction.getPbpmConfigTranPath(pdId.toString());
		Debug.println("getPbpmConfigTranPath="+path);
		doc = xmlUtil.getDoc(new File(path));
		if(doc == null){
			return map;
		}
		List tasks = doc.getRoot().getChildren("node");
		for(int i = 0;i<tasks.size();i++){
			Element task = (Element)tasks.get(i);
			String name = task.getAttributeValueReplaceNull("name");
			// Both the node name and the target are trimmed before they are compared.
			if(name.trim().equals(to.trim())){//指定的节点环节
				List l_task_es = task.getChildren("task");//获得该环节的上面的任务列表
				for(int j = 0;j<l_task_es.size();j++){
					Element task_es = (Element)l_task_es.get(j);
					Element swimlane_e = task_es.getChild("swimlane");
					if(swimlane_e == null){//没有定义任务权限的swimlane
						continue;
					}
					String accessType = swimlane_e.getAttributeValueReplaceNull("type");
					String accessId = swimlane_e.getAttributeValueReplaceNull("id");
					String accessName = swimlane_e.getAttributeValueReplaceNull("swimlane");
					if(accessId.trim().equals("")){//没有设置权限人员
						continue;
					}
					if(accessType.equals("user")){//类型是用户的
						// Ids and names are paired by position. For example, ids "1,2" with names
						// "a,b" give 1→a and 2→b, so the names must have at least as many entries
						// as the ids.
						String[] userIds = MyString.split(accessId, ",");
						String[] userNames = MyString.split(accessName, ",");
						for(int k = 0;k<userIds.length;k++){
							// A user id that appears in several tasks or swimlanes overwrites its
							// earlier entry, so each user appears once.
							map.put(userIds[k], userNames[k]);
						}
					}else if(accessType.equals("role")){//类型是岗位的(role),即把岗位对应的所有人作为权限人
						
						User user = new User();
						// The raw id value, which may be a comma list, is passed unchanged to the
						// post query.
						user.setExtObject("ids", accessId);
						List users = baseDao.queryList(user,"bos_t_user", "getUserSByPostId");
						for(int k = 0;k<users.size();k++){
							map.put(((User)users.get(k)).getUserId().toString(), ((User)users.get(k)).getUserName());
						}
					}
				}
				
				// Only the first node whose name matches is used, and later nodes with the same
				// name are ignored.
				break;
			}
		}
		return map;
	}
}
