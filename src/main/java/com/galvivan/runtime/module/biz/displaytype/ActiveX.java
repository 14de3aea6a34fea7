/*
 * Renders a field as an HTML OBJECT tag for an ActiveX control, with the control file chosen by
 * EXTEND and defaulting to "doc". The class id, version and PARAM entries come from an OCXBiz
 * built for that control file. The size comes from DISPLAYLEN and DISPLAYHEIGHT.
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.data.CheckData;
import com.galvivan.padp.biz.OCXBiz;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.List;

/**
 * 显示/录入类型的表单元素 活动X
 */
public class ActiveX extends DisplayType {

    public String getFieldString(DisplayFieldVO field, Boolean isNew, Boolean read) {
        try {
            String type = field.getValueReplaceNull("EXTEND");
            if (type.equals("")) {
                type = "doc";
            }
            // The type names the control file, e.g. "doc" gives "doc.ocx", used both for the
            // lookup and in the codebase URL under contextPath/lib/tools.
            OCXBiz ocxBO = new OCXBiz(type + ".ocx");
            String ret = "<OBJECT id=\"" + field.getName() + "\" \n";
            ret += "classid=\"clsid:" + ocxBO.getClassID() + "\" \n";
            ret +=
                    "codebase=\"" + contextPath + "/lib/tools/" + type + ".ocx#version=" +
                    ocxBO.getVersion() + "\" \n";
            ret += "width=" + field.getValueReplaceNull("DISPLAYLEN") +
                    " height=" +
                    field.getValueReplaceNull("DISPLAYHEIGHT") + " \n";
            ret += "align=center hspace=0 vspace=0 >\n";
            List paramList = ocxBO.getParamList();
            for (int i = 0; i < paramList.size(); i++) {
                ElementVO paramVO = (ElementVO) paramList.get(i);
                paramVO.printObj();
                // Params with a blank name attribute are skipped, so they emit no tag.
                if (paramVO.getAttributeValueReplaceNull("name").trim().equals("")) {
                    continue;
                }
                debug("ActiveX param name=" +
                      paramVO.getAttributeValueReplaceNull("name") + "  value=" +
                      paramVO.getAttributeValueReplaceNull("value"));
                // Placeholders in the value are resolved by replace before htmlEncode, so the
                // substituted text is also encoded.
                String value = replace.replace(paramVO.
                                               getAttributeValueReplaceNull("value").
                                               trim());
                ret += "<param name=\"" + paramVO.getAttributeValue("name") +
                        "\" value=\"" + CheckData.htmlEncode(value) + "\">\n";
            }
            ret += "</OBJECT>";
            return ret;
        }
        catch (Exception es) {
            es.printStackTrace();
            // Errors are recorded in the request's SQL message list rather than thrown, and the
            // field renders as "".
            replace.getReh().addToSQLV(es.getMessage());
            return "";
        }
    }
}
