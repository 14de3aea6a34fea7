/*
 * Builds an organization tree of HTML links and serves paged lists and single lookups of
 * organizations, using Hibernate through the inherited template. dispalyTree wraps getAllCategory,
 * which loads valid top-level rows (parent 0) and calls getChildren recursively, one query per
 * node, so each node's link reloads the list frame with that node's ID as the parent.
 * showPbpmOrgListBiz calls getOrgsCount first so the page bounds exist before the page query runs.
 * Text placed into links passes through escapeHtml.
 */
package com.ixvono.pbpm.common.galvivan;

import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.common.OrgService;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTOrg;
import com.ixvono.pbpm.vo.OrgVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@SuppressWarnings("unchecked")
public class GalvivanOrgServiceImpl extends HibernateDaoSupport implements OrgService{
	/**
	 * The root node always has ID 0 and links with parent 0, matching the parentID = 0 filter
	 * getAllCategory uses for top-level rows. If getAllCategory throws BosException, the trace is
	 * printed and the root is returned without children.
	 */
	public TreeVO dispalyTree(String thisAction) {		
		TreeVO treeVO = new TreeVO();
		treeVO.setId(0);
		treeVO.setName("<a target='orgListIFrame' href='"+escapeHtml(thisAction)+".action?orgIDForParent=0'  style=text-decoration:none><font color=#1b2934>组织机构</font></a>");
		
		try {
			TreeVO[] root = getAllCategory(thisAction);
			treeVO.setChildren(root);
		} catch (BosException e) {
			e.printStackTrace();
		}
		
		return treeVO;
	}
	
	public OrgVO getOrgVO(String orgId) {
		OrgVO orgVO = null;
		// Long.parseLong throws NumberFormatException for a non-numeric orgId before any query
		// runs; an ID with no row yields null.
		GalviVanTOrg galviVanTOrg = this.getHibernateTemplate().get(GalviVanTOrg.class,Long.parseLong(orgId));
		
		if(galviVanTOrg != null){
			orgVO = new OrgVO();
			orgVO.setOrgID(galviVanTOrg.getOrgID());
			orgVO.setOrgName(galviVanTOrg.getOrgName());
			// The parent ID goes through its string form to become a Long.
			orgVO.setParentID(Long.parseLong(galviVanTOrg.getParentID().toString()));
		}
		
		
		return orgVO;
		
	}
	
