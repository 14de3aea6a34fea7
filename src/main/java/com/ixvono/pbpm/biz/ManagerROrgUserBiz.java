package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmTUser;
import java.util.List;

public interface ManagerROrgUserBiz {
	public PageList findOuserList(String Orgid, PageList pageList);
	public List<PbpmTUser> findOrgOperaterUsers(PageList pageList, String org_id);
}
