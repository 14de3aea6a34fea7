/*
 * Sends the client to a URL built from a redirect configuration element. reDirect resolves the
 * element text, ends and closes the request's database connection, and adds refreshAlert and menu
 * parameters to JSP URLs. It then either records the URL for an ajax caller or issues an HTTP
 * redirect.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Redirect extends Base {
    private static HashMap configHash = new HashMap();
    private final static String type = "redirect";
    private static boolean init = false;
    
    public Redirect() {
        init();
    }

    public void init() {
        new InitConfig().initHash(configHash,type,init);
        init = true;
    }

    public void reload(String fileName){
        new InitConfig().initXmlFile(configHash,type,fileName,new XMLUtil());
    }
    
    public void removeVOFromHash(ElementVO vo){
        configHash.remove(vo.getName());
    }
    
    
    public void addVOToHash(ElementVO vo){
        configHash.put(vo.getName(),vo);
        
    }
    
    public ElementVO getVOFromHash(String code){
        return (ElementVO)configHash.get(code);
    }    
    

    
    
    
   
    
    public String invoke() throws Exception {
        if (!invokeFirst(configHash)) {
            return getSuccess();
        }

        debug("--------------开始处理redirect-----------------");

        reDirect();

        return getReturnMsg();
    }

    public void reDirect() throws Exception {

        String reDir = currentElementVO.getText();
        if (reDir == null) {
            reDir = "";
        }

        reDir = replace.replace(reDir).trim();

        // An empty URL adds a message with the element's URL info and returns before the
        // connection is touched.
        if (reDir.equals("")) {
            String url = super.getSingleElementUrlInfo("redirect");
            replace.addToSQLV("REDIRECT不能为空" + url,false);
            return;
        }

        // Runs for ajax and normal requests alike, so after any non-empty redirect the request's
        // connection has been ended and closed.
        replace.getReh().getDBC().endTran();
        replace.getReh().getDBC().closeConn();

        // Examples with menu id 7: list.jsp becomes list.jsp?refreshAlert=false&_MENUID=7, and
        // edit.jsp?id=3 becomes edit.jsp?id=3&refreshAlert=false&_MENUID=7. A URL without .jsp, or
        // one already holding refreshAlert=false, is left as it is.
        if (reDir.indexOf("refreshAlert=false") == -1) {
            if (reDir.endsWith(".jsp")) {
                reDir += "?refreshAlert=false&_MENUID=" + replace.getMenuID();
            }
            else if (reDir.indexOf(".jsp?") != -1) {
                reDir += "&refreshAlert=false&_MENUID=" + replace.getMenuID();
            }
        }

        String tmp = replace.getActionMethod();
        Debug.println("重定向(" + tmp + ")=" + reDir);
        if (tmp.equals("ajax")) {
            replace.getReh().getParamHash().put("_REDIRECT_URL",reDir);
        }
        else {
            // The SQLV messages go into the session first, because the redirect starts a new
            // request and the session is what carries them over.
            replace.getReh().getReq().getSession().setAttribute("SESSION_SQLV",replace.getReh().getPutSessionSQLV());
            replace.getReh().getRes().sendRedirect(reDir);
        }
    }


}
