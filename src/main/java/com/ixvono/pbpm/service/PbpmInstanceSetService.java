/*
 * Reads per-process workflow settings: a process definition id is mapped to a stored pdId through
 * BOS_T_JBPM_PROCESS_DEFINITION, and that pdId picks a folder holding processdefinition.xml and
 * transitioncondition.xml. getSingleNextLastActorIds walks the transitions to find the nodes after
 * a task and the nodes that lead into the end-state, then reads one user id per node from the
 * swimlanes. getDiyMessage reads a node's diy prompt, and getAllNodeListByProcessId lists every
 * node with its candidate users and marks the users already saved for an instance. save and delete
 * write pbpm_t_instance_set rows through the shared BaseDao, while the jBPM calls open and close
 * their own JbpmFlowObject.
 */
package com.ixvono.pbpm.service;

import com.galvivan.application.bos.model.JbpmProcessDefinition;
import com.galvivan.application.bos.model.User;
import com.galvivan.application.pbpm.model.InstanceSet;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.pool.DBConnectionFactory;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.ixvono.pbpm.service.bean.PbpmActorUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * 流程实例化时的个性化配置,包括提示语等
 * 
 */
public class PbpmInstanceSetService {
	
	private static final String className = PbpmInstanceSetService.class.getName();
	/**
	 * Every database call here goes through this DAO on the connection given to the constructor;
	 * the caller owns that connection and closes it, as main does.
	 */
	private BaseDao baseDao = new BaseDao();
	
	public PbpmInstanceSetService(DBConnection dbc) {
		baseDao.setConnection(dbc);
	}
	