	public List<UserVO> getUserVOByOrgId(Long orgId) {
		List<UserVO> userVOList = null;
		
		// Each row of the named query is read as an Object array: index 0 is the user ID, index 1
		// the user name. With no rows the method returns null rather than an empty list.
		List list = this.getHibernateTemplate().findByNamedQuery("queryOrgForUser",orgId);

		if(list != null && list.size() > 0){

			userVOList = new ArrayList<UserVO>();

			for (Object object : list) {
				try{
					UserVO userVO = new UserVO();
					Object[] userParam = (Object[]) object;
					
					// Appending "" lets any ID type be parsed. A row that fails to cast or parse,
					// including a null ID that becomes "null", is printed and skipped while the
					// other rows are kept.
					userVO.setUserId(Long.parseLong(userParam[0]+""));
					userVO.setUserName(userParam[1].toString());

					userVOList.add(userVO);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
			return userVOList;
		}
		return userVOList;
	}
	
	public PageInfo showPbpmOrgListBiz(PageInfo pageInfo, String currentPage,
			Long orgIDForParent, String pagerMethod) {
		
		List<OrgVO> orgVOList = null;
		
		// The count is taken before paging so setPageInfoInit or getPager can compute the start
		// row and page size from it.
		int counts = getOrgsCount(orgIDForParent);
		
		//已分页
		List<GalviVanTOrg> galviVanTOrgList = null;
		pageInfo.setPageInfoInit(counts); //初始分页信息 用于分页显示
		// With a pager method, the PageInfo built by PageService replaces the argument, and only
		// the returned object then carries the page list.
		if(pagerMethod!=null && !"".equals(pagerMethod)){
			PageService pageService = new PageService();
			pageInfo = pageService.getPager(currentPage,pagerMethod,counts);
		}
		//处理分页数据
		final int startRow = pageInfo.getStartRow();
		final int pageSize = pageInfo.getPageSize();
		// Copied into final locals because the anonymous callback can only read final variables.
		final Long orgIDForParent_tmp = orgIDForParent;
		galviVanTOrgList = this.getHibernateTemplate().executeFind(
				new HibernateCallback(){
					public List<GalviVanTOrg> doInHibernate(Session session) throws HibernateException, SQLException{
						Query query = session.createQuery("from GalviVanTOrg as p where p.isValid = 1 and p.parentID =? order by p.orgID asc");
						query.setLong(0, orgIDForParent_tmp
								);
						// setFirstResult is zero-based. For example, startRow 20 and pageSize 10
						// fetch the 21st to 30th valid children of the parent, ordered by org ID.
						query.setFirstResult(startRow);
						query.setMaxResults(pageSize);
						return query.list();
					}
				}
		);

		if(galviVanTOrgList != null && galviVanTOrgList.size() > 0){

			orgVOList = new ArrayList<OrgVO>();

			for (GalviVanTOrg pbt : galviVanTOrgList) {
				OrgVO orgVO = new OrgVO();

				orgVO.setOrgID(pbt.getOrgID());
				orgVO.setOrgName(pbt.getOrgName());
				orgVO.setParentID(Long.parseLong(pbt.getParentID().toString()));

				orgVOList.add(orgVO);
			}
		}
		// The page list stays null when the parent has no valid children on this page.
		pageInfo.setPageList(orgVOList);	
		return pageInfo;
	}
	
	
	/**
	 * Builds one subtree per valid root (parent 0) in query order. The array is empty when no
	 * roots exist.
	 */
	public TreeVO[] getAllCategory(String thisAction) throws BosException {
		List orgList = getHibernateTemplate().find("from GalviVanTOrg as p where p.isValid = 1 and p.parentID = 0");

		List<TreeVO> aryResult = new ArrayList<TreeVO>();

		for (int i = 0; i < orgList.size(); i++) {
			GalviVanTOrg org = (GalviVanTOrg)orgList.get(i);
			if (BaseFunction.checkObjectNull(org)) {
				continue;
			}
			TreeVO orgTreeVO = new TreeVO();
			// The ID is narrowed to int for the tree node, and that int is what getChildren
			// receives as the next parent.
			orgTreeVO.setId(org.getOrgID().intValue());
			//告诉树怎样显示这条记录
			orgTreeVO.setName("<a target='orgListIFrame' href='"+escapeHtml(thisAction)+".action?orgIDForParent="+org.getOrgID().intValue()+"'  style=text-decoration:none><font color=#1b2934>"+escapeHtml(org.getOrgName())+"</font></a>");
			//递归,设置子树
			orgTreeVO.setChildren(this.getChildren(orgTreeVO.getId(),thisAction));
			aryResult.add(orgTreeVO);
		}
		//将list转成array
		TreeVO[] result = new TreeVO[aryResult.size()];
		result =aryResult.toArray(result);
		return result;
	}
	
	/**
	 * Recurses depth-first and stops where a query returns no rows, so N valid nodes cost N+1
	 * queries. Example: root 5 with child 9 runs three queries (roots, children of 5, children of
	 * 9) and yields 5 containing 9, with an empty child array under 9.
	 */
	@SuppressWarnings("unchecked")
	public TreeVO[] getChildren(long categoryId,String thisAction) throws BosException {
		
		List orgList = getHibernateTemplate().find("from GalviVanTOrg as p where p.isValid = 1 and  p.parentID = "+categoryId);

		List<TreeVO> aryResult = new ArrayList<TreeVO>();
		for (int i = 0; i < orgList.size(); i++) {
			GalviVanTOrg org = (GalviVanTOrg)orgList.get(i);
			if (BaseFunction.checkObjectNull(org)) {
				continue;
			}
			TreeVO orgTreeVO = new TreeVO();
			orgTreeVO.setId(org.getOrgID().intValue());

			//告诉树怎样显示这条记录
			orgTreeVO.setName("<a target='orgListIFrame' href='"+escapeHtml(thisAction)+".action?orgIDForParent="+org.getOrgID().intValue()+"'  style=text-decoration:none><font color=#1b2934>"+escapeHtml(org.getOrgName())+"</font></a>");
			//递归,设置子树
			orgTreeVO.setChildren(this.getChildren(orgTreeVO.getId(),thisAction));

			aryResult.add(orgTreeVO);
		}
		//将list转成array
		TreeVO[] result = new TreeVO[aryResult.size()];
		result =aryResult.toArray(result);
		return result;
		
	}
	
	/**
	 * String.valueOf turns null into "null". The five characters that can close the single-quoted
	 * href or open a tag are replaced, so action and org names stay inside the link. Example: "R&D
	 * <HQ>" becomes "R&amp;D &lt;HQ&gt;".
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Binds the parent ID as a BigDecimal and returns the single count row parsed as an int. A
	 * null orgIDForParent throws NullPointerException from toString.
	 */
	public int getOrgsCount(Long orgIDForParent) {
		String sql = "select count(*) from GalviVanTOrg as p where p.isValid = 1 and  p.parentID=? order by p.orgID asc";
		List list = getHibernateTemplate().find(sql,new BigDecimal(orgIDForParent.toString()));
		
		if(list != null){
			return Integer.parseInt(list.get(0).toString());
		}
		
		return 0;
	}
	
}
