/*
 * Request handlers that read their input through reh and act on data-privilege settings and on the
 * database cache kept by DBCache. userDataPriSet keeps one privilege-set row per user, table and
 * privilege type in BOS_T_DATAPRI_TABLE, with its record ids in BOS_T_DATAPRI_RECORD.
 * saveDataPrivTableList writes the dataPriv flag into table definitions, and the two listing
 * handlers build their rows from Dbtable's config hash through getAllTableList. The cache handlers
 * view, edit and delete entries of DBCache.idHash. Every handler catches exceptions, prints the
 * stack trace and returns getReturn with a message, and returns getReturn(null) on success.
 */
package com.galvivan.application.bos.plugin;

import com.galvivan.application.bos.model.DataPriRecord;
import com.galvivan.application.bos.model.DataPriTable;
import com.galvivan.application.bos.model.Table;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.pool.DBCache;
import com.galvivan.framework.database.pool.model.DataCache;
import com.galvivan.framework.ssd.PObject;
import com.galvivan.padp.biz.BaseBiz;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.List;

public class DataPrivSet extends BasePi {
	/**
	 * Shared by all instances; the table handlers call init() on it before reading the config
	 * hash, and getAllTableList uses it to turn column elements into field objects.
	 */
	private static Dbtable dbTable = new Dbtable();

	public DataPrivSet() {
	}
	/**
	 * 设置用户的数据权限
	 */
	public String userDataPriSet(){
		try {
			String u_setUserId = reh.get("setId");
			String u_tableName = reh.get("tableName");
			String u_privType = reh.get("privType");
			DataPriTable search = new DataPriTable();
			reh.initPObject(search);
			search.setUserId(getBaseDao().dataChange.StringToLong(u_setUserId));
			search.setTableName(u_tableName);
			search.setPrivType(getBaseDao().dataChange.StringToLong(u_privType));
			// The set is matched on user id, table name and privilege type; when none exists a new
			// row is added as valid and the record-removal branch is skipped.
			search = (DataPriTable) getBaseDao().get(search, "BOS_T_DATAPRI_TABLE");
			if (search == null) {
				search = new DataPriTable();
				reh.initPObject(search);
				search.setUserId(getBaseDao().dataChange.StringToLong(u_setUserId));
				search.setTableName(u_tableName);
				search.setPrivType(getBaseDao().dataChange.StringToLong(u_privType));
				search.setIsValid(1l);
				getBaseDao().add(search, "BOS_T_DATAPRI_TABLE");
			}else{
				// A set stored as invalid (null or 0) is made valid before its records change; the
				// count at the end can mark it invalid again.
				if (search.getIsValid()==null || search.getIsValid().longValue()==0) {
					search.setIsValid(1l);
					getBaseDao().updateByKey(search, "BOS_T_DATAPRI_TABLE");
				}
				// OLD_id lists the record ids to remove, deleted in one batch; without it, every
				// record of the set is deleted by matching on setId alone.
				String[] OLD_u_id = reh.getArr("OLD_id");
				if (OLD_u_id != null) {
					List<PObject> objList = new ArrayList<PObject>();
					for (int i = 0; i < OLD_u_id.length; i++) {
						DataPriRecord tempRecord = new DataPriRecord();
						reh.initPObject(tempRecord);
						tempRecord.setSetId(search.getPrivSetId());
						tempRecord.setRecordId(getBaseDao().dataChange.StringToLong(OLD_u_id[i]));
						objList.add(tempRecord);
					}
					getBaseDao().batchDelete(objList, "BOS_T_DATAPRI_RECORD");
				}else{
					DataPriRecord tempRecord = new DataPriRecord();
					reh.initPObject(tempRecord);
					tempRecord.setSetId(search.getPrivSetId());
					getBaseDao().delete(tempRecord, "BOS_T_DATAPRI_RECORD");
				}
			}
			// Ids in "id" are then added. For example, with stored records 5 and 7, OLD_id {5,7}
			// and id {7,9}, both are deleted and 7 and 9 are added, leaving 7 and 9.
			String[] u_id = reh.getArr("id");
			if (u_id != null) {
				List<PObject> objList = new ArrayList<PObject>();
				for (int i = 0; i < u_id.length; i++) {
					DataPriRecord tempRecord = new DataPriRecord();
					reh.initPObject(tempRecord);
					tempRecord.setSetId(search.getPrivSetId());
					tempRecord.setRecordId(getBaseDao().dataChange.StringToLong(u_id[i]));
					objList.add(tempRecord);
				}
				getBaseDao().batchAdd(objList, "BOS_T_DATAPRI_RECORD");
			}
			DataPriRecord tempDPR = new DataPriRecord();
			reh.initPObject(tempDPR);
			tempDPR.setSetId(search.getPrivSetId());
			// selectCount puts its result on tempDPR instead of returning it; a count of zero
			// marks the set invalid but keeps its row, and a null count leaves the flag as it is.
			getBaseDao().selectCount(tempDPR, "BOS_T_DATAPRI_RECORD");
			Long count = tempDPR.getSelectCount();
			if(count!=null && count.longValue()==0){
				search.setIsValid(0l);
				getBaseDao().updateByKey(search, "BOS_T_DATAPRI_TABLE");
			}
			return getReturn(null);
		} catch (Exception e) {
			e.printStackTrace();
			return getReturn("对不起,发生异常");
		}
		
	}
	/**
	 * 保存表的数据权限控制标识
	 */
	public String saveDataPrivTableList() {
		// This call is outside the try, so an exception thrown here is not turned into the error
		// message.
		dbTable.init();
		try {			
			// tableName and dataPriv are parallel arrays paired by index.
			String[] tableName = reh.getArr("tableName");
			String[] dataPriv = reh.getArr("dataPriv");
			if (tableName == null) {
				debug("saveDataPrivTableList--------tableName is null-----------------");
				return getReturn(null);
			}
			// The privilege-row updates below run on the request's database connection.
			this.getBaseDao().setConnection(reh.getDBC());
			// dpt carries the value to write and search carries the match condition; both are
			// reused across iterations, and only the table name in search changes.
			DataPriTable dpt = new DataPriTable();
			DataPriTable search = new DataPriTable();
			debug("saveDataPrivTableList--------tableName length="+tableName.length+"----------------");
			BaseBiz biz=new BaseBiz();
			biz.setDebug(false);
			for (int i = 0; i < tableName.length; i++) {
				debug("saveDataPrivTableList---tableName="+tableName[i]+"----dataPriv="+dataPriv[i]+"-------------");
				// Config keys are looked up with the name as sent. The privilege rows are matched
				// on the upper-cased name, and the flag is saved to the file the definition came from.
				ElementVO tableE = Dbtable.getConfigHash().get(tableName[i]);
				if (tableE == null) {
					debug("------tableName="+tableName[i]+"-----ElementVO is null----------");
					continue;
				}
				// Turning the flag off with "0" marks every privilege set for that table invalid;
				// any other value only updates the definition.
				if(dataPriv[i].equals("0")){
					dpt.setIsValid(0l);
					search.setTableName(tableName[i].toUpperCase());
					this.getBaseDao().update(search, dpt, "bos_t_datapri_table");
				}
				debug("saveDataPrivTableList "+tableName[i]+"  dataPriv="+dataPriv[i]);
				// The attribute is set on the cached element, and the definition file it came from
				// is then reloaded into biz and saved.
				tableE.setAtt("dataPriv", dataPriv[i], true);
				biz.init("dbtable", tableE.getFileName());
				biz.save();
			}
			return getReturn(null);
		} catch (Exception e) {
			e.printStackTrace();
			return getReturn("对不起,发生异常");
		}
	}

