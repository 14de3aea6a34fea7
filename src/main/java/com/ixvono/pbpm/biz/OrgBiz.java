package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.vo.OrgVO;
import com.ixvono.pbpm.vo.TreeVO;
import java.util.List;

public interface OrgBiz {
	public OrgVO showPbpmOrgBiz(Long orgID);
	public OrgVO showPbpmOrgListBiz(PageInfo pageInfo, String currentPage, Long orgIDForParent, String pagerMethod);
	public TreeVO dispalyTree(String thisAction);
	public List showUserLinkOrgListBiz(PageInfo pageInfo, String currentPage, String orgID);
	public PbpmTOrg getOrg(String orgId);
}
