/*
 * Reads a process definition from a directory that holds processdefinition.xml and gpd.xml,
 * filling the process name, nodeHash (name to Node) and transitionHash (name to Transition). The
 * gpd.xml pass runs first and creates nodes with position and size, and transitions with label
 * position. The processdefinition.xml pass then sets each node's type from its element name and
 * links each transition to its from and to nodes. Both maps are recreated on each parse, so the
 * getters show only the last parse, and they return null before any parse.
 */
package com.ixvono.pbpm.util;

import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.vo.Node;
import com.ixvono.pbpm.vo.Transition;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 功能:解析 流程定义文件中的简单描述和数据到实体对象，并返回处理好的值
 */
public class ParseProcessDefinitionXml 
{


	/**
	 * This logger uses SchemaValidate's class, so its output is logged under that category.
	 */
	private Logger log = Logger.getLogger(SchemaValidate.class);

	/**
	 * Static, so the counter is shared by all instances and keeps increasing across parses.
	 */
	private static int count = 0;
	/**
	 * 流程定义名称
	 */
	private String processDefinitionName;
	
	/**
	 * 节点记录
	 */
	private Map nodeHash = null;
	/**
	 * 线条记录
	 */
	private Map transitionHash = null;
	
	/**
	 * @return the nodeHash
	 */
	public Map getNodeHash() {
		return nodeHash;
	}
	/**
	 * @return the transitionHash
	 */
	public Map getTransitionHash() {
		return transitionHash;
	}
	/**
	 * 解析流程定义文件
	 * @param content:xml文件解压后的主存储目录
	 */
	public void parseProcessDefinitionFile(String content)
	{
		// content is a directory path without a trailing slash, and each file name is appended
		// after "/".
		String commonPath = content + "/";
		File config = new File(commonPath + "processdefinition.xml");
		File gpd = new File(commonPath + "gpd.xml");
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser  = null;
		try {
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			this.logInfo(e.getCause());
		} catch (SAXException e) {
			this.logInfo(e.getCause());
		}
		SAXReader xmlReader = new SAXReader();
		Document document = null;
		Document gpdDoc = null;
		try
		{
			// The maps are reset before reading, so a failed read leaves them empty rather than
			// null.
			nodeHash = new HashMap();
			transitionHash = new HashMap();
			// 不解析外部实体
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			//读取xml文件
			document = xmlReader.read(config);
			// Both files are read before any processing; if either is missing or malformed, the
			// outer catch logs the error and the maps stay empty.
			gpdDoc = xmlReader.read(gpd);
			//获取到整个文档的根，只有一个，这里也只加载一个xml文档
			Element root = document.getRootElement();
			//获取流程定义名称
			this.setProcessDefinitionName(root.attributeValue("name"));
			
			Element gpdRoot = gpdDoc.getRootElement();
			// Each direct child of the gpd root is treated as a node and must carry name, x, y,
			// width and height; a missing attribute or non-numeric value throws, and the catch
			// below abandons just that node.
			List<Element> allNode = gpdRoot.elements();
			for(Element ele : allNode){
				com.ixvono.pbpm.vo.Node node = new com.ixvono.pbpm.vo.Node();
				try{
					node.setName(this.getAttributeValue(ele,"name"));
					log.info("节点:" + node.getName());
					node.setClientX(Integer.parseInt(this.getAttributeValue(ele,"x")));
					node.setClientY(Integer.parseInt(this.getAttributeValue(ele,"y")));
					node.setWidth(Integer.parseInt(this.getAttributeValue(ele,"width")));
					node.setHeight(Integer.parseInt(this.getAttributeValue(ele,"height")));
					// The node is stored before its transitions are read, so it stays in the map
					// even if one of them fails; a duplicate name replaces the earlier node.
					nodeHash.put(node.getName(), node);
					List<Element> tranList = ele.elements("transition");
					if(BaseFunction.checkObjectNull(tranList)|| tranList.size() == 0)
						continue;
					for(Element tran : tranList){
						Transition ts = new Transition();
						ts.setName(this.getAttributeValue(tran,"name"));
						log.info("线条:" + ts.getName());
						Element e = tran.element("label");
						// A transition without a label child is not stored, so the second pass
						// cannot link it.
						if(BaseFunction.checkObjectNull(e))
							continue;
						ts.setLabelX(Integer.parseInt(this.getAttributeValue(e,"x")));
						ts.setLabelY(Integer.parseInt(this.getAttributeValue(e,"y")));
						// Transitions are keyed by name alone, so the same name under two nodes
						// keeps only the last one.
						transitionHash.put(ts.getName(), ts);
					}

				}catch(Exception e){
					e.printStackTrace();
					node = null;
				}
			}
			
			// Second pass over processdefinition.xml: only children with a name attribute are
			// considered.
			List<Element> allTrans =root.elements();
			for(Element tmp : allTrans){
				if(tmp.attribute("name") == null)
					continue;
				// fromNode is null when gpd.xml has no node of that name, and the linked
				// transitions then get a null source.
				Node fromNode = (Node)nodeHash.get(this.getAttributeValue(tmp,"name"));
				log.info("当前节点:" + this.getAttributeValue(tmp,"name"));
				if(!BaseFunction.checkObjectNull(fromNode))
					fromNode.setType(tmp.getName());
				List<Element> tranList = tmp.elements("transition");
				if(BaseFunction.checkObjectNull(tranList)|| tranList.size() == 0)
					continue;
				for(Element tran : tranList){
					// A transition without a to or name attribute throws here, and the outer catch
					// ends the whole second pass.
					String toName = this.getAttributeValue(tran,"to");
					log.info("终点名称：" + toName);
					Node toNode = (Node)nodeHash.get(toName);
					Transition ts = (Transition)transitionHash.get(this.getAttributeValue(tran,"name"));
					if(ts == null)
						continue;
					log.info("线条名称：" + ts.getName());
					ts.setFromNode(fromNode);
					ts.setToNode(toNode);
				}
			}
			
		}catch(Exception e)
		{
			this.logInfo(e);
		}
		
	}
	
	/**
	 * 打印日志信息
	 * @param t
	 */
	private void logInfo(Throwable t)
	{
		log.info("XML解析异常:",t);
	}
	
	/**
	 * 获取节点上指定名称属性的值
	 * @param ele
	 * @param name
	 * @return
	 */
	private String getAttributeValue(Element ele,String name)
	{
		// attribute() gives null for a missing attribute, so the call throws NullPointerException;
		// the value is trimmed.
		return BaseFunction.transitionObjectToStringAndTrim(ele.attribute(name).getText());
	}


	/**
	 * 功能:获取线条名称，如果名称为空，则返回"_"加递增的计数
	 * @param trName
	 * @return
	 */
	private String getTransitionName(String trName)
	{
		log.info("获取线条名称前的值" + trName);
		if(BaseFunction.checkStrEmpty(trName))
		{
			// Blank names get "_1", "_2" and so on from the shared static counter.
			count++;
			return "_" + count;
		}
		return trName;
	}
	/**
	 * @return the processDefinitionName
	 */
	public String getProcessDefinitionName() {
		return processDefinitionName;
	}
	/**
	 * @param processDefinitionName the processDefinitionName to set
	 */
	private void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

}
