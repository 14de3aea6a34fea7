/*
 * Builds the list of parameter names that can be set for one step of a process definition. execute
 * loads the definition by pbpmProcessDefinitionId and finds the transitioncondition.xml file
 * stored next to its gpd.xml. In that file it picks the root child whose name attribute equals
 * nodeName. For each task child with a formId, it loads the flow table and asks
 * PbpmDynamicPageNodeBiz for the table's dynamic page nodes, appending each non-empty node name to
 * flowTableParams for the view. The injected services and both request values must be set before
 * execute runs, and every path returns "success", so an empty list is the only sign that nothing
 * was found.
 */
package com.ixvono.pbpm.action.definition;

import com.opensymphony.xwork2.ActionSupport;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.PbpmTDynamicPageNode;
import com.ixvono.pbpm.biz.PbpmDynamicPageNodeBiz;
import com.ixvono.pbpm.biz.PbpmFlowTableBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.conf.BaseValueConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 查询当下流程步骤，可设置的参数明细
 */
public class ProcessDefinitionNodeParamsAction extends ActionSupport {

	private static final String className = ProcessDefinitionNodeParamsAction.class
			.getName();
	private static final long serialVersionUID = 539830352952583367L;
	ProcessDefinitionService processDefinitionService; // 流程定义service
	PbpmDynamicPageNodeBiz pbpmDynamicPageNodeBiz;
	PbpmFlowTableBiz pbpmFlowTableBiz;
	Long pbpmProcessDefinitionId; // 流程定义id
	String nodeName;
	/**
	 * Filled only by execute and never cleared, so names from several tasks of the same step are
	 * all kept, duplicates included, in file order.
	 */
	List<String> flowTableParams = new ArrayList<String>(); // 流程表单参数

	public String execute() {
		// 根据流程定义id 对象.
		PbpmProcessDefinition pbpmProcessDefinition = processDefinitionService
				.getPbpmProcessDefinition(pbpmProcessDefinitionId);
		if (pbpmProcessDefinition != null) {
			// The config path for the definition's pdId gets "/gpd.xml" appended, so a config path
			// P becomes the string P/gpd.xml.
			String fileName = BaseFunction
					.getPbpmConfigPath(pbpmProcessDefinition.getPdId() + "")
					+ "/" + "gpd.xml";

			// 判断文件路径是否为空
			if (fileName == null || fileName.equals(""))
				return "success";

			// 定义流程存储路径
			if (fileName.lastIndexOf("/") != -1)
				fileName = fileName.substring(0, fileName.lastIndexOf("/"));
			else
				fileName = fileName.substring(0, fileName.lastIndexOf("\\"));

			// The directory is made absolute by prefixing FLOWDEFINITIONREALFILEPATH, giving that
			// root followed by P/.
			fileName = BaseValueConstant.FLOWDEFINITIONREALFILEPATH + fileName
					+ "/";

			File tran = new File(fileName + "transitioncondition.xml");

			// A step without a transition condition file simply has no settable parameters.
			if (!tran.exists())
				return "success";

			XMLUtil transitionXml = new XMLUtil();
			// 返回一个xml的Document对象
			Document doc = transitionXml
					.buildDoc(transitionXml.readFile(tran), null);
			if (doc != null) {

				Element element = doc.getRoot();

				// Each root child stands for one process node, and only the one whose name
				// attribute equals nodeName is examined.
				List<Element> nodeList = element.getChildren();
				for (Element node : nodeList) {
					if (node.getAttributeValue("name").equals(nodeName)) {
						List<Element> taskList = node.getChildren();
						for (Element task : taskList) {
							// Only children named task are read for a formId; other child elements
							// are ignored.
							if (task.getName().equals("task")) {
								String taskFormId = task
										.getAttributeValue("formId");
								// An empty formId skips the lookup, while a non-numeric one makes
								// parseLong throw NumberFormatException out of execute.
								PbpmFlowTable pbpmFlowTable = BaseFunction.checkStrEmpty(taskFormId) ? null : pbpmFlowTableBiz
										.getPbpmFlowTable(Long
												.parseLong(taskFormId));
								if (pbpmFlowTable != null) {
									// The dynamic page node lookup is keyed on the flow table's
									// detail XML reference.
									List<PbpmTDynamicPageNode> pbpmTDynamicPageNodeList = pbpmDynamicPageNodeBiz
											.getPbpmTDynamicPageNodeList(pbpmFlowTable
													.getFtDetailTableXml());
									if (pbpmTDynamicPageNodeList != null
											&& pbpmTDynamicPageNodeList.size() > 0) {
										for (PbpmTDynamicPageNode pt : pbpmTDynamicPageNodeList) {
											// Nodes with a null or empty name are not offered as
											// parameters.
											if (pt.getNodeName() != null
													&& !pt.getNodeName()
															.equals(""))
												flowTableParams.add(pt
														.getNodeName());
										}
									}
								}
							}
						}
					}
				}

			} else
				return "success";
		}
		return "success";
	}

	/**
	 * @param processDefinitionService
	 *            the processDefinitionService to set
	 */
	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	/**
	 * @param pbpmProcessDefinitionId
	 *            the pbpmProcessDefinitionId to set
	 */
	public void setPbpmProcessDefinitionId(Long pbpmProcessDefinitionId) {
		this.pbpmProcessDefinitionId = pbpmProcessDefinitionId;
	}

	/**
	 * @return the flowTableParams
	 */
	public List<String> getFlowTableParams() {
		return flowTableParams;
	}

	/**
	 * @param nodeName
	 *            the nodeName to set
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * @param pbpmDynamicPageNodeBiz
	 *            the pbpmDynamicPageNodeBiz to set
	 */
	public void setPbpmDynamicPageNodeBiz(
			PbpmDynamicPageNodeBiz pbpmDynamicPageNodeBiz) {
		this.pbpmDynamicPageNodeBiz = pbpmDynamicPageNodeBiz;
	}

	/**
	 * @param pbpmFlowTableBiz
	 *            the pbpmFlowTableBiz to set
	 */
	public void setPbpmFlowTableBiz(PbpmFlowTableBiz pbpmFlowTableBiz) {
		this.pbpmFlowTableBiz = pbpmFlowTableBiz;
	}

}
