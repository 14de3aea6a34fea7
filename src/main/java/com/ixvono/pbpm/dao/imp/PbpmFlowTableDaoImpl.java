/*
 * Creates, reads, updates, deletes and searches PbpmFlowTable records. SelectFlowTableRecord
 * counts matching rows and findFlowTableByCondition pages them, both using the same filter built
 * from an example object. Code and name match as substrings with LIKE, status and table type match
 * exactly unless they are -1, and company matches exactly. A null example applies no filter.
 * Paging uses a 1-based inclusive range. New records take their id from IndentityService before
 * they are saved, and the update-style methods flush at once.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.dao.PbpmFlowTableDao;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmFlowTableDaoImpl extends HibernateDaoSupport implements PbpmFlowTableDao {
	private static final String className = PbpmFlowTableDaoImpl.class.getName();

	public long SelectFlowTableRecord(final PbpmFlowTable pbpmFlowTable) throws SQLException {
		Debug.println("----------------invoke " + className + ":SelectFlowTableRecord(" + pbpmFlowTable + ")");
		List record = this.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public List doInHibernate(Session session) throws HibernateException, SQLException {
						StringBuilder sb = new StringBuilder("select count(p.ftId) from PbpmFlowTable p");
						// The " where 1=1 " start lets every optional condition begin with " and".
						// Example: ftCode "AB" and status 2 give "where 1=1 and p.ftCode like
						// :ftCode and p.ftStatus = 2", with ftCode bound to "%AB%".
						sb.append(" where 1=1 ");
						Query query = null;
						if (BaseFunction.checkObjectNull(pbpmFlowTable)) {
							query = session.createQuery(sb.toString());
						} else {
							if (!BaseFunction.checkObjectNull(pbpmFlowTable)) {
								if (!BaseFunction.checkStrEmpty(pbpmFlowTable.getFtCode())) {
									sb.append(" and p.ftCode like :ftCode");
								}
								if (!BaseFunction.checkStrEmpty(pbpmFlowTable.getFtName())) {
									sb.append(" and p.ftName like :ftName");
								}
								if (!BaseFunction.checkObjectNull(pbpmFlowTable.getFtStatus())) {
									// A status of -1 stands for "any" and adds no condition. A
									// null status adds no condition either.
									if (pbpmFlowTable.getFtStatus().longValue() != -1L) {
										sb.append(" and p.ftStatus = ").append(pbpmFlowTable.getFtStatus());
									}
								}
								if (!BaseFunction.checkObjectNull(pbpmFlowTable.getFtTableType())) {
									if (pbpmFlowTable.getFtTableType().longValue() != -1L) {
										sb.append(" and p.ftTableType = ").append(pbpmFlowTable.getFtTableType());
									}
								}
								if (!BaseFunction.checkObjectNull(pbpmFlowTable.getCompanyId())) {
									sb.append(" and p.companyId = ").append(pbpmFlowTable.getCompanyId());
								}
							}
							// The parameter bindings below must use the same checks that appended
							// the LIKE clauses, because binding a name that the query does not
							// contain throws.
							query = session.createQuery(sb.toString());
							if (!BaseFunction.checkStrEmpty(pbpmFlowTable.getFtCode())) {
								query.setString("ftCode", "%" + pbpmFlowTable.getFtCode() + "%");
							}
							if (!BaseFunction.checkStrEmpty(pbpmFlowTable.getFtName())) {
								query.setString("ftName", "%" + pbpmFlowTable.getFtName() + "%");
							}
						}
						return query.list();
					}
				});
		// Reads the count through its string form and returns 0 when the list is null, empty or
		// prints as empty.
		if (BaseFunction.checkObjectNull(record) || record.size() == 0) {
			return 0;
		} else {
			if (BaseFunction.checkStrEmpty(record.get(0).toString())) {
				return 0;
			} else {
				return Long.parseLong(record.get(0).toString());
			}
		}
	}

	public PbpmFlowTable getPbpmFlowTable(Long ftId) {
		Debug.println("----------------invoke " + className + ":getPbpmFlowTable(" + ftId + ")");
		PbpmFlowTable pbpmFlowTable = null;
		// get returns null when no row has this ftId.
		pbpmFlowTable = this.getHibernateTemplate().get(PbpmFlowTable.class, ftId);
		return pbpmFlowTable;
	}

	public void addFlowTable(PbpmFlowTable pbpmFlowTable) throws SQLException {
		Debug.println("----------------invoke " + className + ":addFlowTable(" + pbpmFlowTable.toString() + ")");
		if (pbpmFlowTable != null) {
			// The id is taken from IndentityService under the BOS_T_JBPM_FLOW_TABLE key before
			// saving, so save stores a record whose id is already assigned.
			pbpmFlowTable.setFtId(IndentityService.next("BOS_T_JBPM_FLOW_TABLE"));
		}
		this.getHibernateTemplate().save(pbpmFlowTable);
	}

	public void deleteFlowTable(PbpmFlowTable pbpmFlowTable) throws SQLException {
		Debug.println("----------------invoke " + className + ":deleteFlowTable(" + pbpmFlowTable.toString() + ")");
		this.getHibernateTemplate().delete(pbpmFlowTable);
	}

	/**
	 * Writes the object as given. This method changes no field itself, so any status change must
	 * already be set on the object by the caller; enableFlowTable does the same.
	 */
	public void disableFlowTable(PbpmFlowTable pbpmFlowTable) throws SQLException {
		Debug.println("----------------invoke " + className + ":disableFlowTable(" + pbpmFlowTable.toString() + ")");
		
		this.getHibernateTemplate().update(pbpmFlowTable);
		// Flushing sends the update to the database now rather than when the session closes, so
		// database errors show up from this call.
		this.getHibernateTemplate().flush();
	}

	public  void enableFlowTable(PbpmFlowTable pbpmFlowTable) throws SQLException {
		Debug.println("----------------invoke " + className + ":enableFlowTable(" + pbpmFlowTable.toString() + ")");
		this.getHibernateTemplate().update(pbpmFlowTable);
		this.getHibernateTemplate().flush();
	}

	public List findAllFlowTable() throws SQLException {
		Debug.println("----------------invoke " + className + ":findAllFlowTable");
		return this.getHibernateTemplate().find("from PbpmFlowTable");
	}

	public PbpmFlowTable findFlowTable(PbpmFlowTable pbpmFlowTableManager) throws SQLException {
		Debug.println("----------------invoke " + className + ":findFlowTable");
		// load may hand back a proxy without querying; if the row is missing, Hibernate throws
		// ObjectNotFoundException on first access, not here.
		return this.getHibernateTemplate().load(PbpmFlowTable.class, pbpmFlowTableManager.getFtId());
	}

	/**
	 * Applies the same filter as SelectFlowTableRecord, then limits the result to the rows from
	 * startNumber to endNumber inclusive, counted from 1.
	 */
	public List findFlowTableByCondition(final PbpmFlowTable search, final long startNumber, final long endNumber) throws SQLException {
		Debug.println("----------------invoke " + className + ":findFlowTableByCondition(search obj," + startNumber + "," + endNumber + ")");
		return this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public List doInHibernate(Session session) throws HibernateException, SQLException {

				StringBuilder sb = new StringBuilder("from PbpmFlowTable p");
				sb.append(" where 1=1 ");
				Query query = null;
				if (BaseFunction.checkObjectNull(search)) {
					query = session.createQuery(sb.toString());
				} else {
					if (!BaseFunction.checkObjectNull(search)) {
						if (!BaseFunction.checkStrEmpty(search.getFtCode())) {
							sb.append(" and p.ftCode like :ftCode");
						}
						if (!BaseFunction.checkStrEmpty(search.getFtName())) {
							sb.append(" and p.ftName like :ftName");
						}
						if (!BaseFunction.checkObjectNull(search.getFtStatus())) {
							if (search.getFtStatus().longValue() != -1L) {
								sb.append(" and p.ftStatus = ").append(search.getFtStatus());
							}
						}
						if (!BaseFunction.checkObjectNull(search.getFtTableType())) {
							if (search.getFtTableType().longValue() != -1L) {
								sb.append(" and p.ftTableType = ").append(search.getFtTableType());
							}
						}
						if (!BaseFunction.checkObjectNull(search.getCompanyId())) {
							sb.append(" and p.companyId = ").append(search.getCompanyId());
						}
					}
					query = session.createQuery(sb.toString());
					if (!BaseFunction.checkStrEmpty(search.getFtCode())) {
						query.setString("ftCode", "%" + search.getFtCode() + "%");
					}
					if (!BaseFunction.checkStrEmpty(search.getFtName())) {
						query.setString("ftName", "%" + search.getFtName() + "%");
					}
				}
				// Example: startNumber 21 and endNumber 30 give firstResult 20 and maxResults 10.
				query.setFirstResult((int) (startNumber-1));
				query.setMaxResults((int) (endNumber-startNumber+1));
				return query.list();
			}
		});
	}

	public List findFlowTableById(final PbpmFlowTable pbpmFlowTable, final long startNumber, final long endNumber) throws SQLException {
		Debug.println("----------------invoke " + className + ":findFlowTableById(pbpmFlowTable obj," + startNumber + "," + endNumber + ")");
		return this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = null;

				// A null argument lists every flow table. Otherwise only the row with the object's
				// ftId matches, still passed through the paging limits.
				if (BaseFunction.checkObjectNull(pbpmFlowTable)) {
					String sql = "from PbpmFlowTable";
					query = session.createQuery(sql);
				} else {
					String sql = "from PbpmFlowTable where ftId=:ft_Id";
					query = session.createQuery(sql);
					query.setLong("ft_Id", pbpmFlowTable.getFtId());
				}
				query.setFirstResult((int) (startNumber-1));
				query.setMaxResults((int) (endNumber-startNumber+1));
				return query.list();
			}
		});
	}

	public long getFlowTableId() throws SQLException {
		Debug.println("----------------invoke " + className + ":getFlowTableId");
		long flowTableId = 0;
		return flowTableId;
	}

	public void modifyFlowTable(PbpmFlowTable pbpmFlowTable) throws SQLException {
		Debug.println("----------------invoke " + className + ":modifyFlowTable(" + pbpmFlowTable.toString() + ")");
		this.getHibernateTemplate().update(pbpmFlowTable);
		this.getHibernateTemplate().flush();
	}

	public long selectFlowTableMaxRecord() throws SQLException {
		Debug.println("----------------invoke " + className + ":selectFlowTableMaxRecord");
		// The whole result list is handed to BaseFunction for conversion to a trimmed string; an
		// empty string gives 0, and anything else is parsed as a long.
		String record = BaseFunction
				.transitionObjectToStringAndTrim(this.getHibernateTemplate().executeFind(new HibernateCallback() {
					public List doInHibernate(Session session) throws HibernateException, SQLException {
						Query query = null;
						String sql = "select count(ftId) from PbpmFlowTable";
						query = session.createQuery(sql);
						return query.list();
					}
				}));
		if (BaseFunction.checkStrEmpty(record)) {
			return 0;
		} else {
			return Long.parseLong(record);
		}
	}

	public PbpmFlowTable findFlowTableByFtCode(String ftCode) {
		Debug.println("----------------invoke " + className + ":findFlowTableByFtCode(" + ftCode + ")");
		// Binds ftCode as a positional parameter. If several records share the code, only the
		// first one returned is kept; if none match, the method returns null.
		List<PbpmFlowTable> list = this.getHibernateTemplate().find("from PbpmFlowTable where ftCode = ?", ftCode);
		if(list!=null&&list.size()>0){
			return list.get(0);
		}
		return null;
	}
}
