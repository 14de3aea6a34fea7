/*
 * Replaces a user's post assignments with those in a comma-separated list of tree node ids, then
 * returns a status message. Ids are checked first, then the old rows are deleted, then one row is
 * added per id.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmRUserPost;
import com.ixvono.pbpm.biz.PbpmTUserAjaxBiz;
import com.ixvono.pbpm.dao.PbpmTUserDao;

import org.apache.log4j.Logger;

public class PbpmTUserAjaxBizImpl implements PbpmTUserAjaxBiz {
	private static final String className = PbpmTUserAjaxBizImpl.class.getName();
	Logger log = Logger.getLogger(PbpmTUserAjaxBizImpl.class);
	
	private PbpmTUserDao pbpmTUserDao = (PbpmTUserDao) TeldeMexConstants.ac.getBean("pbpmTUserDao");
	
	public String addPostForUser(String userId, String postList) {
		Debug.println("----------------invoke " + className + ":" + "addPostForUser");
		try {
			// Every id is parsed before anything is deleted, so a malformed list fails without
			// touching existing assignments. Example: "node_12,node_34" strips to "12,34".
			// "12,,34" fails on the empty entry, while a trailing comma is dropped by split.
			if (postList != null && !"".equals(postList.trim())) {
				String[] checkPost = postList.replaceAll("_", "").replaceAll("node", "").split(",");
				for (int i = 0; i < checkPost.length; i ++) {
					Long.parseLong(checkPost[i]);
				}
			}
			// Also runs for a null or blank list, which clears all of the user's posts and still
			// reports success.
			pbpmTUserDao.deletePostForUser(userId);
			
			if (postList != null && !"".equals(postList.trim())) {
				postList = postList.replaceAll("_", "");
				postList = postList.replaceAll("node", "");
				
				String[] post = postList.split(",");
				
				for (int i = 0; i < post.length; i ++) {
					PbpmRUserPost pbpmRUserPost = new PbpmRUserPost();
					// userId is parsed only here, after the delete has already run; a failing
					// parse or insert jumps to the catch and returns the failure message.
					pbpmRUserPost.setPbpmUserID(Long.parseLong(userId));
					pbpmRUserPost.setPbpmPostID(Long.parseLong(post[i]));
					
					pbpmTUserDao.addPostForUser(pbpmRUserPost);
				}
				
				return "为用户增加岗位成功";
			} else {
				return "为用户增加岗位成功";
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
		}
		return "为用户增加岗位失败";
	}
}
