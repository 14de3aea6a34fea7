/*
 * Turns a flow definition ID into a configuration folder, using getFlowDefinitionFileName followed
 * by BaseFunction.subStringFileContent. From there it deploys that folder's processdefinition.xml,
 * plus gpd.xml when present, into jBPM and records the resulting jBPM ID. It also saves and
 * reloads the three XML files of a definition and turns the parsed nodes and transitions into
 * JavaScript call lines. Dynamic form content is read and written through GalvivanFlowDao. Methods
 * that touch the database or jBPM build their own GalvivanFlowDao or JbpmFlowObject and close it
 * in finally. Most failures come back as message strings, empty strings or null rather than
 * exceptions.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.base.biz.BaseSQL;
import com.galvivan.runtime.module.model.DocumentVO;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.BaseIOFunction;
import com.ixvono.pbpm.base.FileFunction;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.biz.GalvivanFlowBiz;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.ixvono.pbpm.dao.GalvivanFlowDao;
import com.ixvono.pbpm.dao.imp.GalvivanFlowDaoImpl;
import com.ixvono.pbpm.util.ParseProcessDefinitionXml;
import com.ixvono.pbpm.util.XmlWriter;
import com.ixvono.pbpm.vo.Node;
import com.ixvono.pbpm.vo.Transition;

import java.io.File;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jbpm.file.def.FileDefinition;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * 工作流模型实现类
 */
public class GalvivanFlowBizImpl implements GalvivanFlowBiz
{
	/**
	 * Used only as the prefix of the Debug trace lines printed at the start of each method.
	 */
	private static final String className = GalvivanFlowBizImpl.class.getName();

	/**
	 * 得到logger记录器输出
	 */
	Logger log = Logger.getLogger(getClass());

	/** 取得流程定义配置文件名称
	 * @return -- 返回路径+名称
	 */
	public String getFlowDefinitionFileName(String galvivanFlowDefinitionId)
	{
		Debug.println("----------------invoke " + className + ":getFlowDefinitionFileName");
		// Callers pass this path to BaseFunction.subStringFileContent and treat an empty result as
		// "no file configured for this flow".
		return BaseFunction.getPbpmConfigPath(galvivanFlowDefinitionId) + "/" + "gpd.xml";
	}

	/** 部署流程定义
	 * @param flowDefinitionId --流程定义ID
	 * @return String(错误信息或成功)
	 */
	@SuppressWarnings("rawtypes")
	public String deployGalvivanFlowDefinition(String flowDefinitionId)
	{
		Debug.println("----------------invoke " + className + ":deployGalvivanFlowDefinition");
		JbpmFlowObject fo = null;
		try
		{
			// An empty folder name means no file was ever saved for this flow, so a message is
			// returned instead of an exception.
			String fileName = BaseFunction.subStringFileContent(getFlowDefinitionFileName(flowDefinitionId));
			if(BaseFunction.checkStrEmpty(fileName))
				return "该流程定义还未设置文件,部署流程失败!";
			// The path ends with "/" so that the file names below can be appended directly.
			String realFilePath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH + fileName + "/";
			fo = new JbpmFlowObject();
			ProcessDefinition pd = fo.getProcessDefinition(BaseIOFunction.getInputStreamInstance(realFilePath + "processdefinition.xml"));
			// 添加文件定义
			FileDefinition fileDefinition = new FileDefinition();
			// The file definition is attached before deployment so that gpd.xml is stored with the
			// process definition; deployment still goes ahead when gpd.xml is absent.
			pd.addDefinition(fileDefinition);
			// 存在布局XML文件,则加入到文件定义中
			File gpdFile = new File(realFilePath + "gpd.xml");
			if(gpdFile.exists())
				fileDefinition.addFile("gpd.xml", BaseIOFunction.getInputStreamInstance(gpdFile));
			// Deployment must come first, because the SQL below uses pd.getId(); the parameter
			// order is the jBPM ID, then the flow definition ID.
			fo.getJbpmContextInstance().deployProcessDefinition(pd);
			String[] params = new String[]
				{ String.valueOf(pd.getId()), flowDefinitionId };
			String sql = BaseFunction.getBaseSql("run_flow_definition", params);
			GalvivanFlowDao flowDao = new GalvivanFlowDaoImpl();
			try
			{
				flowDao.runProcessDefinition(sql);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Rethrown after the inner finally closes the DAO, so the outer catch logs it and
				// returns the failure message.
				throw e;
			}
			finally
			{
				flowDao.close();
			}
		}
		catch(Exception e)
		{
			log.debug("部署流程异常:", e);
			// Callers only receive the text; the exception itself is logged at debug level.
			return "部署流程异常,请联系系统维护人员查看日志信息!";
		}
		finally
		{
			// fo is still null if the folder lookup failed before it was created, hence the guard.
			if(!BaseFunction.checkObjectNull(fo))
				// 关闭连接
				fo.close();
		}
		// Reached only when deployment and the SQL update both succeeded.
		return "成功";
	}

