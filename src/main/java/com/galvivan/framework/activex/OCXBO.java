/*
 * Looks up one ActiveX control by name in an XML version file under the public system config
 * directory and keeps the matching OCX element. The constructor does the whole lookup. The getters
 * then read version, classID, codeBase and PARAM children from the match, returning an empty
 * string or an empty list when no match was found.
 */
package com.galvivan.framework.activex;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OCXBO {
    /**
     * Null unless the constructor finds a matching entry. Every getter checks it before use.
     */
    private ElementVO ocxE;
    //存储的文件名
    String fileName = SysConstants.PUBLIC_PATH
            + File.separator + "SYSTEM"+File.separator+"CONFIG"+File.separator
            +"ActiveX_Version."+ BosConstants.FILESUFFER;

    /**
     * fileName is built during field initialisation, before this body runs, from
     * SysConstants.PUBLIC_PATH, SYSTEM, CONFIG and the BosConstants.FILESUFFER suffix.
     */
    public OCXBO(String ocx){
        //读取控件
        XMLUtil xml = new XMLUtil();
        File file_temp = new File(fileName);
        DocumentVO doc = xml.getDoc(file_temp);
        // A document that cannot be read leaves ocxE null, so the getters return their defaults.
        if(doc==null) return;

        //开始读取列表，如果没有直接返回
        List list = doc.getRootElement().getElementListByName("OCX");
        if(list==null || list.size()<1) return;
        for(int i=0;i<list.size();i++){
            ElementVO e = (ElementVO) list.get(i);
            String name = e.getAttributeValueReplaceNull("name");
            // The text after the last dot is removed before comparing. For example, "a.b.ocx"
            // becomes "a.b" and then matches an ocx argument of "A.B", since case is ignored.
            if(name.indexOf(".")!=-1){
                name = name.substring(0,name.lastIndexOf("."));
            }
            if(name.equalsIgnoreCase(ocx)){
                //库中已经存在
                ocxE = e;
                // The first matching entry wins, and later duplicates are not examined.
                break;
            }
        }
    }
    public String getVersion(){
        if(ocxE!=null){
            return ocxE.getAttributeValueReplaceNull("version");
        }
        return "";
    }
    public String getClassID(){
        if(ocxE!=null){
            return ocxE.getAttributeValueReplaceNull("classID");
        }
        return "";
    }
    public String getCodeBase(){
        if(ocxE!=null){
            return ocxE.getAttributeValueReplaceNull("codeBase");
        }
        return "";
    }
    /**
     * Never returns null. An unknown control or one with no PARAM children gives an empty list.
     */
    public List getParamList(){
        List list=new ArrayList();
        if(ocxE==null) return list;
        list = ocxE.getChildren("PARAM");
        if(list==null) return new ArrayList();//返回新数组
        return list;
    }
}
