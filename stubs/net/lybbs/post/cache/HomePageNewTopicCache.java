/*
 * Stand-in for the forum product's home-page topic cache (the product is served by no registry).
 * The stand-in forum holds no topics, so every list is empty.
 */
package net.lybbs.post.cache;

import java.util.ArrayList;
import java.util.List;

public class HomePageNewTopicCache {

	private static final HomePageNewTopicCache INSTANCE = new HomePageNewTopicCache();

	public static HomePageNewTopicCache getInstance() {
		return INSTANCE;
	}

	public List getNewTopicList() {
		return new ArrayList();
	}

	public List getNewJingHuaList() {
		return new ArrayList();
	}

	public List getNewRecommendList() {
		return new ArrayList();
	}
}