	/** 保存流程定义文件名和布局文件名
	 * @param flowDefinitionId      --流程定义ID
	 * @param processDefinitionFileName  --流程定义文件名称
	 * @param pointDesriptionFileName    --布局文件名称
	 * @throws java.lang.Exception
	 */
	public void saveProcessDefinitionFileInfo(String flowDefinitionId,
			String processDefinitionFileName,
			String pointDesriptionFileName) throws Exception
	{
		Debug.println("----------------invoke " + className + ":saveProcessDefinitionFileInfo");
		String sql = BaseSQL.getSQL("save_flow_definition_file_info");
		String[] params = new String[]
			{ processDefinitionFileName,
					pointDesriptionFileName, flowDefinitionId };
		// The parameters are merged into the statement in this order: process definition file,
		// layout file, flow definition ID.
		sql = MakeUp.makeUp(params, sql);
		GalvivanFlowDao flowDao = new GalvivanFlowDaoImpl();
		try
		{
			flowDao.saveProcessDefinitionFileInfo(sql);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// The exception reaches the caller; saveProcessDefinitionConfig turns it into its
			// failure path and a folder rollback.
			throw e;
		}
		finally
		{
			flowDao.close();
		}
	}

	/** 查找所关联流程定义ID
	 * @param flowDefinitionId -- 流程定义ID
	 * @return String(流程定义ID)
	 */
	public String getProcessDefintionId(String flowDefinitionId)
	{
		Debug.println("----------------invoke " + className + ":getProcessDefintionId");
		String sql = BaseFunction.getBaseSql("find_process_definition_id", flowDefinitionId);
		// A null statement means "find_process_definition_id" is not defined, and the method
		// returns null.
		if(BaseFunction.checkObjectNull(sql))
		{
			log.debug("没找到流程定义文件名称预定义SQL!");
			return null;
		}
		GalvivanFlowDao flowDao = new GalvivanFlowDaoImpl();
		try
		{
			return flowDao.getProcessDefintionId(sql);
		}
		catch(SQLException e)
		{
			log.debug("查找流程定义ID异常:", e.getCause());
		}
		finally
		{
			flowDao.close();
		}
		// Reached after a SQLException, so null covers both a missing statement and a failed
		// query.
		return null;
	}

	/** 保存动态表单内容
	 * @param tableId --表单ID
	 * @param tableContent --XML
	 */
	public void saveTableContent(String tableId, String tableContent)
	{
		Debug.println("----------------invoke " + className + ":saveTableContent");
		String sql = BaseFunction.getBaseSql("lock_table_content", tableId);
		if(BaseFunction.checkObjectNull(sql))
		{
			log.debug("没找到流程定义文件名称预定义SQL!");
			return;
		}
		GalvivanFlowDao flowDao = new GalvivanFlowDaoImpl();
		try
		{
			// The SQL comes from the "lock_table_content" statement, while the XML to store is
			// handed to the DAO separately.
			flowDao.saveTableContent(sql, tableContent);
		}
		catch(SQLException e)
		{
			log.info("锁定动态表单异常：", e.getCause());
			// Unlike findTableContent, a database failure here is rethrown unchecked; a missing
			// statement still returns silently.
			throw new RuntimeException(e);
		}
		finally
		{
			flowDao.close();
		}
	}

	/** 通过表单ID查找表单内容
	 * @param tableId --表单ID
	 * @return String(XML)
	 */
	public String findTableContent(String tableId)
	{
		Debug.println("----------------invoke " + className + ":findTableContent");
		String sql = BaseFunction.getBaseSql("find_table_content", tableId);
		if(BaseFunction.checkObjectNull(sql))
		{
			log.debug("没找到流程定义文件名称预定义SQL!");
			return "";
		}
		GalvivanFlowDao flowDao = new GalvivanFlowDaoImpl();
		try
		{
			return flowDao.findTableContent(sql);
		}
		catch(SQLException e)
		{
			log.info("查找动态表单异常：", e.getCause());
		}
		finally
		{
			flowDao.close();
		}
		// An empty string stands for both a query failure and a missing statement.
		return "";
	}

