/*
 * Applies an evaluation template to a grade by copying the template's tree_id and scale rows into
 * the grade's standard set. add copies once, and update first removes the grade's existing rows.
 * Both return getReturn(null) on success; on any exception they log it and return null.
 */
package com.teldemex.provider.evaluate.plugin;

import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.database.jdbc.MakeUp;

/**
 * 应用模版
 */
public class TempPi extends BasePi{

    /** 应用模版
     *<p>
     * 将模版中的评估标准复制到指定的考核中
     *<p>
     * @return 返回结果信息
     */
    public String add()
    {
        try{
            //得到要插入的父ID
            String gradeID=(String)reh.getParamHash().get("pvTGradeInfoID");
            String tempID=reh.get("tempID");
            String sql="insert into PV_T_GRADE_STANDARD_SET(tree_id,scale,grade_id) select  tree_id,scale,@  from PV_T_EVAL_TEMP_SET where temp_id=@ ";
            String arr[]={gradeID,tempID};
            sql=MakeUp.makeUp(arr,sql);
            reh.getDBC().insertDB(sql);
            return getReturn(null);
        }catch (Exception ex) {
            logException(ex,reh);
           return null;
        }
    }

    /** 重新应用模版：删除考核原有评估标准后再复制模版中的评估标准
     */
    public String update(){
        try{
            String gradeID=reh.get("gradeID");
            String tempID=reh.get("tempID");
            String sqldelete="delete  from PV_T_GRADE_STANDARD_SET where grade_id=@";
            String sqlupdate="insert into PV_T_GRADE_STANDARD_SET(tree_id,scale,grade_id) select  tree_id,scale,@  from PV_T_EVAL_TEMP_SET where temp_id=@ ";
            String arrdelete[]={gradeID};
            String arr[]={gradeID,tempID};
            sqldelete=MakeUp.makeUp(arrdelete,sqldelete);
            sqlupdate=MakeUp.makeUp(arr,sqlupdate);
            // Deleting first keeps the grade from holding both its old rows and the template's
            // copy at once.
            reh.getDBC().deleteDB(sqldelete);
            reh.getDBC().insertDB(sqlupdate);
            return getReturn(null);
        }catch (Exception ex) {
            logException(ex,reh);
        return null;
        }
    }
}
