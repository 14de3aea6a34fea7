/*
 * Builds a <navigator> tree of <node id name> elements from column-major results,
 * sEnter[column][row]. Each index in fields is the id column for one tree level, and that level's
 * name is in the next column. Rows are read in order, and a node is added only where a row's id
 * differs from the previous id at that level; all deeper levels are added along with it.
 */
package com.ixtaRel.framework.xml;

import org.jdom.Document;
import org.jdom.Element;

/**
 * 组成树的xml文件
 */
public class TreeMaker
{
	private String[][] sEnter = null;

	private Document doc = null;

	private Element root = null;

	// 根节点信息
	private String rootID = "0";

	private String rootName = "用户名称";

	// 条件字段列数
	private int column = 0;

	//	按照该顺序来生成树
	private int[] fields;

	// 临时数据
	private Element[] tmpObj;

	private String[] tmpVal;

	public TreeMaker()
	{
	}

	/**
	 * 构造函数
	 * 
	 * @param sResult
	 */
	public TreeMaker(String[][] sResult)
	{
		sEnter = sResult;
	}

	/**
	 * 定义生成树的字段顺序
	 */
	public void setOrderNO(int field[])
	{
		fields = field;
	}

	public void setRoot(String rootID, String rootName)
	{
		this.rootID = rootID;
		this.rootName = rootName;
	}

	/**
	 * 处理条件语句
	 */
	protected void doCondition()
	{
		//		 根节点信息
		root = getRootElement(this.rootID, this.rootName);
		doc = new Document();
		doc.setRootElement(root);
		// fields must be set before getTree is called, and its length is the tree depth. tmpObj[0]
		// is the root, so tmpObj[i] is the parent for level i.
		column = fields.length;
		tmpObj = new Element[column + 1];
		tmpVal = new String[column];
		tmpObj[0] = root;

		String vid = "";
		if (sEnter == null)
		{
			return;
		}
		for (int i = 0; i < column; i++)
		{
			vid = sEnter[fields[i]][0];
			// An empty id ends this row's path at the current level.
			if (vid.equals(""))
			{
				break;
			}
			tmpVal[i] = vid;
			tmpObj[i + 1] = getElement(vid, sEnter[fields[i] + 1][0]);
			tmpObj[i].addContent(tmpObj[i + 1]);
		}
	}

	public Document getTree()
	{
		//		 处理条件
		doCondition();
		if (sEnter == null)
		{
			return doc;
		}

		int rows = sEnter[0].length;

		String val = "";
		String vid = "";
		//		 生成数据
		for (int row = 1; row < rows; row++)
		{
			for (int col = 0; col < column; col++)
			{
				val = sEnter[fields[col]][row];
				if (val.equals(""))
				{
					break;
				}
				// Example with fields {0,2}: rows A/X, A/Y, B/Z give root→A→X, then Y under A,
				// then B under root with Z under B. Ids are compared only with the previous row,
				// so rows must be grouped by their leading levels, or a returning id gets a second
				// node.
				if (!val.equals(tmpVal[col]))
				{
					//					 找到值不同的栏位后,后面栏位也都会不同
					for (int i = col; i < column; i++)
					{
						vid = sEnter[fields[i]][row];
						if (vid.equals(""))
						{
							break;
						}
						tmpVal[i] = vid;
						tmpObj[i + 1] = getElement(vid, sEnter[fields[i] + 1][row]);
						tmpObj[i].addContent(tmpObj[i + 1]);
					}
				}
			}
		}
		return doc;
	}

	/**
	 * 返回一个node节点<br>
	 * ex:<node id="cdata" name="data"></node>
	 */
	public static Element getElement(String id, String name)
	{
		Element e = new Element("node");
		e.setAttribute("id", id);
		e.setAttribute("name", name);
		return e;
	}

	/**
	 * 返回根节点<br>
	 * ex:<navigator id="cmenu" name="菜单"></navigator>
	 */
	public static Element getRootElement(String id, String name)
	{
		Element e = new Element("navigator");
		e.setAttribute("id", id);
		e.setAttribute("name", name);
		return e;
	}
}