	/** 加载流程定义图
	 * @param flowId --流程ID
	 * @return String(JS调用脚本)
	 */
	public String parseProcessDefinitionFile(String flowId)
	{
		Debug.println("----------------invoke " + className + ":parseProcessDefinitionFile");
		StringBuilder sb = new StringBuilder();
		String fileName = BaseFunction.subStringFileContent(getFlowDefinitionFileName(flowId));
		if(BaseFunction.checkStrEmpty(fileName))
			return "";
		ParseProcessDefinitionXml ppd = new ParseProcessDefinitionXml();
		ppd.parseProcessDefinitionFile(BaseValueConstant.FLOWDEFINITIONREALFILEPATH + fileName);
		String pdName = ppd.getProcessDefinitionName();
		@SuppressWarnings("rawtypes")
		Map nodeHash = ppd.getNodeHash();
		@SuppressWarnings("rawtypes")
		Map transitionHash = ppd.getTransitionHash();
		// Output order is the name line, then every node, then every transition; transition lines
		// refer to nodes by name.
		if(!BaseFunction.checkStrEmpty(pdName))
			sb.append(getProcessDefinitionName(pdName));
		if(!BaseFunction.checkObjectNull(nodeHash))
		{
			@SuppressWarnings("rawtypes")
			Iterator list = nodeHash.values().iterator();
			// Lines come out in whatever order the parser's map yields its values.
			while(list.hasNext())
			{
				StringBuilder tmp = getNodeJS((Node)list.next());
				// Null map entries give a null builder and are skipped.
				if(BaseFunction.checkObjectNull(tmp))
					continue;
				sb.append(tmp);
			}
		}
		if(!BaseFunction.checkObjectNull(transitionHash))
		{
			@SuppressWarnings("rawtypes")
			Iterator list = transitionHash.values().iterator();
			while(list.hasNext())
			{
				StringBuilder tmp = getTansitionJS((Transition)list.next());
				if(BaseFunction.checkObjectNull(tmp))
					continue;
				sb.append(tmp);
			}
		}
		return sb.toString();
	}

	/** 得到流程定义名称
	 * @param pdName --流程定义名称
	 * @return StringBuilder
	 */
	private StringBuilder getProcessDefinitionName(String pdName)
	{
		Debug.println("----------------invoke " + className + ":getProcessDefinitionName");
		StringBuilder sb = new StringBuilder();
		// For the name "P1" this yields a tab, setProcessDefinitionName('P1'); and a newline, with
		// the name passed through jsEncode.
		sb.append("\t").append("setProcessDefinitionName").append("('").append(CheckData.jsEncode(pdName)).append("');\n");
		return sb;
	}

	/** 得到节点内容,组建JS调用
	 * @param node 节点
	 * @return StringBuilder
	 */
	private StringBuilder getNodeJS(Node node)
	{
		Debug.println("----------------invoke " + className + ":getNodeJS");
		if(BaseFunction.checkObjectNull(node))
			return null;
		StringBuilder sb = new StringBuilder();
		// Every argument is quoted as a string but only the name is jsEncoded; for a "task" node
		// "A" at 10,20 sized 100x40 the line is newcomponent('task','A','10','20','100','40');.
		sb.append("\t").append("newcomponent").append("('").append(node.getType()).append("','").append(CheckData.jsEncode(node.getName()))
				.append("','").append(node.getClientX()).append("','").append(node.getClientY()).append("','")
				.append(node.getWidth()).append("','").append(node.getHeight()).append("');\n");
		return sb;
	}

	/** 得到流程线信息
	 * @param tran 流程线
	 * @return StringBuilder
	 */
	private StringBuilder getTansitionJS(Transition tran)
	{
		Debug.println("----------------invoke " + className + ":getTansitionJS");
		if(BaseFunction.checkObjectNull(tran))
			return null;

		StringBuilder sb = new StringBuilder();
		// The from-node, to-node and transition names are jsEncoded, while the label coordinates
		// are appended raw.
		sb.append("\t").append("addTransitionInfo").append("('").append(CheckData.jsEncode(tran.getFromNode().getName())).append("','")
				.append(CheckData.jsEncode(tran.getToNode().getName())).append("','").append(CheckData.jsEncode(tran.getName())).append("','")
				.append(tran.getLabelX()).append("','").append(tran.getLabelY()).append("');\n");
		return sb;
	}

