package com.ixvono.pbpm.common;

import com.ixvono.pbpm.base.PageInfo;
import com.ixvono.pbpm.vo.PostVO;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.util.List;

/**
 * 职务接口
 * 
 */
public interface PostService {
	
	/**
	 * Returns the post tree under a fixed root. thisAction is a URL path without the ".action"
	 * suffix, which the node links add.
	 */
	public TreeVO dispalyTree(String thisAction);
	
	/**
	 * 浏览所有岗位信息
	 * @param pageInfo 分页信息对象
	 * @param currentPage 第n页
	 * @param postIDForParent 父元素ID
	 * @param pagerMethod 翻页方法
	 * @return 岗位信息对象
	 */
	public PageInfo showPostVOList(PageInfo pageInfo,String currentPage,Long postIDForParent,String pagerMethod);
	
	/**
	 * 浏览特定岗位信息
	 * @param postID 岗位ID
	 * @return 岗位信息对象
	 */
	public PostVO showPostVO(Long postID);
	
	/**
	 * 根据岗位ID查询该岗位下面的员工列表
	 * @param postId 岗位ID
	 * @return 该岗位下面的员工列表
	 */
	public List<UserVO> getUsersByPostId(Long postId);
	
	/**
	 * 根据用户ID查询该用户所在的岗位列表
	 * @param userId 用户ID
	 * @return 该用户所在的岗位列表
	 */
	public List<PostVO> getPostsByUserId(String userId);
	
	/**
	 * 上级岗位信息
	 * @param postID 岗位ID
	 * @return 上级岗位信息对象
	 */
	public PostVO showPostVOUpper(Long postID);
	
	/**
	 * 直接下级岗位信息
	 * @param postID 岗位ID
	 * @return 直接下级岗位信息对象
	 */
	public List<PostVO> showPostVOLow(Long postID);
	
	/**
	 * 下级岗位的下级岗位信息
	 * @param postID 岗位ID
	 * @return 下级岗位的下级岗位信息对象
	 */
	public List<PostVO> showPostVOLower(Long postID);
}
