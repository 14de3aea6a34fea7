/*
 * Reads node, task and transition settings for a deployed flow definition from its
 * transitioncondition.xml file. Every lookup first turns the definition id into a deployment
 * folder name: getFlowDefinitionFileName runs a predefined SQL through a flow DAO and maps the
 * result to a config path, and subStringFileContent then trims that path. The lookup appends the
 * folder name and "/transitioncondition.xml" to FLOWDEFINITIONREALFILEPATH, parses the file anew
 * and scans the root's children for a matching name attribute. getTaskUsers builds on
 * getTaskVariable, and exceptions inside the parsing try blocks are printed and swallowed rather
 * than thrown.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.ProcessDefinitionStartTask;
import com.ixvono.pbpm.biz.OrgBiz;
import com.ixvono.pbpm.biz.PbpmGetTaskVariableBiz;
import com.ixvono.pbpm.biz.PostBiz;
import com.ixvono.pbpm.biz.UserBiz;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.ixvono.pbpm.dao.GalvivanFlowDao;
import com.ixvono.pbpm.dao.imp.GalvivanFlowDaoImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * 
 * 取得环节属性与转向的业务表
 * 
 */
public class PbpmGetTaskVariableBizImpl implements PbpmGetTaskVariableBiz
{
	/**
	 * Used only to label the Debug trace lines printed on entry to each method.
	 */
	private static final String className = PbpmGetTaskVariableBizImpl.class
			.getName();
	/**
	 * Per-instance logger, written to only when the definition-name SQL cannot be built.
	 */
	Logger log = Logger.getLogger(getClass());

	/**
	 * 取得流程定义的部署文件名称;
	 * 
	 * @return 部署文件名称;
	 */
	public String getFlowDefinitionFileName(String galvivanFlowDefinitionId)
	{
		Debug
				.println("----------------invoke " + className
						+ ":getFlowDefinitionFileName");
		// 取得流程定义文件部署名称sql预定义
		String sql = BaseFunction.getBaseSql(
				"find_flow_definition_pd_id_by_processdefinition_id",
				galvivanFlowDefinitionId);
		// No SQL means the definition cannot be looked up, so null is returned without opening a
		// DAO.
		if (BaseFunction.checkObjectNull(sql))
		{
			log.debug("没找到流程定义文件名称预定义SQL!");
			// 返回空
			return null;
		}
		else
		{
			// A new DAO is made per call; the finally block closes it after the return value is
			// computed, on success and on failure alike.
			GalvivanFlowDao flowDao = new GalvivanFlowDaoImpl();
			try
			{
				// The DAO yields an id that getPbpmConfigGpdPath maps to a config path. Any
				// exception from either step is printed and turns into a null result.
				String flowId = flowDao.getFlowDefinitionFileName(sql);
				return BaseFunction.getPbpmConfigGpdPath(flowId);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				flowDao.close();
			}
		}
	}