	/** 保存流程定义配置
	 * @param flowId    --流程ID
	 * @param contentXml -- 流程定义内容
	 * @return String
	 */
	public String saveProcessDefinitionConfig(String flowId, String contentXml)
	{
		Debug.println("----------------invoke " + className + ":saveProcessDefinitionConfig");
		// Set to false only in the catch block; finally uses it to choose between rolling back the
		// folder and removing temporary files.
		boolean fileTran = true;
		// 生成流程定义XML文件
		String fileContent = BaseFunction.getPbpmConfigPath(flowId);
		String path = BaseValueConstant.FLOWDEFINITIONREALFILEPATH + fileContent;
		try
		{
			if(!BaseFunction.checkStrEmpty(path))
			{
				File cx = new File(path);
				if(!cx.exists())
				{
					// File.mkdir creates only the last directory level; a missing parent is not
					// created.
					cx.mkdir();
				}
				// The database record is written before the files, so a database failure skips all
				// file writes and triggers the rollback.
				saveProcessDefinitionFileInfo(flowId, fileContent + "/" + "processdefinition.xml", fileContent + "/" + "gpd.xml");
			}
			
			// 对所有diy属性的值进行HTML编码
			Debug.println("contentXml=\n" + contentXml);
			// For each diy=" found, the text before it, diy=", the encoded value and the closing
			// quote go into ret; searching then resumes in the remainder after that quote.
			int s = contentXml.indexOf("diy=\"");
			String ret="";			
			while(s!=-1)
			{
				// The search starts at s+5, just past the five characters diy=", so the value ends
				// at the next quote and cannot itself contain one.
				int e = contentXml.indexOf("\"",s+5);
				
				ret+=contentXml.substring(0,s)+"diy=\""+CheckData.htmlEncode(contentXml.substring(s+5,e))+"\"";
				contentXml = contentXml.substring(e+1,contentXml.length());
				
				s = contentXml.indexOf("diy=\"");
			}
			// The tail after the last diy attribute is appended unchanged.
			ret+=contentXml;
			Debug.println("ret*=\n"+ret);
			
			String xmlprex = "<?xml version=\"1.0\" encoding=\"GBK\"?>";
			// The content is expected to hold three documents, each starting with exactly this
			// declaration. Split elements 1 to 3 are used, element 0 is ignored, and the
			// declaration is put back in front of each. With fewer pieces an index exception leads
			// to the failure path.
			String arr[] = MyString.split(ret, xmlprex);
			Debug.println("arr length="+arr.length);
			String pdContent = xmlprex+arr[1];
			String gpdContent = xmlprex+arr[2];
			String transitionCondition = xmlprex+arr[3];
			Debug.println("pdContent*=\n"+pdContent);
			Debug.println("gpdContent*=\n"+gpdContent);
			Debug.println("transitionCondition*=\n"+transitionCondition);
			XMLUtil xmlUtil = new XMLUtil();
			DocumentVO doc1= xmlUtil.buildDoc(pdContent,SysConstants.LOCAL_CODE);
			doc1.setFileName(path+File.separator+"processdefinition.xml");
			DocumentVO doc2= xmlUtil.buildDoc(gpdContent,SysConstants.LOCAL_CODE);
			doc2.setFileName(path+File.separator+"gpd.xml");
			DocumentVO doc3= xmlUtil.buildDoc(transitionCondition,SysConstants.LOCAL_CODE);
			doc3.setFileName(path+File.separator+"transitioncondition.xml");
			// The files are written in the order process definition, layout, transition
			// conditions.
			xmlUtil.save(doc1,false);
			xmlUtil.save(doc2,false);
			xmlUtil.save(doc3,false);
			return "保存流程配置文件成功!";
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Only e.getCause() is logged, so the log entry carries the cause rather than the
			// caught exception.
			log.info("保存流程配置文件异常:", e.getCause());
			fileTran = false;
			return "保存流程配置文件异常,请查看日志!";
		}
		finally
		{
			// Exceptions from rollback or cleanup are only logged, so they never replace the
			// message already returned.
			if(!fileTran) try
			{
				FileFunction.rollBack(path);
			}
			catch(Exception e)
			{
				log.info("文件回滚异常:", e.getCause());
			}
			else try
			{
				FileFunction.removeTmpFile(path);
			}
			catch(Exception e)
			{
				log.info("清除缓存文件异常:", e.getCause());
			}
		}
	}

