/*
 * File-system helpers for three jobs: getting an extension, moving a file or directory tree into a
 * destination folder, and copying the plain files of one folder into another. copy is static and
 * recursive. copy_ is an instance method that hands each file to the private copyFile.
 */
package com.ixvono.pbpm.action.base.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileHelper 
{
    public static Log log = LogFactory.getLog(FileHelper.class);
    private static final String className = FileHelper.class.getName();
    /**
     * 取得文件的扩展名，输入参数带扩展名
     * 
     * @param fileName
     * @return 扩展名,不带点号 empty-not found
     */
    public static String getExtName(String fileName) 
    {
        String extName = "";
        if (fileName != null) 
        {
            // A dot is needed after the first character, and the text after the last dot is
            // returned: "report.tar.gz" yields "gz", while ".profile" and null both yield empty.
            if (fileName.indexOf(".") > 0) 
            {
                extName = fileName.substring(fileName.lastIndexOf(".") + 1);
            }
        }
        return extName;
    }

    public static void copy(File file, String destPath, String newName) {
        // 参数验证
        if (file == null || !file.exists() || destPath == null
                || destPath.length() <= 0) {
            return;
        }

        // 目标路径末尾补齐/
        if (destPath.charAt(destPath.length() - 1) != '/') {
            // Paths are built by string concatenation, so a missing separator would glue the
            // folder and file names together.
            destPath += "/";
        }

        if (file.isFile()) {
            // A plain file is moved, not duplicated, by renameTo to destPath under its own name;
            // newName is used only for directories.
            file.renameTo(new File(destPath + file.getName()));
        } else if (file.isDirectory()) {
            File destFile = null;
            if (newName != null && newName.length() > 0) {
                destFile = new File(destPath + newName);
            } else {
                destFile = new File(destPath);
            }
            if (!destFile.exists()) {
                destFile.mkdir();
            }
            File array[] = file.listFiles();
            if (array == null || array.length <= 0) {
                return;
            }
            for (File tf : array) {
                // Children get a null newName, so a subdirectory's contents land directly in
                // destFile: moving A (with f and B/g) to /x as "A" gives /x/A/f and /x/A/g.
                FileHelper.copy(tf, destFile.getPath(), null);
            }
        }
    }
    
    /**
     * Copies in 1 KB chunks to destDir/name. Any exception ends the copy without being reported;
     * the streams are always closed.
     */
    private void copyFile(File src, String destDir)
    {
        try
        {
            File s = src;
            File t = new File(destDir + File.separator + src.getName());
            try (FileInputStream fi = new FileInputStream(s);
                 FileOutputStream fo = new FileOutputStream(t))
            {
                int len = 0;
                byte[] buff = new byte[1024];
                while ((len = fi.read(buff)) != -1)
                {
                    fo.write(buff, 0, len);
                }
            }
        }
        catch (Exception e)
        {

        }
    }
    public void copy_(String src, String dest)
    {
    	File file_d = new File(dest);
    	// mkdir creates only the last path level.
    	if(!file_d.exists()) {file_d.mkdir();}
        File s = new File(src);
        File[] subfiles = s.listFiles();
        // Only regular files directly under src are copied; subdirectories are skipped, and a
        // missing or empty src copies nothing.
        if (subfiles != null && subfiles.length > 0)
        {
            for (File file : subfiles)
            {
                if (file.isFile())
                {
                    copyFile(file, dest);
                }
            }
        }
    }
}
