/*
 * Saves, updates and looks up process-file records through Spring's HibernateTemplate. New records
 * take their key from IndentityService under the table name before they are saved. Each of the two
 * lookups reduces several matches to a single record, or returns null. Every method writes a trace
 * line through Debug.println before it touches the session.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmTProcessFile;
import com.ixvono.pbpm.dao.PbpmProcessFileDao;

import java.sql.SQLException;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PbpmProcessFileDaoImpl extends HibernateDaoSupport implements PbpmProcessFileDao {

    private static final String className = PbpmProcessFileDaoImpl.class.getName();

    public void addProcessFile(PbpmTProcessFile pfile) throws SQLException {
        if (pfile != null) {
            // A fresh key is drawn on every call, so any pfId already on the object is replaced
            // before saveOrUpdate runs.
            pfile.setPfId(IndentityService.next("pbpm_t_process_file"));
        }
        Debug.println("----------------invoke " + className + ":addProcessFile(" + pfile.toString() + ")");
        this.getHibernateTemplate().saveOrUpdate(pfile);
    }

    public PbpmTProcessFile findProcessFile(PbpmTProcessFile pfile) throws SQLException {
        Debug.println("----------------invoke " + className + ":findProcessFile(" + pfile.toString() + ")");
        // Both the random id and the process instance id must match, and the query has no order by
        // clause.
        List<PbpmTProcessFile> pbpmTProcessFileList = this.getHibernateTemplate().find("from PbpmTProcessFile as p where p.pfRandomId=? and p.pfProcessInstanceId=?", new Object[]{pfile.getPfRandomId(), pfile.getPfProcessInstanceId()});
        if (pbpmTProcessFileList != null && pbpmTProcessFileList.size() > 0) {
            // When several rows match, the last one in the order the database returned them is
            // chosen.
            return pbpmTProcessFileList.get(pbpmTProcessFileList.size() - 1);
        }
        return null;
    }

    public PbpmTProcessFile getPbpmTProcessFile(Long processInstanceId, String fileAutoName) {
        Debug.println("----------------invoke " + className + ":getPbpmTProcessFile(" + processInstanceId + "," + fileAutoName + ")");
        // Sorting by pfId descending puts the highest key first: with matches at ids 5, 9 and 7
        // the result is 9.
        List<PbpmTProcessFile> pbpmTProcessFileList = this.getHibernateTemplate().find("from PbpmTProcessFile as p where p.pfProcessInstanceId=? and p.pfFormFileName=? order by p.pfId desc", new Object[]{processInstanceId, fileAutoName});
        if (pbpmTProcessFileList != null && pbpmTProcessFileList.size() > 0) {
            return pbpmTProcessFileList.get(0);
        }
        return null;
    }

    public void updateProcessFile(PbpmTProcessFile pfile) throws SQLException {
        Debug.println("----------------invoke " + className + ":updateProcessFile(" + pfile.toString() + ")");
        // update attaches the given object as persistent, so it must already carry the pfId of an
        // existing row.
        this.getHibernateTemplate().update(pfile);
    }
}
