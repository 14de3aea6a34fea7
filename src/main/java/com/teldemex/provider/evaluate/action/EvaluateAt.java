/*
 * Gathers what one evaluation view needs for a grade, provider and major into a single Vector with
 * a fixed slot order. Slot 0 holds the expert-name header row, 1 the per-factor score rows, 2 the
 * assigned-expert count, 3 the count of experts who have scored, and 4 the major name. Both DAOs
 * use the request's connection, and any failure is printed and rethrown.
 */
package com.teldemex.provider.evaluate.action;

import com.teldemex.provider.evaluate.dao.EvaluateDao;
import com.teldemex.provider.product.dao.ProductDao;
import com.galvivan.framework.base.action.BaseAction;

import java.util.Vector;

/**
 * 机构评估作为主对象的业务AT
 */
public class EvaluateAt extends BaseAction
{
    /**
     * 取得评估信息
     *<p>
     *
     * @param gradeID String
     * @param providerID String
     * @param majorID String
     * @return Vector
     * @throws Exception
     */
    public Vector getInfo(String gradeID,String providerID,String majorID) throws Exception
    {
        Vector ret=new Vector();
        try{
            EvaluateDao evaluateDao=new EvaluateDao();
            ProductDao productDao=new ProductDao();
            evaluateDao.setConnection(reh.getDBC());
            productDao.setConnection(reh.getDBC());
            //取得评估人员
            String[] expert=evaluateDao.getGradeExper(gradeID);
            // This may be null when the grade has no experts; the slot is still filled, so slots 1
            // to 4 keep their positions.
            ret.add(expert);//0
            //取得专家评估信息
            String[][] arr=evaluateDao.getExperInfo(gradeID,providerID);
            ret.add(arr);//1
            //返回专家人数
            ret.add(evaluateDao.getAllExperNum(gradeID));//2
            //已评估人数
            ret.add(evaluateDao.getAllExperedNum(gradeID));//3
            //取专业名称
            ret.add(productDao.getMajorName(majorID));//4
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return ret;
    }
}
