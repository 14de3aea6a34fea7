/*
 * Declares organization queries: counts and paged lists under a parent ID, lookup by company ID or
 * code, the children of a parent, an org's users and a company's orgs. Results come back as
 * PbpmTOrg, OrgVO or PbpmTUser.
 */
package com.ixvono.pbpm.dao;

import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.vo.OrgVO;

import java.sql.SQLException;
import java.util.List;

public interface PbpmTOrgDao {

	public int getCountOrg(String condition) throws SQLException;

	public List<OrgVO> getOrgList(int startRow, int pageSize, Long parentID)
			throws SQLException;

	public PbpmTOrg getOrg(int companyID) throws SQLException;

	public List<OrgVO> getUserLinkRoleList(Long userId) throws SQLException;

	public List<PbpmTUser> showOrgForUser(Long orgID);

	public List<OrgVO> showOrgForCompany(Long companyId);

	public PbpmTOrg queryPbpmTOrgByOrgCode(String orgCode) throws Exception;

	public List<PbpmTOrg> queryPbpmTOrgListByParentId(String parentId) throws Exception;

}
