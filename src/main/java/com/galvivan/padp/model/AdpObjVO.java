/*
 * Holds a copy of an XML element's attributes and derives values from them: lookups by name, a
 * help text and a list of condition values. setAttV fills the attribute copy and marks the object
 * initialized, and the getters read from that copy.
 */
package com.galvivan.padp.model;

import com.galvivan.framework.base.model.BaseVO;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象基准类
 */
public class AdpObjVO extends BaseVO {


    protected String permission = "";
    /**
     * Grows with each getConditionV call; a list given to setConditionV is appended to in place.
     */
    protected ArrayList conditionV = new ArrayList();
    protected ArrayList attV = new ArrayList();

    /**
     * Set by setAttV for any non-null element, even one without attributes.
     */
    protected boolean init = false;


    public AdpObjVO() {

    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public ArrayList getConditionV() {
        // Collects the values of attributes whose names start with "condition", skipping
        // duplicates. For example, condition1="a", condition2="a" and conditionX="b" give
        // ["a","b"].
        for (int i = 0; i < attV.size(); i++) {
            Attribute att = (Attribute)attV.get(i);
            if (att.getName().startsWith("condition")) {
                if (!conditionV.contains(att.getValue())) {
                    conditionV.add(att.getValue());
                }
            }
        }
        return conditionV;
    }

    public String getPermission() {
        return permission;
    }

    public void judge(ReplaceBiz replaceBO) {
    }

    public ArrayList getAttV() {
        return attV;
    }

    private boolean isExist(String attName) {
        for (int i = 0; i < attV.size(); i++) {
            Attribute vo = (Attribute) attV.get(i);
            if (vo.getName().equalsIgnoreCase(attName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Attributes are appended as fresh Attribute copies and the list is never cleared. A second
     * call therefore adds duplicates, and getAttValue keeps returning the first one.
     */
    public void setAttV(Element el) {
        if (el == null) {
            return;
        }
        init = true;
        List attList = el.getAttributes();

        if (attList == null || attList.size() < 1) {
            return;
        }

        for (int i = 0;i< attList.size(); i++) {
            Attribute att = (Attribute)attList.get(i);
            Attribute vo = new Attribute();
            vo.setName(att.getName());
            vo.setValue(att.getValue());
            attV.add(vo);
        }
    }

    /**
     * Uses an exact, case-sensitive match on the name; the first match wins and an empty string
     * stands for no match.
     */
    public String getAttValue(String attName) {
        if (attV == null || attV.size() < 1) {
            return "";
        }
        for (int i = 0; i < attV.size(); i++) {
            Attribute vo = (Attribute) attV.get(i);
            if (vo.getName().equals(attName)) {
                return vo.getValue();
            }
        }
        return "";
    }

    public void setConditionV(ArrayList conditionV) {
        this.conditionV = conditionV;
    }

    public void setPermission(String permission) {
        if (permission == null) {
            return;
        }
        this.permission = permission;
    }

    public String getHelp() {
        String help = getAttValue("help");

        if (help == null) {
            help = "";
        }
        return help;
    }



}
