/*
 * Runs a configured plugin method for a class element. invoke lets the parent's invokeFirst pick
 * the current element from the static configuration map. doWithClass then loads the named class,
 * caching it by name in classHash, and creates a new instance. It gives that instance the current
 * request handler through setReh and calls the named no-argument method, whose String result
 * becomes the return message. Any exception is printed and rethrown wrapped in a generic message.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Class节点
 * <p/>
 * ClassVO
 */
public class Class extends Base
{
    /**
     * classHash:class类hash
     */
    private static HashMap<String,java.lang.Class> classHash = new HashMap<String,java.lang.Class>();

    /**
     * 配置信息Hash
     * 编号，class节点
     * ClassVO
     */
    private static HashMap configHash = new HashMap();

    /**
     * The constructor runs init, so the static configuration map is set up before the first
     * invoke.
     */
    public Class()
    {
        init();
    }

    //加入PDC配置文件列表资源
    /**
     * 加入一个PDC配置文件列表资源
     *
     */
    public void reload(String url)
    {
        //重新初始化一个PDC配置文件列表资源
        InitConfig initconfig = new InitConfig();
        //初始化一个PDC配置文件列表资源hash
        initconfig.initXmlFile(configHash,type,url,new XMLUtil());
    }

    public void removeVOFromHash(ElementVO vo)
    {
        configHash.remove(vo.getName());
    }

    public void addVOToHash(ElementVO vo)
    {
        configHash.put(vo.getName(), vo);
    }

    public ElementVO getVOFromHash(String code)
    {
        return (ElementVO) configHash.get(code);
    }

    /**
     * 判断结点类型
     */
    private static final String type = "class";

    /**
     * 是否初始化
     */
    private static boolean init = false;

    /**
     * 初始化方法
     */
    public void init()
    {
        //初始化配置列表头
        InitConfig IC = new InitConfig();
        IC.initHash(configHash, type, init);
        init = true;
    }

    /**
     * 调用Class的具体方法
     *
     * @return 本次调用的处理结果
     * @throws Exception 执行失败时抛出
     */
    public String invoke() throws Exception
    {
        // Every failure, including a missing class or method, reaches the caller as one wrapped
        // Exception that keeps the cause.
        try
        {
            if (!invokeFirst(configHash))
            {
                return getSuccess();
            }
            return doWithClass();
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception("对不起,执行ACTION发生异常", e);
        }
    }

    /**
     * 执行CLASS VO
     *
     */
    public String doWithClass() throws Exception
    {
        String className = currentElementVO.getAttributeValue("className");
        //如果类名为空,取下一节点
        if ((className == null) || className.trim().equals(""))
        {
            // Diagnostics are logged only when BosConstants.runTimeMode is false; in either mode a
            // blank className skips the call and keeps the current return message.
            if (!BosConstants.runTimeMode)
            {
                String url = super.getSingleElementUrlInfo("class");
                replace.addToSQLV("CLASS 属性:className is null" + url, false);
            }
            return getReturnMsg();
        }

        //方法名
        String method = currentElementVO.getAttributeValue("method");
        // A missing method name is not an error: after the optional diagnostic it falls back to
        // doWith.
        if ((method == null) || method.equals(""))
        {
            if (!BosConstants.runTimeMode)
            {
                String url = super.getSingleElementUrlInfo("class");
                replace.addToSQLV("CLASS 属性:method is null" + url, false);
            }
            //默认为doWith
            method = "doWith";
        }
        Debug.println("调用:" + className + "." + method);

        // classHash is static, so a class is loaded by name once and reused by all instances; a
        // name that fails to load is not stored and is tried again next time.
        java.lang.Class myclass = classHash.get(className);
        if (myclass == null)
        {
            //通过反射机制生成实例和调用方法
            myclass = java.lang.Class.forName(className);
            classHash.put(className, myclass);
        }
        // The lookup passes no parameter types, so only a public no-argument method matches; the
        // new instance must be a BasePi or the cast throws ClassCastException.
        Method mymethod = myclass.getMethod(method, null);
        Object instance = myclass.newInstance();
        ((com.galvivan.framework.base.plugin.BasePi) instance).setReh(replace.getReh());
        Object obj = mymethod.invoke(instance, null);
        // The result must be a String or null; it is logged with the class and method name and
        // kept as the return message.
        String retMsg = (String) obj;
        replace.addToSQLV(className + "." + method + "的执行结果:" + retMsg);
        setReturnMsg(retMsg);
        return retMsg;
    }
}
