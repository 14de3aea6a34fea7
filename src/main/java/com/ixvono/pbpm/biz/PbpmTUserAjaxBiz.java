package com.ixvono.pbpm.biz;

public interface PbpmTUserAjaxBiz {
	public String addPostForUser(String userId, String postList);
}
