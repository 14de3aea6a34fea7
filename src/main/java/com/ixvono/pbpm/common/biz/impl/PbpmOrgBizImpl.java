/*
 * Implements OrgService over two injected DAOs. The user list and single-org lookups query
 * pbpmTOrgDao directly. The tree and the paged list are passed to a fresh workflow org biz wired
 * with the same DAOs on every call. Both setters must run before any method is used.
 */
package com.ixvono.pbpm.common.biz.impl;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.common.OrgService;
import com.ixvono.pbpm.dao.OrgTreeDao;
import com.ixvono.pbpm.dao.PbpmTOrgDao;
import com.ixvono.pbpm.vo.OrgVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 部门接口实现
 * 
 */
public class PbpmOrgBizImpl implements OrgService{
	private OrgTreeDao orgTreeDao;
	private PbpmTOrgDao pbpmTOrgDao;
	private static final String className = PbpmOrgBizImpl.class.getName();
	/**
	 * Returns a new list that is empty, not null, when the DAO gives null or no rows; each user is
	 * copied with ID and name only.
	 */
	public List<UserVO> getUserVOByOrgId(Long orgId) {
		Debug.println("----------------invoke "+className+":getUserVOByOrgId");
		List<UserVO>  userVOList = new ArrayList<UserVO>();
		List<PbpmTUser> pbpmTUserList = pbpmTOrgDao.showOrgForUser(orgId);
		if(pbpmTUserList!=null&&pbpmTUserList.size()>0){
			for (PbpmTUser ptu:pbpmTUserList){
				UserVO userVO = new UserVO();
				userVO.setUserId(ptu.getUserId());
				userVO.setUserName(ptu.getUserName());
				userVOList.add(userVO);
			}
			return userVOList;
		}else{
			return userVOList;
		}
	}
	public OrgVO getOrgVO(String orgId) {
		Debug.println("----------------invoke "+className+":getOrgVO");
		PbpmTOrg pbpmTOrg = new PbpmTOrg();
		try {
			// Integer.parseInt throws NumberFormatException on a non-numeric or out-of-int-range
			// ID, and that passes to the caller unwrapped, while SQLException is wrapped below.
			// The PbpmTOrg entity is returned as the OrgVO.
			pbpmTOrg = pbpmTOrgDao.getOrg(Integer.parseInt(orgId));
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return pbpmTOrg;
	}
	/**
	 * The tree and the paged list are those of the workflow's org biz (biz.imp.PbpmOrgBizImpl) on these DAOs.
	 */
	private com.ixvono.pbpm.biz.imp.PbpmOrgBizImpl getOrgBiz() {
		// No delegate is cached, so every tree or list call builds and wires a new instance from
		// the current DAO fields.
		com.ixvono.pbpm.biz.imp.PbpmOrgBizImpl orgBiz = new com.ixvono.pbpm.biz.imp.PbpmOrgBizImpl();
		orgBiz.setOrgTreeDao(orgTreeDao);
		orgBiz.setPbpmTOrgDao(pbpmTOrgDao);
		return orgBiz;
	}
	public TreeVO dispalyTree(String thisAction) {
		return getOrgBiz().dispalyTree(thisAction);
	}
	public PageInfo showPbpmOrgListBiz(PageInfo pageInfo, String currentPage,
			Long orgIDForParent, String pagerMethod) {
		OrgVO orgVO = getOrgBiz().showPbpmOrgListBiz(pageInfo, currentPage, orgIDForParent, pagerMethod);
		// A null page info from the delegate means there was nothing to page, so the caller's own
		// pageInfo is handed back unchanged.
		if (orgVO.getPageInfo() == null) {
			return pageInfo;
		}
		// The delegate keeps the rows in the OrgVO's org list, so they are copied into the page
		// info before it is returned.
		orgVO.getPageInfo().setPageList(orgVO.getOrgList());
		return orgVO.getPageInfo();
	}
	public OrgTreeDao getOrgTreeDao() {
		return orgTreeDao;
	}
	public void setOrgTreeDao(OrgTreeDao orgTreeDao) {
		this.orgTreeDao = orgTreeDao;
	}
	public PbpmTOrgDao getPbpmTOrgDao() {
		return pbpmTOrgDao;
	}
	public void setPbpmTOrgDao(PbpmTOrgDao pbpmTOrgDao) {
		this.pbpmTOrgDao = pbpmTOrgDao;
	}

}
