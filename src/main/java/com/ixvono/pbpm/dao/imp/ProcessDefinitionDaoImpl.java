/*
 * Stores and queries process-definition records through Spring's HibernateTemplate. Create,
 * update, delete and load go straight to the template, while searches run inside HibernateCallback
 * blocks. Those blocks build HQL or native SQL from the optional code, name, status and company
 * fields of a probe object. Code and name become contains-matches bound as named parameters,
 * status and company are appended as literal numbers, and paged finds turn a 1-based inclusive
 * start/end range into Hibernate's offset and row limit. Count methods return a long, with 0 when
 * the query yields nothing.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.database.util.SqlUtil;
import com.galvivan.framework.init.ConfigInit;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;
import com.ixvono.pbpm.dao.ProcessDefinitionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 操作数据库表bos_t_jbpm_process_definition的DAO
 * @see com.ixvono.pbpm.bean.PbpmProcessDefinition
 */
public class ProcessDefinitionDaoImpl extends HibernateDaoSupport implements ProcessDefinitionDao {
	/**
	 *通过反射获得类名
	 */
	private static final String className=ProcessDefinitionDaoImpl.class.getName();
	PbpmTSysCodeBiz pbpmTSysCodeBiz;
	
	/**
	 * Replaces any id already on the object with the next value IndentityService issues for table
	 * bos_t_jbpm_process_definition, then saves it through Hibernate.
	 */
	public void addProcessDefinition(PbpmProcessDefinition processDefinition) throws SQLException {
		Debug.println("----------------invoke "+className+":addProcessDefinition("+processDefinition.toString()+")");
		if(processDefinition!=null){
			/**
			 *设置主键ID的值 
			 */
			processDefinition.setPdId(IndentityService.next("bos_t_jbpm_process_definition"));
		}
		getHibernateTemplate().save(processDefinition);
	}

	/**
	 * The argument must be non-null, since the log line calls toString on it before Hibernate
	 * deletes it.
	 */
	public void deleteProcessDefinition(PbpmProcessDefinition processDefinition) throws SQLException {
		Debug.println("----------------invoke "+className+":deleteProcessDefinition("+processDefinition.toString()+")");
		getHibernateTemplate().delete(processDefinition);
	}

	public List findAllProcessDefinition() throws SQLException {
		Debug.println("----------------invoke "+className+":findAllProcessDefinition");
		// Unpaged HQL over every PbpmProcessDefinition row.
		return getHibernateTemplate().find("from PbpmProcessDefinition");
	}

