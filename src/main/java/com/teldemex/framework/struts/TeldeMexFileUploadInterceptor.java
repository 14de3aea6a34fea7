package com.teldemex.framework.struts;

import org.apache.struts2.interceptor.FileUploadInterceptor;

/**
 * 文件上传拦截器(生成的struts.xml中的fileUploadInterceptor):把上传的文件交给Action的File属性
 */
public class TeldeMexFileUploadInterceptor extends FileUploadInterceptor {
}
