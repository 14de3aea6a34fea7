/*
 * Runs at startup to bring the configured database tables in line with their configuration and to
 * load identity counters. init walks the table configuration and passes each table to
 * doWithSingleTable, keeping either the BOS_ tables or all the others. doWithSingleTable creates a
 * missing table when its name matches an auto-import prefix and seeds a few core tables. It then
 * checks that the mapped class still matches the columns, and finally registers the table's
 * current maximum identity value with IndentityService. doWithSingleTable reads the static
 * connection and DBUtil that init sets, so init must run first.
 */
package com.galvivan.framework.database.util;

import com.galvivan.application.bos.model.Company;
import com.galvivan.application.bos.model.SysCode;
import com.galvivan.application.bos.model.User;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.base.util.DaoTools;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.domain.TableIndentityVO;
import com.galvivan.framework.database.parse.Import;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.security.crypt.MD5Encrypt;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.padp.biz.action.ExportDB;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/*1.
 * 当用户访问到服务器的时候要检查库表是否存在，如果存在再检查配置sql是否一致
不一致调用修正函数已完成修改
2.还要获得自增字段的情况以及序列值
已完成
3.对应不同数据库情况不一样导致的操作在util中定义基本的操作
 *
 */
public class InitTool {
	/**
	 * Shared static helpers: init rebinds baseDao and importDB to the connection it is given, so
	 * each call replaces the connection the previous call set.
	 */
	private static Import   importDB = new Import();
	private static Dbtable dbTable = new Dbtable();
	private static BaseDao baseDao = new BaseDao();
	private static DaoTools daoTools = new DaoTools();

	/**
	 * Set by init and read by doWithSingleTable; doWithSingleTable cannot run before init.
	 */
	private static DBConnection dbc;
	private static DBUtil util;
	/**
	 * Static flag that lets the SQL Server ROW_NUMBER probe in doWithSingleTable run once for the
	 * class instead of once per table.
	 */
	private static boolean mssql2005judege = false;
	/**
	 * Comma-separated table-name prefixes; needImport compares table names against them, ignoring
	 * case.
	 */
	private static Vector<String> importV = MyString.splitBy(BosConstants.DB_NEED_AUTO_IMPORT, ",");

	/**
	 * When isBos is true only BOS_ tables are handled, otherwise only the rest, so one call of
	 * each kind covers every table. An exception from any table is logged here and ends the loop
	 * for the remaining tables.
	 */
	@SuppressWarnings( { "unchecked", "static-access"})
	public static void init(DBConnection db, boolean isBos) {
		try {
			dbc = db;
			baseDao.setConnection(db);
			// With no configured tables, nothing is exported, imported or registered.
			if (dbTable.getConfigHash().size() < 1) {
				Debug.println("-----没有表-----");
				return;
			}
			// Copying the keys first lets doWithSingleTable remove entries from the config hash
			// without disturbing this loop.
			Object[] ol = (dbTable.getConfigHash().keySet().toArray());
			importDB.setDBC(db);
			util = new DBUtil(db.getConfig());
			boolean mssql2005judege = false;

			// 判断导出
			ExportDB export = new ExportDB();
			// The export step runs once per init call, before any table is checked.
			export.setReplaceBiz(new ReplaceBiz(new ServletHttpReqRes()));
			export.init("dbtable", "");
			export.exportNoConfigTable(dbTable.getConfigHash());
			HashMap<String, ElementVO> hash = new HashMap<String, ElementVO>();
			for (int m = 0; m < ol.length; m++) {
				String tableName = (String) ol[m];
				// Upper-casing makes the BOS_ test ignore case, and the upper-cased name is also
				// the key used to look up the table's configuration.
				tableName = tableName.toUpperCase();

				Debug.println("******------------isBos=" + isBos + "    tableName=" + tableName);
				if (isBos) {
					if(tableName.startsWith("BOS_")) {
						ElementVO dbVO = dbTable.getConfigHash().get(tableName);
						doWithSingleTable(dbVO,tableName);
					}
				}else {
					if(!tableName.startsWith("BOS_")) {
						ElementVO dbVO = dbTable.getConfigHash().get(tableName);
						doWithSingleTable(dbVO,tableName);
					}
				}
			}
		} catch (Exception e) {
			new SysException(e).log();
		}

		if(!isBos) {
			System.out.println("一共加载了"+IndentityService.getIdHash().size()+"个自增序列值");
		}
	}

