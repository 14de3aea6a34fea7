/*
 * Reads a PowerDesigner model file as XML and appends a TableVO, with one FieldVO per column, to
 * the caller's list for each Table element under a Tables element. parse rewrites the text, builds
 * the document, gathers table elements into tableEList through initTableElList, then calls
 * setTableList for each; setTableList asks setPrimaryKey for the Ids of the key columns and marks
 * matching columns. tableEList is an instance field and keeps its contents between calls of parse
 * on the same object.
 */
package com.galvivan.framework.parse.pd;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * note:PowerDesigner文件解析
 */
public class PdFile {
	private ArrayList tableEList = new ArrayList();

	public static void main(String[] args) {
		try {
			PdFile pd = new PdFile();
			String msg = pd.parse(new File("c:\\POWERBOS.pdm"), new ArrayList());
			System.out.println(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 *
	 * 提取PDM文件到指定对象数组
	 */
	public String parse(File file, ArrayList tableList) throws Exception {
		
		FileInputStream fis = new FileInputStream(file);
		
		String errMessage = "";
		//读取xml文件    ,作为输入文件，建立xmldoc对象框架树  
		DataInputStream din = new DataInputStream(fis);
		// The buffer is sized from available() and filled one byte at a time; the bytes are then
		// decoded as UTF-8.
		int len = din.available();
		byte[] bytes = new byte[len];
		
		for (int i = 0; i < len; i++)
			bytes[i] = din.readByte();
		try {
			din.close();
			fis.close();
		} catch (Exception ex) {}
		String line = new String(bytes, "UTF-8");
		
		//解析pd文件版本
		int ver = 10;
		// ver is the major number of the version attribute in the tag holding "PowerDesigner":
		// "15.1.0 1234" is cut at the space to "15.1.0" and at the dot to "15". Without that text
		// ver stays 10; it is only logged.
		int pos = line.indexOf("PowerDesigner");
		if (pos != -1) {
			String tmp = line.substring(pos, line.indexOf(">", pos));
			pos = tmp.indexOf("version=\"");
			if (pos != -1) {
				tmp = tmp.substring(pos + 9, tmp.indexOf("\"", pos + 9));
			}
			pos = tmp.indexOf(" ");
			if (pos != -1) {
				tmp = tmp.substring(0, pos);
			}
			pos = tmp.indexOf(".");
			if (pos != -1) {
				tmp = tmp.substring(0, pos);
			}
			// A non-numeric value makes parseInt throw, and parse passes that exception on.
			ver = Integer.parseInt(tmp);
		}
		
		BDebug.println("解析 PD文件版本:" + ver);
		
		
		// These are plain text replacements on the whole document, so every "a:", "o:" and "c:" is
		// removed and tags such as o:Table become Table, the names the lookups below search for.
		line = MyString.replace(line, "UTF-8", "GB2312");
		line = MyString.replace(line, "a:", "");
		line = MyString.replace(line, "o:", "");
		line = MyString.replace(line, "c:", "");
		// Outside run-time mode the rewritten text is also written to a fixed local file.
		if(!BosConstants.runTimeMode)new FileUtility().writeFile(line, new File("c:\\a.xml"));
		
		Document doc = new XMLUtil().buildDoc(line, null);
		if (doc == null) {
			return "对不起,解析文件不成功!";
		}
		//表结点集合
		
		//查找里面<PrimaryKey>的下级为</Key>，属性为<Key Ref="o3"></Key>，找到数字号码，即是主键定义。
		/*
		    <o:PrimaryKey>
				<o:Key Ref="o3"/>
			</o:PrimaryKey>
			
			....  改变成。。。。。。
		
		 		<Keys confirm="no">
				<o:Key Id="o3" name="位置信息表_索引_1" confirm="no">
					<o:Key.Columns>
						<o:Column Ref="o7"/>
					</o:Key.Columns>
				</o:Key>
				
			*.注：转换时要过滤<c:Columns Name="Columns" confirm="no">
					
				*/
		//属性 NAME= "系统表_表_11"  ID= "o15"  ==> KEY
		initTableElList(doc.getRoot());
		BDebug.println("一共"+tableEList.size()+"个表");
		for (int i = 0; i < tableEList.size(); i++) {
			Element el = (Element) tableEList.get(i);
			setTableList(el, tableList);
		}
		if (errMessage.equals("")) errMessage = "成功";
		return errMessage;
	}
	/**
	 * 查找表结点集合
	 * @param el
	 */
	private void initTableElList(Element el) {
		// The parent name is set by the loop below before each recursive call; a matched table is
		// not searched further.
		if (el.getName().equals("Table") && el.getParentName().equals("Tables")) {	
			tableEList.add(el);	
			return;
		}
		//递归查找
		for (int i = 0; i < el.getSubList().size(); i++) {
			Element sub = (Element) el.getSubList().get(i);
			sub.setParentName(el.getName());	
			initTableElList(sub);
		}
	}
	/**
	 * 按表提取数据 setTableList
	 * @param pdTable
	 * @param tableList
	 * @return
	 */
	private String setTableList(Element pdTable, ArrayList tableList)  {
		String ret = "";
		TableVO tableVO = new TableVO();
		// The TableVO joins the caller's list before it is filled, so it stays there even if a
		// later step throws.
		tableList.add(tableVO);
		String tableName = pdTable.getChild("Code").getText();
		tableVO.setName(tableName.toUpperCase()); //NAME= "系统表_表_11"  ID= "o15"
		//1.取所有字段名称
		BDebug.println("PdFile--parse 表:" + tableVO.getName());
		//首先取主键
		ArrayList keyNum = setPrimaryKey(pdTable);
		// A table without key columns is still processed; only a warning is logged and added to
		// the returned text.
		if (keyNum.size() < 1) {
			BDebug.println(tableName + "  主键为空,请检查！");
			ret += tableName + "  主键为空,请检查！<br>";
		} 

		//压入记录字段  KEY:KEY复合主键
		//压入记录字段 ID:ID ,ss_service  TEXT,5000,NO,NO,0

		//1.取到Columns节点
		//更名为Table节点名:Columns
		Element pdColumns = pdTable.getChild("Columns");
		//2.在Columns节点下找到所有Column,加到list
		List pdColumnList = pdColumns.getChildren("Column");
		
		if(pdColumnList==null||pdColumnList.size()<1) return ret;
		//3.对于每个Column,作以下操作。
		Element pdColumn;
		FieldVO fieldVO;
		for (int j = 0; j < pdColumnList.size(); j++) {
 
			pdColumn = (Element) pdColumnList.get(j);
			fieldVO = new FieldVO();
			tableVO.getFieldList().add(fieldVO);
			
			String isKey = "0"; //是否主键
			String isNull = "1"; //是否可为空
			String isRead = "0"; //是否只读  ***********在pdm文件里面并没有存储这个值，不能从它的DBMS属性里面得到
			
			//主键
			if (keyNum.contains(pdColumn.getAttributeValueReplaceNull("Id")) ) {
				fieldVO.setIskey("1");
			} else {
				fieldVO.setIskey("0");
			}

			//字段名称
			fieldVO.setName(pdColumn.getChildTextRN("Code").toUpperCase());
			//如果是公用栏位
			if(fieldVO.getName().equalsIgnoreCase("CREATE_USER_ID")){
				fieldVO.setDisplayname("创建人");
			}else if(fieldVO.getName().equalsIgnoreCase("CREATE_DATE")){
				fieldVO.setDisplayname("创建日期");
			}else if(fieldVO.getName().equalsIgnoreCase("UPDATE_USER_ID")){
				fieldVO.setDisplayname("更新人");
			}else if(fieldVO.getName().equalsIgnoreCase("UPDATE_DATE")){
				fieldVO.setDisplayname("更新日期");
			}else if(fieldVO.getName().equalsIgnoreCase("IS_VALID")){
				fieldVO.setDisplayname("有效性");
			}else if(fieldVO.getName().equalsIgnoreCase("STATE")){
				fieldVO.setDisplayname("状态");
			}else if(fieldVO.getName().equalsIgnoreCase("OIS_ID")){
				fieldVO.setDisplayname("运营方");
			}else if(fieldVO.getName().equalsIgnoreCase("SITE_ID")){
				fieldVO.setDisplayname("站点");
			}else{
				fieldVO.setDisplayname(pdColumn.getChild("Name").getText());
			}
			
			//必输
			if (pdColumn.getChildTextRN("Mandatory").equals("1")) {
				isNull = "0";
			}

			//自增
			if (pdColumn.getChild("Identity") != null) {
				fieldVO.setIdentity(pdColumn.getChildTextRN("Identity"));
				if (fieldVO.getIdentity().equals("1")) {
					isKey = "1";
					isRead = "1";
					isNull = "0";
				}
			} else
				fieldVO.setIdentity("0");
			fieldVO.setIsnull(isNull);

			String typeTmp = pdColumn.getChildTextRN("DataType");
			//过滤掉精度
			if (typeTmp.indexOf("(") != -1) {
				// Size arguments are cut off the type, so "varchar(50)" becomes "VARCHAR".
				typeTmp = typeTmp.substring(0, typeTmp.indexOf("("));
			}
			fieldVO.setDbtype(typeTmp.toUpperCase());

			//字段长度+ 精度
			String lenTmp = pdColumn.getChildTextRN("Length");
			//如果有精度
			if (pdColumn.getChild("Precision") != null && !lenTmp.equals("")) {
				lenTmp += "," + pdColumn.getChild("Precision").getText();
			}
			fieldVO.setDblen(lenTmp);
			//默认值
			if (pdColumn.getChild("DefaultValue")!= null) {			
				fieldVO.setDefaultvalue(pdColumn.getChild("DefaultValue").getText());
			} else
				fieldVO.setDefaultvalue("");
 
			BDebug.println("PdFile--parse field:" + fieldVO.getName() + ":" + fieldVO.getDisplayname() + " " + fieldVO.getDbtype()
					+ "(" + fieldVO.getDblen() + ") dv:" + fieldVO.getDefaultvalue() + "  isnull:" + fieldVO.getIsnull() + "  isPk:"
					+ fieldVO.getIdentity() + "  isKey:" + fieldVO.getIskey());
 
		}
			

		return ret;
	}

	/**
	 * 主键设置
	 * @param pdTable
	 * @return
	 */
	private ArrayList setPrimaryKey(Element pdTable) {
		// Follows PrimaryKey's Key Ref to the Key under Keys with the same Id and returns the Ref
		// of each Column in its Key.Columns; a missing step gives an empty list.
		ArrayList keyNum = new ArrayList();
		//主键集合
		Element PK = pdTable.getChild("PrimaryKey");
		//没有找到指定主键
		if (PK == null || PK.getChild("Key") == null || PK.getChild("Key").getAttribute("Ref") == null) {
			return keyNum;
		}
		String keyID = PK.getChild("Key").getAttribute("Ref").getValue();
		//取到Keys节点  ID为keyID的节点
		Element tmp = pdTable.getChild("Keys");
		if (tmp == null) return keyNum;
		List keyList = tmp.getChildren("Key");
		if (keyList == null || keyList.size() < 1) return keyNum;
		Element elKey;
		//取到所有的key节点
		for (int i = 0; i < keyList.size(); i++) {
			elKey = (Element) keyList.get(i);
			// Only the first Key with a matching Id is used; the loop breaks after it even when it
			// lists no columns.
			if (!elKey.getAttribute("Id").getValue().equals(keyID)) {
				//没找到继续取下一个
				continue;
			} else {
				//否则设置压入主键数组
				//取到主键 keysList :<Key.Columns> 判断如果size>=1 则找到复合主键，否则不存在复合主键
				Element PrimaryKey = elKey.getChild("Key.Columns");
				if (PrimaryKey == null) {
					break;
				}
				List pKeyList = PrimaryKey.getChildren("Column");
				if (pKeyList == null || pKeyList.size() < 1) {
					break;
				}
				//循环取主键
				for (int j = 0; j < pKeyList.size(); j++) {
					//取得对应名称
					keyNum.add(((Element) pKeyList.get(j)).getAttribute("Ref").getValue());
				}
				break;
			}
		}
		return keyNum;
	}
	
}
