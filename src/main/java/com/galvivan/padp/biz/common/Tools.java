/*
 * Reorders the children of an lm element into a standard layout: ACTION nodes are placed just
 * before the first STATEMENT child and FIELDS nodes just before the first DISPLAY child, while all
 * other children keep their relative order.
 */
package com.galvivan.padp.biz.common;

import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;

/**
 * 工具类
 *
 */
public class Tools {

    /**
     * 手动调整的 lm 需要自动调整到标准的顺序
     * @param lm
     */
    public void autoAdjustLmOrder(ElementVO lm){
        // Collected before removal so the nodes can be reinserted; both lists keep their original
        // order.
        ArrayList actionList = lm.getElementListByName("ACTION");// action 结点
        ArrayList fieldsList = lm.getElementListByName("FIELDS");//fields 结点
        ArrayList newSubLIst = new ArrayList();
        
        lm.removeSub("ACTION");
        lm.removeSub("FIELDS");
        ElementVO sub,tmp;
        // Example: remaining children [X, STATEMENT, DISPLAY] with one ACTION a and one FIELDS f
        // become [X, a, STATEMENT, f, DISPLAY]; the contains checks stop a second STATEMENT or
        // DISPLAY from inserting them again.
        for (int i=0;i<lm.getSubList().size();i++){
            sub = (ElementVO)lm.getSubList().get(i);
            
            if (sub.getName().equals("STATEMENT")){
                for (int j=0;j<actionList.size();j++){
                    tmp = (ElementVO)actionList.get(j);
                    if (!newSubLIst.contains(tmp)){
                        newSubLIst.add(tmp); 
                    }
                }
                
            }else if (sub.getName().equals("DISPLAY")){
                for (int j=0;j<fieldsList.size();j++){
                    tmp = (ElementVO)fieldsList.get(j);
                    if (!newSubLIst.contains(tmp)){
                        newSubLIst.add(tmp); 
                    }
                }
                
            }
            newSubLIst.add(sub);
        }
        
        // Without a DISPLAY or STATEMENT child the nodes are appended at the end, FIELDS first and
        // then ACTION.
        for (int j=0;j<fieldsList.size();j++){
            tmp = (ElementVO)fieldsList.get(j);
            if (!newSubLIst.contains(tmp)){
                newSubLIst.add(tmp); 
            }
        }
        for (int j=0;j<actionList.size();j++){
            tmp = (ElementVO)actionList.get(j);
            if (!newSubLIst.contains(tmp)){
                newSubLIst.add(tmp); 
            }
        }
        lm.setSubList(newSubLIst);
    }
}
