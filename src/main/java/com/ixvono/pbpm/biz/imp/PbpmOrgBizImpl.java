/*
 * Organization service over DAOs supplied by setters. It looks up single orgs, lists child orgs a
 * page at a time, builds a display tree whose node labels are HTML links, and lists users linked
 * to an org. The org lookup and the paged listing keep their results in instance fields rather
 * than locals, so these values change on every call to that instance. Most SQL failures are
 * rethrown as RuntimeException, but showUserLinkOrgListBiz, dispalyTree and the number parsing in
 * getOrg print the error and return null or partial results.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.bean.PbpmTOrg;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.biz.OrgBiz;
import com.ixvono.pbpm.dao.ManagerROrgUserDao;
import com.ixvono.pbpm.dao.OrgTreeDao;
import com.ixvono.pbpm.dao.PbpmTOrgDao;
import com.ixvono.pbpm.vo.OrgVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PbpmOrgBizImpl implements OrgBiz
{
	private static final String className = PbpmOrgBizImpl.class.getName();

	// 机构记录总数
	private int pageSize;

	/**
	 * Holds the org from the latest showPbpmOrgBiz call.
	 */
	private OrgVO pbpmTOrg;

	/**
	 * Holds the page of child orgs from the latest showPbpmOrgListBiz call.
	 */
	private List<OrgVO> orgList;

	private OrgTreeDao orgTreeDao;

	private PbpmTOrgDao pbpmTOrgDao;

	private ManagerROrgUserDao pbpmROrgUserDao;

	/**
	 * 
	 * 根据传入的orgID显示组织机构信息
	 * 
	 */
	public OrgVO showPbpmOrgBiz(Long orgID)
	{
		Debug.println("----------------invoke " + className
				+ ":showPbpmOrgBiz");
		try
		{
			pbpmTOrg = pbpmTOrgDao.getOrg(orgID.intValue());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// A SQLException is rethrown unchecked, so no org from an earlier call is returned.
		// A null orgID throws before the query.
		return pbpmTOrg;
	}

	/**
	 * 
	 * 获得分页信息
	 * 
	 */
	public OrgVO showPbpmOrgListBiz(PageInfo pageInfo, String currentPage,
			Long orgIDForParent, String pagerMethod)
	{
		Debug.println("----------------invoke " + className
				+ ":showPbpmOrgListBiz");
		try
		{
			// Despite its name, this stores the number of child orgs under orgIDForParent, the
			// total both branches hand to the pager. A null orgIDForParent throws
			// NullPointerException before the query.
			pageSize = pbpmTOrgDao.getCountOrg(orgIDForParent.toString());
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		OrgVO orgVO = new OrgVO();

		// 判断是否传回了pagerMethod
		if ((pagerMethod != null) && (!"".equals(pagerMethod)))
		{
			PageService pageService = new PageService();
			// 返回PageInfo到前台显示
			pageInfo = pageService.getPager(currentPage, pagerMethod, pageSize);
			try
			{
				// 获得分布后的列表
				orgList = pbpmTOrgDao.getOrgList(pageInfo.getPageSize(),
						pageInfo.getStartRow(), orgIDForParent);
				orgVO.setOrgList(orgList);
				orgVO.setPageInfo(pageInfo);
			}
			catch (SQLException e)
			{
				// On failure the error is rethrown unchecked.
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		else
		{
			// 返回pageInfo到前台显示
			pageInfo = new PageInfo(pageSize);
			try
			{
				orgList = pbpmTOrgDao.getOrgList(pageInfo.getPageSize(),
						pageInfo.getStartRow(), orgIDForParent);
				orgVO.setOrgList(orgList);
				orgVO.setPageInfo(pageInfo);
			}
			catch (SQLException e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
		return orgVO;
	}

	/**
	 * 
	 * 显示所有机构树形信息
	 * 
	 */
	public TreeVO dispalyTree(String thisAction)
	{
		Debug.println("----------------invoke " + className + ":dispalyTree");
		// 创建树
		TreeVO orgTreeVO = new TreeVO();
		// The root node has id 0, and its label links to the listing of top-level orgs. For
		// thisAction "orgList" the href is "orgList.action?orgIDForParent=0", shown in the
		// orgListIFrame frame.
		orgTreeVO.setId(0L);
		orgTreeVO
				.setName("<a target='orgListIFrame' href='"
						+ thisAction
						+ ".action?orgIDForParent=0'  style=text-decoration:none><font color=#1b2934>组织机构</font></a>");

		try
		{
			// On BosException the root is returned without children.
			orgTreeVO.setChildren(orgTreeDao.getAllCategory(thisAction));
		}
		catch (BosException e)
		{
			e.printStackTrace();
		}
		return orgTreeVO;
	}

	/*
	 * 
	 * 获得用户和组织机构关联角色的列表
	 */
	public List showUserLinkOrgListBiz(PageInfo pageInfo, String currentPage,
			String orgID)
	{
		Debug.println("----------------invoke " + className
				+ ":showUserLinkOrgListBiz");

		List userLinkOrgList = null;

		try
		{
			// A null or non-numeric orgID, or a failed query, is printed and gives null. pageInfo
			// and currentPage are not used.
			userLinkOrgList = pbpmTOrgDao.getUserLinkRoleList(Long
					.valueOf(orgID));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return userLinkOrgList;
	}

	/**
	 * 通过orgId得到该org下所有的用户
	 */
	public List<UserVO> showOrgForUser(Long orgId)
	{
		Debug.println("----------------invoke " + className
				+ ":showOrgForUser");

		List<UserVO> userVOList = new ArrayList<UserVO>();
		// Each user becomes a UserVO carrying only its userId. A null or empty DAO result gives an
		// empty list, never null.
		List<PbpmTUser> pbpmTUserList = pbpmTOrgDao.showOrgForUser(orgId);
		if (null != pbpmTUserList && pbpmTUserList.size() > 0)
		{
			for (PbpmTUser ptu : pbpmTUserList)
			{
				UserVO userVO = new UserVO();
				userVO.setUserId(ptu.getUserId());
				userVOList.add(userVO);
			}
			return userVOList;
		}
		return userVOList;
	}

	/*
	 * 未实现，始终返回 null
	 */
	public List<OrgVO> showUserForOrg(Long userId)
	{
		Debug.println("----------------invoke " + className
				+ ":showUserForOrg");
		return null;
	}

	public PbpmTOrg getOrg(String orgId)
	{
		Debug.println("----------------invoke " + className + ":getOrg");
		try
		{
			// A non-numeric orgId gives null; a failed query is rethrown unchecked.
			return pbpmTOrgDao.getOrg(Integer.parseInt(orgId));
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return null;
	}

	public OrgTreeDao getOrgTreeDao()
	{
		return orgTreeDao;
	}

	public void setOrgTreeDao(OrgTreeDao orgTreeDao)
	{
		this.orgTreeDao = orgTreeDao;
	}

	public PbpmTOrgDao getPbpmTOrgDao()
	{
		return pbpmTOrgDao;
	}

	public void setPbpmTOrgDao(PbpmTOrgDao pbpmTOrgDao)
	{
		this.pbpmTOrgDao = pbpmTOrgDao;
	}

	public ManagerROrgUserDao getPbpmROrgUserDao()
	{
		return pbpmROrgUserDao;
	}

	public void setPbpmROrgUserDao(ManagerROrgUserDao pbpmROrgUserDao)
	{
		this.pbpmROrgUserDao = pbpmROrgUserDao;
	}
}
