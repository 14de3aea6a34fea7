/*
 * Builds a JDOM document of tabular data. The root <data> element carries currentPage and maxPage,
 * a <columns> list gives each column an id c1, c2, … with its type and name, and each added data
 * block becomes one <rows> element. Callers set the keys, the data blocks and the page info, then
 * call makeupXML, which reads all three from the fields.
 */
package com.ixtaRel.framework.xml;

import com.galvivan.framework.util.Debug;

import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;

public class DatasMakeup
{
	public static final String ROOT_ELEMENT = "data";

	public static final String CUR_PAGE = "currentPage";

	public static final String MAX_PAGE = "maxPage";

	public static final String ROWS_ELEMENT = "rows";

	public static final String ROW_ELEMENT = "row";

	public static final String COLS_ELEMENT = "columns";

	public static final String COL_ELEMENT = "column";

	public static final String ID_ATTRI = "id";

	public static final String COL_TYPE = "type";

	// 列ID前缀
	public static final String COL_ATTRI = "c";

	// 行ID前缀
	public static final String ROW_ATTRI = "r";

	/**
	 * Column names and types are parallel arrays indexed by column, and the names decide the
	 * column count.
	 */
	String[] sKeyLists = null;

	String[] sKeyTypeLists = null;

	String[] sColumnID = null;

	/**
	 * Holds each added String[][] block. makeupXML never clears this list, so reusing an instance
	 * keeps the earlier blocks.
	 */
	ArrayList datas = new ArrayList();

	String currentPage = "1";

	String maxPage = "1";

	Document doc = null;

	Element root = null;

	public DatasMakeup()
	{
	}

	/**
	 * 设置simpleyDocument中的columns
	 * 
	 * @return void
	 * @param keylists
	 * @param keyTypeLists
	 */
	public void setKeyLists(String[] keylists, String[] keyTypeLists)
	{
		this.sKeyLists = keylists;
		this.sKeyTypeLists = keyTypeLists;
	}

	/**
	 * 
	 * @param pageInfo
	 */
	public void setPageInfo(String[] pageInfo)
	{
		// A non-null array must have at least two entries, and a null entry falls back to "1".
		if (pageInfo == null)
		{
			currentPage = "1";
			maxPage = "1";
		} else
		{
			currentPage = (pageInfo[0] == null ? "1" : pageInfo[0]);
			maxPage = (pageInfo[1] == null ? "1" : pageInfo[1]);
		}
	}

	/**
	 * 设置simpleyDocument中的rows
	 * 
	 * @return void
	 * @param datas
	 */
	public void setDatas(String[][] datas)
	{
		// Appends like addDatas instead of replacing earlier blocks.
		addDatas(datas);
	}

	/**
	 * 添加数据至simpleyDocument中的rows
	 * 
	 * @return void
	 * @param datas
	 */
	public void addDatas(String[][] datas)
	{
		if (datas != null)
			this.datas.add(datas);
	}

	/**
	 * 构造xml
	 * 
	 * @return Document
	 * @param keylists
	 * @param keyTypeLists
	 * @param datas
	 */
	public Document makeupXML(String[] keylists, String[] keyTypeLists, String[][] datas)
	{
		this.setKeyLists(keylists, keyTypeLists);
		this.setDatas(datas);
		return makeupXML();
	}

	public Document makeupXML(String[] keylists, String[] keyTypeLists, String[][] datas,
			String[] pageInfo)
	{
		this.setKeyLists(keylists, keyTypeLists);
		this.setDatas(datas);
		this.setPageInfo(pageInfo);
		return makeupXML();
	}

	/**
	 * 构造xml
	 * 
	 * @return Document
	 */

	public Document makeupXML()
	{
		String[][] sDatas = (String[][]) null;
		// Without column names no document is built, and null is returned.
		if (sKeyLists == null)
			return null;
		int cols = this.sKeyLists.length;
		sColumnID = new String[cols];
		for (int i = 0; i < cols; i++)
		{
			sColumnID[i] = COL_ATTRI + String.valueOf(i + 1);
		}
		if (sKeyLists == null)
			sKeyLists = sColumnID;
		// Missing types default to "Number" for every column.
		if (sKeyTypeLists == null)
		{
			sKeyTypeLists = new String[cols];
			for (int i = 0; i < cols; i++)
			{
				sKeyTypeLists[i] = "Number";
			}
		}

		doc = new Document();
		root = new Element(ROOT_ELEMENT);
		Debug.println("root elememt");
		Element columns = new Element(COLS_ELEMENT);
		Element column = null;
		Text txt = null;
		for (int i = 0; i < this.sKeyLists.length; i++)
		{
			column = new Element(COL_ELEMENT);
			column.setAttribute(ID_ATTRI, sColumnID[i]);
			column.setAttribute(COL_TYPE, sKeyTypeLists[i]);
			txt = new Text(sKeyLists[i]);
			column.addContent(txt);
			columns.addContent(column);
		}
		root.addContent(columns);
		doc.setRootElement(root);

		for (int con = 0; con < datas.size(); con++)
		{
			sDatas = (String[][]) datas.get(con);
			Element rows = new Element(ROWS_ELEMENT);
			Element row = null;
			Element col = null;
			// Blocks are column-major, sDatas[column][row], so the row count is the length of the
			// first column, and each block needs at least as many columns as there are names. For
			// {{"a","b"},{"1","2"}} with two names, this gives r1 with c1=a and c2=1, then r2 with
			// c1=b and c2=2.
			for (int i = 0; i < sDatas[0].length; i++)
			{
				row = new Element(ROW_ELEMENT);
				row.setAttribute(ID_ATTRI, ROW_ATTRI + String.valueOf(i + 1));
				for (int j = 0; j < this.sKeyLists.length; j++)
				{
					// Each cell element is named by its column id, e.g. <c2 type="Number">1</c2>.
					col = new Element(sColumnID[j]);
					col.setAttribute(COL_TYPE, sKeyTypeLists[j]);
					col.addContent(new Text(sDatas[j][i]));
					row.addContent(col);
				}
				rows.addContent(row);
			}
			root.addContent(rows);
		}
		root.setAttribute(CUR_PAGE, currentPage);
		root.setAttribute(MAX_PAGE, maxPage);
		return doc;
	}
}
