/*
 * Brings a live database's schema in line with a TableVO definition through a shared DBConnection,
 * which setDBC must supply before importDB is called. importDB checks whether the table exists and
 * either creates it or walks its fields, adding missing columns and altering ones whose type or
 * length differ. It then rebuilds a unique index over the key and identity fields. SQL text is
 * chosen per database by the configured type string, and failures are caught and stored in retMsg
 * for getRetMsg to report.
 */
package com.galvivan.framework.database.parse;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.util.Debug;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.model.FieldVO;
import com.galvivan.padp.model.TableVO;

import java.util.List;
import java.util.Vector;

/**
 * <p>
 * Description:同步数据库
 * </p>
 */

public class Import {
	// mssql,oracle,db2,sybase,mysql,informix
	private DBConnection dbc;

	/**
	 * Holds the result of the last import; each caught exception or missing-config case overwrites
	 * it, so after several errors only the last message remains.
	 */
	private String retMsg = "成功";

	public String getRetMsg() {
		return retMsg;
	}

	public void setDBC(DBConnection dbc) {
		this.dbc = dbc;
	}

	/**
	 * The index step runs on both the create and the alter path; an exception in any step skips
	 * the steps after it and leaves its message in retMsg.
	 */
	public void importDB(TableVO table) {
		try {

			// The type string is matched case-sensitively against lowercase names such as "oracle"
			// and "mysql" by every helper below.
			String dbType = dbc.getConfig().getDbType();

			// For informix the table check throws, so the whole import ends in the catch block
			// without creating or altering anything.
			if (!isExist(table.getName(), dbType)) {
				// 创建表
				Debug.println("*********创建新表:" + table.getName() + "***START*******");
				this.createTable(table, dbType);
				Debug.println("*********创建新表:" + table.getName() + "***END*******");
			} else {

				// 更新表
				Debug.println("*********更新旧表:" + table.getName() + "***START*******");
				this.alterTable(table, dbType);
				Debug.println("*********更新旧表:" + table.getName() + "***END*******");
			}

			Debug.println("*********创建主键:" + table.getName() + "***START*******");
			this.createPriKey(table, dbType);
			Debug.println("*********创建主键:" + table.getName() + "***END*******");

		} catch (Exception e) {
			e.printStackTrace();
			retMsg = e.getMessage();
		}

	}