	/**
	 * 联合环节取得join属性 在jbpm中会议有是否全部完成和任意一个到达情况。在配置文件中discriminator属性中如果为and表示所有转向到这个节点的线都结束了才能启动下一环节。or表示以经有任意一个指向这个节点的线,均已结束时，下一节点启动.
	 * 
	 * @return 目前始终为 false
	 */
	public boolean getJoinDiscriminator(String processId, String joinName)
	{
		Debug.println("----------------invoke " + className
				+ ":getJoinDiscriminator");
		boolean flag = false;
		// 取得流程定义名称
		String fileName = BaseFunction
				.subStringFileContent(getFlowDefinitionFileName(processId));
		try
		{
			// An empty folder name ends the lookup before any file is touched.
			if (BaseFunction.checkStrEmpty(fileName))
			{
				return false;
			}
			// For a folder name "leave" the file read is FLOWDEFINITIONREALFILEPATH +
			// "leave/transitioncondition.xml".
			String commonPath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH
					+ fileName + "/";
			// 拼成完整的文件名
			File tran = new File(commonPath + "transitioncondition.xml");
			// 取得部署文件目录 transitioncondition.xml 取得审批的转向条件
			XMLUtil transitionXml = new XMLUtil();
			// When buildDoc gives null, no node is scanned and the default false is returned.
			Document doc = transitionXml.buildDoc(transitionXml.readFile(tran),
					null);
			if (doc != null)
			{
				// 取得根节点
				Element element = doc.getRootElement();
				// 当有子节点是,全部取出放入list中
				List nodeList = element.getChildren();
				for (Iterator iterator = nodeList.iterator(); iterator
						.hasNext();)
				{
					Element node = (Element) iterator.next();
					if (node.getAttributeValue("name").equals(joinName))
					{
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 根据决定节点获得决定节点的转向名称和条件 用于流程实例运行时，确定条件的执行的转向使用的id.并得到其属性.一般用于决定时做判断 从流程定义文件中获得 所有转向
	 * 
	 * @param decisionName
	 * @return Map惧有条件的转向的转向名称及其条件内容
	 */
	public Map<String, String> getTransitionName(String processId, String decisionName)
	{
		Debug.println("----------------invoke " + className
				+ ":getTransitionName");
		// 用于存放条件
		Map variableInfo = new HashMap();
		// 取得流程定义名称
		String fileName = BaseFunction
				.subStringFileContent(getFlowDefinitionFileName(processId));

		// Holds the name of the transition being read; it is only a carrier between the attribute
		// read and the map put.
		String transitionName = new String();
		try
		{
			// Unlike the no-match case, which returns an empty map, an empty folder name returns
			// null.
			if (BaseFunction.checkStrEmpty(fileName))
			{
				return null;
			}
			String commonPath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH
					+ fileName + "/";
			// 拼成完整的文件名
			File tran = new File(commonPath + "transitioncondition.xml");
			// 取得部署文件目录 transitioncondition.xml 取得审批的转向条件
			XMLUtil transitionXml = new XMLUtil();
			Document doc = transitionXml.buildDoc(transitionXml.readFile(tran),
					null);
			if (doc != null)
			{
				// 取得根节点
				Element element = doc.getRootElement();
				// 当有子节点是,全部取出放入list中
				List nodeList = element.getChildren();
				for (Iterator iterator = nodeList.iterator(); iterator
						.hasNext();)
				{
					Element node = (Element) iterator.next();
					if (node.getAttributeValue("name").equals(decisionName))
					{
						/*
						 * <decision name="decision1" expr="#{day}"> <transition
						 * to="end1" name="to end1"></transition> <transition
						 * to="join2" name="to join2"></transition> </decision>
						 */
						List transitionList = node.getChildren();
						for (Iterator iteratort = transitionList.iterator(); iteratort
								.hasNext();)
						{
							Element transition = (Element) iteratort.next();
							// Only children named transition are read. For example, a decision
							// whose transition "to end1" has condition text "#{day>3}" yields {"to
							// end1": "#{day>3}"}.
							if (transition.getName().equals("transition"))
							{
								transitionName = transition
										.getAttributeValue("name");// 转向名称
								// A transition without a condition child is skipped. Keys
								// are transition names, so duplicate names keep only the last
								// condition.
								Element condition = transition.getChild("condition");
								if (condition != null)
									variableInfo.put(transitionName, condition.getText());
							}
						}
						// 只处理第一个匹配的决定节点
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// After an exception this holds whatever pairs were put before the failure.
		return variableInfo;
	}

	/**
	 * 根据节点名称取得节点属性
	 * 
	 * @param nodeName
	 * @return Map惧有选人类型、选出不类型的ID、表单ID、转向条件的映射，属性名DataMap中定义了几种不同的情况。
	 */
	public Map<String, String> getTaskVariable(String processId, String nodeName,
			String taskName)
	{
		Debug.println("----------------invoke " + className
				+ ":getTaskVariable");
		// 获得环节节点的配置文件属性
		// 用于存放属性
		Map variableInfo = new HashMap();

		// 表单id
		String taskFormId = new String();
		// 选人类型
		String swimlaneType = new String();
		// 所选类型的id可以是用户id机构id或岗位id
		String swimlaneId = new String();

		// 取得对应的节点
		String oppositeNodeId = new String();

		// 会签条件有为会签时才有这个属性
		String signFlag = "false";

		// 取得流程定义名称
		String fileName = BaseFunction
				.subStringFileContent(getFlowDefinitionFileName(processId));

		// null here means the definition file could not be located; getTaskUsers tests for exactly
		// this case.
		try
		{
			if (BaseFunction.checkStrEmpty(fileName))
			{
				return null;
			}
			String commonPath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH
					+ fileName + "/";
			// 拼成完整的文件名
			File tran = new File(commonPath + "transitioncondition.xml");
			// 取得部署文件目录 transitioncondition.xml 取得审批的转向条件
			XMLUtil transitionXml = new XMLUtil();
			Document doc = transitionXml.buildDoc(transitionXml.readFile(tran),
					null);
			if (doc != null)
			{
				// 取得根节点
				Element element = doc.getRootElement();
				// 当有子节点是,全部取出放入list中
				List nodeList = element.getChildren();
				for (Iterator iterator = nodeList.iterator(); iterator
						.hasNext();)
				{

					Element node = (Element) iterator.next();
					if (node.getAttributeValue("name").equals(nodeName))
					{
						// Only the presence of signCondition is checked, not its value, and the
						// flag is stored as the string "true" or "false".
						if (node.getAttributeValue("signCondition") != null)
						{
							// 有这个属性为只有会签环节有这个属性，这样可以保障这个属期的值是本环节下面的值
							signFlag = "true";
						}
						List taskList = node.getChildren();
						for (Iterator iterator2 = taskList.iterator(); iterator2
								.hasNext();)
						{
							Element task = (Element) iterator2.next();
							// With taskName null, the first task child matches; otherwise the
							// first task whose name attribute equals taskName.
							if (task.getName().equals("task"))
							{
								// taskName为空时不用判断节点名称
								// 当节点名称为空时是环节中任务为一个时
								// 当节点名称不为空时环节中多任务中有一个任务，
								if (taskName == null
										|| taskName
												.equals(task
														.getAttributeValue("name")))
								{

									for (Iterator iterator3 = taskList
											.iterator(); iterator3.hasNext();)
									{
										// 增加默认转向
										Element tran_tmp = (Element) iterator3
												.next();
										if (!tran_tmp.getName().equals(
												"transition"))
										{
											continue;
										}

										// The defaultTransition flag is read from the task, not
										// the transition. When the task's attribute is exactly
										// "true" (case-sensitive), the node's first transition
										// child is stored as pbpmDefaultTran; otherwise no default
										// key is written.
										String defaultTransition = task
												.getAttributeValue("defaultTransition");
										if (defaultTransition != null
												&& defaultTransition
														.equals("true"))
										{
											variableInfo.put("pbpmDefaultTran",
													tran_tmp
															.getAttributeValue("name"));
											break;
										}

									}
									// 取得表单id的值
									taskFormId = task
											.getAttributeValue("formId");
									// 取得选人类型
									Element swimlane = task.getChild(
											"swimlane");
									// 取得选人类型
									swimlaneType = swimlane
											.getAttributeValue("type"); // 角色类型
									// 对应的节点
									oppositeNodeId = swimlane
											.getAttributeValue("oppositeNodeId");
									// When the task has no swimlane child, the dereference above
									// throws. The catch prints the exception, and the map returned
									// then holds at most pbpmDefaultTran.
									swimlaneId = swimlane
											.getAttributeValue("id");
									String roleGrade = swimlane
											.getAttributeValue("roleGrade");
									// 选人属性放入相应的map中
									variableInfo.put("flow_task_form_id",
											taskFormId);

									// getTaskUsers reads swimlane_type and current_simlane_id back
									// under these exact key spellings.
									variableInfo.put("swimlane_type",
											swimlaneType);
									variableInfo.put("current_simlane_id",
											swimlaneId);
									variableInfo.put("roleGrade", roleGrade);
									variableInfo
											.put("flagSignNode", signFlag);
									variableInfo.put("oppositeNodeId",
											oppositeNodeId);

									// Returns on the first matching task, so later tasks and later
									// same-named nodes are never read.
									return variableInfo;
								}
							}
						}
						// 本节点中没有匹配的任务时继续查找下一个同名节点
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached with an empty map when no node and task match, or with a partial map after an
		// exception.
		return variableInfo;
	}

	/**
	 * 取得环节中的所有转向及相应的条件
	 * 
	 * @param nodeName
	 * @return Map惧所有的转向名称及条件
	 */
	public Map<String, String> getTransitionVariable(String processId, String nodeName)
	{
		Debug.println("----------------invoke " + className
				+ ":getTransitionVariable");
		// 获得环节节点的配置文件属性
		// 用于存放属性
		Map variableInfo = new HashMap();
		// 取得流程定义名称
		String fileName = BaseFunction
				.subStringFileContent(getFlowDefinitionFileName(processId));

		String transitionName = new String();
		try
		{
			if (BaseFunction.checkStrEmpty(fileName))
			{
				return null;
			}
			String commonPath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH
					+ fileName + "/";
			// 拼成完整的文件名
			File tran = new File(commonPath + "transitioncondition.xml");
			// 取得部署文件目录 transitioncondition.xml 取得审批的转向条件
			XMLUtil transitionXml = new XMLUtil();
			Document doc = transitionXml.buildDoc(transitionXml.readFile(tran),
					null);
			if (doc != null)
			{
				// 取得根节点
				Element element = doc.getRootElement();
				// 当有子节点是,全部取出放入list中
				List nodeList = element.getChildren();
				Debug.println("getTransitionVariable 一共" + nodeList.size()
						+ "个节点");
				for (Iterator iterator = nodeList.iterator(); iterator
						.hasNext();)
				{

					Element node = (Element) iterator.next();

					Debug.println("遍历 node=" + node.getAttributeValue("name"));

					if (node.getAttributeValue("name").equals(nodeName))
					{
						List transitionList = node.getChildren();

						Debug.println("node=" + nodeName + "共"
								+ transitionList.size() + "个流向");

						// The key signCondition is always written for the matched node, as "" when
						// the attribute is absent, even if the node has no transitions.
						String signCondition = node
								.getAttributeValue("signCondition");
						if (signCondition == null)
						{
							signCondition = "";
						}
						variableInfo.put("signCondition", signCondition);
						Debug.println("node=" + node.getName()
								+ " signCondition=" + signCondition);

						// Counts every transition child, including those without a condition.
						int count = 0;
						for (Iterator iteratort = transitionList.iterator(); iteratort
								.hasNext();)
						{
							Element transition = (Element) iteratort.next();
							if (transition.getName().equals("transition"))
							{
								count++;
								transitionName = transition
										.getAttributeValue("name");// 转向名称
								Debug.println("node=" + nodeName + " transition="
										+ transitionName);

								String transitionText = "";

								// A transition with no condition is stored with "" and skips the
								// default check below, so any default marker on it is ignored.
								if (transition.getChild("condition") == null)
								{
									Debug.println("node=" + nodeName + " add "
											+ transitionName + "=");
									variableInfo.put(transitionName,
											transitionText);
									continue;
								}

								transitionText = transition
										.getChild("condition").getText();

								String defaultTransition = transition
										.getAttributeValue("defaultTransition");
								// Trimmed and case-insensitive, so " TRUE " counts. If several
								// transitions are marked, the last one read wins.
								if ((defaultTransition != null)
										&& (defaultTransition.trim()
												.equalsIgnoreCase("true")))
								{
									variableInfo.put("_defaultTran",
											transitionName);
								}

								Debug.println("node=" + nodeName + "  add "
										+ transitionName + "="
										+ transitionText);
								variableInfo.put(transitionName, transitionText);
							}
						}
						// Example: transitions A with condition "x>1" and B without a condition
						// give {signCondition:"", A:"x>1", B:"", transitionCount:"2"}.
						variableInfo.put("transitionCount", count + "");
						// Only the first node with the given name is read.
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return variableInfo;
	}

	/**
	 * 获得任务节点的主办人(requirement) 从流程的定义文件中获取.当前默认用户;选人类型是用户就填入userids;角色就填入postids;组织机构就填入orgids
	 * requirement取自流程定义的节点名称 这是为任务指定参与者的时候设定的默认值
	 * 
	 * @param ProcessDefinitionId
	 */
	public ProcessDefinitionStartTask getTaskUsers(
			String ProcessDefinitionId, String nodeName, String taskName)
	{
		Debug
				.println("----------------invoke " + className
						+ ":ProcessDefinitionStartTask");
		// 从流程的定义文件的指定节点内获取
		UserBiz userBiz = (UserBiz) TeldeMexConstants.ac.getBean("userBiz");
		PostBiz postBiz = (PostBiz) TeldeMexConstants.ac.getBean("postBiz");
		OrgBiz orgBiz = (OrgBiz) TeldeMexConstants.ac.getBean("orgBiz");

		// 取得条件变量
		Map<String, String> taskVariable = getTaskVariable(ProcessDefinitionId, nodeName,
				taskName);
		if (taskVariable == null)
		{
			return new ProcessDefinitionStartTask();
		}
		// 得到 现选环节(此环节是选定处理人的环节)的 选人类型. 用户或角色或组织机构 swimlane_type
		String currentSwimlaneType = taskVariable.get("swimlane_type");

		// 取得流程定义文件的定义选的人的id
		String currentSwimlaneId = taskVariable
				.get("current_simlane_id");

		// 创建返回变量
		ProcessDefinitionStartTask processDefinitionStartTask = new ProcessDefinitionStartTask();
		// A null map or a missing swimlane type gives an empty task. user fills user ids, role
		// fills post ids and grade_w fills org ids. Any other type leaves all three unset.
		if ("user".equals(currentSwimlaneType))
		{
			processDefinitionStartTask.setUserIds(currentSwimlaneId);
		}
		if ("role".equals(currentSwimlaneType))
		{
			processDefinitionStartTask.setPostIds(currentSwimlaneId);
		}
		if ("grade_w".equals(currentSwimlaneType))
		{
			processDefinitionStartTask.setOrgIds(currentSwimlaneId);
		}
		return processDefinitionStartTask;
	}
}
