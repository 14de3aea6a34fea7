/*
 * Hands the company list to the web layer through CompanyBiz, using this action's request handle.
 */
package com.galvivan.application.support.action;

import com.galvivan.application.support.biz.CompanyBiz;
import com.galvivan.framework.base.action.BaseAction;

import java.util.ArrayList;
import java.util.List;

public class CompanyAt extends BaseAction {

    public List getAllOis(){
        try{
            CompanyBiz biz = new CompanyBiz(reh);
            return biz.getAllOis();
        }catch(Exception e){
            e.printStackTrace();
            return new ArrayList();
        }
    }

}
