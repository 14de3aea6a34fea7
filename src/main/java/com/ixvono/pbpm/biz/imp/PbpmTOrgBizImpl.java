/*
 * Forwards organisation queries to a PbpmTOrgDao injected through setDao. getCountOrg, getOrg,
 * getOrgList and getUserLinkRoleList call the DAO, then return the fixed value 0 or null
 * regardless of its result, and let SQLException pass to the caller. Only showOrgForCompany
 * returns the DAO's data, and it turns any exception into null.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.biz.PbpmTOrgBiz;
import com.ixvono.pbpm.dao.PbpmTOrgDao;
import com.ixvono.pbpm.vo.OrgVO;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * Title: 流程模块
 * </p>
 */
public class PbpmTOrgBizImpl implements PbpmTOrgBiz {
    private static final String className = PbpmTOrgBizImpl.class.getName();
    private Logger log = Logger.getLogger(PbpmTOrgBizImpl.class);
    private PbpmTOrgDao dao;

    public int getCountOrg() throws SQLException {
        Debug.println("----------------invoke " + className + ":" + "getCountOrg");
        dao.getCountOrg(null);
        return 0;
    }

    public PbpmTOrg getOrg(Long orgId) throws SQLException {
        Debug.println("----------------invoke " + className + ":" + "getOrg");
        // intValue narrows the id to int, so ids outside the int range wrap; a null orgId throws
        // NullPointerException before the DAO is reached.
        dao.getOrg(orgId.intValue());
        return null;
    }

    public List<OrgVO> getOrgList(int pageSize, int startRow, Long orgParentID) throws SQLException {
        Debug.println("----------------invoke " + className + ":" + "getOrgList");
        dao.getOrgList(pageSize, startRow, orgParentID);
        return null;
    }

    public List<OrgVO> getUserLinkRoleList(Long orgId) throws SQLException {
        Debug.println("----------------invoke " + className + ":" + "getUserLinkRoleList");
        dao.getUserLinkRoleList(orgId);
        return null;
    }

    public List<OrgVO> showOrgForCompany(Long companyId) {
        Debug.println("----------------invoke " + className + ":" + "showOrgForCompany");
        try {
            // Any exception, including a NullPointerException from an unset dao, is swallowed and
            // returned as null.
            return dao.showOrgForCompany(companyId);
        } catch (Exception e) {
            return null;
        }
    }

	public PbpmTOrgDao getDao() {
		return dao;
	}

	public void setDao(PbpmTOrgDao dao) {
		this.dao = dao;
	}

}
