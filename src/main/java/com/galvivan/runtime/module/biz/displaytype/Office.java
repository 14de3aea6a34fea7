/*
 * Renders an embedded document control as an HTML OBJECT tag. OCXBiz, built for "dsoframer.ocx",
 * supplies the class id and version for CodeBase and a list of parameter elements. Each element
 * with a name attribute becomes a PARAM tag, with its text first passed through
 * this.replace.replace. Width and height come from DISPLAYLEN and DISPLAYHEIGHT. The red SPAN
 * ("cannot load the document control; check the browser's security settings") is the fallback
 * content shown when the control does not load. Any exception is reported through addToSQLV and
 * yields "".
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.padp.biz.OCXBiz;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.List;

public class Office extends DisplayType {

    /**
     * 取得字段的html
     *
     * @param field
     */
    public String getFieldString(DisplayFieldVO field, Boolean isNew, Boolean isRead) {
        try {

            String ret = "";
            OCXBiz ocxBO = new OCXBiz("dsoframer.ocx");
            ret = "<object classid=\"clsid:" + ocxBO.getClassID() + "\"  CodeBase=dsoframer.ocx#V" + ocxBO.getVersion()
                    + " id=\"TANGER_OCX\" width=\"" + field.getValueReplaceNull("DISPLAYLEN") + "\" height=\""
                    + field.getValueReplaceNull("DISPLAYHEIGHT") + "\">";
            List paramList = ocxBO.getParamList();
            for (int i = 0; i < paramList.size(); i++) {
                ElementVO param = (ElementVO) paramList.get(i);
                // Parameter elements without a name attribute are skipped.
                if (param.getAttributeValue("name") != null) {
                    String value = this.replace.replace(param.getText());
                    ret += "<param name=\"" + param.getAttributeValue("name") + "\" value=\"" + value + "\">\n";
                }
            }
            ret += "<SPAN STYLE=\"color:red\">不能装载文档控件。请在检查浏览器的选项中检查浏览器的安全设置。</SPAN>";
            ret += "</OBJECT>";

            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            this.replace.getReh().addToSQLV(e.getMessage());
        }
        return "";
    }
}
