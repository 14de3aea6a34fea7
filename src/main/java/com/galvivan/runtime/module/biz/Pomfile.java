/*
 * Marks uploaded files as valid through UploadFileDao.updateValid, using file ids taken from a
 * Pomfile configuration element. The element text is either a single id expression resolved by
 * replace.replace, or a fun.getRehArr(key) call whose key names an array of ids in the request.
 * Each non-blank id is updated on the connection chosen by the dbConn attribute.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.htmltask.dao.UploadFileDao;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Pomfile extends Base {
    private static HashMap configHash = new HashMap();
    private final static String type = "Pomfile";
    private static boolean init = false;
    


    public void init() {
        new InitConfig().initHash(configHash, type, init);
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
        String pomfileIdValue = currentElementVO.getText(); //文件ID
        
        
        // Null or blank text adds a message and stops before any connection is fetched.
        if (pomfileIdValue == null || pomfileIdValue.trim().equals("")) {
            replace.addToSQLV("POMFILE 没有设置");
            return getReturnMsg();
        }
        
        String dbConn = currentElementVO.getAttributeValueReplaceNull("dbConn");
        DBConnection dbc = null;
        // A blank dbConn uses the request's default connection; otherwise the trimmed value names
        // the connection.
        if (dbConn.trim().equals("")){
            dbc = replace.getReh().getDBC();
        }else{
            dbc = replace.getReh().getDBC(dbConn.trim());
        }        
        UploadFileDao dao = new UploadFileDao();
        dao.setConnection(dbc);
        
        
        if (pomfileIdValue.indexOf("fun.getRehArr(") != -1) {
            // Example: the text fun.getRehArr('fileIds') leaves 'fileIds') once the prefix is
            // taken out. It is then cut at the first ), loses its single quotes and any double
            // quotes, and ends as fileIds. The text must hold a ) after the prefix, since indexOf
            // returning -1 would make substring throw.
            String key = replace.getMyString().replace(pomfileIdValue,"fun.getRehArr(","");
            int p = key.indexOf(")");
            key = key.substring(0,p);
            if (key.startsWith("'")) {
                key = key.substring(1,key.length());
            }
            if (key.endsWith("'")) {
                key = key.substring(0,key.length() - 1);
            }
            key = replace.getMyString().replace(key,"\"","");

            if (!pomfileIdValue.trim().equals("")) {
                // A null array is skipped as a whole, and blank entries in it are skipped one by
                // one.
                String[] values = replace.getReh().getArr(key);
                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        if (!values[i].trim().equals("")) {
                            dao.updateValid(values[i]);
                        }
                    }
                }
            }
            
        }else{
            String key = replace.replace(pomfileIdValue.trim());
            dao.updateValid(key);
        }        




        return getReturnMsg();
    }


}
