/*
 * Reads or writes one large text or binary column of a single row for a byteobj element. invoke
 * lets the parent's invokeFirst pick the element. dowithByteObj then expands and checks its
 * attributes and finds the table's value-object class through Dbtable's configuration map. It
 * builds a PomStatement around a new instance of that class. Method G selects the column and puts
 * the value into the request parameters; any other method updates it from the request parameter of
 * the same field. A text save also updates the status of uploaded images named in the text through
 * FileUploadJdbcDao.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.application.bos.dao.FileUploadJdbcDao;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.base.model.ByteObj;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.database.base.PomStatement;
import com.galvivan.framework.database.base.PomStatementField;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.biz.autocode.common.Tools;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Title: Byteobj.java</p>
 * <p>Description:大数据字段读写 </p>
 *
 */

public class Byteobj extends Base {

	private static HashMap<String,ElementVO> configHash = new HashMap<String,ElementVO>();
	
	/**
	 * 从hash中移除
	 * @param vo
	 */
	public void removeVOFromHash(ElementVO vo){
		configHash.remove(vo.getName());
	}

	/**
	 * 从SMC的对应目录下加载配置文件
	 *
	 */
	public void reload(String url) {
		InitConfig initconfig = new InitConfig();
		initconfig.initXmlFile(configHash, type, url, new XMLUtil());
	}

	/**
	 * 增加一个配置文件定义
	 * @param vo
	 */
	public void addVOToHash(ElementVO vo){
		configHash.put(vo.getName(),vo);
	}

	/**
	 * 获取一个配置文件定义
	 * @param code
	 * @return
	 */
	public ElementVO getVOFromHash(String code){
		return configHash.get(code);
	}

	private static final String type = "byteobj";
	//是否已经执行过初始化的标记
	private static boolean init = false;
	/**
	 * 初始化配置文件
	 */
	public void init() {
		InitConfig IC = new InitConfig();
		IC.initHash(configHash,type,init);
		init = true;
	}
	
	/**
	 * Both helpers are static and shared by all instances: daoTools is passed to every
	 * PomStatement and used to set and read fields on the value object, and dbTable supplies the
	 * table configurations.
	 */
	private static DaoTools daoTools = new DaoTools();
	private static Dbtable dbTable = new Dbtable();
	/**
	 * 具体业务处理
	 */
	public String invoke() throws Exception {
		if (invokeFirst(configHash)){
			debug("--------------开始调用byteobj-----------");
			dowithByteObj();
			return getReturnMsg();
		}
		else{
			return getSuccess();
		}

	}

