/*
 * Stand-in for the forum product's topic list cache (the product is served by no registry).
 * The stand-in forum holds no topics, so every list is empty.
 */
package net.lybbs.post.cache;

import java.util.ArrayList;
import java.util.List;

public class ListTopicCache {

	private static final ListTopicCache INSTANCE = new ListTopicCache();

	public static ListTopicCache getInstance() {
		return INSTANCE;
	}

	public List getListTopicList(int forumID) {
		return new ArrayList();
	}
}
