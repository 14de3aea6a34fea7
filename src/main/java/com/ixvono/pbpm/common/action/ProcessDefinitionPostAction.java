/*
 * Struts action behind the post picker. showPostList fills pageInfo with one page of the posts
 * under a parent, and displayTreeForPostSelect builds the post tree whose links lead to the list
 * action. Unlike the org action, the parent comes from the bound postIDForParent property, which
 * the tree's links send as a query parameter. Both methods delegate to the injected postService.
 */
package com.ixvono.pbpm.common.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.common.PostService;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

public class ProcessDefinitionPostAction extends BaseAction {
	private static final long serialVersionUID = 5983809107882599902L;
	private String parentID="0"; //当前观察的postID
	private String currentPage;//当前页
	private PageInfo pageInfo = new PageInfo();//分页信息
	private String pagerMethod;//翻页用
	/**
	 * When non-empty, showPostList copies it into parentID before parsing; otherwise parentID's
	 * previous value, "0" by default, is used.
	 */
	private String postIDForParent; //帮助设机构树
	private PostService postService;//service
	private String thisAction;
	private TreeVO postTreeVO; //岗位树

	
	public String showPostList() throws SQLException{
		try {
			if(!BaseFunction.checkObjectNull(this.postIDForParent)&&!BaseFunction.checkStrEmpty(this.postIDForParent)){
				this.parentID = postIDForParent;
			}
			// A non-numeric parentID makes Long.parseLong throw, which the catch turns into ERROR.
			// PbpmPostBizImpl swallows its own exceptions, so with that service a database failure
			// can still end in SUCCESS.
			this.pageInfo = postService.showPostVOList(pageInfo, currentPage, Long.parseLong(parentID), pagerMethod);
		} catch (Exception e) {
			e.printStackTrace();
			return ERROR;
		}
		return SUCCESS;
	}
	
	public String displayTreeForPostSelect(){
		try {
        	HttpServletRequest request = ServletActionContext.getRequest();
        	String contextPath = request.getContextPath();
            // With context path "/app" the tree's root link becomes
            // "/app/struts/pbpm/processPostList.action?postIDForParent=0".
            thisAction = contextPath+"/struts/pbpm/processPostList";
            postTreeVO = postService.dispalyTree(thisAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SUCCESS;
	}
	
	public String getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
	
	public String getPagerMethod() {
		return pagerMethod;
	}
	public void setPagerMethod(String pagerMethod) {
		this.pagerMethod = pagerMethod;
	}
	
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	public String getPostIDForParent() {
		return postIDForParent;
	}
	public void setPostIDForParent(String postIDForParent) {
		this.postIDForParent = postIDForParent;
	}
	public PostService getPostService() {
		return postService;
	}
	public void setPostService(PostService postService) {
		this.postService = postService;
	}

	public TreeVO getPostTreeVO() {
		return postTreeVO;
	}

	public void setPostTreeVO(TreeVO postTreeVO) {
		this.postTreeVO = postTreeVO;
	}

	public String getThisAction() {
		return thisAction;
	}

	public void setThisAction(String thisAction) {
		this.thisAction = thisAction;
	}

}