	private void dowithByteObj(){
		// Each attribute goes through the replacer before use, and the checks below test the
		// expanded value after trimming.
		String byteMethod = replace.replace(currentElementVO.getAttributeValueReplaceNull("byteMethod"));
		String tableName = replace.replace(currentElementVO.getAttributeValueReplaceNull("tableName"));
		String byteField = replace.replace(currentElementVO.getAttributeValueReplaceNull("byteField"));
		String byteType = replace.replace(currentElementVO.getAttributeValueReplaceNull("byteType"));
		String idField = replace.replace(currentElementVO.getAttributeValueReplaceNull("idField"));
		String idValue = replace.replace(currentElementVO.getAttributeValueReplaceNull("idValue"));
		replace.replace(currentElementVO.getAttributeValueReplaceNull("filePath"));
		// Each missing attribute adds a message and returns without setting the return message, so
		// invoke still returns whatever message was already set.
		if (byteMethod.trim().equals("")) {
			replace.addToSQLV("对不起,没有指定获取/保存方式,请检查BYTEOBJ的byteMethod属性!");
			return;
		}
		if (tableName.trim().equals("")) {
			replace.addToSQLV("对不起,没有指定表名,请检查BYTEOBJ的tableName属性!");
			return;
		}
		if (byteField.trim().equals("")) {
			replace.addToSQLV("对不起,没有指定大字段名,请检查BYTEOBJ的byteField属性!");
			return;
		}
		if (idField.trim().equals("")) {
			replace.addToSQLV("对不起,没有指定主键名,请检查BYTEOBJ的idField属性!");
			return;
		}
		if (idValue.trim().equals("")) {
			replace.addToSQLV("对不起,没有指定主键值,请检查BYTEOBJ的idValue属性!");
			return;
		}

		//取出tableNmae对应的VO
		ElementVO tableVO = dbTable.getVOFromHash(tableName.toUpperCase());
		if (tableVO == null) {
			replace.getReh().addToSQLV("对不起,表:"+tableName+"不存在配置文件");
			return;
		}
		String tableClassName = tableVO.getAttributeValueReplaceNull("className");
		if(tableClassName.trim().equals(""))
		{
			replace.getReh().addToSQLV("对不起,表:"+tableName+"不存在对应CLASS VO");
			return;
		}
		try
		{

			java.lang.Class myclass = java.lang.Class.forName(tableClassName);
			// A fresh instance of the table's class carries the key and the column value; the
			// class needs an accessible no-argument constructor and must be a PObject.
			PObject obj = (PObject)myclass.newInstance();
			BaseDao baseDao = new BaseDao();
			baseDao.setConnection(replace.getReh().getDBC());
			String fieldName = Tools.getField(byteField);
			PomStatement poms = new PomStatement(daoTools);
			poms.setCurrentUserId(replace.getReh().getUserInfo().getUserLongID());
			poms.setCurrentUserName(replace.getReh().getUserInfo().getUserName());
			poms.setCurrentUserDelegationUserId(replace.getReh().getUserInfo().getSrcUserId());
			// Only the exact value G reads; any other non-blank method, not just S, takes the
			// update branch.
			if(byteMethod.equals("G")) //读取
			{
				poms.setSql("select " + byteField.toUpperCase()+" from " + tableName.toUpperCase() + " where " +
						idField.toUpperCase() + "=?"
				);
			}
			else//更新
			{
				poms.setSql("update " + tableName.toUpperCase() + " set " + byteField.toUpperCase() +"=? where " +
						idField.toUpperCase() + "=?"
				);

				//设定sql中需要更新的大字段数据
				String value = replace.getReh().get(fieldName);
				//设定参数更新字段
				StatementFieldVO fieldVO = new StatementFieldVO();
				fieldVO.setDbField(byteField);
				// Only byteType C is stored as character data; every other value is treated as
				// bytes, encoded with BosConstants.LOCAL_CODE.
				if(byteType.equals("C"))
				{
					fieldVO.setDataType("CB");
					fieldVO.setValueObj(value);
				}
				else//字节流，EXCEl等有字节存储的
				{
					fieldVO.setDataType("BB");
					fieldVO.setValueObj(new ByteObj(value.getBytes(BosConstants.LOCAL_CODE)));
				}
				daoTools.setMethod(replace.getReh().getDBC(),myclass,fieldVO,obj,fieldVO.getValue());
				PomStatementField field = new PomStatementField();
				field.setField(fieldVO);
				field.setObj(obj);
				poms.getFieldList().add(field);
			}
			//设定主键
			StatementFieldVO  fieldVO = new StatementFieldVO();
			fieldVO.setDbField(idField);
			fieldVO.setDataType("N");
			fieldVO.setValueObj(BaseDao.dataChange.StringToLong(idValue));
			daoTools.setMethod(replace.getReh().getDBC(),myclass,fieldVO,obj,fieldVO.getValue());
			PomStatementField field = new PomStatementField();
			field.setField(fieldVO);
			field.setObj(obj);
			poms.getFieldList().add(field);

			if(byteMethod.equals("G")) {
				//执行读取动作
				obj = baseDao.get(obj,tableName);
				//给读取数据设定参数值
				fieldVO = new StatementFieldVO();
				fieldVO.setDbField(byteField);
				if(byteType.equals("C"))
				{
					fieldVO.setDataType("CB");
				}
				else
				{
					fieldVO.setDataType("BB");
				}
				// The value is read back from the loaded object with the same data type rules as
				// the save; a null result leaves empty text, and bytes are decoded with
				// BosConstants.LOCAL_CODE.
				Object valueObj = daoTools.getMethod(replace.getReh().getDBC(),myclass,fieldVO,obj);
				String str = "";
				if(valueObj != null)
				{
					if(byteType.equals("C")) {
						str = (String)valueObj;
					}
					else
					{
						ByteObj tmp = (ByteObj)valueObj;
						if(tmp.getByteArr() != null)
							str = new String(tmp.getByteArr(),BosConstants.LOCAL_CODE);
					}
				}

				// The result is stored as an HTML string under fieldName in the request
				// parameters.
				replace.getReh().getParamHash().putHtmlString(fieldName,str);
			}
			else//保存
			{
				baseDao.updateByKey(obj,tableName);
			}
			//处理文本中上传图片的状态
			if(byteType.equals("C") && byteMethod.equals("S"))
			{
			       //获取被保存文本的上传图片URL列表		       
				String value = replace.getReh().get(fieldName);
				// Reached only when byteType is C and byteMethod is exactly S, after the update
				// has run.
				ArrayList list = getUploadFileList(value);
				//更新这些图片的状态
				FileUploadJdbcDao dao = new FileUploadJdbcDao();
				dao.setConnection(replace.getReh().getDBC());
				dao.updateStatusByFileName(list,"");
			}
		}
		catch (Exception e)
		{
			// Failures in class loading, statement building or database access land here; the
			// detail goes to the SQL log and a generic text becomes the return message.
			e.printStackTrace();
			replace.getReh().addToSQLV("对不起,大字段读取/保存失败:"+e.getMessage());
			setReturnMsg("对不起,大字段读取/保存失败");
		}
	}
	
       /**
	 * 获取文本中包含上传图片名称列表
	 * @return ArrayList 
	 */
	public ArrayList getUploadFileList(String content) throws Exception
	{
	       // Collects every file name that follows the image upload path, taking the text up to
	       // the next double quote; with context path /app, src="/app/userfiles/image/a.jpg"
	       // yields a.jpg, and text with no match gives an empty list.
	       ArrayList list = new ArrayList();
		String path = BosConstants.CONTEXT_PATH +"/userfiles/image/";
		int s = 0,e=0;
		while(e != -1)
		{		     
		        s = content.indexOf(path,s);		        
			if(s != -1)
			{
	                    e = content.indexOf("\"",s);
	                    String tmp = content.substring(s+path.length(),e);
	                    list.add(tmp);
	                    // Searching resumes from the closing quote, so the same match is not found
	                    // again.
	                    s = e;	                    
			}
			else
			{
	                    e = -1;
			}
		}       
		return list;
	}

	/**
	 * Runs getUploadFileList on a fixed HTML sample and prints each name found.
	 */
	public static void main(String[] arg)
	{
	       String str = "<p><input type=\"image\" height=\"431\" width=\"451\" src=\"/galvivan/userfiles/image/2009-04-08-083406-0001.jpg\" /><input type=\"image\" height=\"431\" width=\"451\" src=\"/galvivan/userfiles/image/2009-04-08-083204-0001.jpg\" />ddd</p>";
	      
	       Byteobj biz = new Byteobj();
	       try {
		    ArrayList list = biz.getUploadFileList(str);		    
		    for(int i = 0; i < list.size(); i++)
		    {
		    	 System.out.println(list.get(i));
		    }  
	       }
	       catch(Exception e)
	       {
	              e.printStackTrace();
	       }
	}
}
