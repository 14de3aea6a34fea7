/*
 * Writes one audit row into BOS_T_SYS_LOG from a SysLogVO and stores the new row's id back on that
 * VO. IndentityService.bosIdentity decides where the id comes from: either the database assigns it
 * during the insert, or IndentityService.next supplies it before the insert. update and delete do
 * no work and return the same literal as add.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.support.domain.SysLogVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.service.IndentityService;

public class SysLogDao extends BaseDao {
    public String add(SysLogVO vo) throws Exception {
        try {
            String sql = "";
            // In this branch the database creates the key. getIdentityValue is read right after
            // insertDB on the same dbc so that it picks up this row's id.
            if (!IndentityService.bosIdentity("BOS_T_SYS_LOG")) {
                sql = "insert into BOS_T_SYS_LOG(ip,user_id,user_name,db_action_type,log_sql,log_date,is_valid) values('#',@,'#',@,'#',&,1)";
                // The array has one value per marker, in the order the markers appear. userID and
                // dbActionType fill unquoted markers, while ip, userName and sql fill quoted ones.
                String[] arr = {vo.getIp(),vo.getUserID(),vo.getUserName(),vo.getDbActionType(),vo.getSql(),util.getsysdateField()};
                sql = makeUp.makeUp(arr, sql);
                dbc.insertDB(sql);
                vo.setLogID(dbc.getIdentityValue());
            } else {
                // The id is reserved and set on the VO before the insert, so log_id is written
                // explicitly.
                String id = IndentityService.next("BOS_T_SYS_LOG") + "";
                vo.setLogID(id);
                sql = "insert into BOS_T_SYS_LOG(log_id,ip,user_id,user_name,db_action_type,log_sql,log_date,is_valid) values(@,'#',@,'#',@,'#',&,1)";
                String[] arr = {id,vo.getIp(),vo.getUserID(),vo.getUserName(),vo.getDbActionType(),vo.getSql(),util.getsysdateField()};
                sql = makeUp.makeUp(arr, sql);
                dbc.insertDB(sql);
            }
        } catch (Exception e) {
            // The exception stops here and is not rethrown, so the return value is the same
            // whether or not the row was written.
            logException(e);
        }
        return "成功";
    }
    
    public String update(SysLogVO vo) throws Exception {
        return "成功";
    }
    
    public String delete(String id) throws Exception {
        return "成功";
    }
}
