/*
 * Prepares workflow parameters from a pbpmsubmit configuration element and submits the current
 * task through PbpmProcessFromSubmit. invoke writes a redirect flag and each PBPMPARAM child into
 * the request's workflow parameter table. pbpmSubmit then checks that the process, task and
 * instance ids are present before it runs the submission. The configuration table is static and
 * shared by all instances, and the constructor calls init, which only sets the flag.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;
import com.ixvono.pbpm.component.PbpmProcessFromSubmit;

import java.util.HashMap;
import java.util.List;

public class Pbpmsubmit extends Base {
    private static HashMap configHash = new HashMap();
    private final static String type = "pbpmsubmit";
    private static boolean init = false;
    

    public Pbpmsubmit() {
        init();
    }
    
    public void reload(String fileName){
        new InitConfig().initXmlFile(configHash,type,fileName,new XMLUtil());
    }

    public void init() {
        init = true;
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
        String needRedirect = currentElementVO.getAttributeValueReplaceNull("pbpmToDoList"); //是否需要重定向
        // Normalises pbpmToDoList to 0 or 1: " 1 " trims to "1" and stays, while "", "2" or "true"
        // all become "0".
        needRedirect = needRedirect.trim();
        if (!needRedirect.equals("1")) {
            needRedirect = "0";
        }
        
        Debug.println("---------PBPMSUBMIT 是否需要重定向-------needRedirect=" + needRedirect);
        
        // Stored before the parameter loop, so a PBPMPARAM child keyed _needRedirect would
        // overwrite it.
        replace.getReh().getPbpmParamHash().put("_needRedirect",needRedirect);
        List paramList = currentElementVO.getChildren("PBPMPARAM");
        Debug.println("---------PBPMSUBMIT 从配置获取工作流参数-------size=" + paramList.size());
        for (int i = 0; i < paramList.size(); i++) {
            ElementVO param = (ElementVO) paramList.get(i);
            String key = param.getAttributeValueReplaceNull("key");
            
            
            // Children with a blank key are skipped. The text of each other child goes through
            // replace.replace before storage, and a later child with the same key overwrites an
            // earlier one.
            if (!key.trim().equals("")) {
                String value = replace.replace(param.getText());
                Debug.println("工作流参数----" + key + "=" + value);
                replace.getReh().getPbpmParamHash().put(key,value);
            }
        }

        debug("--------------开始处理pbpmsubmit-----------------");
        pbpmSubmit();

        return getReturnMsg();
    }

    public void pbpmSubmit() throws Exception {
        String current_process_id = replace.getReh().get("current_process_id"); //当前任务的流程定义ID
        String current_task_id = replace.getReh().get("current_task_id"); //当前任务的节点ID
        String current_process_instance_id = replace.getReh().get("current_process_instance_id"); //当前任务流程实例ID
        debug("Pbpmsubmit current_process_id=" + current_process_id + "  current_process_instance_id=" + current_process_instance_id + "  current_task_id=" + current_task_id);
        
        // Each missing id adds a message to SQLV and returns without submitting and without
        // throwing, so invoke still returns getReturnMsg normally.
        if (current_process_id.trim().equals("")){
            replace.addToSQLV("对不起,流程定义ID为空");
            return;
        }
        
        if (current_task_id.trim().equals("")){
            replace.addToSQLV("对不起,当前任务节点ID为空");
            return;
        }
        
        if (current_process_instance_id.trim().equals("")){
            replace.addToSQLV("对不起,流程实例ID为空");
            return;
        }        
        

        PbpmProcessFromSubmit ppfs = new PbpmProcessFromSubmit(replace.getReh());
        String msg = ppfs.execute();
        String tmp = replace.getActionMethod();
        if (tmp.equals("ajax")) {
        }
        // Any result other than the exact text 成功 is raised as an exception whose message is the
        // returned text.
        if (!msg.equals("成功")) {
            throw new Exception(msg);
        }
    }

}