	/** 通过表单编码得到表单URL
	 * @param flowId --流程ID
	 * @param flowTableCode --表单编码
	 * @return String(URL等其他)
	 */
	public String getFlowTaskFormURLByFlowTableCode(String flowId, String flowTableCode)
	{
		Debug.println("----------------invoke " + className + ":getFlowTaskFormURLByFlowTableCode");
		// 初始化
		JbpmFlowObject jfo = new JbpmFlowObject();
		try
		{
			// 得到工作流定义ID
			String spdId = getProcessDefintionId(flowId);
			// With no deployed jBPM definition the result is an empty string.
			if(BaseFunction.checkStrEmpty(spdId))
				return "";
			// A non-numeric ID throws NumberFormatException, which the catch turns into a null
			// result.
			long pdId = Long.parseLong(spdId);
			// 得到所有下一步骤
			String nodeName = "通过flowTableCode 查找nodeId(对应JBPM表中name_)";
			@SuppressWarnings("rawtypes")
			List ts = jfo.getAllTaskInstance(pdId);
			// A matching task instance returns the fixed text; otherwise a new process instance is
			// created and started, and the method still returns null.
			if(!BaseFunction.checkObjectNull(ts) && ts.size() > 0)
			{
				TaskInstance currentTs = jfo.getTaskInstanceByNodeName(nodeName, ts);
				if(!BaseFunction.checkObjectNull(currentTs))
				{
					return "通过flowTableCode 查找URL";
				}
			}
			ProcessInstance pis = jfo.createProcessInstance(pdId);
			jfo.startProcessInstance(pis);
		}
		catch(Exception e)
		{
			log.info("查找流程节点表单异常:", e.getCause());
		}
		finally
		{
			// The jBPM object is closed on every path, including the early returns.
			jfo.close();
		}
		return null;
	}

	/**
	 * 通过flowId得到流程定义的xml以及布局文件及条件规则 string[0]为流程定义的xml string[1]为布局文件
	 * string[2]为条件规则
	 */
	public String[] getProcessDefinitionConfiguration(String flowId)
	{
		Debug.println("----------------invoke " + className + ":getProcessDefinitionConfiguration");
		String fileName = BaseFunction.subStringFileContent(getFlowDefinitionFileName(flowId));
		// Slot 0 holds the process definition, slot 1 the layout and slot 2 the transition
		// conditions.
		String[] result = new String[3];
		try
		{
			if(BaseFunction.checkStrEmpty(fileName))
				return null;
			String commonPath = BaseValueConstant.FLOWDEFINITIONREALFILEPATH + fileName + "/";
			File config = new File(commonPath + "processdefinition.xml");
			File gpd = new File(commonPath + "gpd.xml");
			File tran = new File(commonPath + "transitioncondition.xml");
			String tmp = XmlWriter.fileToString(config);
			Debug.println("流程定义文件:\n" + tmp);
			// The process definition and layout are required and either one being empty gives
			// null; the transition conditions are stored without that check.
			if(BaseFunction.checkStrEmpty(tmp))
				return null;
			result[0] = tmp;
			tmp = XmlWriter.fileToString(gpd);
			if(BaseFunction.checkStrEmpty(tmp))
				return null;
			result[1] = tmp;
			tmp = XmlWriter.fileToString(tran);
			result[2] = tmp;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any read error also gives null, the same as a missing file.
			return null;
		}
		return result;
	}	
	
	/**
	 * Runs the same diy-encoding loop used in saveProcessDefinitionConfig on a sample string and
	 * prints the result.
	 */
	public static void main(String arg[])
	{
		try
		{			
			// The sample has one diy attribute whose value contains <>, so the loop runs once; the
			// remaining transition tag has no diy and is appended unchanged.
			String contentXml="name=\"张三\" diy=\"fun.getReh(aa)+fun.getHash(bb)<>\"><transition id=\"tr2\" name=\"tr84482785835\" defaultTransition=\"false\" >";
			int s = contentXml.indexOf("diy=\"");
			String ret="";
			
			while(s!=-1)
			{
				int e = contentXml.indexOf("\"",s+5);
				
				ret+=contentXml.substring(0,s)+"diy=\""+CheckData.htmlEncode(contentXml.substring(s+5,e))+"\"";
				contentXml = contentXml.substring(e+1,contentXml.length());
				
				s = contentXml.indexOf("diy=\"");
			}
			ret+=contentXml;
			System.out.println(ret);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}	
}
