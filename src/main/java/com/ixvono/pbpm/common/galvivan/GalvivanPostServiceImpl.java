/*
 * Serves the post hierarchy: an HTML-link tree of posts, paged lists of posts under a parent,
 * single-post lookups, and named-query lookups linking users and posts. dispalyTree wraps
 * getAllCategory, which loads valid posts with parent 0 and recurses through getChildren, one
 * query per node. showPostVOList calls getPostsCount before its page query so the page bounds
 * exist first. Named-query results arrive as Object arrays and are converted row by row, and any
 * row that fails is printed and skipped.
 */
package com.ixvono.pbpm.common.galvivan;

import com.galvivan.framework.exception.BosException;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.common.PostService;
import com.ixvono.galvivan.bean.GalviVanTPost;
import com.ixvono.pbpm.vo.PostVO;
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
public class GalvivanPostServiceImpl extends HibernateDaoSupport  implements PostService{

	/**
	 * The root always has ID 0 and links with postIDForParent=0. A BosException from
	 * getAllCategory is printed and the root is returned without children.
	 */
	public TreeVO dispalyTree(String thisAction) {
		//开始：取根目录
		TreeVO treeVO = new TreeVO();
		treeVO.setId(0);
		treeVO.setName("<a target='postListIFrame' href='"+escapeHtml(thisAction)+".action?postIDForParent=0'  style=text-decoration:none><font color=#1b2934>岗位</font></a>");
		
		//递归

		try {
			TreeVO[] root = getAllCategory(thisAction);
			treeVO.setChildren(root);
		} catch (BosException e) {
			e.printStackTrace();
		}
		return treeVO;
	}
	
