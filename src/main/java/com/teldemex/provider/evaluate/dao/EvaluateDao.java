/*
 * Runs the SQL behind evaluation management: reading and editing the evaluation-standard tree,
 * reading an evaluation sort's fields and name, and assembling per-expert scoring data for a
 * grade. Each query is a template with @ or # markers, passed to MakeUp with the values in the
 * same order as the markers, then run on the inherited dbc. Callers set the connection before use,
 * as EvaluateAt and EvaluatePi do. getExperInfo takes its column count from getGradeExperID, and
 * getGradeExper's two leading headers sit over getExperInfo's first two columns.
 */
package com.teldemex.provider.evaluate.dao;

import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.runtime.base.biz.RowBO;

import java.util.List;

/**
 * 评估管理业务处理Dao
 */
public class EvaluateDao extends BaseDao
{



    private MakeUp makeUp=new MakeUp();


    /**
     * 取得全部对象数据
     *<p>
     * 该方法用于取得本对象所有的记录数据 
     * 
     * @return 返回由记录数据构成的List对象
     * @throws Exception 
     */
    public List getAllObjectList() throws Exception
    {
        return null;
    }
    /**
     * 取评估标准树
     * @param parentID 根节点
     * @param marks 树类型
     * @return RowBO
     * @throws Exception
     */
    public RowBO getSubTree(String parentID,String marks) throws Exception{

        // Rows come back as tree_id then name; EvaluatePi reads column 0 as the id it compares
        // against submitted ids.
        String sql="select tree_id,name from PV_T_ENC_TREE where parent_id=@ and marks=@";
        String[] arr={parentID,marks};
        sql=makeUp.makeUp(arr,sql);

        return new RowBO(dbc.getArr(sql));
    }



    /**
       *根据字段排序编号得到字段列表
       * @param sortID String
       * @return RowBO
       * @throws Exception
       */
      public RowBO getEvaluateFields(String sortID) throws Exception
      {
              String sql=
                  "select field_id,name,type,length,formual,displaylen,"
                  +"displayheigh,defaultValue,isNull,extend,attribute,label "
                  +"from PV_T_EVALUATE_FIELD where sort_id=@";

          // Each row starts with field_id and then name; EvaluatePi uses column 1 (name) as the
          // label of each evaluation factor.
          sql=makeUp.makeUp(sortID,sql);
          return new RowBO(dbc.getArr(sql));
      }


      /**
       * 获得评估排序名称
       * @param sortID String
       * @return String
       * @throws Exception
       */
      public String getEvalueSortName(String sortID) throws Exception{

          String sql="select sort_name from PV_T_EVALUATE_SORT where sort_id=@";
          sql=makeUp.makeUp(sortID,sql);
          return dbc.getList0(sql);
      }

    /**
     * 删除评估标准树信息
     * @param treeID String
     * @throws Exception
     */
    public void deleteGradeTree(String treeID)throws Exception{

        String sql="delete PV_T_ENC_TREE where tree_id=@ ";
        sql=makeUp.makeUp(treeID,sql);
        dbc.deleteDB(sql);
    }

    /**
      * 新增或更新评估标准树信息。
      * @param treeID String
      * @param name String
      * @param parentID String
      * @param marks String
      * @throws Exception
      */
    public void doWithGradeTree(String treeID,String name,String parentID,String marks)throws Exception{

        String[] arr=new String[3];
        String sql="";
         // An empty treeID means a new node, inserted under parentID with marks. Otherwise only
         // the existing node's name changes, and parentID and marks are ignored.
         if(treeID.equals("")){
             sql="insert into PV_T_ENC_TREE(name,parent_ID,MARKS) values('#',@,@)";
             arr[0]=name;arr[1]=parentID;arr[2]=marks;
             sql=makeUp.makeUp(arr,sql);
         }else{
             sql="update PV_T_ENC_TREE set name='#' where tree_id=@";
             // arr[2] stays unset because the update template has only two markers, name then
             // tree_id.
             arr[0]=name;arr[1]=treeID;
             sql=makeUp.makeUp(arr,sql);
         }
         dbc.updateDB(sql);
    }

