/*
 * Works out which privilege functions a company may use, and links member types to functions
 * through BOS_R_MEMBER_TYPE and BOS_R_MEMBER_PRI. The company with the smallest ID, or an empty
 * company ID, gets every valid function. Other companies get only the functions granted to their
 * member types for the given OIS. Adding a function to a type also adds its ancestors, using the
 * parent lookup SQL from PrivFunctionDao.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.support.domain.PrivFunction;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.java.util.PBArrayList;

public class CompanyFunctionDao extends BaseDao {

    /**
     * 获得公司可用的功能列表,最小ID的公司得到全部功能
     */
    public PBArrayList getFunctionList(String companyID, String oisID) throws Exception {
        //本公司的功能函数
        String sql = "select min(company_id) from Bos_t_Company";
        String minID = dbc.getList0(sql);
        // With no companies at all, an empty list is returned before any function query runs.
        if (minID == null || minID.equals("")) return new PBArrayList();
        // minID is compared with the caller's ID as a string, so the two must be written in the
        // same form to match.
        if (minID.equals(companyID) || companyID == null || companyID.equals("")) {
            //系统管理员
            sql = "select function_id,function_name,parent_id from bos_t_priv_function where is_valid=1 and state=1 order by menu_order";
        } else {
            //普通的用户
            sql = "select a.function_id,a.function_name,a.parent_id from bos_t_priv_function a " +
                    "inner join BOS_R_MEMBER_PRI b on a.function_id=b.function_id " +
                    "inner join BOS_R_MEMBER_TYPE c on c.type_id=b.type_id  " +
                    "where a.is_valid=1 and a.is_valid=1 and c.company_id=@ and " +
                    "c.ois_id=@ and c.state=1 and a.state=1 order by a.menu_order";
            String[] key = {companyID, oisID};
            sql = MakeUp.makeUp(key, sql);
        }
        String[][] arr = dbc.getArr(sql);
        if (arr == null) return new PBArrayList();
        PBArrayList ret = new PBArrayList();
        // Each row becomes a PrivFunction holding ID, name and parent ID, kept in menu_order.
        for (int i = 0; i < arr.length; i++) {
            PrivFunction vo = new PrivFunction();
            vo.setId(arr[i][0]);
            vo.setFunctionName(arr[i][1]);
            vo.setParentID(arr[i][2]);
            ret.add(vo);
        }
        return ret;
    }


    /**
     * 把公司加入到默认的用户组
     */
    public void addDefaultFunction(String companyID, String oisID) throws Exception {
        // Inserts one BOS_R_MEMBER_TYPE row with state 1 for every member type marked
        // is_default=1.
        String sql = "insert into BOS_R_MEMBER_TYPE(company_id,type_id,ois_id,state) select @,type_id,@,1 from BOS_T_MEMBER_TYPE where is_default=1";
        String[] key = {companyID, oisID};
        sql = MakeUp.makeUp(key, sql);
        dbc.insertDB(sql);
    }

    /**
     * 加入某一个功能到管理-功能中
     */
    public void addTypeFunction(String typeID, String functionID) throws Exception {
        String sql = "select type_id from BOS_R_MEMBER_PRI where type_id=@ and function_id=@";
        String[] key = {typeID, functionID};
        sql = MakeUp.makeUp(key, sql);
        String[][] arr = dbc.getArr(sql);
        // Nothing happens when the pair already exists, so repeated calls add no duplicate and the
        // parent walk stops there.
        if (arr == null || arr.length < 1) {
            sql = "insert into BOS_R_MEMBER_PRI(type_id,function_id) values(@,@)";
            sql = MakeUp.makeUp(key, sql);
            dbc.insertDB(sql);
            //得到其父标题
            String parentID = dbc.getList0(MakeUp.makeUp(functionID, PrivFunctionDao.getParentSQL));
            // The recursion climbs the parent chain until the parent is 0, empty or null. For
            // example, function 12 under 5 under 0 inserts (type, 12) and then (type, 5).
            if (parentID != null && !parentID.equals("0") && !parentID.equals("")) {
                addTypeFunction(typeID, parentID);
            }
        }
    }

    public String deleteCompanyFunction(String companyID) throws Exception {
        // "成功" is returned whatever the delete does.
        String ret = "成功";
        String sql = "delete BOS_R_COMPANY_FUNCTION where company_id=@";
        dbc.deleteDB(MakeUp.makeUp(companyID, sql));
        return ret;
    }
}