	/**
	 * Handles one table in order: create and seed it if it is missing, or reload system codes if
	 * it exists; check the class mapping; then compute and register the identity maximum. The
	 * identity query needs the table to exist, so it comes last.
	 */
	@SuppressWarnings("static-access")
	private static void doWithSingleTable(ElementVO dbVO, String tableName)throws Exception{
		// 导入表
		String className = dbVO.getAttributeValueReplaceNull("className");
		// <mapElement name="className" value="Bos_S_Cdpm" />
		TableVO tableVO = dbTable.initTable(tableName);
		// A table that initTable cannot build is skipped completely, including identity
		// registration.
		if(tableVO==null){
			return;
		}
		// 判断表是否存在。如果不存在，则调用导入方法
		if (!importDB.isExist(tableName, dbc.getConfig().getDbType())) {
			Debug.println(":::::::::::::::::::::::::::::::::::::::::::::::::::::::");
			Debug.println(":::::::::::::数据表" + tableName + "不存在:::::::::::::::::::");
			Debug.println(":::::::::::::::::::::::::::::::::::::::::::::::::::::::");
			// A missing table outside the auto-import prefixes is removed from the config hash, so
			// later readers of the hash no longer see it.
			if(!needImport(tableName.toUpperCase(),importV)){
				dbTable.getConfigHash().remove(tableName);
				return;
			}else{
				// Seed rows are inserted only just after the table is created; any failure is
				// logged and the method goes on to the field check.
				try{
					System.out.println("准备导入"+tableVO.getName());
					importDB.importDB(tableVO);
					//导入数据
					//公司表
					if(tableName.toUpperCase().equals("BOS_T_COMPANY")){
						Company company = new Company();
						// Company id 1 is the value the seeded user row below uses as its
						// companyId.
						company.setCompanyId(1L);
						company.setName(BosConstants.COPYRIGHT_COMPANY_NAME);
						company.setIsValid(1L);
						company.setState(1L);
						company.setOisId(1L);
						baseDao.add(company, tableName);
					}
					//用户表
					if(tableName.toUpperCase().equals("BOS_T_USER")){
						User user = new User();
						user.setUserId(1L);
						user.setCompanyId(1L);
						user.setLoginName("admin");
						user.setLoginPwd((new MD5Encrypt()).MD5Encode("111111"));
						user.setUserName("超级管理员");
						user.setState(1L);
						user.setParentId(0L);
						user.setOisId(1L);
						baseDao.add(user, tableName);
					}
					//系统代码表
					if(tableName.toUpperCase().equals("BOS_T_SYS_CODE")){
						// Each child of the XML root becomes one code row, with code and type
						// taken from attributes and name from the element text.
						Document doc = (new XMLUtil()).getDoc(new File(SysConstants.PUBLIC_PATH + File.separator +
							  "SYSTEM" + File.separator + "CONFIG" + File.separator + "SysCode.xml"));
						if(doc != null){
							for (int k = 0 ; k < doc.getRoot().getSubList().size() ; k++) {
								Element el = (Element)doc.getRoot().getSubList().get(k);
								SysCode sysCode = new SysCode();
								sysCode.setCode(baseDao.dataChange.StringToLong(el.getAttributeValueReplaceNull("code")));
								sysCode.setName(el.getText());
								sysCode.setType(baseDao.dataChange.StringToLong(el.getAttributeValueReplaceNull("type")));
								sysCode.setIsValid(1L);
								baseDao.add(sysCode, tableName);
							}
						}else{
							System.out.println(SysConstants.PUBLIC_PATH + File.separator +
						  "SYSTEM" + File.separator + "CONFIG" + File.separator + "SysCode.xml-------is not exist-----------");
						}
					}
				}catch (Exception e) {
					DBThreadService.addLogException("导入表:" + tableName + "\n", e);
				}
			}
		} else {
			//导入初始化数据
			if(tableName.toUpperCase().equals("BOS_T_SYS_CODE")){
				// For an existing table, codes are loaded from the XML only when the query for
				// type<=1000 returns null, and all rows are written in one batchAdd.
				if(dbc.getArr("select * from BOS_T_SYS_CODE where type<=1000")==null){
					Document doc = (new XMLUtil()).getDoc(new File(SysConstants.PUBLIC_PATH + File.separator +
						  "SYSTEM" + File.separator + "CONFIG" + File.separator + "SysCode.xml"));
					if(doc != null){
						List<PObject> list = new ArrayList<PObject>();
						for (int k = 0 ; k < doc.getRoot().getSubList().size() ; k++) {
							Element el = (Element)doc.getRoot().getSubList().get(k);
							SysCode sysCode = new SysCode();
							sysCode.setCode(baseDao.dataChange.StringToLong(el.getAttributeValueReplaceNull("code")));
							sysCode.setName(el.getText());
							sysCode.setType(baseDao.dataChange.StringToLong(el.getAttributeValueReplaceNull("type")));
							sysCode.setIsValid(1L);
							list.add(sysCode);
						}
						baseDao.batchAdd(list, tableName);
					}else{
						System.out.println(SysConstants.PUBLIC_PATH + File.separator +
						  "SYSTEM" + File.separator + "CONFIG" + File.separator + "SysCode.xml-------is not exist-----------");
					}
				}
			}
		}
		// 检查字段
		Debug.println("----检查" + tableName + "数据库字段与类属性的匹配性----");
		// Skipped in runtime mode or when no className is set. Reading a list of the mapped class
		// throws when the class no longer matches the table, and in that case the table is
		// imported again if its name matches an auto-import prefix.
		if (!BosConstants.runTimeMode) {
			if(!className.trim().equals("")) {
				try {
					baseDao.getList(
							(PObject) daoTools.getVOClass(className).newInstance(),
							tableName, "1");
				} catch (Exception e) {
					DBThreadService.addLogException("检查表:" + tableName + "字段\n", e);
					if (needImport(tableVO.getName(),importV)) {
						try {
							importDB.importDB(tableVO);
						} catch (Exception ex) {
							DBThreadService.addLogException("检查"
								+ tableName + "数据库字段与类属性的匹配性", ex);
						}
					}
				}
			}
		}
		// 检查自增，提取最大值
		try{
			// DB2 tables get a reorg before they are queried; an error here is ignored.
			if(dbc.getConfig().getDbType().equals("db2")){
				String sql = "reorg table "+tableName;
				dbc.executeDB(sql);
			}
		}catch(Exception e){}
		// idField[0] is the identity column and idField[1] an optional start value; a table with
		// no identity stops here and is not registered.
		String[] idField = dbTable.getIdentityName(tableName);
		if (idField == null) {
			return;
		}
		Debug.println("表:" + tableName + "自增字段=" + idField[0]);
		TableIndentityVO vo = new TableIndentityVO();
		vo.setTableName(tableName);
		vo.setIndentityName(idField[0].toUpperCase());
		long id = 0;
		// A start value that is not a number is ignored, and init stays unset.
		if (!idField[1].trim().equals("")) {// 设定起始字段
			try {
				id = Long.parseLong(idField[1].trim());
				vo.setInit(id);
			} catch (Exception ex) {
			}
		}
		Debug.println("表:" + tableName + "自增字段初始化值=" + id);
		// Reset so that only the max query result, not the start value, becomes the identity.
		id = 0;
		// 取出自增字段的最大值
		String sql = "";
		// The max counts only ids in the current numbering form. Without GLIDE_CHAR it uses ids
		// shorter than identityLen (on DB2, ids whose text starts with 00); with GLIDE_CHAR it
		// uses ids that start with the prefix and are exactly identityLen long. For example, with
		// prefix 9 and length 4, only values from 9000 to 9999 count.
		if (dbc.getConfig().getDbType().equals("db2")) {
			if(SysConstants.GLIDE_CHAR.equals("")){
				sql = "select max(" + vo.getIndentityName() + ") from "
					+ tableName + " where char("+vo.getIndentityName()+") like '00%' ";
			}else{
			sql = "select max(" + vo.getIndentityName() + ") from "
					+ tableName + "  where char("+vo.getIndentityName()+") like '" +
					SysConstants.GLIDE_CHAR + "%'   ";
			}
		} else {
			if(SysConstants.GLIDE_CHAR.equals("")){
				sql = "select max(" + vo.getIndentityName() + ") from "
					+ tableName + " where " + util.getLength(vo.getIndentityName()) + "<"
					+ BosConstants.identityLen +" ";
			}else{
			sql = "select max(" + vo.getIndentityName() + ") from "
					+ tableName + "  where "
					+ util.trim(vo.getIndentityName()) + " like '" +
					SysConstants.GLIDE_CHAR + "%' and  "
					+ util.getLength(vo.getIndentityName()) + "=" +
					BosConstants.identityLen + "  ";
			}
		}
		String tmp = "";
		try {
			// If the max query fails, the error is logged and the table gets no identity entry.
			tmp = dbc.getList0(sql);
		} catch (Exception ex) {
			DBThreadService.addLogException("取表:" + tableName + "自增字段最大值\n", ex);
			return;
		}
		// Checks once whether SQL Server supports ROW_NUMBER: success sets the config's
		// fetch-support flag, and failure leaves it unchanged.
		if (!mssql2005judege) {
			if (dbc.getConfig().getDbType().equals("mssql")) {
				try {
					sql = 	"With TMP_T AS ( " +
							"SELECT " + vo.getIndentityName() + ", ROW_NUMBER() OVER (order by " +
							vo.getIndentityName() + ") as RowNumber " +
							"FROM " + tableName + " ) " +
							"select * from TMP_T Where RowNumber Between 1 and 1 ";
					dbc.getArr(sql);	// 单步验证是否有Row_Number函数
					dbc.getConfig().setMssqlFetchSuport(true);
				} catch (Exception ex) {}
			}
			mssql2005judege = true;
		}
		// An empty table gives no max value, so the identity stays 0.
		if (tmp != null && !tmp.equals("")) {
			id = Long.parseLong(tmp);
		}
		Debug.println("id=" + id);

		vo.setIndentity(id);
		setInfo(dbc, vo);
		Debug.println("表:" + tableName + "自增字段序列值=" + vo.getIndentity()
				+ "  初始化=" + vo.getInit());
		// Stored under the upper-cased table name; init's final message reports how many entries
		// this map holds.
		IndentityService.getIdHash().put(vo.getTableName().toUpperCase(), vo);
	}

