/*
 * Keeps "springbean" elements in a static map keyed by their springID attribute, filled by
 * InitConfig.initHash on each construction. invoke runs an element by fetching the bean of that
 * name from TeldeMexConstants.ac; the fetched object must be a BaseBizMgr, and it gets the reh
 * value from replace before its own invoke runs.
 */
package com.galvivan.runtime.module.biz;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.ssd.BaseBizMgr;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Springbean extends Base
{
    private static HashMap configHash = new HashMap();
    
    //类型
    private static final String type = "springbean";
    
    private static boolean init = false;
    
    public Springbean()
    {
        init();
    }
    
    public void reload(String fileName)
    {
        InitConfig initConfit = new InitConfig();
        initConfit.initXmlFile(configHash, type,fileName, new XMLUtil());
    }
    
    public void init()
    {
        InitConfig initConfit = new InitConfig();
        // The flag is passed before it is set, so the first call sees false and later calls see
        // true.
        initConfit.initHash(configHash, type, init);
        init = true;
    }
    
    public void removeVOFromHash(ElementVO vo)
    {
        configHash.remove(vo.getAttributeValueReplaceNull("springID"));
    }
    
    public void addVOToHash(ElementVO vo)
    {
        configHash.put(vo.getAttributeValueReplaceNull("springID"), vo);
    }
    
    public ElementVO getVOFromHash(String key)
    {
        return (ElementVO)configHash.get(key);
    }

	public String invoke() throws Exception {
		if(!invokeFirst(configHash))
		{
			return getSuccess();
		}
		String springID = currentElementVO.getAttributeValueReplaceNull("springID");
		// A blank springID stops here with a message instead of a bean lookup.
		if(springID.trim().equals(""))
		{
			return "对不起,配置文件没有制定调用SPRING ID" ;
		}
        // A bean that is not a BaseBizMgr throws ClassCastException, which leaves invoke like any
        // lookup failure.
        BaseBizMgr  biz= (BaseBizMgr ) TeldeMexConstants.ac.getBean(springID);  
		biz.setReh(replace.getReh());
		biz.invoke();
		return getReturnMsg();
	}
}
