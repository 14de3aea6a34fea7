/*
 * Servlet-context listener that, when the web app starts, puts the app's real path and the Spring
 * root WebApplicationContext into TeldeMexConstants. It then reads the isAutoRunningSystemTask
 * flag from the "teldemex" SysInfo. Shutdown does nothing.
 */
package com.teldemex.framework.struts;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.teldemex.framework.sys.SysInfo;
import com.teldemex.framework.sys.SysInfoFactory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 监听web的启动
 * 1.获取Spring容器
 * 2.读取systeminfo
 * 
 *
 */
public class TeldeMexServletContextListener implements ServletContextListener {

    public TeldeMexServletContextListener() {
        super();
    }

    public void contextInitialized(ServletContextEvent sce) {
        // 获取web-app路径
        TeldeMexConstants.WEBAPP_ROOT_PATH = sce.getServletContext().getRealPath("");
        
        com.galvivan.java.lang.BDebug.println("TeldeMexServletContextListener-----------contextInitialized");
        
        // getWebApplicationContext returns null when no Spring root context has been loaded yet,
        // so Spring's context loader must start before this listener.
        TeldeMexConstants.ac = WebApplicationContextUtils.getWebApplicationContext(sce.getServletContext());
        SysInfo conf = SysInfoFactory.findSysInfo("teldemex");
        if (conf != null) {
            // parseBoolean gives true only for "true", ignoring case. A missing property (null) or
            // any other text turns the default true into false. If no SysInfo is found, the
            // default stays.
            TeldeMexConstants.IS_AUTO_RUNNING_SYSTEM_TASK = Boolean.parseBoolean(conf.getProperty("isAutoRunningSystemTask"));
        }
    }

    public void contextDestroyed(ServletContextEvent sce) {
        
    }

    

}