	/**
	 * Applies only when a GLIDE_CHAR prefix is set. A value with fewer digits than identityLen is
	 * raised to the prefix followed by zeros, so ids generated later fall inside the prefix range.
	 */
	private static void setInfo(DBConnection dbc, TableIndentityVO vo)
			throws Exception {

		if (SysConstants.GLIDE_CHAR.equals("")) {
			return;
		}
		if (("" + vo.getIndentity()).length() < BosConstants.identityLen)
			vo.setIndentity(getNumStr(BosConstants.identityLen));
		if (("" + vo.getInit()).length() < BosConstants.identityLen)
			vo.setInit(getNumStr(BosConstants.identityLen));
	}

	/**
	 * Builds the prefix followed by zeros, len characters in all. For example, prefix 9 and len 4
	 * give "9000", which parses to 9000. A prefix that is not numeric makes parseLong throw.
	 */
	public static long getNumStr(int len) throws Exception {
		String ret = "";
		for (int i = 0; i < len - SysConstants.GLIDE_CHAR.length(); i++) {
			ret += "0";
		}
		ret = SysConstants.GLIDE_CHAR + ret;
		return Long.parseLong(ret);
	}
	/**
	 * Returns true when the upper-cased name starts with any configured prefix, and false when
	 * none match or the list is empty.
	 */
	private static boolean needImport (String tableName,Vector<String> importV){
		boolean need = false;
		for(int i = 0; i<importV.size(); i++) {
			if (tableName.toUpperCase().startsWith(importV.get(i).toUpperCase())) {
				return true;
			}
		}
		return need;
	}
}
