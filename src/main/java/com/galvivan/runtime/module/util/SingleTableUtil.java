/*
 * Renders and saves a single configured table as a form with one row per field. Both entry points
 * resolve the table's configuration from Dbtable.getConfigHash by upper-cased code, build a value
 * object of the configured className through DaoTools, and map each DBCOLUMN child to a
 * StatementFieldVO. doWith fills that object from request parameters and inserts or updates it;
 * getMasterDisplay loads it and writes an HTML table whose value cells come from ShowDisplay. The
 * resolved configuration is kept in currentElementVO, so the table found by doWith is reused by a
 * later getMasterDisplay call.
 */
package com.galvivan.runtime.module.util;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.biz.Display;
import com.galvivan.runtime.module.biz.common.ShowDisplay;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 单表的主表显示与保存，每个字段以字段名加字段值的形式显示为一行tr
 */
public class SingleTableUtil
{
	/**
	 * Supplies the request helper, the database connection and the collector for user-facing
	 * messages added by addToSQLV.
	 */
	private ReplaceBiz replace;
	public static BaseCSS baseCSS = new BaseCSS();
	
	protected Dbtable dbTable = new Dbtable();
	
	protected DaoTools daoTools = new DaoTools();
	
	protected BaseDao baseDao = new BaseDao();
	
	/**
	 * Set by doWith on each call that finds the table, but by getMasterDisplay only while still
	 * null.
	 */
	protected ElementVO currentElementVO = null;//当前配置对象（xml中当前表对象）
	
	public SingleTableUtil(ReplaceBiz replace)
	{
		super();
		this.replace = replace;
		this.baseDao.setReplaceBiz(replace);
		this.baseDao.setConnection(replace.getReh().getDBC());
	}
	
//	得到表的显示名字
	public String getTableDisplay()
	{
		// Before any table has been resolved this returns an empty string; a blank displayName
		// falls back to a prefix plus the table name.
		if(this.currentElementVO == null) return "";
		String display = this.currentElementVO.getAttributeValueReplaceNull("displayName");
		display = display.trim();
		if(display.equals(""))
		{
			return "\u8868:" + this.currentElementVO.getName();
		}else
		{
			return display;
		}
	}
	