	public String getAllDataPrivTableList(){
		dbTable.init();
		try {
			// Passing false keeps eligible tables whose flag is off; getDataPrivTableList passes
			// true and lists only tables with dataPriv "1".
			List<Table> list=getAllTableList(false);
			debug("一共需要"+list.size()+"个数据表需要数据权限控制");
			QueryParam param = getParam(this.replaceBiz.getCurrentLM(), true);
			setPageInfo(param, list, "tableList", this.replaceBiz.getCurrentLM(), false);
			return getReturn(null);
		} catch (Exception e) {
			e.printStackTrace();
			return getReturn("对不起,发生异常");
		}
		
	}
	
	public String getDataPrivTableList() {
		dbTable.init();
		try {
			List<Table> list=getAllTableList(true);			
			debug("一共需要"+list.size()+"个数据表需要数据权限控制");
			QueryParam param = getParam(this.replaceBiz.getCurrentLM(), true);
			setPageInfo(param, list, "tableList", this.replaceBiz.getCurrentLM(), false);
			return getReturn(null);
		} catch (Exception e) {
			e.printStackTrace();
			return getReturn("对不起,发生异常");
		}

	}
	
	private List<Table> getAllTableList(boolean flag) {
		List<Table> list = new ArrayList<Table>();
		// An empty config hash gives an empty list.
		if (Dbtable.getConfigHash().size()<1) {
			return list;
		}
		Object[] ol = Dbtable.getConfigHash().keySet().toArray();
		for (int i = 0; i < ol.length; i++) {
			ElementVO tableE = Dbtable.getConfigHash().get(ol[i]);
			debug("getDataPrivTableList table=" + tableE.getName());
			String className = tableE.getAttributeValueReplaceNull("className");
			// Definitions without a className are skipped.
			if (className.trim().equals("")) {
				debug("getDataPrivTableList table=" + tableE.getName()+" className is null");
				continue;
			}
			String dataPriv = tableE.getAttributeValueReplaceNull("dataPriv");
			dataPriv = dataPriv.trim();

			// After trimming, any value other than "1", blank included, counts as "0".
			if (dataPriv.equals("1")) {
				;
			} else {
				dataPriv = "0";
			}
			if(flag && dataPriv.equals("0")){
				continue;
			}
			List<ElementVO> fl = tableE.getChildren("DBCOLUMN");
			boolean iden = false;
			boolean ownerUserId = false;
			boolean ownerOrgId = false;
			boolean ownerCompanyId = false;
			boolean ownerSiteId = false;
			// A table qualifies only if at least one column is an identity and columns named
			// exactly ownerUserId, ownerOrgId, ownerCompanyId and ownerSiteId all exist; the
			// checks below skip it at the first missing one.
			for (int j = 0; j < fl.size(); j++) {
				StatementFieldVO field = dbTable.getStatementFieldVO(fl.get(j));
				if (field.getIsIdentity().equals("1")) {
					iden = true;
				}
				if (field.getName().equals("ownerUserId")) {
					ownerUserId = true;
				}
				if (field.getName().equals("ownerOrgId")) {
					ownerOrgId = true;
				}
				if (field.getName().equals("ownerCompanyId")) {
					ownerCompanyId = true;
				}
				if (field.getName().equals("ownerSiteId")) {
					ownerSiteId = true;
				}
			}
			if (!iden) {
				debug("getDataPrivTableList table=" + tableE.getName()+" 没有自增");
				continue;
			}
			if (!ownerUserId) {
				debug("getDataPrivTableList table=" + tableE.getName()+" 没有ownerUserId");
				continue;
			}
			if (!ownerOrgId) {
				debug("getDataPrivTableList table=" + tableE.getName()+" 没有ownerOrgId");
				continue;
			}
			if (!ownerCompanyId) {
				debug("getDataPrivTableList table=" + tableE.getName()+" 没有ownerCompanyId");
				continue;
			}
			if (!ownerSiteId) {
				debug("getDataPrivTableList table=" + tableE.getName()+" 没有ownerSiteId");
				continue;
			}
			String dbTableType = tableE.getAttributeValueReplaceNull("dbTableType");
			// A table of type "2" is still listed, but a message naming it is added through
			// addToSQLV.
			if(dbTableType.trim().equals("2")){
				replaceBiz.addToSQLV("表:"+tableE.getName()+" 不应该设为从表");
			}
			// The type is stored untrimmed; the flag is the normalised "0" or "1".
			Table table = new Table();
			table.setTableName(tableE.getName());
			table.setTableType(dbTableType);
			table.setDisplayName(tableE.getAttributeValueReplaceNull("displayName"));
			table.setDataPriv(dataPriv);
			list.add(table);
			debug("getDataPrivTableList add table=" + table.getTableName()+" displayName="+table.getDisplayName());
		}
		return list;
	}
	
	
	public String getDataCacheObj() {
		String id=reh.get("SELECTEDID");
		try {
			QueryParam param = getParam(this.replaceBiz.getCurrentLM(), false);
			// A found cache entry replaces the object list with a one-element list; otherwise the
			// list that getParam returned is paged as it is.
			DataCache cache=DBCache.idHash.get(id);
			if (cache!=null) {
				param.setObjList(new ArrayList<PObject>());
				param.getObjList().add(cache);
			}
			setPageInfo(param, param.getObjList(), "cacheObj", this.replaceBiz.getCurrentLM(), false);
			return getReturn(null);
		} catch (Exception e) {
			e.printStackTrace();
			return getReturn("对不起,发生异常");
		}
	}
	public String deleteDataCaches() {
		try {
			String[] ids = reh.getArr("id");
			// A request without ids returns success and deletes nothing.
			if (ids == null) {
				return getReturn(null);
			}
			new DBCache().deleteIds(ids);
			return getReturn(null);
		} catch (Exception e) {
			e.printStackTrace();
			return getReturn("对不起,发生异常");
		}
	}
	public String saveDataCache() {
		try { 
			String[] OLD_id = reh.getArr("OLD_id");
			String[] cacheTime = reh.getArr("cacheTime");
			if (OLD_id == null) {
				return getReturn(null);
			}
			// OLD_id and cacheTime are paired by index; unknown ids and blank times are skipped,
			// and " 300 " sets 300. A time that does not parse ends the loop in the catch, while
			// entries already changed keep their new times.
			for (int i = 0; i < OLD_id.length; i++) {
				DataCache cache=DBCache.idHash.get(OLD_id[i]);
				if (cache!=null) {
					if(!cacheTime[i].trim().equals("")){
						cache.setCacheTime(Long.parseLong(cacheTime[i].trim()));
					}
				}
			}
			return getReturn(null);
		} catch (Exception e) {
			e.printStackTrace();
			return getReturn("对不起,发生异常");
		}
	}
	
	public String getDataCache() {
		try {
			DataCache search = new DataCache();
			String sql_s = reh.get("sql_s");
			String tableName_s = reh.get("tableName_s");
			// sql_s and tableName_s act as search filters; setFetchData fills the parameter's
			// object list, which is then paged under "cacheList".
			search.setSql(sql_s);
			search.setMainTableName(tableName_s);
			QueryParam param = getParam(this.replaceBiz.getCurrentLM(), true);
			(new DBCache()).setFetchData(search, param);
			setPageInfo(param, param.getObjList(), "cacheList", this.replaceBiz.getCurrentLM(), true);
			return getReturn(null);
		} catch (Exception e) {
			e.printStackTrace();
			return getReturn("对不起,发生异常");
		}
	}
}
