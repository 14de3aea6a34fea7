/*
 * Writes a business log record for a busiLog element. invoke first lets the parent's invokeFirst
 * choose the current element from the static configuration map. When it does, log reads the
 * element's logType attribute and text, fills a BusiLog with the expanded text, client IP and
 * current user, and queues it through DBThreadService. A missing or non-numeric logType stops the
 * write and sets the action status to 2.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.application.bos.model.BusiLog;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.http.IpTool;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

// 业务日志节点
public class Busilog extends Base
{

    private static HashMap<String,ElementVO> configHash = new HashMap<String,ElementVO>();

    public void removeVOFromHash(ElementVO vo)
    {
        configHash.remove(vo.getName());
    }

    public void reload(String url)
    {
        InitConfig initconfig = new InitConfig();
		initconfig.initXmlFile(configHash,type,url,new XMLUtil());
    }

    public void addVOToHash(ElementVO vo)
    {
        configHash.put(vo.getName(), vo);
    }

    public ElementVO getVOFromHash(String code)
    {
        return configHash.get(code);
    }

    public void init()
    {

        InitConfig IC = new InitConfig();
        IC.initHash(configHash, type, init);
        init = true;

    }

    public String invoke() throws Exception
    {

        // False from invokeFirst means there is no element to handle, so no log is written.
        if(!invokeFirst(configHash))
            return getSuccess();

        debug("--------------开始处理busiLog-----------------");
        return log();
    }

    public String log() throws Exception
    {
        String logType = currentElementVO.getAttributeValue("logType");
        String content = currentElementVO.getText();

        // Checked before any record is built; a null or empty type ends the call with action
        // status 2.
        if(logType == null || logType.equals("") )
        {
        	
        	replace.addToSQLV("BUSILOG 属性logType 为空");
            setReturnMsg("对不起，不明确的业务日志请求");
            
            replace.setActionStatus(2);
            return getReturnMsg();
        }

        BusiLog log = new BusiLog();
        replace.getReh().initBosVO(log);

        // The element text is expanded by the replacer before it is stored.
        log.setContent(replace.replace(content));

        IpTool getIP = new IpTool();
        log.setIp(getIP.getIpAddr(replace.getReh().getReq()));
        try
        {
            // Parsing comes after the content and IP are set, but a failure still returns before
            // addBusiLog, so no partial record is queued; for example logType "3" stores 3, while
            // "abc" fails.
            log.setLogType(Long.parseLong(logType));
        }
        catch(NumberFormatException e)
        {
            replace.addToSQLV("BUSILOG 属性logType 不是数字: " + logType);
            setReturnMsg("对不起，不明确的业务日志请求");

            replace.setActionStatus(2);
            return getReturnMsg();
        }
        log.setUserId(replace.getReh().getUserVO().getUserLongID());
        log.setUserName(replace.getReh().getUserInfo().getUserName());

        DBThreadService.addBusiLog(log);

        return getReturnMsg();
    }

    private static final String type = "busiLog";

    private static boolean init = false;

}
