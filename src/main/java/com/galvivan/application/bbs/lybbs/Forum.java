/*
 * Reads topic lists from the forum library's singleton caches. One list is per forum, from
 * ListTopicCache, and three are home-page lists (new topics, JH and recommendations) from
 * HomePageNewTopicCache. Each list is walked by index, and every element is cast to IListTopic.
 * test reads the validate-code settings from PropertiesCache.
 */
package com.galvivan.application.bbs.lybbs;

import com.galvivan.framework.http.ServletHttpReqRes;

import java.util.List;

import net.lybbs.post.bean.IListTopic;
import net.lybbs.post.cache.HomePageNewTopicCache;
import net.lybbs.post.cache.ListTopicCache;
import net.lybbs.util.PropertiesCache;

public class Forum {

	private ServletHttpReqRes reh;

	public void getTopForum(int forumID) {
		ListTopicCache listCache = ListTopicCache.getInstance();
		List list = listCache.getListTopicList(forumID);
		int m = list.size();
		for (int i = 0; i < m; i++) {
			// The cast throws ClassCastException if the cache holds an element that is not an
			// IListTopic. An empty list skips the loop.
			IListTopic listTopic = (IListTopic) list.get(i);
		}
	}

	public void getNewTop() {
		HomePageNewTopicCache homeCache = HomePageNewTopicCache.getInstance();
		List newTopicList = homeCache.getNewTopicList();
		int m = newTopicList.size();
		for (int i = 0; i < m; i++) {
			IListTopic listTopic = (IListTopic) newTopicList.get(i);
		}
	}

	public void getJH() {
		HomePageNewTopicCache homeCache = HomePageNewTopicCache.getInstance();
		List newJingHuaList = homeCache.getNewJingHuaList();
		int m = newJingHuaList.size();
		for (int i = 0; i < m; i++) {
			IListTopic listTopic = (IListTopic) newJingHuaList.get(i);
		}
	}

	public void getNewRecommend() {
		HomePageNewTopicCache homeCache = HomePageNewTopicCache.getInstance();
		List newRecommendList = homeCache.getNewRecommendList();
		int m = newRecommendList.size();
		for (int i = 0; i < m; i++) {
			IListTopic listTopic = (IListTopic) newRecommendList.get(i);
		}
	}
	
	public void test(){
		// The graphic setting is read only when validate codes are enabled.
		if(PropertiesCache.getInstance().isValidateCodeEnabled()){
			PropertiesCache.getInstance().isValidateCodeInGraphic();
		}
	}
}
