/*
 * Plain bean that holds four strings naming a class and a method to run on login and on logout.
 * Each field starts as an empty string, not null, until a setter stores another value. The shown
 * code only stores and returns these names; nothing here loads or invokes them.
 */
package com.galvivan.framework.login.domain;

/**
 * 登录/注销扩展业务逻辑配置
 *  
 */
public class AppEx {
    /**
     * 登录业务逻辑类
     */
    private String loginClass="";

    /**
     * 登录业务逻辑方法
     */
    private String loginMethod="";

    /**
     * 注销业务逻辑类
     */
    private String logoutClass="";

    /**
     * 注销业务逻辑方法
     */
    private String logoutMethod="";

    public String getLoginClass() {
        return loginClass;
    }

    public void setLoginClass(String loginClass) {
        this.loginClass = loginClass;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    public String getLogoutClass() {
        return logoutClass;
    }
    public void setLogoutClass(String logoutClass) {
        this.logoutClass = logoutClass;
    }
    public String getLogoutMethod() {
        return logoutMethod;
    }

    public void setLogoutMethod(String logoutMethod) {
        this.logoutMethod = logoutMethod;
    }
}
