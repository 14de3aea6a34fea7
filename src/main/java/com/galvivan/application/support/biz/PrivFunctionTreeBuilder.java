/*
 * Builds a company's permission tree as TreeNode objects and loads sets of permitted function ids.
 * buildCompanyPrivFunctionTree loads the company's functions once into allNodeList and creates a
 * synthetic root with id "0". It then attaches, recursively, every loaded function whose parentID
 * equals the current node's id. Each HashMap getter runs one query on dbc and maps every returned
 * function_id to itself, so callers test membership with containsKey. setDbc must be called before
 * any of them.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.support.dao.CompanyFunctionDao;
import com.galvivan.application.support.domain.PrivFunction;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.java.util.PBArrayList;
import com.teldemex.provider.tree.domain.TreeNode;

import java.util.HashMap;
import java.util.List;

/**
 * 系统管理基础数据：权限树构建器 用于构建权限树TreeNode
 *
 */
public class PrivFunctionTreeBuilder {

    /**
     * Replaced on every tree build. Each getInstance call gives a builder of its own, so this list
     * and dbc are those of the one caller that holds it.
     */
    private PBArrayList allNodeList = new PBArrayList();
    /**
     * Null until setDbc is called; every query method uses it.
     */
    private DBConnection dbc;

    private PrivFunctionTreeBuilder() {

    }

    // 获取权限树构建器的新实例（每个调用者各用一个，不共享dbc与节点列表）
    public static PrivFunctionTreeBuilder getInstance() {
        return new PrivFunctionTreeBuilder();
    }

    public void setDbc(DBConnection dbc) {
        this.dbc = dbc;
    }

    // 构建某个企业的权限树
    public TreeNode buildCompanyPrivFunctionTree(String companyID, String oisID) throws Exception {
        CompanyFunctionDao dao = new CompanyFunctionDao();
        dao.setConnection(dbc);
        // The child search reads only this list, so the tree holds exactly the functions the dao
        // returned for this company and oisID.
        allNodeList = dao.getFunctionList(companyID, oisID);

        TreeNode privFunctionTreeRootNode = getPrivFunctionTreeRootNode();
        if (privFunctionTreeRootNode == null) {
            return privFunctionTreeRootNode;
        }

        buildPrivFunctionTreeNode(privFunctionTreeRootNode);
        return privFunctionTreeRootNode;
    }

    // 当setDbc后调用，获取某个企业的权限表
    public java.util.HashMap getCompanyPrivFunctionHashMap(String companyID)
            throws Exception {
        if (companyID == null || companyID.equals("")) {
            return null;
        }
        String sql = "";
        if (companyID.equals("1")) {
            sql = "select function_id from bos_t_priv_function where is_valid=1 and state=1";
        } else {
            sql = "SELECT a.function_id FROM bos_t_priv_function a " + "inner join BOS_R_MEMBER_PRI b on a.function_id=b.function_id inner join BOS_R_MEMBER_TYPE c on c.type_id=b.type_id "
                    + "where c.company_id=@ " + "and a.is_valid=1 and a.state=1";
            sql = MakeUp.makeUp(companyID, sql);
        }
        java.util.HashMap privFunctionHashMap = new java.util.HashMap();
        try {
            String[][] arr = dbc.getArr(sql);
            if (arr == null) {
                return null;
            }
            // 记录表权限表到java HashMap
            for (int i = 0; i < arr.length; i++) {
                // Key and value are both the id, so a function granted through several member
                // types appears once.
                privFunctionHashMap.put(arr[i][0], arr[i][0]);
            }
        } catch (Exception e) {
            throw e;
        }
        return privFunctionHashMap;
    }

    /**
     * 当setDbc后调用， 获取类型（特权：管理员）的权限表
     */
    public java.util.HashMap getMemberTypePrivFunctionHashMap(String type)
            throws Exception {
        if (type == null || type.equals("")) {
            return null;
        }
        String sql = "select function_id from BOS_R_MEMBER_PRI "
                + "where type_id = @";
        sql = MakeUp.makeUp(type, sql);
        java.util.HashMap privFunctionHashMap = new java.util.HashMap();
        try {
            String[][] arr = dbc.getArr(sql);
            if (arr == null) {
                return null;
            }
            for (int i = 0; i < arr.length; i++) {
                privFunctionHashMap.put(arr[i][0], arr[i][0]);
            }
        } catch (Exception e) {
            throw e;
        }
        return privFunctionHashMap;
    }

