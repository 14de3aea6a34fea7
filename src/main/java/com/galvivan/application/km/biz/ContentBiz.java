/*
 * Reads and writes rows of KM_T_INFO and KM_T_DISCUSS through the DAO that BaseBiz supplies. Each
 * call passes a model object together with the table it maps to. The getInfo and getDiscussList
 * calls also pass a named query for the DAO to run.
 */
package com.galvivan.application.km.biz;

import com.galvivan.application.km.model.Discuss;
import com.galvivan.application.km.model.Info;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.database.jdbc.QueryParam;

import java.util.Date;
import java.util.List;

public class ContentBiz extends BaseBiz {

	public void add(Info object) throws Exception  {
		// The create date is set here, so any value the caller put on the object is replaced
		// before the insert.
		object.setCreateDate(new Date());
		getPomBaseDao().add(object, "KM_T_INFO");
	}
	
	public List<Info> getList(Info info, QueryParam queryParam) throws Exception {
		List<Info> newsList = (List<Info>) getPomBaseDao().getList(info, "KM_T_INFO", null, queryParam);
		return newsList;
	}
	
	public Info getInfo(Long id) throws Exception{
		Info newsInfo = new Info();
		newsInfo.setKmId(id);
		newsInfo = (Info) getPomBaseDao().queryObj(newsInfo, "KM_T_INFO", "getInfo");
		return newsInfo;
	}
	
	public List<Discuss>  getDiscussList(Long kmId) throws Exception{
		Discuss discuss = new Discuss();
		discuss.setKmId(kmId);
		List<Discuss> discussList = (List<Discuss>)getPomBaseDao().queryList(discuss, "KM_T_DISCUSS","getKmDiscussList");
		return discussList;
	}
	
	public void addDiscuss(Discuss dis) throws Exception{
		getPomBaseDao().add(dis, "KM_T_DISCUSS");
	}

}
