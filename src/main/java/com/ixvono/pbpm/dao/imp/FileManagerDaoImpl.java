/*
 * Stores and queries PbpmTFileManager records through Spring's HibernateTemplate: save, delete and
 * update, load by id, list all, and paged or counted queries. The filtered page and count queries
 * run inside HibernateCallback blocks. They build a Query from the HibernateQueryVO that
 * HibernateUtil produces from the bean, or fall back to all rows when the bean is null. Page
 * bounds are 1-based and inclusive at both ends.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTFileManager;
import com.ixvono.pbpm.dao.FileManagerDao;
import com.ixvono.pbpm.util.HibernateUtil;
import com.ixvono.pbpm.vo.HibernateQueryVO;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class FileManagerDaoImpl extends HibernateDaoSupport implements FileManagerDao {
	
	private static final String className = FileManagerDaoImpl.class.getName();//类名
	

	public void addFile(PbpmTFileManager file) throws SQLException {
		Debug.println("----------------invoke "+className+":"+"addFile("+file.toString()+")");
		if(file!=null){
			// The key comes from IndentityService's sequence for pbpm_t_file_manager and replaces
			// any fmId already on the bean before save.
			file.setFmId(IndentityService.next("pbpm_t_file_manager"));
		}
		this.getHibernateTemplate().save(file);
	}

	public void deleteFile(PbpmTFileManager file) throws SQLException {
		Debug.println("----------------invoke "+className+":"+"deleteFile("+file.toString()+")");
		this.getHibernateTemplate().delete(file);
	}

	public List findAllFile() throws SQLException {
		Debug.println("----------------invoke "+className+":"+"findAllFile");
		return this.getHibernateTemplate().find("from PbpmTFileManager");
	}

	public PbpmTFileManager findFile(PbpmTFileManager file) throws SQLException {
		Debug.println("----------------invoke "+className+":"+"findFile("+file.toString()+")");
		// load can return an uninitialized proxy, so a missing id may only fail when the result is
		// first accessed.
		return this.getHibernateTemplate().load(PbpmTFileManager.class,file.getFmId());
	}

	public List findFileByCondition(final PbpmTFileManager file,final long startNumber, final long endNumber) throws SQLException {
		Debug.println("----------------invoke "+className+":"+"findFileByCondition(file obj,"+startNumber+","+endNumber+")");
		return this.getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				String sql = "from PbpmTFileManager";
				Query query = null;
				if(!BaseFunction.checkObjectNull(file)){
					HibernateUtil sqlUtil = new HibernateUtil();
					HibernateQueryVO queryVO = sqlUtil.getHSQLQueryVO(file);
					// makeUpHSQL supplies the whole query here, and its positional parameters are
					// bound by index in the order getParameters returns them.
					query = session.createQuery(queryVO.makeUpHSQL());
					Object [] fields = queryVO.getParameters();
					for(int i=0;i<fields.length;i++){
						query.setParameter(i,fields[i]);
					}
				}else{
					query = session.createQuery(sql);
				}
				
				// Example: startNumber 11 and endNumber 20 skip 10 rows and return at most 10. The
				// long bounds are cast to int.
				query.setFirstResult((int)(startNumber-1));
				query.setMaxResults((int)(endNumber-startNumber+1));
				return query.list();
			}
		});
	}
	
	public List findFileById(final PbpmTFileManager file,final long startNumber, final long endNumber) throws SQLException {
		Debug.println("----------------invoke "+className+":"+"findFileById(file obj,"+startNumber+","+endNumber+")");
		return this.getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = null;
				if(BaseFunction.checkObjectNull(file)){
					String sql = "from PbpmTFileManager";
					query = session.createQuery(sql);
				}else{
					String sql = "from PbpmTFileManager where fmId=:pmId_";
					query = session.createQuery(sql);
					// A non-null bean must carry an fmId, since its longValue is read.
					query.setLong("pmId_",file.getFmId().longValue());
				}
				query.setFirstResult((int)(startNumber-1));
				query.setMaxResults((int)(endNumber-startNumber+1));
				return query.list();
			}
		});
	}

	public void modifyFile(PbpmTFileManager file) throws SQLException {
		this.getHibernateTemplate().update(file);
	}

	public long selectFileMaxRecord() throws SQLException {
		Debug.println("----------------invoke "+className+":"+"selectFileMaxRecord");
		String record = BaseFunction.transitionObjectToStringAndTrim(getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = null;
				// Counts all rows; no filter is applied.
				query = session.createQuery("select count(fmId) from PbpmTFileManager");
				return query.list();
			}
		}));
		// An empty result string gives 0; any other string must parse as a long.
		if(BaseFunction.checkStrEmpty(record))
		{
			return 0;
		}
		return Long.parseLong(record);
	}

	public long SelectFileRecord(final PbpmTFileManager file) throws SQLException {
		Debug.println("----------------invoke "+className+":"+"SelectFileRecord("+file+")");
		List record = this.getHibernateTemplate().executeFind(new HibernateCallback(){
			public List doInHibernate(Session session) throws HibernateException, SQLException {
				String sql = "select count(fmId) from PbpmTFileManager";
				Query query = null;
				if(!BaseFunction.checkObjectNull(file)){
					HibernateUtil sqlUtil = new HibernateUtil();
					HibernateQueryVO queryVO = sqlUtil.getHSQLQueryVO(file);
					// Prefixing select count(fmId) onto makeUpHSQL relies on that string being a
					// from-clause query, the same text findFileByCondition runs as a full query.
					query = session.createQuery("select count(fmId) "+queryVO.makeUpHSQL());
					Object [] fields = queryVO.getParameters();
					for(int i=0;i<fields.length;i++){
						query.setParameter(i,fields[i]);
					}
				}else{
					query = session.createQuery(sql);
				}
				return query.list();
			}
		});
		// A null list, an empty list or an empty first value all give 0. Otherwise the first
		// element is parsed as the count.
		if(BaseFunction.checkObjectNull(record))
		{
			return 0;
		}
		if(record.size()==0)
		{
			return 0;
		}
		if(BaseFunction.checkStrEmpty(record.get(0).toString())){
			return 0;
		}
		return Long.parseLong(record.get(0).toString());
	}
}
