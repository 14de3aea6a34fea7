/*
 * Builds menu data for the current user: a filtered list of top-level subsystems, and JavaScript
 * source that builds a WebFXTree menu. Both work from MenuVO sub-lists and filter entries by
 * state, by the user's perJudge on the upper-cased permission and, in places, by
 * ReplaceBiz.judgeCondition. getXtreeJs(String) picks a root and then calls the private recursive
 * overload for each permitted child. Each recursion first asks getPerSubList for the permitted
 * children, whose trailing "1"/"0" flag decides whether the node is emitted at all. The JS text is
 * passed down through the recursion and returned as one growing string.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.login.domain.AppUserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.java.lang.BDebug;
import com.galvivan.java.util.PBArrayList;
import com.galvivan.runtime.base.biz.MenuBiz;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.MenuVO;

import java.util.ArrayList;

public class XtreeMenu {
    /**
     * Used only for getVO on a non-root parent; the root list comes from the static
     * getRootMenuList.
     */
    private MenuBiz menuBiz = new MenuBiz();
    private ReplaceBiz replaceBiz = null;

    public XtreeMenu(ReplaceBiz replaceBiz) {
        this.replaceBiz = replaceBiz;
    }

    //获得根目录下最上层的子系统
    public PBArrayList getSubSysList() {
        PBArrayList menuList = MenuBiz.getRootMenuList();
        BDebug.printMsg("--------共" + menuList.size() + "个子系统------------");
        AppUserInfo userVO = replaceBiz.getReh().getUserVO();
        PBArrayList reMenuVOList = new PBArrayList();
        for (int i = 0; i < menuList.size(); i++) {
            MenuVO item = (MenuVO) menuList.get(i);
            // Entries without children cannot be subsystems and are dropped.
            if (item.getSubList().size() < 1) {
                continue;
            }
            if (item.getState().equals("0")) {
                continue;
            }
            // Only entries of function type "3" qualify as subsystems.
            if (!item.getFunctionType().equals("3")) {
                continue;
            }
            //---------------------------------有效的子系统----------------------------------------
            if (item.getPermission().equalsIgnoreCase("BOS")) {
                continue;
            }
            if (!userVO.perJudge(item.getPermission().toUpperCase())) {
                BDebug.println( item.getFunctionName() + " 没有权限(" + item.getPermission() + ")");
                continue;
            }
            ArrayList tmpList = new ArrayList();
            // The condition check gets the raw permission and the entry's condition list; a failed
            // check drops the entry.
            if (!replaceBiz.judgeCondition(item.getPermission(), item.getConditionV(), null)) {
                BDebug.println( item.getFunctionName() + " 条件不满足(" + item.getConditionV().get(0) + ")");
                continue;
            }
            if (BosConstants.runTimeMode) {
                if (item.getPermission().equalsIgnoreCase("BOS")) {
                    continue;
                }
            }
            reMenuVOList.add(item);
        }
        return reMenuVOList;
    }

    /**
     * 根据用户的权限
     * 取得菜单树结构的JS
     */
    public String getXtreeJs(String parentID) {
        // Null, or a value that trims to "0", selects the root; any other value goes to getVO
        // untrimmed.
        if (parentID == null || parentID.trim().equals("0")) {
            parentID = "0";
        }
        BDebug.printMsg("------------start getXtreeJs---------------------------");
        AppUserInfo userVO = replaceBiz.getReh().getUserVO();
        MenuVO rootItem = null;
        //判断是否是根目录
        if (parentID.equals("0")) {
            // The synthetic root, with id "0", wraps the static root menu list so that the root
            // and a looked-up parent are handled the same way.
            rootItem = new MenuVO();
            rootItem.setFunctionId("0");
            rootItem.setFunctionName("根目录");
            rootItem.setSubList(MenuBiz.getRootMenuList());
        }
        else {
            rootItem = menuBiz.getVO(parentID);
        }
        String returnStr = "";
        // When getVO finds nothing, the tree gets a generic title and an empty child list, so the
        // script only creates and writes an empty tree.
        if (rootItem == null) {
            returnStr += "var tree = new WebFXTree('根目录');\n";
        }
        else {
            returnStr += "var tree = new WebFXTree('" + rootItem.getFunctionName() +
                    "');\n";
        }
        returnStr += "tree.setBehavior('classic');\n";
        ArrayList rootMenuList = new ArrayList();
        if (rootItem != null) {
            rootMenuList = rootItem.getSubList();
        }
        BDebug.println("一共" + rootMenuList.size() + "个子菜单");
        for (int i = 0; i < rootMenuList.size(); i++) {
            MenuVO menuVO1 = (MenuVO) rootMenuList.get(i);
            if (menuVO1.getState().equals("0")) {
                continue;
            }
            //判断权限
            if (!userVO.perJudge(menuVO1.getPermission().toUpperCase())) {
                continue;
            }
            // Top-level children hang under the JS variable "tree"; the accumulated script is
            // threaded through each call.
            returnStr = getXtreeJs(menuVO1, userVO, returnStr, "tree");
        }
        // The write comes last, so every item is already attached when the tree is rendered.
        returnStr += "document.write(tree);\n";
        return returnStr;
    }

    /**
     * 递归取得节点
     */
    private String getXtreeJs(MenuVO vo, AppUserInfo userVO, String js,
                          String parentTree) {

        //判断节点vo的所有子节点的权限
        PBArrayList al = getPerSubList(vo, userVO);
        // getPerSubList always appends the flag, so the last element is always a String.
        String flag=(String)al.get(al.size()-1);
        // "0" means the node had countable children but none were permitted, so the node and its
        // whole subtree are left out.
        if(flag.equals("0")){
            BDebug.println( vo.getFunctionName() +"没有 有效的子菜单("+vo.getSubList().size()+")");
            return js;
        }
        // Removing the flag leaves only MenuVO entries.
        al.remove(al.size()-1);
        // With no permitted children left, the node is a leaf: it gets its URL (after replace) and
        // the 'mainboard' target; a branch gets an empty URL and no target.
        if (al.size() == 0) {
            js += "var m" + vo.getFunctionId() + "=new WebFXTreeItem('" +
                    vo.getFunctionName() + "', '" +
                    replaceBiz.replace(vo.getUrl()) + "'," + parentTree +
                    ", '" + replaceBiz.replace(vo.getIco()) +
                    "', '"
                    + replaceBiz.replace(vo.getOpenedIco()) + "','mainboard');\n";
        }
        else {
            js += "var m" + vo.getFunctionId() + "=new WebFXTreeItem('" +
                    vo.getFunctionName() + "', '',"
                    + parentTree + ", '" + replaceBiz.replace(vo.getIco()) +
                    "', '"
                    + replaceBiz.replace(vo.getOpenedIco()) + "','');\n";
        }
        for (int i = 0; i < al.size(); i++) {
            MenuVO menuVO1 = (MenuVO) al.get(i);
            if (menuVO1.getState().equals("0")) {
                continue;
            }
            // Children are attached to the variable "m" plus this node's function id, e.g. id 12
            // gives "var m12=..." and its children use m12 as parent, so function ids must be
            // distinct for parents to resolve.
            js = getXtreeJs(menuVO1, userVO, js, "m" + vo.getFunctionId());
        }
        return js;
    }

    /**
     * 返回该节点所有有权限访问的子节点数组
     * 最后一个元素为标记："1" 有可以访问的子节点或没有子节点，"0" 否则
     * @param vo MenuVO
     * @param userVO AppUserInfo
     * @return PBArrayList
     */
    private PBArrayList getPerSubList(MenuVO vo, AppUserInfo userVO) {
        PBArrayList returnList = new PBArrayList();
        //计算的子节点
        int n = 0;
        //将所有能访问的子功能加入
        for (int i = 0; i < vo.getSubList().size(); i++) {
            MenuVO subVO = (MenuVO) vo.getSubList().get(i);
            if (subVO.getState().equals("0")) {
                continue;
            }
            // Children of function type "2" are neither counted nor returned.
            if (subVO.getFunctionType().equals("2")) {
                continue;
            }
            n++;
            //---------------------------------有效的子功能----------------------------------------
            if (!userVO.perJudge(subVO.getPermission().toUpperCase())) {
                BDebug.println( subVO.getFunctionName() + " 没有权限(" + subVO.getPermission() + ")");
                continue;
            }
            //取得条件
            ArrayList tmpList = new ArrayList();
            if (!replaceBiz.judgeCondition(subVO.getPermission(), subVO.getConditionV(),
                                        null)) {
                BDebug.println( subVO.getFunctionName() + " 条件不满足(" +
                        subVO.getConditionV().get(0) + ")");
                continue;
            }
            returnList.add(subVO);
        }
        //如果有可以访问的子节点(或没有子节点) 就标记为"1"
        if (n == 0 || returnList.size() > 0) {
            returnList.add("1");
        }
        else {
            returnList.add("0");
        }
        return returnList;
    }
}
