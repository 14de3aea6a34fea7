package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.vo.OrgVO;
import java.sql.SQLException;
import java.util.List;

public interface PbpmTOrgBiz {
	public int getCountOrg() throws SQLException;
	public PbpmTOrg getOrg(Long orgId) throws SQLException;
	public List<OrgVO> getOrgList(int pageSize, int startRow, Long orgParentID) throws SQLException;
	public List<OrgVO> getUserLinkRoleList(Long orgId) throws SQLException;
	public List<OrgVO> showOrgForCompany(Long companyId);
}