	/**
	 * 更新表
	 * 
	 * @param table
	 * @param dbType
	 *            数据库类型
	 * @throws Exception
	 */
	private void alterTable(TableVO table, String dbType) throws Exception {
		// Each field gets its own try block, so one failing column does not stop the rest; retMsg
		// keeps the last failure.
		BDebug.println("Import--alter table :" + table.getName());
		for (int i = 0; i < table.getFieldList().size(); i++) {
			try {

				FieldVO vo = (FieldVO) table.getFieldList().get(i);
				if (!isExist(vo.getName(), table.getName(), dbType)) {
					// 如果字段不存在，则创建此字段
					createField(dbType, table.getName(), vo);
				} else {
					// 字段已经存在
					List<FieldVO> fieldList=new Export(dbc).getAllField(table.getName(), vo.getName());
					if(fieldList.size()>=1){
						FieldVO tmp=fieldList.get(0);
						// The stored type is compared case-insensitively with the type this field
						// maps to for the current database, and the length by exact string match;
						// a difference in either one triggers modifyField.
						String realType=vo.getRealDbType(dbType);
						if(!tmp.getDbtype().equalsIgnoreCase(realType) || !tmp.getDblen().equals(vo.getDblen())){
							//修改字段
							modifyField(dbType, table.getName(), vo);
						}else{
							BDebug.println("Import alterField----name:"+vo.getName()+
									" not need change");
						}
					}else{
						// This leaves the whole method, not just this field, so any fields after
						// one that getAllField could not return are not checked.
						return;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				retMsg = e.getMessage();
			}

		}

	}
	/**
	 * 如果原有字段没有的，就要创建此字段
	 * @param dbType
	 * @param tableName
	 * @param vo
	 * @throws Exception
	 */
	private void createField(String dbType, String tableName,
			FieldVO vo) throws Exception {
		BDebug.println("Import--createField tableName:" + tableName+
				"   fieldName:"+vo.getName());
		// The field's own SQL fragment supplies the column name, type and length, for example
		// "alter table T add <fragment>".
		String sql = "alter table " + tableName
		+ " add " + vo.getFieldSQL(dbType);
		BDebug.println("Import createField----sql:\n" + sql);
		dbc.executeDB(sql);
		
	}
	/**
	 * alterTable(TableVO table, String dbType)此方法中调用，修改字段
	 * @param dbType
	 * @param tableName
	 * @param vo
	 * @throws Exception
	 */
	private void modifyField(String dbType, String tableName,
		FieldVO vo) throws Exception {
		BDebug.println("Import--modifyField tableName:" + tableName+
		"   fieldName:"+vo.getName());
		String sql = "";
		// DB2 needs "alter column <name> set data type <type>", so it builds the type from
		// getDB2FieldSQL; mssql uses "alter column" with the full field fragment, and the other
		// listed databases use "modify".
		if (dbType.equals("db2")) {
			sql = "ALTER TABLE " + tableName
			+ " alter column "
			+ vo.getName()
			+ " set data type  " + getDB2FieldSQL(vo);
		} else if (dbType.equals("informix")) {
			sql = "ALTER TABLE " + tableName
			+ " modify " + vo.getFieldSQL(dbType);
		} else if (dbType.equals("mssql")) {
			sql = "ALTER TABLE " + tableName
			+ " alter column "
			+ vo.getFieldSQL(dbType);
		} else if (dbType.equals("mysql")) {
			sql = "ALTER TABLE " + tableName
			+ " modify " + vo.getFieldSQL(dbType);
		} else if (dbType.equals("oracle")) {
			sql = "ALTER TABLE " + tableName
			+ " modify " + vo.getFieldSQL(dbType);
		} else if (dbType.equals("sybase")) {
			sql = "ALTER TABLE " + tableName
			+ " modify " + vo.getFieldSQL(dbType);
		} else {
			throw new Exception("不支持的数据库类型");
		}
		BDebug.println("Import modifyField(" + dbType + ")----sql:\n" + sql);
		dbc.executeDB(sql);
		
	}

	// 返回字段类型及长度属性
	public String getDB2FieldSQL(FieldVO vo) {

		String len = "";
		// Types BB, D and DT never take a length; any other type with a non-empty dblen gets it in
		// brackets, so a dblen of "20" yields " <db2 type>(20)".
		if (vo.getDbtype().equals("BB") || vo.getDbtype().equals("BB")
				|| vo.getDbtype().equals("D") || vo.getDbtype().equals("DT")) {
			len = "";
		} else {

			len = vo.getDblen();
			if (!len.equals("")) {

				len = "(" + len + ")";
			}

		}
		return " " + vo.getRealDbType("db2") + len;
	}
	/**
	 * 返回表中是否已经存在此字段
	 * @param fieldName
	 * @param tableName
	 * @param dbType
	 * @return 如果存在返回true
	 * @throws Exception
	 */

	private boolean isExist(String fieldName, String tableName, String dbType)
			throws Exception {

		// A column counts as present unless getArr returns null. Oracle compares uppercased table
		// and column names, mssql uppercases only the table name, and mysql and db2 use both names
		// as given.
		if (dbType.equals("oracle")) {
			if (dbc.getConfig().getUserName().equals("")) {
				retMsg = "config.xml文件没有oracle的用户名(USER_NAME)";
				// Without an Oracle user name the column is reported as absent, so alterTable will
				// try to add it.
				return false;
			} else {
				String sql = "select cname,coltype,PRECISION,SCALE from col "
						+ " where    tname='" + tableName.toUpperCase()
						+ "' and cname='" + fieldName.toUpperCase() + "'";
				String[][] arr = dbc.getArr(sql);
				if (arr == null) {
					return false;
				}
			}
		} else if (dbType.equals("mssql")) {
			String sql = "select  name   " + "FROM syscolumns"
					+ " where id = object_id('" + tableName.toUpperCase()
					+ "') and name='" + fieldName + "'";

			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return false;
			}
		} else if (dbType.equals("mysql")) {
			if (dbc.getConfig().getDBName().equals("")) {
				retMsg = "config.xml文件没有mysql的库名(DB_NAME)";
				return false;
			} else {
				String sql = "select distinct column_name "
						+ " from information_schema.columns" + " where "
						+ "table_schema='" + dbc.getConfig().getDBName()
						+ "' and table_name='" + tableName + "'"
						+ " and column_name='" + fieldName + "'";
				String[][] arr = dbc.getArr(sql);
				if (arr == null) {
					return false;
				}
			}

		} else if (dbType.equals("db2")) {
			String sql = "select   colname   "
					+ "from   syscat.columns  " + " where   tabname= '"
					+ tableName + "' and colname='" + fieldName + "'";

			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return false;
			}
		} else if (dbType.equals("informix")) {
			// informix不做检查，视为已存在
		} else {
			throw new Exception("不支持的数据库类型");
		}
		return true;

	}

