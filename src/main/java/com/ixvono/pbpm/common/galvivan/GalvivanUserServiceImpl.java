/*
 * Looks up single users and pages through valid users with Hibernate through the inherited
 * template, mapping entities to UserVO with ID and name only. showPbpmUserListBiz counts valid
 * users before paging so the page bounds can be computed from the total.
 */
package com.ixvono.pbpm.common.galvivan;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.base.PageService;
import com.ixvono.pbpm.common.UserService;
import com.ixvono.pbpm.common.galvivan.entity.GalviVanTUser;
import com.ixvono.pbpm.vo.UserVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@SuppressWarnings("unchecked")
public class GalvivanUserServiceImpl extends HibernateDaoSupport implements UserService{
	public UserVO showPbpmUserBiz(Long userID) {
		UserVO userVO = null;
		
		// A null ID returns null without touching the database, and so does an ID with no row.
		if(userID != null){
			GalviVanTUser galviVanTUser = this.getHibernateTemplate().get(GalviVanTUser.class,userID);
			
			if(galviVanTUser != null){
				userVO = new UserVO();
				userVO.setUserId(galviVanTUser.getUserId());
				userVO.setUserName(galviVanTUser.getUserName());
			}
		}
		return userVO;
	}	
	
	public PageInfo showPbpmUserListBiz(PageInfo pageInfo, String currentPage,
			String pagerMethod) {
		List<UserVO> userVOList = null;
		
		int counts = getUsersCount();
		
		//已分页
		List<GalviVanTUser> galviVanTUserList = null;
		pageInfo.setPageInfoInit(counts); //初始分页信息 用于分页显示
		// When a pager method is given, getPager's PageInfo replaces the argument. The returned
		// object holds the page list, which stays null when the page is empty.
		if(pagerMethod!=null && !"".equals(pagerMethod)){
			PageService pageService = new PageService();
			pageInfo = pageService.getPager(currentPage,pagerMethod,counts);
		}
		//处理分页数据
		final int startRow = pageInfo.getStartRow();
		final int pageSize = pageInfo.getPageSize();
		galviVanTUserList = this.getHibernateTemplate().executeFind(
				new HibernateCallback(){
					public List<GalviVanTUser> doInHibernate(Session session) throws HibernateException, SQLException{
						Query query = session.createQuery("from GalviVanTUser as p where p.isValid = 1 order by p.userId asc");
						query.setFirstResult(startRow);
						query.setMaxResults(pageSize);
						return query.list();
					}
				}
		);

		if(galviVanTUserList != null && galviVanTUserList.size() > 0){

			userVOList = new ArrayList<UserVO>();

			for (GalviVanTUser pbt : galviVanTUserList) {
				UserVO userVO = new UserVO();

				userVO.setUserId(pbt.getUserId());
				userVO.setUserName(pbt.getUserName());

				userVOList.add(userVO);
			}
		}
		pageInfo.setPageList(userVOList);	
		return pageInfo;
	}
	
	public int getUsersCount() {
		// Counts every valid user with no parent filter, matching the page query, and returns the
		// single count row parsed as an int.
		String sql = "select count(*) from GalviVanTUser as p where isValid = 1 order by p.userId asc";
		List list = getHibernateTemplate().find(sql);
		
		if(list != null){
			return Integer.parseInt(list.get(0).toString());
		}
		
		return 0;
	}
}
