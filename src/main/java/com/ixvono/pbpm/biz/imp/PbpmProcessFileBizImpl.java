/*
 * Wraps the process archive file DAO so callers get status text or a boolean instead of
 * SQLExceptions. Add and update return a success or a failure message string. The existence check
 * returns true only when the DAO finds a record. The single-file getter passes its lookup straight
 * to the DAO, which is taken from the application context in TeldeMexConstants.ac rather than set
 * through a setter.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTProcessFile;
import com.ixvono.pbpm.biz.PbpmProcessFileBiz;
import com.ixvono.pbpm.dao.PbpmProcessFileDao;

import java.sql.SQLException;

/**
 * <p>
 * Title: 工作流模块
 * </p>
 */
public class PbpmProcessFileBizImpl implements PbpmProcessFileBiz {
    private static final String className = PbpmProcessFileBizImpl.class.getName();
    /**
     * The DAO is fetched from TeldeMexConstants.ac when the object is built, so that context must
     * already be set up by then.
     */
    PbpmProcessFileDao pbpmProcessFileDao = (PbpmProcessFileDao) TeldeMexConstants.ac.getBean("pbpmProcessFileDao");

    /**
     * Empty; the DAO field initializer has already run by the time this body starts.
     */
    public PbpmProcessFileBizImpl() {
    }

    /**
     * 添加流程归档文件
     */
    public String addProcessFile(PbpmTProcessFile pfile) {
        Debug.println("----------------invoke " + className + ":" + "addProcessFile");

        try {
            // A SQLException is printed and reported as the failure message; any other runtime
            // exception is not caught and reaches the caller.
            pbpmProcessFileDao.addProcessFile(pfile);
        } catch (SQLException e) {
            e.printStackTrace();
            return "保存失败！";
        }

        return "操作成功！";
    }

    /**
     * 更新流程归档文件
     */
    public String updateProcessFile(PbpmTProcessFile pfile) {
        Debug.println("----------------invoke " + className + ":" + "updateProcessFile");

        try {
            // Same contract as addProcessFile, returning the update failure message on
            // SQLException.
            pbpmProcessFileDao.updateProcessFile(pfile);
        } catch (SQLException e) {
            e.printStackTrace();
            return "更新失败！";
        }

        return "操作成功！";
    }

    /**
     * 查询流程归档文件是否存在
     */
    public boolean isExsitProcessFile(PbpmTProcessFile pfile) {
        Debug.println("----------------invoke " + className + ":" + "isExsitProcessFile");
        PbpmTProcessFile _pfile;
        try {
            // A SQLException is also reported as false, so a database error looks the same as a
            // missing file.
            _pfile = pbpmProcessFileDao.findProcessFile(pfile);
            if (BaseFunction.checkObjectNull(_pfile)) {
                return false;
            } else {
                pfile = _pfile;
                return true;
            }
            
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
    
 
    /**
     * 获取流程归档文件
     */
	public PbpmTProcessFile getPbpmTProcessFile(Long processInstanceId,String fileAutoName){
		Debug.println("----------------invoke " + className + ":"
				+ "getPbpmTProcessFile");
		// No catch here, so any unchecked exception from the DAO reaches the caller unchanged.
		return pbpmProcessFileDao.getPbpmTProcessFile(processInstanceId,fileAutoName);
	}

}