	/**
	 * 创建主键
	 * 
	 * @param table
	 * @param dbType
	 * @throws Exception
	 */
	private void createPriKey(TableVO table, String dbType) throws Exception {
		BDebug.println("Import--createPriKey:" + table.getName());
		// 首先删除原有索引
		String sql = "drop index PK_" + table.getName() + " on " + table.getName();
		BDebug.println("Import dropPriKey----sql:\n" + sql);
		try {
			dbc.executeDB(sql);
		} catch (Exception e) {

		}
		Vector v = new Vector();
		for (int i = 0; i < table.getFieldList().size(); i++) {
			FieldVO vo = (FieldVO)table.getFieldList().get(i);
			// A field joins the index if its identity flag or its key flag is "1".
			if (vo.getIdentity().equals("1") || vo.getIskey().equals("1")) {

				v.add(vo);
			}
		}
		BDebug.println("Import createPriKey----size:" + v.size());
		// With no key fields, the index dropped above is not recreated.
		if (v.size() == 0) {
			return;
		}

		String tmp = "";
		for (int i = 0; i < v.size(); i++) {
			FieldVO vo = (FieldVO) v.get(i);
			tmp += vo.getName() + ",";
		}
		// Removes the trailing comma, so fields id and code give "create UNIQUE INDEX PK_T on
		// T(id,code)".
		if (!tmp.equals(""))
			tmp = tmp.substring(0, tmp.length() - 1);
		//不用主键，使用唯一索引
		sql = "create UNIQUE INDEX " + "PK_"
				+ table.getName() + " on " + table.getName() + "("
				+ tmp + ")";
		BDebug.println("Import createPriKey----sql:\n" + sql);
		dbc.executeDB(sql);

	}

	/**
	 * 创建表
	 * 
	 * @param table
	 * @param dbType
	 * @throws Exception
	 */
	private void createTable(TableVO table, String dbType)
			throws Exception {
		BDebug.println("Import--createTable:" + table.getName());
		// Fragments are joined with ", " and the last one is followed by a space only, so fields a
		// and b give "CREATE TABLE T ( a , b )".
		String sql = "CREATE TABLE " + table.getName() + " ( ";
		for (int i = 0; i < table.getFieldList().size(); i++) {
			FieldVO vo = (FieldVO)table.getFieldList().get(i);
			if (i == table.getFieldList().size() - 1) {
				sql += vo.getFieldSQL(dbType) + " ";
			} else {
				sql += vo.getFieldSQL(dbType) + ", ";
			}

		}
		sql += ")";
		BDebug.println("Import createTable----sql:\n" + sql);
		dbc.executeDB(sql);
	}

	/**
	 * 返回这个表是否已经存在
	 * 
	 * @param tableName
	 * @param dbType
	 * @return 如果存在返回true
	 */
	public boolean isExist(String tableName, String dbType)
			throws Exception {
		// The table counts as present unless getArr returns null. Oracle checks all_tables for the
		// configured owner with uppercased names, and db2 uppercases the table name.
		if (dbType.equals("oracle")) {
			if (dbc.getConfig().getUserName().equals("")) {
				retMsg = "config.xml文件没有oracle的用户名(USER_NAME)";
				Debug.println(retMsg);
				// A missing Oracle user name makes the table count as present, so importDB takes
				// the alter path rather than creating it.
				return true;
			} else {
				String sql = "select TABLE_NAME from "
						+ "   all_tables where owner ='"
						+ dbc.getConfig().getUserName().toUpperCase() + "' " + "and TABLE_NAME='"
						+ tableName.toUpperCase() + "'";
				String[][] arr = dbc.getArr(sql);
				if (arr == null) {
					return false;
				}
			}
		} else if (dbType.equals("mssql")) {
			// Only user tables (type 'U') are matched, and the table name is used as given.
			String sql = "select  name   from   sysobjects"
					+ "   where   type='U' and name='" + tableName + "'";
			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return false;
			}
		} else if (dbType.equals("mysql")) {

			if (dbc.getConfig().getDBName().equals("")) {
				retMsg = "config.xml文件没有mysql的库名(DB_NAME)";
				Debug.println(retMsg);
				// As with Oracle, a missing mysql database name makes the table count as present.
				return true;
			} else {
				String sql = "select distinct table_name "
						+ "from information_schema.columns"
						+ " where "
						+ "table_schema='" + dbc.getConfig().getDBName() + "'" + " "
						+ "and table_name='" + tableName + "'";
				String[][] arr = dbc.getArr(sql);
				if (arr == null) {
					return false;
				}
			}

		} else if (dbType.equals("db2")) {
			String sql = "select   tabname   "
					+ "from   syscat.tables where tabname='" + tableName.toUpperCase()
					+ "'";
			String[][] arr = dbc.getArr(sql);
			if (arr == null) {
				return false;
			}
		} else if (dbType.equals("informix")) {
			// Informix is refused here by throwing, unlike the field check, which treats it as
			// present.
			retMsg = "目前还不支持INFORMIX数据库";
			Debug.println(retMsg);
			throw new Exception(retMsg);
		}

		// Any type not handled above, including unknown ones, also ends here and counts as
		// present.
		return true;
	}
}