	/**
	 * userId is passed to the named query as a String. Each row is read as ID at index 0, name at
	 * 1 and parent ID at 2; the parent goes through its string form to a Long and then a
	 * BigDecimal, so 7 becomes BigDecimal 7. Null is returned when no rows come back.
	 */
	public List<PostVO> getPostsByUserId(String userId) {
		List<PostVO> postVOList = null;
		
		List list = this.getHibernateTemplate().findByNamedQuery("queryUserForPost",userId);

		if(list != null && list.size() > 0){

			postVOList = new ArrayList<PostVO>();

			for (Object object : list) {
				try{
					PostVO postVO = new PostVO();
					Object[] postParam = (Object[]) object;
					
					postVO.setPostID(Long.parseLong(postParam[0]+""));
					postVO.setPostName(postParam[1].toString());
					postVO.setParentID(BigDecimal.valueOf(Long.parseLong(postParam[2].toString())));

					postVOList.add(postVO);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
			return postVOList;
		}
		return postVOList;
	}
	
	public List<UserVO> getUsersByPostId(Long postId) {
		List<UserVO> userVOList = null;
		
		List list = this.getHibernateTemplate().findByNamedQuery("queryPostForUser",postId);
		
		if(list != null && list.size() > 0){
			
			userVOList = new ArrayList<UserVO>();
			
			for (Object object : list) {
				// Null rows are skipped, and a null name leaves the user name unset instead of
				// failing the row.
				if(object ==null){
					continue;
				}
				try{
					UserVO userVO = new UserVO();
					Object[] userParam = (Object[]) object;
					
					userVO.setUserId(Long.parseLong(userParam[0]+""));
					
					if(userParam[1]!=null)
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
	
	/**
	 * Unlike the list methods, the entity's parent ID is copied as is, with no string conversion;
	 * a missing post yields null.
	 */
	public PostVO showPostVO(Long postID) {
		PostVO postVO = null;
		GalviVanTPost galviVanTPost = this.getHibernateTemplate().get(GalviVanTPost.class,postID);

		if(galviVanTPost != null){
			postVO = new PostVO();
			postVO.setPostID(galviVanTPost.getPostID());
			postVO.setParentID(galviVanTPost.getParentID());
			postVO.setPostName(galviVanTPost.getPostName());
		}

		return postVO;
	}
	
	public PageInfo showPostVOList(PageInfo pageInfo, String currentPage,
			Long postIDForParent, String pagerMethod) {

		List<PostVO> postVOList = null;
		
		// Counting first lets setPageInfoInit or PageService.getPager compute startRow and
		// pageSize from the total.
		int counts = getPostsCount(postIDForParent);
		
		//已分页
		List<GalviVanTPost> galviVanTPostList = null;
		pageInfo.setPageInfoInit(counts); //初始分页信息 用于分页显示
		// With a pager method, the PageInfo from getPager replaces the argument, and only the
		// returned object carries the page list.
		if(pagerMethod!=null && !"".equals(pagerMethod)){
			PageService pageService = new PageService();
			pageInfo = pageService.getPager(currentPage,pagerMethod,counts);
		}
		//处理分页数据
		final int startRow = pageInfo.getStartRow();
		final int pageSize = pageInfo.getPageSize();
		// Final copy so the anonymous callback can read it.
		final Long postIDForParent_tmp = postIDForParent;
		galviVanTPostList = this.getHibernateTemplate().executeFind(
				new HibernateCallback(){
					public List<GalviVanTPost> doInHibernate(Session session) throws HibernateException, SQLException{
						Query query = session.createQuery("from GalviVanTPost as p where p.isValid = 1 and  p.parentID =?  order by p.postID asc");
						query.setLong(0, postIDForParent_tmp
								);
						// setFirstResult is zero-based. For example, startRow 0 with pageSize 15
						// returns the first 15 valid children ordered by post ID.
						query.setFirstResult(startRow);
						query.setMaxResults(pageSize);
						return query.list();
					}
				}
		);

		if(galviVanTPostList != null && galviVanTPostList.size() > 0){

			postVOList = new ArrayList<PostVO>();

			for (GalviVanTPost pbt : galviVanTPostList) {
				PostVO postVO = new PostVO();

				postVO.setPostID(pbt.getPostID());
				postVO.setPostName(pbt.getPostName());
				postVO.setParentID(BigDecimal.valueOf(Long.parseLong(pbt.getParentID().toString())));

				postVOList.add(postVO);
			}
		}

			// The page list stays null when no posts fall on this page.
			pageInfo.setPageList(postVOList);
		return pageInfo;

	}
	
	/**
	 * Uses the same row layout, conversions and null-on-empty result as getPostsByUserId, but
	 * keyed by a post ID through the queryUserForPost_low named query.
	 */
	public List<PostVO> showPostVOLow(Long postID){
		List<PostVO> postVOList = null;
		
		List list = this.getHibernateTemplate().findByNamedQuery("queryUserForPost_low",postID);
		
		if(list != null && list.size() > 0){
			
			postVOList = new ArrayList<PostVO>();
			
			for (Object object : list) {
				try{
					PostVO postVO = new PostVO();
					Object[] postParam = (Object[]) object;
					
					postVO.setPostID(Long.parseLong(postParam[0]+""));
					postVO.setPostName(postParam[1].toString());
					postVO.setParentID(BigDecimal.valueOf(Long.parseLong(postParam[2].toString())));
					
					postVOList.add(postVO);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			return postVOList;
		}

		return postVOList;
	}
	
	/**
	 * Same row handling as showPostVOLow, through the queryUserForPost_lower named query.
	 */
	public List<PostVO> showPostVOLower(Long postID){
		List<PostVO> postVOList = null;

		List list = this.getHibernateTemplate().findByNamedQuery("queryUserForPost_lower",postID);
		
		if(list != null && list.size() > 0){
			
			postVOList = new ArrayList<PostVO>();
			
			for (Object object : list) {
				try{
					PostVO postVO = new PostVO();
					Object[] postParam = (Object[]) object;
					
					postVO.setPostID(Long.parseLong(postParam[0]+""));
					postVO.setPostName(postParam[1].toString());
					postVO.setParentID(BigDecimal.valueOf(Long.parseLong(postParam[2].toString())));
					
					postVOList.add(postVO);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			return postVOList;
		}
		
		return postVOList;
	}
	
	/**
	 * Runs the upper-post query twice: first for the given post, then for the first result's ID.
	 */
	public PostVO showPostVOUpper(Long postID){
		PostVO postVO = null;

		List list = this.getHibernateTemplate().findByNamedQuery("queryUserForPost_upper",postID);
		
		if(list != null && list.size() > 0){
			
			list = this.getHibernateTemplate().findByNamedQuery(
					"queryUserForPost_upper",
					Long.parseLong(((Object[]) list.get(0))[0]+"")
					);
			// Null is returned when either query yields no rows. If conversion fails partway, the
			// PostVO is still returned with whatever fields were set before the failure.
			if(list != null && list.size() > 0){
				postVO = new PostVO();
				
				try{
					
					Object[] postParam = (Object[]) list.get(0);
					postVO.setPostID(Long.parseLong(postParam[0]+""));
					postVO.setPostName(postParam[1].toString());
					postVO.setParentID(BigDecimal.valueOf(Long.parseLong(postParam[2].toString())));
					
					
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			
			return postVO;
		}
		
		return null;
	}
	
	/**
	 * Roots are valid posts with parent 0, kept in query order. Each root gets its subtree from
	 * getChildren before it is added.
	 */
	public TreeVO[] getAllCategory(String thisAction) throws BosException {
		List postList = this.getHibernateTemplate().find("from GalviVanTPost  as p where p.isValid = 1 and  p.parentID = 0");

		List<TreeVO> aryResult = new ArrayList<TreeVO>();

		for (int i = 0; i < postList.size(); i++) {
			GalviVanTPost post = (GalviVanTPost)postList.get(i);
			if (BaseFunction.checkObjectNull(post)) {
				continue;
			}
			TreeVO postTreeVO = new TreeVO();
			// The int-narrowed post ID is both the tree node ID and the parent passed to
			// getChildren.
			postTreeVO.setId(post.getPostID().intValue());
			//告诉树怎样显示这条记录
			postTreeVO.setName("<a target='postListIFrame' href='"+escapeHtml(thisAction)+".action?postIDForParent="+post.getPostID().intValue()+"'  style=text-decoration:none><font color=#1b2934>"+escapeHtml(post.getPostName())+"</font></a>");
			//递归,设置子树
			postTreeVO.setChildren(this.getChildren(postTreeVO.getId(),thisAction));
			aryResult.add(postTreeVO);
		}
		//将list转成array
		TreeVO[] result = new TreeVO[aryResult.size()];
		result =aryResult.toArray(result);
		return result;
	}
	
	
	/**
	 * Recurses depth-first, one query per visited post, and stops where a post has no valid
	 * children. Example: root 3 with child 8 costs three queries (roots, children of 3, children
	 * of 8) and yields 3 containing 8 with an empty child array.
	 */
	public TreeVO[] getChildren(long categoryId,String thisAction) throws BosException {
		List postList = this.getHibernateTemplate().find("from GalviVanTPost as p where p.isValid = 1 and  p.parentID = "+categoryId);

		List<TreeVO> aryResult = new ArrayList<TreeVO>();
		for (int i = 0; i < postList.size(); i++) {
			GalviVanTPost post = (GalviVanTPost)postList.get(i);
			if (BaseFunction.checkObjectNull(post)) {
				continue;
			}
			TreeVO orgTreeVO = new TreeVO();
			orgTreeVO.setId(post.getPostID().intValue());

			//告诉树怎样显示这条记录
			orgTreeVO.setName("<a target='postListIFrame' href='"+escapeHtml(thisAction)+".action?postIDForParent="+post.getPostID().intValue()+"'  style=text-decoration:none><font color=#1b2934>"+escapeHtml(post.getPostName())+"</font></a>");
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
	 * Each of the five markup characters is replaced by its entity and all other characters are
	 * copied. So "O'Neil" becomes "O&#39;Neil" and cannot end the single-quoted href early.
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
	
	public int getPostsCount(Long orgIDForParent) {
		String sql = "select count(*) from GalviVanTPost as p where p.isValid = 1 and  p.parentID=? order by p.postID asc";
		// BigDecimal.valueOf unboxes the Long, so a null parent throws NullPointerException. The
		// single count row is parsed as an int.
		List list = this.getHibernateTemplate().find(sql,BigDecimal.valueOf(orgIDForParent));
		
		if(list != null){
			return Integer.parseInt(list.get(0).toString());
		}
		
		return 0;
	}
}