    /**
     * 当setDbc后调用， 获取角色的权限表
     */
    public java.util.HashMap getRolePrivFunctionHashMap(String roleId)
            throws Exception {
        if (roleId == null || roleId.equals("")) {
            return null;
        }
        String sql = "select function_id from bos_r_role_function "
                + "where role_id = @ ";
        sql = MakeUp.makeUp(roleId, sql);
        java.util.HashMap privFunctionHashMap = new java.util.HashMap();
        try {
            String[][] arr = dbc.getArr(sql);
            if (arr == null) {
                return null;
            }
            // 记录表权限表到java HashMap
            for (int i = 0; i < arr.length; i++) {
                privFunctionHashMap.put(arr[i][0], arr[i][0]);
            }
        } catch (Exception e) {
            throw e;
        }
        return privFunctionHashMap;
    }

    /**
     * 获取权限表的Hash
     *
     * @param selected 逗号分隔的功能编码
     */
    public java.util.HashMap getBosPerPrivFunctionHashMap(String selected)
            throws Exception {
        java.util.HashMap privFunctionHashMap = new java.util.HashMap();
        if (selected == null || selected.equals("")) {
            return privFunctionHashMap;
        }
        String[] tmp = MyString.split(selected, ",");
        selected = "";
        for (int i = 0; i < tmp.length; i++) {
            if (i == tmp.length - 1) {
                selected += "'" + escapeSql(tmp[i]) + "'";
            } else {
                selected += "'" + escapeSql(tmp[i]) + "',";
            }
        }

        String sql = "select function_id from bos_t_priv_function " + "where STATE=1 AND function_code in (" + selected + ")";
        try {
            // 得到java HashMap
            String[][] arr = dbc.getArr(sql);
            if (arr == null) {
                return null;
            }
            for (int i = 0; i < arr.length; i++) {
                privFunctionHashMap.put(arr[i][0], arr[i][0]);
            }
        } catch (Exception e) {
            throw e;
        }
        return privFunctionHashMap;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles single quotes, so O'K becomes O''K inside the quoted literal.
        return value == null ? null : value.replace("'", "''");
    }

    // 获取权限树根节点
    private TreeNode getPrivFunctionTreeRootNode() throws Exception {
        // Id "0" is the parentID top-level functions carry, so the first lookup finds them.
        PrivFunction privFunction = new PrivFunction();
        privFunction.setId("0");
        privFunction.setFunctionName("全部功能权限");

        TreeNode privFunctionTreeRootNode = new TreeNode();
        privFunctionTreeRootNode.setName(privFunction.getFunctionName());
        privFunctionTreeRootNode.setRoot(true);
        privFunctionTreeRootNode.setDataObject(privFunction);
        return privFunctionTreeRootNode;
    }

    // 递归地构建树结构中的每一个节点，直到将树构建完成
    private void buildPrivFunctionTreeNode(TreeNode currentTreeNode) throws Exception {
        try {
            TreeNode parenTreeNode = currentTreeNode;
            PrivFunction privFunction = (PrivFunction) parenTreeNode.getDataObject();
            String parentId = privFunction.getId();
            // 根据父节点ID，得到子节点集合
            List privFunctionList = getPrivFunctionList(parentId);
            if (privFunctionList == null || privFunctionList.size() <= 0) {
                return;
            }

            // 构建子节点
            PrivFunction childPrivFunction = null;
            TreeNode childTreeNode = null;
            for (int i = 0; i < privFunctionList.size(); i++) {
                childPrivFunction = (PrivFunction) privFunctionList.get(i);

                // 构建子节点
                childTreeNode = new TreeNode();
                childTreeNode.setName(childPrivFunction.getFunctionName());
                childTreeNode.setLeaf(true);
                childTreeNode.setParent(parenTreeNode);
                childTreeNode.setDataObject(childPrivFunction);

                // 构建父树节点
                parenTreeNode.addChild(childTreeNode);
                parenTreeNode.setLeaf(false);
                buildPrivFunctionTreeNode(childTreeNode);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    // 根据父节点ID，从已加载的节点中得到子节点集合
    private List getPrivFunctionList(String parentID) throws Exception {
        if (parentID == null || parentID.equals("")) {
            return null;
        }
        List privFunctionList = new PBArrayList();

        for (int i = 0; i < allNodeList.size(); i++) {
            PrivFunction privFunction = (PrivFunction) allNodeList.get(i);
            if (privFunction.getParentID().equals(parentID)) {
                privFunctionList.add(privFunction);
            }
        }
        return privFunctionList;
    }

}