	/**
	 * 得到任务节点的下一级和最后一个执行节点的执行用户Id
	 * 用;分开，";"前面是下一级的执行用户Id，";"后面是最后一个执行节点的执行用户Id
	 * 如果Id之间有多个，用 ： 分开
	 */
	public String getSingleNextLastActorIds(Long taskId,Long processDefinitionId) throws Exception {
		// The flow object is used only to read the task's name and is closed in finally before any
		// file work; that name is then matched against node name attributes in the definition XML.
		JbpmFlowObject jbpmFlowObjectInstance=new JbpmFlowObject();
		String nodeName;
		try{
			TaskInstance taskInstance=jbpmFlowObjectInstance.getTaskInstanceByTaskId(taskId.toString());
			nodeName=taskInstance.getName();
		}
		finally{
			jbpmFlowObjectInstance.close();
		}
		Debug.println("得到个性化的任务提示信息("+processDefinitionId+","+nodeName+")");
		
		JbpmProcessDefinition definition = new JbpmProcessDefinition();
		definition.setProcessdefinitionId(processDefinitionId);
		// The query fills pdId for the given processdefinitionId; with no row or a null pdId the
		// method returns "" rather than ";".
		definition = (JbpmProcessDefinition)baseDao.queryObj(definition, "BOS_T_JBPM_PROCESS_DEFINITION", "getPdIdByProcessId");
		
		if (definition == null || definition.getPdId() == null) {
			Debug.println("BOS_T_JBPM_PROCESS_DEFINITION 没有值");
			return "";
		}
			
		// Both XML files are read from this folder, built from the configured root plus the path
		// that BaseFunction derives from pdId.
		String commonPath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH + File.separator + BaseFunction.getPbpmConfigPath(definition.getPdId().toString());
		Debug.println("commonPath="+commonPath);
		
		Vector<String> lastNodeV = new Vector<String>();
		Vector<String> nextNodeV = new Vector<String>();
		XMLUtil transitionXml = new XMLUtil();
		File def = new File(commonPath + File.separator + "processdefinition.xml");
		Document doc = transitionXml.getDoc(def);
		if(doc==null){
			throw new Exception("对不起,没有流程定义文件");
		}
		// Only the first end-state child is looked up; its name is what marks a node as a last
		// node.
		Element end = doc.getRoot().getChild("end-state");
		if (end==null){
			throw new Exception("对不起,没有定义流程结束节点");
		}
		String endName = end.getAttributeValueReplaceNull("name");
		if (endName.trim().equals("")){
			new Exception("对不起,流程结束节点名称为空");
		}
		// One pass over every top-level node fills both lists: any node with a transition into the
		// end-state goes into lastNodeV, once per such transition. For the current node, a
		// task-node contributes its transition targets directly; otherwise each target is handed
		// to setNextV. Example: task A with transitions to B and C gives nextNodeV [B, C].
		List nodeList = doc.getRoot().getChildren();
		for(int i=0;i<nodeList.size();i++){
			Element node = (Element)nodeList.get(i);
			String tmpName = node.getAttributeValueReplaceNull("name");
			List transitionList = node.getChildren("transition");
			for (int j=0;j<transitionList.size();j++){
				Element transition = (Element)transitionList.get(j);
				String to = transition.getAttributeValueReplaceNull("to");
				if (to.equals(endName)){
					lastNodeV.add(tmpName);
				}
				if (tmpName.equals(nodeName)){
					if (node.getName().equals("task-node")){
						nextNodeV.add(to);
					}
					else{
						this.setNextV(nodeList,to,nextNodeV);
					}
				}
			}
		}
		// Both lists must be non-empty before the second file is read, so a task with no successor
		// fails here and not with an empty result.
		if (nextNodeV.size()<1){
			throw new Exception("对不起,没有定义下一个节点");
		}
		if (lastNodeV.size()<1){
			throw new Exception("对不起,没有定义最后一个执行节点");
		}
		
		String next = "";
		String last = "";
		// Second pass over transitioncondition.xml: each node named in nextNodeV or lastNodeV must
		// have exactly one task whose swimlane is of type user with one non-blank id and no comma.
		// The id is appended with a trailing ":". Output follows the file's node order, and a node
		// listed twice in a vector still adds its id only once.
		File tran = new File(commonPath + File.separator + "transitioncondition.xml");
		doc = transitionXml.getDoc(tran);
		if(doc==null){
			throw new Exception("对不起,没有流程转向文件");
		}
		nodeList = doc.getRoot().getChildren();
		for (Iterator iter=nodeList.iterator();iter.hasNext();){
			Element node = (Element)iter.next();
			Debug.println("node="+node.getAttributeValue("name"));
			String tmpName = node.getAttributeValue("name");
			if (nextNodeV.contains(tmpName)){
				List taskList = node.getChildren("task");
				if (taskList.size()==0){
					throw new Exception("对不起,\""+tmpName+"\"节点没有任务");
				}
				else if (taskList.size()>1){
					throw new Exception("对不起,\""+tmpName+"\"节点设置了多个任务");
				}
				else{
					Element task = (Element)taskList.get(0);
					Element swimlane = task.getChild("swimlane");
					if (swimlane==null){
						throw new Exception("对不起,\""+tmpName+"\"节点没有设置执行人");
					}
					else{
						String type = swimlane.getAttributeValueReplaceNull("type");
						if (!type.equals("user")){
							throw new Exception("对不起,\""+tmpName+"\"节点设置执行对象不是用户");
						}
						else{
							String id = swimlane.getAttributeValueReplaceNull("id");
							id = id.trim();
							if (id.equals("")){
								throw new Exception("对不起,\""+tmpName+"\"节点没有设置执行用户");
							}
							if (id.indexOf(",")!=-1){
								throw new Exception("对不起,\""+tmpName+"\"节点设置了多个执行用户");
							}
							next +=  id + ":";
						}
					}
				}
			}
			// A node can be both a next node and a last node; it then adds its id to both strings.
			if (lastNodeV.contains(tmpName)){
				List taskList = node.getChildren("task");
				if (taskList.size()==0){
					throw new Exception("对不起,\""+tmpName+"\"节点没有任务");
				}
				else if (taskList.size()>1){
					throw new Exception("对不起,\""+tmpName+"\"节点设置了多个任务");
				}
				else{
					Element task = (Element)taskList.get(0);
					Element swimlane = task.getChild("swimlane");
					if (swimlane==null){
						throw new Exception("对不起,\""+tmpName+"\"节点没有设置执行人");
					}
					else{
						String type = swimlane.getAttributeValueReplaceNull("type");
						if (!type.equals("user")){
							throw new Exception("对不起,\""+tmpName+"\"节点设置执行对象不是用户");
						}
						else{
							String id = swimlane.getAttributeValueReplaceNull("id");
							id = id.trim();
							if (id.equals("")){
								throw new Exception("对不起,\""+tmpName+"\"节点没有设置执行用户");
							}
							if (id.indexOf(",")!=-1){
								throw new Exception("对不起,\""+tmpName+"\"节点设置了多个执行用户");
							}
							last +=  id + ":";
						}						
					}
				}
			}
		}
		// Each trailing ":" is trimmed. Example: next "u1:u2:" and last "u9:" give the result
		// "u1:u2;u9".
		if (!next.equals("")){
			next = next.substring(0,next.length()-1);
		}
		if (!last.equals("")){
			last = last.substring(0,last.length()-1);
		}
		
	    
		return next+";"+last;
	}
	