    /**
     * 取评估人员名称，前两项为因素名称与平均得分的标题
     * @param gradeID 考核id
     * @return String[]
     * @throws Exception
     */
    public String[] getGradeExper(String gradeID) throws Exception{
        String sql="select a.user_name from bos_t_user a inner join PV_T_GRADE_EXPERT b on a.user_id=b.expert_id " +
                "where b.grade_id=@";
        sql=makeUp.makeUp(gradeID,sql);
        String[][] arr=dbc.getArr(sql);
        // Returns null rather than an empty array when the grade has no experts. Otherwise,
        // experts A and B give [factor-name header, average-score header, A, B].
        if(arr!=null&&arr.length>=1){
            String[] ret=new String[arr.length+2];
            ret[0]="因素名称";
            ret[1]="平均得分";
            for(int i=0;i<arr.length;i++){
                ret[i+2]=arr[i][0];
            }
            return ret;
        }else {
            return null;
        }
    }

    /**
     * 评估人员id
     * @param gradeID 考核id
     * @return String[] 返回评估id
     * @throws Exception
     */
    public String[] getGradeExperID(String gradeID) throws Exception{
        String sql="select a.user_id from bos_t_user a inner join PV_T_GRADE_EXPERT b on a.user_id=b.expert_id " +
                "where b.grade_id=@";
        sql=makeUp.makeUp(gradeID,sql);
        String[][] arr=dbc.getArr(sql);
        // Uses the same join as getGradeExper but returns ids, with no header slots; the result is
        // null when there are none.
        if(arr!=null&&arr.length>=1){
            String[] ret=new String[arr.length];
            for(int i=0;i<arr.length;i++){
                ret[i]=arr[i][0];
            }
            return ret;
        }else {
            return null;
        }
    }

    /**
     * 取各专家评估信息
     * @param gradeID 考核id
     * @param providerID 机构编号
     * @return String[][]
     * @throws Exception
     */
    public String[][] getExperInfo(String gradeID,String providerID) throws Exception{
        // The number of ids decides how many per-expert value columns and self-joins the query
        // gets.
        String[] expert=this.getGradeExperID(gradeID);
        String sql=
            "select distinct dbo.get_pv_grade_tree_str(a.tree_id),dbo.get_pv_grade_avg(g.grade_id,g.provider_id,m.tree_id) as VALUE ";
        // With two expert ids the select list is tree path, average, g0.value, g1.value, TREE_ID,
        // so each row has the expert count plus three columns.
        if(expert!=null){
            for(int i=0;i<expert.length;i++){
                sql+=",g"+i+".value ";
            }
        }
        sql+=",a.TREE_ID ";

        sql+=" from PV_T_EXPERT_GRADE g  " +
            "left join PV_T_GRADE_STANDARD_SET m on m.TREE_ID=g.NODE_ID " +
            " inner join PV_T_ENC_TREE a on m.TREE_ID=a.TREE_ID ";
        if(expert!=null){
            for(int i=0;i<expert.length;i++){
                sql+=
                    "left outer join PV_T_EXPERT_GRADE g"+i+" on g"+i+".node_id=g.node_id and g"+i+".provider_id=g.provider_id and g"+i+".grade_id=g.grade_id and g"+i+".expert_id=@";
                // Each join's single @ is filled right after that join is appended and before the
                // next one adds another, so expert[i] lands in join g+i.
                sql=MakeUp.makeUp(expert[i],sql);
            }
        }
        // The not-in subquery keeps only leaf nodes of the standard tree. The two trailing markers
        // take providerID and then gradeID, matching their order in this clause.
        sql+=" where 1=1 and a.TREE_ID not in (select PARENT_ID from PV_T_ENC_TREE) and g.PROVIDER_ID=@ and g.grade_id=@ order by a.TREE_ID asc " ;

            String[] tmp={providerID,gradeID};
            sql=MakeUp.makeUp(tmp,sql);
        return dbc.getArr(sql);
    }

    /**
     * Counts distinct experts assigned to the grade; a null or empty result becomes "0", so
     * callers always get a number string.
     */
    public String getAllExperNum(String gradeID) throws Exception{
        String sql="select count(distinct expert_id) from PV_T_GRADE_EXPERT where grade_id=@" ;
        sql=MakeUp.makeUp(gradeID,sql);
        String num=dbc.getList0(sql);
        if(num==null||num.equals(""))
            num="0";
        return num;
    }

    /**
     * Counts distinct experts who already have score rows for the grade, with the same "0"
     * fallback.
     */
    public String getAllExperedNum(String gradeID) throws Exception{
        String sql="select count(distinct expert_id) from PV_T_EXPERT_GRADE where grade_id=@" ;
        sql=MakeUp.makeUp(gradeID,sql);
        String num=dbc.getList0(sql);
        if(num==null||num.equals(""))
            num="0";
        return num;
    }

}
