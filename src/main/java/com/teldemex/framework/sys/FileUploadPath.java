package com.teldemex.framework.sys;

/**
 * 上传路径
 **/
public class FileUploadPath
{
    private String rootFile = "/files/";
    private String companyID;
    
    public FileUploadPath(String companyID)
    {
        this.companyID = companyID;
    }
    
    public String getImpPath()
    {
        return rootFile+"temp/companyID"+companyID+"/eml/";
    }
    
    public String getFCKPath(String userID)
    {
        return rootFile+"company"+companyID+"/FCK/user"+userID+"/";
    }
    
    public String getEmailFilePath()
    {
        return rootFile+"companyID"+companyID;
    }
    
    public String getProductFilePath()
    {
        return rootFile+"companyID"+companyID+"/images/";
    }
}