	/**
	 * Returns the number of rows the filtered native query yields, taken from the list size rather
	 * than from a value in a row. Returns 0 when the list is empty or its first element prints as
	 * an empty string.
	 */
	public long SelectProcessDefinitionRecord(final PbpmProcessDefinition processDefinition) throws SQLException {
		Debug.println("----------------invoke "+className+":SelectProcessDefinitionRecord("+processDefinition+")");
		List record=getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				// The SQL is a named base fragment followed by a parenthesised subquery that
				// SqlUtil wraps in a top-1 select for the configured dbType. Filter clauses are
				// appended after it, so the combined text must accept clauses that begin with "
				// and b.".
				String sql=BaseFunction.getBaseSql("processdefinitionListByVersioncount")+"("+
							SqlUtil.getTopSelectSQL("1",ConfigInit.getDefaultConfig().getDbType(), BaseFunction.getBaseSql("processdefinitionListByVersioncount_include"))+")";
				Debug.println("SQL="+sql);
				StringBuilder sb=new StringBuilder(sql);
				Query query=null;
				// A null probe runs the base query with no filters at all.
				if(BaseFunction.checkObjectNull(processDefinition)){
					query=session.createSQLQuery(sb.toString());
				}else{
					if(!BaseFunction.checkObjectNull(processDefinition)){
						if(!BaseFunction.checkStrEmpty(processDefinition.getPdCode())){
							// Code and name get named placeholders that are bound once the query
							// exists, while status and company id go into the text as literal
							// numbers.
							sb.append(" and b.PD_CODE like :pdCode");
						}
						if(!BaseFunction.checkStrEmpty(processDefinition.getPdName())){
							sb.append(" and b.PD_NAME like :pdName");
						}
						if(!BaseFunction.checkObjectNull(processDefinition.getPdStatus()) &&
								processDefinition.getPdStatus()!=-1L){
							sb.append(" and b.PD_STATUS = ").append(processDefinition.getPdStatus());
						}
						
						if(!BaseFunction.checkObjectNull(processDefinition.getCompanyId())){
							sb.append(" and b.COMPANY_ID = ").append(processDefinition.getCompanyId());
						}
					}
					// The query is created only after every clause is appended. Each parameter is
					// then bound under the same test that added its placeholder, so every :name in
					// the text gets a value. For pdCode "AB" the bound value is "%AB%".
					query=session.createSQLQuery(sb.toString());
					//模糊查询条件以参数方式绑定
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdCode())){
						query.setString("pdCode", "%"+processDefinition.getPdCode()+"%");
					}
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdName())){
						query.setString("pdName", "%"+processDefinition.getPdName()+"%");
					}
				}
				return query.list();
			}
			
		});
		if(BaseFunction.checkObjectNull(record) || record.size() == 0){
			return 0L;
		}else{
			if(BaseFunction.checkStrEmpty(record.get(0).toString())){
				return 0L;
			}else{
				return Long.parseLong(record.size()+"");
			}
		}
	}

	public PbpmProcessDefinition findProcessDefinition(PbpmProcessDefinition processDefinition) throws SQLException {
		Debug.println("----------------invoke "+className+":findProcessDefinition("+processDefinition.toString()+")");
		// HibernateTemplate.load looks the entity up by pdId, and with Hibernate a missing row
		// ends in an exception rather than a null return.
		return getHibernateTemplate().load(PbpmProcessDefinition.class, processDefinition.getPdId());
	}

	/**
	 * Runs the same filtered native query with CREATE_DATE newest first and maps each row by
	 * position into a new PbpmProcessDefinition. Returns null rather than an empty list when
	 * nothing matches.
	 */
	public List findProcessDefinitionByCondition(final PbpmProcessDefinition processDefinition,final long startNumber, final long endNumber) throws SQLException {
		Debug.println("----------------invoke "+className+":findProcessDefinitionByCondition(processDefinition obj,"+startNumber+","+endNumber+")");
		List<PbpmProcessDefinition> resultDefinitionList=null;
		List resultTMP=getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				String sql=BaseFunction.getBaseSql("processdefinitionListByVersion")+"("+
					SqlUtil.getTopSelectSQL("1",ConfigInit.getDefaultConfig().getDbType(), BaseFunction.getBaseSql("processdefinitionListByVersioncount_include"))+")";
				
				Debug.println("SQL=**\n"+sql+"\n**");
				StringBuilder sb=new StringBuilder(sql);
				Query query=null;
				if(BaseFunction.checkObjectNull(processDefinition)){
					
					// With a null probe the query gets neither filters nor the CREATE_DATE
					// ordering, but paging still applies.
					query=session.createSQLQuery(sb.toString());
				}else{
					if(!BaseFunction.checkObjectNull(processDefinition)){
						if(!BaseFunction.checkStrEmpty(processDefinition.getPdCode())){
							sb.append(" and b.PD_CODE like :pdCode");
						}
						if(!BaseFunction.checkStrEmpty(processDefinition.getPdName())){
							sb.append(" and b.PD_NAME like :pdName");
						}
						if(!BaseFunction.checkObjectNull(processDefinition.getPdStatus()) &&
								processDefinition.getPdStatus()!=-1L){
							sb.append(" and b.PD_STATUS = ").append(processDefinition.getPdStatus());
						}
						
						if(!BaseFunction.checkObjectNull(processDefinition.getCompanyId())){
							sb.append(" and b.COMPANY_ID = ").append(processDefinition.getCompanyId());
						}

					}
					query=session.createSQLQuery(sb.toString()+" order by b.CREATE_DATE desc");
					//模糊查询条件以参数方式绑定
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdCode())){
						query.setString("pdCode", "%"+processDefinition.getPdCode()+"%");
					}
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdName())){
						query.setString("pdName", "%"+processDefinition.getPdName()+"%");
					}
				}
				// startNumber and endNumber are 1-based and inclusive: 11 and 20 give offset 10
				// and a limit of 10 rows.
				query.setFirstResult((int) (startNumber - 1));
				query.setMaxResults((int) (endNumber -startNumber + 1));
				return query.list();
			}
			
		});
		// Null rows and empty arrays are skipped rather than mapped.
		if(resultTMP!=null&&resultTMP.size()>0){
			resultDefinitionList=new ArrayList<PbpmProcessDefinition>();
			PbpmProcessDefinition pbpmProcessDefinition;
			Object[] params=null;
			for(Object o:resultTMP){
				if(o!=null){
					// Columns are read as id, code, name, status, create date, update date, type
					// and version, in that order. Every non-date column is read through toString,
					// so it must be non-null, and the numeric ones must parse as long.
					params=(Object[])o;
					if(params!=null&&params.length>0){
						pbpmProcessDefinition=new PbpmProcessDefinition();
						pbpmProcessDefinition.setPdId(Long.parseLong(params[0].toString()));
						pbpmProcessDefinition.setPdCode(params[1].toString());
						pbpmProcessDefinition.setPdName(params[2].toString());
						Long pdStatue=Long.parseLong(params[3].toString());
						pbpmProcessDefinition.setPdStatus(pdStatue);
						pbpmProcessDefinition.setCreateDate((Date)params[4]);
						pbpmProcessDefinition.setUpdateDate((Date)params[5]);
						Long pdType=Long.parseLong(params[6].toString());
						pbpmProcessDefinition.setPdType(pdType);
						pbpmProcessDefinition.setPdVersion(Long.parseLong(params[7].toString()));
						resultDefinitionList.add(pbpmProcessDefinition);
					}
				}
				
			}
		}
		
		return resultDefinitionList;
		
	}
	/**
	 * HQL lookup by pdId with the same 1-based inclusive paging; a null probe lists all
	 * definitions instead.
	 */
	public List findProcessDefinitionById(final PbpmProcessDefinition processDefinition,final long startNumber, final long endNumber) throws SQLException {
		Debug.println("----------------invoke "+className+":findProcessDefinitionById(processDefinition obj,"+startNumber+","+endNumber+")");
		return getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				String sql="";
				Query query=null;
				if(BaseFunction.checkObjectNull(processDefinition)){
					sql="from PbpmProcessDefinition";
					query=session.createQuery(sql);
				}else{
					sql="from PbpmProcessDefinition where pdId=:pdId_";
					query=session.createQuery(sql);
					query.setLong("pdId_", processDefinition.getPdId());
				}
				query.setFirstResult((int) (startNumber - 1));
				query.setMaxResults((int) (endNumber -startNumber + 1));
				return query.list();
			}
			
		});
	}


	public void modifyProcessDefinition(PbpmProcessDefinition processDefinition) throws SQLException {
		Debug.println("----------------invoke "+className+":modifyProcessDefinition("+processDefinition.toString()+")");
		getHibernateTemplate().update(processDefinition);
	}
	
	/**
	 * Counts every definition with HQL. A BaseFunction helper turns the returned list into a
	 * trimmed string: an empty string gives 0, and anything else must parse as a long.
	 */
	public long selectProcessDefinitionMaxRecord() throws SQLException{
	    String record=BaseFunction.transitionObjectToStringAndTrim(getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				Query query=session.createQuery("select count(pdId) from PbpmProcessDefinition");
				return query.list();
			}
			
		}));
		if(BaseFunction.checkStrEmpty(record)){
			return 0L;
		}else{
			return Long.parseLong(record);
		}

	}
	
	/**
	 * Returns the largest pdId currently stored, read with an HQL max.
	 */
	public long getProcessDefiitionId() throws SQLException{
		Debug.println("----------------invoke "+className+":getProcessDefiitionId--------------");
		List record=getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				Query query=session.createQuery("select max(pdId) from PbpmProcessDefinition");
				return query.list();
			}
			
		});
		// Returns 0 when the query gives back no rows or a null maximum.
		if(BaseFunction.checkObjectNull(record) || record.size() == 0 || BaseFunction.checkObjectNull(record.get(0))){
			return 0L;
		}else{
			if(BaseFunction.checkStrEmpty(record.get(0).toString())){
				return 0L;
			}else{
				return Long.parseLong(record.get(0).toString());
			}
		}
	}
	
	/**
	 * 根据流程定义类别或发布状态查询流程定义的功能，支持分页
	 */
	public List findProcessDefinitionByPbpmTSysCodeId(final long sysCodeType, final long sysCodeNumber,
			final long startNumber,final long endNumber) throws SQLException {
		Debug.println("----------------invoke "+className+":findProcessDefinitionByPbpmTSysCodeId("+sysCodeType+","+sysCodeNumber+","+startNumber+","+endNumber+")");
		return getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				Query query=null;
				// Because p.pdStatus must equal c.psCode and c.psCode is bound to sysCodeNumber,
				// this returns definitions whose status is sysCodeNumber and that have a code row
				// of type sysCodeType with that code. The parameters are positional, with the type
				// first.
				String sql="select p from PbpmProcessDefinition p,PbpmTSysCode c where  p.pdStatus=c.psCode and c.psType=? and c.psCode=?";
				query=session.createQuery(sql);
				query.setLong(0, sysCodeType);

				query.setLong(1, sysCodeNumber);

				// Same 1-based inclusive paging: start 1 and end 10 give offset 0 and 10 rows.
				query.setFirstResult((int) (startNumber - 1));
				query.setMaxResults((int) (endNumber -startNumber + 1));
				return query.list();
			}
			
		});
	}
	
	/**
	 * 条件查询
	 */
	public List findProcessDefinitionByPbpmTSysCodeId(final PbpmProcessDefinition processDefinition,final long sysCodeType, final long sysCodeNumber,
			final long startNumber,final long endNumber) throws SQLException {
		Debug.println("----------------invoke "+className+":findProcessDefinitionByPbpmTSysCodeId(processDefinition obj,"
									+sysCodeType+","+sysCodeNumber+","+startNumber+","+endNumber+")");
		return getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				StringBuilder sb=new StringBuilder("select p from PbpmProcessDefinition p");
				// Only definitions with pdStatus 3 are returned, and a probe status other than -1
				// is ANDed on top, so any status but 3 yields no rows.
				sb.append(" where p.pdStatus=3 ");
				Query query=null;
				if(!BaseFunction.checkObjectNull(processDefinition)){
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdCode())){
						sb.append(" and p.pdCode like :pdCode");
					}
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdName())){
						sb.append(" and p.pdName like :pdName");
					}
					if(!BaseFunction.checkObjectNull(processDefinition.getPdStatus()) &&
							processDefinition.getPdStatus()!=-1L){
						sb.append(" and p.pdStatus = ").append(processDefinition.getPdStatus());
					}
				}
				// Ordering by newest createDate is part of the query, so paging follows that
				// order.
				sb.append(" order by p.createDate desc");				
				query=session.createQuery(sb.toString());
				//模糊查询条件以参数方式绑定
				if(!BaseFunction.checkObjectNull(processDefinition)){
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdCode())){
						query.setString("pdCode", "%"+processDefinition.getPdCode()+"%");
					}
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdName())){
						query.setString("pdName", "%"+processDefinition.getPdName()+"%");
					}
				}
				query.setFirstResult((int) (startNumber - 1));
				query.setMaxResults((int) (endNumber -startNumber + 1));
				return query.list();
			}
			
		});
	}
	
	/**
	 * 根据流程定义类别或发布状态查询查询记录数的功能
	 */
	public long SelectProcessDefinitionRecord(final long sysCodeType, final long sysCodeNumber) throws SQLException {
		Debug.println("----------------invoke "+className+":SelectProcessDefinitionRecord("+sysCodeType+","+sysCodeNumber+")");
		List record=getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				// Counts the same join and parameters as the sysCode-based paged find, so the
				// total matches the rows that find pages through.
				String sql="select count(p.pdId) from PbpmProcessDefinition p,PbpmTSysCode c where  p.pdStatus=c.psCode and c.psType=? and c.psCode=?";
				Query query=null;
				query=session.createQuery(sql);
				query.setLong(0, sysCodeType);
				query.setLong(1, sysCodeNumber);
				return query.list();
			}
		});
		// The count arrives as the single list element; an empty list or empty text gives 0.
		if(BaseFunction.checkObjectNull(record) || record.size() == 0){
			return 0L;
		}else{
			if(BaseFunction.checkStrEmpty(record.get(0).toString())){
				return 0L;
			}else{
				return Long.parseLong(record.get(0).toString());
			}
		}
	}
	
	/**
	 * 根据流程定义类别或发布状态查询查询记录数的功能
	 */
	public long SelectProcessDefinitionRecord(final PbpmProcessDefinition processDefinition, final long sysCodeType, final long sysCodeNumber) throws SQLException {
		Debug.println("----------------invoke "+className+":SelectProcessDefinitionRecord(processDefinition obj,"+sysCodeType+","+sysCodeNumber+")");
		List record=getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				StringBuilder sb=new StringBuilder("select count(p.pdId) from PbpmProcessDefinition p ");
				// Applies the same pdStatus 3 restriction and probe filters as the probe-taking
				// sysCode find, without ordering or paging, so its count matches that find's
				// total.
				sb.append(" where  p.pdStatus=3");
				if(!BaseFunction.checkObjectNull(processDefinition)){
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdCode())){
						sb.append(" and p.pdCode like :pdCode");
					}
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdName())){
						sb.append(" and p.pdName like :pdName");
					}
					if(!BaseFunction.checkObjectNull(processDefinition.getPdStatus()) &&
							processDefinition.getPdStatus()!=-1L){
						sb.append(" and p.pdStatus = ").append(processDefinition.getPdStatus());
					}
				}			
				Query query=null;
				query=session.createQuery(sb.toString());
				//模糊查询条件以参数方式绑定
				if(!BaseFunction.checkObjectNull(processDefinition)){
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdCode())){
						query.setString("pdCode", "%"+processDefinition.getPdCode()+"%");
					}
					if(!BaseFunction.checkStrEmpty(processDefinition.getPdName())){
						query.setString("pdName", "%"+processDefinition.getPdName()+"%");
					}
				}
				return query.list();
			}
		});
		if(BaseFunction.checkObjectNull(record) || record.size() == 0){
			return 0L;
		}else{
			if(BaseFunction.checkStrEmpty(record.get(0).toString())){
				return 0L;
			}else{
				return Long.parseLong(record.get(0).toString());
			}
		}
	}
	
	public List findProcessDefinitionStatistics() throws SQLException {
		Debug.println("----------------invoke "+className+":findProcessDefinitionStatistics--------------");
		// Runs the Hibernate named query queryProcessList with no parameters and returns its list
		// unchanged.
		List processList = getHibernateTemplate().findByNamedQuery("queryProcessList");
		return processList;
	}


	public PbpmTSysCodeBiz getPbpmTSysCodeBiz() {
		Debug.println("----------------invoke "+className+":getPbpmTSysCodeBiz--------------");
		return pbpmTSysCodeBiz;
	}


	public void setPbpmTSysCodeBiz(PbpmTSysCodeBiz pbpmTSysCodeBiz) {
		// The log call invokes toString on the argument, so null throws NullPointerException
		// before the field is set.
		Debug.println("----------------invoke "+className+":setPbpmTSysCodeBiz("+pbpmTSysCodeBiz.toString()+")--------------");
		this.pbpmTSysCodeBiz = pbpmTSysCodeBiz;
	}

}