	/**
	 * Finds the node named nodeName: if it is a task-node, its transition targets are added to
	 * nextNodeV; otherwise each of its targets is followed by a recursive call on the same node
	 * list.
	 */
	private void setNextV(List nodeList,String nodeName,Vector<String> nextNodeV){
		for(int i=0;i<nodeList.size();i++){
			Element node = (Element)nodeList.get(i);
			String tmpName = node.getAttributeValueReplaceNull("name");
			List transitionList = node.getChildren("transition");
			for (int j=0;j<transitionList.size();j++){
				Element transition = (Element)transitionList.get(j);
				String to = transition.getAttributeValueReplaceNull("to");
				if (tmpName.equals(nodeName)){
					if (node.getName().equals("task-node")){
						nextNodeV.add(to);
					}
					else{
						this.setNextV(nodeList,to,nextNodeV);
					}
				}
			}
		}
	}

	/**
	 * 暂停实例,使实例处于暂时休眠状态
	 */
	public void stopPbpmInstance(String Id){
		// Any failure, including a non-numeric Id, is only printed, so the caller gets no signal;
		// a missing instance is skipped and the flow object is always closed.
		Debug.println("----------------invoke "+className+":stopProcessInstances("+Id+")");
		JbpmFlowObject flowObject = new JbpmFlowObject();
		try {
			ProcessInstance instance = flowObject.getProcessInstance(Long.parseLong(Id));
			if (instance != null)
			{
				instance.suspend();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			flowObject.close();
		}
	}
	
	/**
	 * 真正删除实例
	 */
	public void deletePbpmInstance(Long instanceId){
		// Any failure is passed on to the caller as an unchecked exception. The flow object is
		// always closed.
		JbpmFlowObject flowObject = new JbpmFlowObject();
		try {
			 flowObject.getGraphSession().deleteProcessInstance(instanceId);
		}
		catch(Exception e){
			throw new RuntimeException(e);
		}
		finally{
			flowObject.close();
		}
	}
	
	/**
	 * A null id returns without touching the database; the template passed to delete has only
	 * instanceId set.
	 */
	public void delete(Long instanceId) throws Exception {
		if (instanceId == null)
			return;
		
		InstanceSet set = new InstanceSet();
		set.setInstanceId(instanceId);
		baseDao.delete(set, "pbpm_t_instance_set");
	}
	
	/**
	 * Rows are added one at a time with no rollback here, so a failure partway leaves the rows
	 * already added to the connection's own commit handling.
	 */
	public void save(List<InstanceSet> setList) throws Exception {
		if (setList == null || setList.size() < 1)
			return ;
		
		for (int i=0; i<setList.size(); i++) {
			InstanceSet set = setList.get(i);
			baseDao.add(set, "pbpm_t_instance_set");
		}
	}
	
	/**
	 * 个性化的提示信息
	 */
	public String getDiyMessage(Long processDefinitionId,String nodeName) throws Exception {
		// Returns "" for a missing definition row, file or node list, for no node with a matching
		// name, and for a blank diy attribute; the first node whose name matches wins.
		Debug.println("得到个性化的任务提示信息("+processDefinitionId+","+nodeName+")");
		
		JbpmProcessDefinition definition = new JbpmProcessDefinition();
		definition.setProcessdefinitionId(processDefinitionId);
		definition = (JbpmProcessDefinition)baseDao.queryObj(definition, "BOS_T_JBPM_PROCESS_DEFINITION", "getPdIdByProcessId");
		
		if (definition == null || definition.getPdId() == null) {
			Debug.println("BOS_T_JBPM_PROCESS_DEFINITION 没有值");
			return "";
		}
			
		String commonPath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH + File.separator + BaseFunction.getPbpmConfigPath(definition.getPdId().toString());
		Debug.println("commonPath="+commonPath);
		
		File tran = new File(commonPath + File.separator + "transitioncondition.xml");
		XMLUtil transitionXml = new XMLUtil();
		Document doc = transitionXml.getDoc(tran);
		if(doc==null)
			return "";
		
		Element element = doc.getRoot();
		List nodeList = element.getChildren();
		if (nodeList == null || nodeList.size() < 1)
			return "";
		
		for (Iterator iter=nodeList.iterator();iter.hasNext();){
			Element node = (Element)iter.next();
			Debug.println("node="+node.getAttributeValue("name"));
			if (node.getAttributeValue("name").equals(nodeName)){
				String diyMessage = node.getAttributeValue("diy");
				Debug.println("diyMessage="+diyMessage);
				if (diyMessage == null || diyMessage.trim().equals("")){
					return "";
				}
				return diyMessage;				
			}
		}
		return "";
	}
	
	/**
	 * 得到所有的流程节点及其执行用户
	 * @param processId 流程定义id
	 * @param instanceId 流程实例id
	 * @return 节点设置列表
	 * @throws Exception
	 */
	public List<InstanceSet> getAllNodeListByProcessId(Long processId,Long instanceId) throws Exception {
		// Builds every node with its candidate users, then marks users from the saved
		// pbpm_t_instance_set rows for this definition and instance. Any Throwable is passed on
		// to the caller as an Exception.
		Debug.println("----------------invoke "+className+":getAllNodeListByProcessId("+processId+","+instanceId+")");
		// A null processId, or a definition row without a pdId, leaves this list empty.
		List<InstanceSet> retList = new ArrayList<InstanceSet>();
		
		if (processId == null) {
			Debug.println("getAllNodeListByProcessId but processId is null");
			return retList;
		}
		
		try {
			JbpmProcessDefinition definition = new JbpmProcessDefinition();
			definition.setProcessdefinitionId(processId);
			definition = (JbpmProcessDefinition)baseDao.queryObj(definition, "BOS_T_JBPM_PROCESS_DEFINITION", "getPdIdByProcessId");
			if (definition != null && definition.getPdId() != null) {
				retList = getAllNodeListByPdId(definition.getPdId());
				
				InstanceSet set = new InstanceSet();
				set.setDefinitionId(definition.getProcessdefinitionId());
				set.setInstanceId(instanceId);
				// The saved rows are fetched by definitionId and instanceId, each holding a
				// nodeName and an actorId.
				List setList = baseDao.getList(set, "pbpm_t_instance_set", null);
				// For each saved row, the first node with the same name is found and the first of
				// its users whose id equals actorId is marked selected. Only nodes scanned up to
				// that match get definitionId and instanceId set. Example: rows (A, u2) and (B,
				// u5) select u2 under node A and u5 under node B.
				for (int i=0; i<setList.size(); i++) {
					InstanceSet tmp = (InstanceSet)setList.get(i);
					
					for (int j=0; j<retList.size(); j++) {
						InstanceSet node = retList.get(j);
						node.setDefinitionId(definition.getProcessdefinitionId());
						node.setInstanceId(instanceId);
						if (!node.getNodeName().equals(tmp.getNodeName()))
							continue;
						
						for (int m=0; m<node.getUserList().size(); m++) {
							PbpmActorUser user = (PbpmActorUser)node.getUserList().get(m);
							if (user.getUserId().equals(tmp.getActorId())) {
								user.setSelected(true);
								break;
							}
						}
						break;
					}
				}
			}
		}
		catch (Throwable e) {
			// errors are passed on to the caller
			throw new Exception(e);
		}
		
		return retList;
	}
	
	/**
	 * 得到所有的流程节点及其执行用户
	 * @param pdId 流程文件在数据中的id
	 * @return 节点设置列表
	 */
	private List<InstanceSet> getAllNodeListByPdId(Long pdId)  {
		// Builds one InstanceSet for each top-level node in transitioncondition.xml, but only for
		// nodes that have at least one child element. A node whose children give no users is still
		// added with an empty user list.
		Debug.println("----------------invoke "+className+":getAllNodeListByPdId("+pdId+")");
		
		List<InstanceSet> retList = new ArrayList<InstanceSet>();
		
		try {
			String commonPath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH + File.separator + BaseFunction.getPbpmConfigPath(pdId+"");
			Debug.println("commonPath="+commonPath);
			File tran = new File(commonPath + File.separator + "transitioncondition.xml");
			XMLUtil transitionXml = new XMLUtil();
			Document doc = transitionXml.getDoc(tran);
			if(doc != null) {
			
				Element element = doc.getRoot();
				List nodeList = element.getChildren();
				if (nodeList != null && nodeList.size() >= 1) {
					for (Iterator iter=nodeList.iterator();iter.hasNext();){
						Element node = (Element)iter.next();
						
						Debug.println("node="+node.getAttributeValue("name"));
						InstanceSet pbpmNode = new InstanceSet();
						pbpmNode.setNodeName(node.getAttributeValue("name"));
						pbpmNode.initUserList();
						
						// Every child element is checked for a swimlane, not just those named
						// task; children without a swimlane or with a blank id are skipped.
						List taskList = node.getChildren();
						if (taskList!=null && taskList.size()>=1){
							for (Iterator taskIter=taskList.iterator();taskIter.hasNext();){
								Element task = (Element)taskIter.next();
								Element swimlane = task.getChild("swimlane");
								if (swimlane == null) {
									continue;
								}
								String swimlaneType = swimlane.getAttributeValue("type");
								String swimlaneId = swimlane.getAttributeValue("id");
								
								if (swimlaneId == null || swimlaneId.trim().equals("")) {
									continue;
								}
								User user = new User();
								user.setIds(swimlaneId);
								List userList = new ArrayList();
								// For type "user" the swimlane id text is resolved as user ids;
								// for "role" it is resolved as post ids, as the task assignment does.
								if ("user".equals(swimlaneType)) {
									// The id text is passed whole through setIds, so a
									// comma-separated list can yield several users in a single
									// query.
									userList = baseDao.queryList(user, "bos_t_user", "getUserListByUserIds");
								}
								else if ("role".equals(swimlaneType)) {
									// Swimlane types other than user and role leave userList
									// empty, so the node gets no candidates from that child.
									userList = baseDao.queryList(user, "bos_t_user", "getUserListByPostIds");
								}
								
								// Users are added in query order, so a node with several tasks
								// naming the same user lists that user more than once.
								for (int i=0; i<userList.size(); i++) {
									user = (User)userList.get(i);
									
									PbpmActorUser actor = new PbpmActorUser();
									actor.setUserId(user.getUserId());
									actor.setUserName(user.getUserName());
									pbpmNode.getUserList().add(actor);
									Debug.println("-----userId="+user.getUserId()+"  userName="+user.getUserName());
								}
							}
							Debug.println("retList add "+pbpmNode.getNodeName());
							retList.add(pbpmNode);
						}
					}
				}
			}
		}
		catch (Throwable e) {
			// errors are passed on to the caller
			throw new RuntimeException(e);
		}
		Debug.println("retList add "+retList.size());
		return retList;
	}
	
	/**
	 * Runs getAllNodeListByPdId for pdId 1 against a test MySQL connection and then closes that
	 * connection.
	 */
	public static void main(String[] args) {
		try {
			BosConstants.PUBLIC_PATH = "E:\\workspace\\PowerBOS平台2.1\\webapp";
			DBConnection dbc = new DBConnectionFactory().getTestMysqlConn();
			PbpmInstanceSetService set = new PbpmInstanceSetService(dbc);
			set.getAllNodeListByPdId(1l);
			
			dbc.closeConn(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
