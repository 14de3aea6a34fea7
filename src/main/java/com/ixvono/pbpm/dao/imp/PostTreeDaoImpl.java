/*
 * Builds post trees as TreeVO arrays whose node names already hold HTML for the page.
 * getAllCategory starts from posts with parentID 0 and recurses through getChildren, rendering
 * each node as a link into postListIFrame. getAllCategoryOther recurses through getChildrenOther
 * the same way, but renders each node as a checkbox, checked when the post id appears in the
 * supplied list. Every node issues one query for its children, so a tree of N posts costs N+1
 * queries. Recursion stops only at posts with no children, so parent links must not form a cycle.
 */
package com.ixvono.pbpm.dao.imp;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTPost;
import com.ixvono.pbpm.dao.PostTreeDao;
import com.ixvono.pbpm.vo.PostVO;
import com.ixvono.pbpm.vo.TreeVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class PostTreeDaoImpl extends HibernateDaoSupport implements PostTreeDao {
    private static final String className = PostTreeDaoImpl.class.getName();

    /**
     * 获取岗位树
     *
     * @param thisAction
     * @return
     * @throws BosException
     */
    public TreeVO[] getAllCategory(String thisAction) throws BosException {
        Debug.println("----------------invoke " + className + ":getAllCategory(" + thisAction + ")");
        List<PostVO> postList = null;
        // parentID 0 marks a root post.
        postList = getHibernateTemplate().find("from PbpmTPost post where post.parentID = 0");
        TreeVO postTreeVO = null;
        List<TreeVO> aryResult = new ArrayList<TreeVO>();
        PostVO post;
        for (int i = 0; i < postList.size(); i++) {
            post = postList.get(i);
            // Entries that BaseFunction.checkObjectNull flags are skipped and get no node.
            if (BaseFunction.checkObjectNull(post)) {
                continue;
            }
            postTreeVO = new TreeVO();
            // The id is narrowed to int and that int drives the recursion. Post 42 links to
            // "<thisAction>.action?postIDForParent=42", with the action and the post name
            // HTML-encoded.
            postTreeVO.setId(post.getPostID().intValue());
            postTreeVO.setName("<a target='postListIFrame'" + " href='" + CheckData.htmlEncode(thisAction) + ".action?postIDForParent="
                    + post.getPostID().intValue() + "'" + "  style=text-decoration:none>" + "<font color=#1b2934>" + CheckData.htmlEncode(post.getPostName())
                    + "</font>" + "</a>");
            postTreeVO.setChildren(getChildren(postTreeVO.getId(), thisAction));
            aryResult.add(postTreeVO);
        }
        // toArray fills the presized array, so a post with no children yields a zero-length array,
        // never null.
        TreeVO[] result = new TreeVO[aryResult.size()];
        result = aryResult.toArray(result);
        return result;
    }

    public TreeVO[] getChildren(long categoryId, String thisAction) throws BosException {
        Debug.println("----------------invoke " + className + ":getChildren(" + categoryId + "," + thisAction + ")");
        // 获取该父节点下的子节点
        List<PostVO> postList = getHibernateTemplate().find("from PbpmTPost post where post.parentID = " + categoryId);

        TreeVO postTreeVO = null;
        List<TreeVO> aryResult = new ArrayList<TreeVO>();
        PostVO post;
        for (int i = 0; i < postList.size(); i++) {
            post = postList.get(i);
            if (BaseFunction.checkObjectNull(post)) {
                continue;
            }

            // 新建岗位树节点
            postTreeVO = new TreeVO();
            postTreeVO.setId(post.getPostID().intValue());
            postTreeVO.setName("<a target='postListIFrame'" + " href='" + CheckData.htmlEncode(thisAction) + ".action?postIDForParent="
                    + post.getPostID().intValue() + "'" + "  style=text-decoration:none>" + "<font color=#1b2934>" + CheckData.htmlEncode(post.getPostName())
                    + "</font>" + "</a>");

            // 遍历获取节点下的子节点信息.递归
            postTreeVO.setChildren(getChildren(postTreeVO.getId(), thisAction));
            aryResult.add(postTreeVO);
        }
        TreeVO[] result = new TreeVO[aryResult.size()];
        result = aryResult.toArray(result);
        return result;
    }

    public TreeVO[] getAllCategoryOther(List list, String thisAction) throws BosException {
        Debug.println("----------------invoke " + className + ":getAllCategoryOther(,"
                + thisAction + ")");
        List<PbpmTPost> postList = null;
        postList = getHibernateTemplate().find("from PbpmTPost post where post.parentID = 0");
        TreeVO postTreeVO = null;
        List<TreeVO> aryResult = new ArrayList<TreeVO>();
        PbpmTPost post;
        for (int i = 0; i < postList.size(); i++) {
            post = postList.get(i);
            String result = "";
            // Linear scan of the selected ids for every node. Each element must parse as a long,
            // or a NumberFormatException aborts the whole tree; with list ["5","9"], post 9 is
            // rendered checked.
            for (int j = 0; j < list.size(); j++) {
                long postId = Long.parseLong(list.get(j).toString());
                if (postId == post.getPostID().longValue()) {
                    result = "checked";
                }
            }
            if (BaseFunction.checkObjectNull(post)) {
                continue;
            }
            postTreeVO = new TreeVO();
            postTreeVO.setId(new Long(post.getPostID().longValue()).intValue());
            // Post 9 under parent 3 becomes a checkbox with id _node9, name _3_node and value
            // _9_node; its click passes the id to treeLoad.
            postTreeVO.setName("<input " + "id='" + "_node" + post.getPostID() + "'" + " type='checkbox' name='" + '_'
                    + post.getParentID() + "_node'" + " " + "value='" + '_' + post.getPostID() + '_' + "node'"
                    + " onclick='javascript:treeLoad(this.id);'" + result + "/>" + "<font color=#1b2934>" + CheckData.htmlEncode(post.getPostName())
                    + "</font>");
            // Passes the same selection list down, so a checked state can apply at any depth.
            postTreeVO.setChildren(getChildrenOther(list, postTreeVO.getId(), thisAction));
            aryResult.add(postTreeVO);
        }
        TreeVO[] result = new TreeVO[aryResult.size()];
        result = aryResult.toArray(result);
        return result;
    }

    public TreeVO[] getChildrenOther(List list, long categoryId, String thisAction)
            throws BosException {
        Debug.println("----------------invoke " + className + ":getChildrenOther(,"
                + categoryId + "," + thisAction + ")");
        // Child lookup by parent id, as in getChildren, but the selection list is kept for the
        // checkbox state.
        List<PbpmTPost> postList = getHibernateTemplate().find("from PbpmTPost post where post.parentID =" + categoryId);
        TreeVO postTreeVO = null;
        List<TreeVO> aryResult = new ArrayList<TreeVO>();
        PbpmTPost post;
        for (int i = 0; i < postList.size(); i++) {
            post = postList.get(i);
            // 节点在已选列表中则选中
            String result = "";
            // Same selection scan as for root nodes: a post is checked if any entry equals its id.
            for (int j = 0; j < list.size(); j++) {
                long postId = Long.parseLong(list.get(j).toString());
                if (postId == post.getPostID().longValue()) {
                    result = "checked";
                }
            }

            if (BaseFunction.checkObjectNull(post)) {
                continue;
            }
            postTreeVO = new TreeVO();
            postTreeVO.setId(new Long(post.getPostID().longValue()).intValue());
            // Same checkbox markup as the root level, so treeLoad receives a uniform id pattern at
            // every depth.
            postTreeVO.setName("<input " + "id='" + "_node" + post.getPostID() + "'" + " type='checkbox' name='" + '_'
                    + post.getParentID() + "_node'" + " " + "value='" + '_' + post.getPostID() + '_' + "node'"
                    + " onclick='javascript:treeLoad(this.id);' " + result + "/>" + "<font color=#1b2934>" + CheckData.htmlEncode(post.getPostName())
                    + "</font>");

            // 递归.获取下面的子节点
            postTreeVO.setChildren(getChildrenOther(list, postTreeVO.getId(), thisAction));
            aryResult.add(postTreeVO);
        }
        // An empty child list yields a zero-length array, so callers can iterate children without
        // a null check.
        TreeVO[] result = new TreeVO[aryResult.size()];
        result = aryResult.toArray(result);
        return result;
    }
}