	//保存请求中的字段值，code表名，idValue主键值，为null时新增
	public void doWith(String code,String idValue)
	{
		try
		{
		// Failures are reported through addToSQLV, not thrown: a missing table, a blank className
		// and an empty column list each add a message and return without saving.
		if(code == null || code.trim().equals("")) return;
		code = code.trim();
		this.currentElementVO = Dbtable.getConfigHash().get(code.toUpperCase());
		if(this.currentElementVO == null)
		{
			this.replace.addToSQLV("\u5bf9\u4e0d\u8d77,\u914d\u7f6e\u6587\u4ef6\u4e2d\u4e0d\u5b58\u5728\u8868:" + code);
			return;
		}
		String className = this.currentElementVO.getAttributeValueReplaceNull("className");
		if(className.trim().equals(""))
		{
		  this.replace.addToSQLV("\u5bf9\u4e0d\u8d77,\u914d\u7f6e\u6587\u4ef6\u4e2d\u8868:" + code + " \u5c5e\u6027className\u4e3a\u7a7a, \u6ca1\u6709\u5bf9\u5e94\u7684\u7c7b");
		  return;
		}
		List<ElementVO> columnList = this.currentElementVO.getChildren("DBCOLUMN");
		if(columnList.size() < 1)
		{
		  this.replace.addToSQLV("\u5bf9\u4e0d\u8d77,\u914d\u7f6e\u6587\u4ef6\u4e2d\u8868:" + code + " \u5b57\u6bb5\u6ca1\u6709\u914d\u7f6e");
		  return;	
		}
		Debug.println("SingleTableUtil doWith----------idValue=" + idValue + "-----------------");
		
		Class myclass = this.daoTools.getVOClass(className);
		PObject obj = (PObject)myclass.newInstance();
		for(int i = 0;i < columnList.size();i++)
		{
			StatementFieldVO field = this.dbTable.getStatementFieldVO(columnList.get(i));
			Debug.println("SingleTableUtil doWith \u5b57\u6bb5:" + field.getName() + " displayName=" + field.getDisplayName() + 
					"  displayType=" + field.getDisplayType() + "  type=" + field.getDataType() + "  length=" + field.getLength());
			// The identity column takes idValue converted to a Long whether or not the request
			// carries it; a request parameter of the same name is applied afterwards and overrides
			// it.
			if(field.getIsIdentity().equals("1"))
			{
				field.setValueObj(BaseDao.dataChange.StringToLong(idValue));
				this.daoTools.setMethod(baseDao.getDBC(),myclass,field,obj,idValue);
			}
		 // Columns absent from the request are skipped, leaving the property as newInstance
		 // created it.
		 if(this.replace.getReh().isExist(field.getName()))
		 {
			 String value = this.replace.getReh().get(field.getName());
			 // For display type P, a non-blank value is stored as its MD5 hash.
			 if(field.getDisplayType().equals("P"))
			 {
				 //密码字段为空时不修改
				 if(!value.trim().equals(""))
				 {
					 value = new MD5Encrypt().MD5Encode(value);
					 this.daoTools.setMethod(baseDao.getDBC(),myclass,field,obj,value);
				 }
			 }else this.daoTools.setMethod(baseDao.getDBC(),myclass,field,obj,value);
		 }
		}
		// Only a null idValue inserts; any other value, even an empty string, goes to updateByKey
		// on the table named by the configuration.
		if(idValue==null)
			this.baseDao.add(obj,this.currentElementVO.getName());
		else
			this.baseDao.updateByKey(obj,this.currentElementVO.getName());
		}catch(Exception e)
		{
			e.printStackTrace();
			this.replace.addToSQLV(e.getMessage());
		}	
	}
	
//	得到主表显示内容<table></table>区域，code要读取内容的表，idValue主键值
	public String getMasterDisplay(String code,String idValue)
	{
		String str = "";
		if(code == null || code.trim().equals("")) return str;
		code = code.trim();
		try
		{
			// The LM name M0 ties this form to the SHOWTYPE_M0 entry and to the isNew and isRead
			// checks in the row loop.
			this.replace.setCurrentLM("M0");
			//向容器中加入相应的要显示的属性（在new和modify时的值）
			if(idValue != null && !idValue.trim().equals(""))
			this.replace.getReh().getReqHash().put("SHOWTYPE_M0","modify");
			else this.replace.getReh().getReqHash().put("SHOWTYPE_M0","add");
			this.dbTable.setReplaceBiz(this.replace);
			
			
			// A configuration left by an earlier doWith call is used as is, even if code names
			// another table.
			if(this.currentElementVO == null)
			{
				this.currentElementVO = Dbtable.getConfigHash().get(code.toUpperCase());
				if(this.currentElementVO == null)
				{
					this.replace.addToSQLV("\u5bf9\u4e0d\u8d77,\u914d\u7f6e\u6587\u4ef6\u4e2d\u4e0d\u5b58\u5728\u8868:" + code);
					return "";
				}
			}
			String className = this.currentElementVO.getAttributeValueReplaceNull("className");
			if(className.trim().equals(""))
			{
			  this.replace.addToSQLV("\u5bf9\u4e0d\u8d77,\u914d\u7f6e\u6587\u4ef6\u4e2d\u8868:" + code + " \u5c5e\u6027className\u4e3a\u7a7a, \u6ca1\u6709\u5bf9\u5e94\u7684\u7c7b");
			  return "";
			}
			
			List<ElementVO> columnList = this.currentElementVO.getChildren("DBCOLUMN");
			if(columnList.size() < 1)
			{
			  this.replace.addToSQLV("\u5bf9\u4e0d\u8d77,\u914d\u7f6e\u6587\u4ef6\u4e2d\u8868:" + code + " \u5b57\u6bb5\u6ca1\u6709\u914d\u7f6e");
			  return "";	
			}
			//得到配置内容，过滤不显示的字段
			 Vector<StatementFieldVO> requiredV = new Vector<>();
			 Debug.println("\u4e00\u5171" + columnList.size() + "\u4e2a\u5217");
			 StatementFieldVO idField = null;
			 List<StatementFieldVO> displayList = new ArrayList();
			 for(int i = 0;i < columnList.size();i++)//循环配置内容
			 {
				 StatementFieldVO field = this.dbTable.getStatementFieldVO(columnList.get(i));//得到一个配置内容信息
				 Debug.println("\u5b57\u6bb5:" + field.getName() + " displayName=" + field.getDisplayName() + "  displayType=" + 
				 field.getDisplayType() + "  type=" + field.getDataType() + "  length=" + field.getLength());
				
				 // The identity column is kept aside for loading the record and is not shown;
				 // fields with isDisplay -1 and the listed audit and ownership columns are
				 // dropped, and the rest get display type T and their name as label when these are
				 // blank.
				 if(field.getIsIdentity().equals("1"))
					 idField = field;
				 else
				 {
			       if(field.getIsDisplay().equals("-1")) continue;
			       if(field.getDisplayType().trim().equals("")) field.setDisplayType("T");
			       if(!field.getDbField().equalsIgnoreCase("CREATE_USER_ID") && !field.getDbField().equalsIgnoreCase("CREATE_DATE")
			       && !field.getDbField().equalsIgnoreCase("UPDATE_USER_ID") && !field.getDbField().equalsIgnoreCase("UPDATE_DATE")
			       && !field.getDbField().equalsIgnoreCase("IS_VALID") && !field.getDbField().equalsIgnoreCase("STATE")
			       && !field.getDbField().equalsIgnoreCase("OIS_ID") && !field.getDbField().equalsIgnoreCase("OWNER_USER_ID")
			       && !field.getDbField().equalsIgnoreCase("OWNER_ORG_ID") && !field.getDbField().equalsIgnoreCase("OWNER_COMPANY_ID")
			       && !field.getDbField().equalsIgnoreCase("SITE_ID")
			       )
			       {
			    	   if(field.getDisplayName() == null || field.getDisplayName().trim().equals(""))
			    		   field.setDisplayName(field.getName());
			    	   displayList.add(field);
			       }
				 }
			 }
			 if(displayList.size() < 1)
			 {
				 this.replace.addToSQLV("\u5bf9\u4e0d\u8d77,\u914d\u7f6e\u6587\u4ef6\u4e2d\u8868:" + code + " \u6ca1\u6709\u53ef\u663e\u793a\u7684\u5b57\u6bb5");
				 return "";
			 }
			 Debug.println("---------\u5171" + displayList.size() + "\u4e2a\u663e\u793a\u7684\u5b57\u6bb5--------");
			 Class myclass = this.daoTools.getVOClass(className);
			 PObject obj = (PObject)myclass.newInstance();
			 this.daoTools.setMethod(this.replace.getReh().getDBC(),myclass,idField,obj,idValue);
			 // Only a null idValue skips the load, whereas the add or modify choice above also
			 // treats a blank idValue as add.
			 if(idValue != null) obj = this.baseDao.get(obj,this.currentElementVO.getName());
//			 得到数据开始写tr表格区域
			 str += "<table";
			 // Each pair in the style array becomes an attribute of the table tag, name first,
			 // value second.
			 String[][] cssArr = this.baseCSS.getDisplayCSS("master",this.replace.getReh().getBOSUserStyle());//得到用户风格配置数组
			 if(cssArr!=null){
				 for(int i=0;i<cssArr.length;i++){
					 str += " " + cssArr[i][0]+"="+cssArr[i][1];
				 }
			 }
			 str += " >\n";
			 String tdCss1 = this.baseCSS.getDefaultCSSString("masterTitle",this.replace.getReh().getBOSUserStyle());//td标题样式文本
			 String tdCss2 = this.baseCSS.getDefaultCSSString("masterText",this.replace.getReh().getBOSUserStyle());//td内容样式文本
			 String trCss = this.baseCSS.getDefaultCSSString("masterTr",this.replace.getReh().getBOSUserStyle());//tr行样式文本
			 String tBodyCss = this.baseCSS.getDefaultCSSString("masterBody",this.replace.getReh().getBOSUserStyle());//tbody样式文本
			 str += "<tbody " + tBodyCss + ">\n";
			 Display display = new Display();
			 display.setReplaceBiz(this.replace);
			 Display.initInstanceHash(this.replace);
			 ShowDisplay showDisplay = new ShowDisplay(this.replace);
			 for(int i = 0;i < displayList.size();i++)
			 {
             str += "<tr " + trCss + ">\n";
             StatementFieldVO field = displayList.get(i);
             //标题td
             str += "<td " + tdCss1 + ">";
             str += field.getDisplayName();
             str += "</td>\n";
             ElementVO column = this.dbTable.getColumn(field);//从配置中得到的一个字段信息			 
            
             // col and bindingCol carry the row index, so with three displayed fields the rows get
             // 0, 1 and 2.
             column.setAtt("col",(i) + "");
             column.setAtt("bindingCol",(i) + "");
             // Password fields get an empty value expression, so the stored value is not bound
             // into the cell; other fields read their value from the loaded object through the
             // fun.getObj() expression.
             if(field.getDisplayType().equals("P"))
             {//密码类型密码不显示
            	 column.getChild("VALUE").setText("");
             }else
            	 column.getChild("VALUE").setText("fun.getObj().get(" + field.getName() + ")");
             this.replace.rePlaceElementVO(column,null);
//             内容td
             str += "<td " + tdCss2 + ">";
             str += showDisplay.getFieldStr(Display.getInstanceHash(),column,this.replace.isNew("M0"),this.replace.isRead("M0"));
             str += "</td>\n";
             str += "</tr>\n";
      }//end for
			 str += "</tbody>\n";
			 str += "</table>\n";
			}catch(Exception e)
			{
				// Any exception discards the partial HTML, adds its message through addToSQLV and
				// makes the method return an empty string.
				e.printStackTrace();
				this.replace.addToSQLV(e.getMessage());
				str = "";
			}
	return str;	
	}
}
