/*
 * Mirrors `.java` sources from one directory tree into another. `main` sets the static source and
 * target roots, then `synchronizSrc` walks the source tree recursively and copies each `.java`
 * file whose counterpart is missing or differs in byte length. Target paths come from substituting
 * the source root with the target root in the text of each path, so both roots must be set before
 * the walk starts.
 */
package com.galvivan.opensource.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.io.FileUtility;

import java.io.File;

public class JavaSrc{
	private static String srcPath;
	private static String desPath;
	private static FileUtility util = new FileUtility();

	public static void synchronizSrc(File src) throws Exception{
		if(src.isFile () && src.getName().endsWith(".java")){
			//目标路径
			File des = new File(MyString.replace(src.getPath(), srcPath, desPath));
			if(!des.exists()){
				System.out.println(MyString.replace(src.getPath(), srcPath, desPath)+" 不存在");
				if(!des.getParentFile().exists()){
					util.createDirs(des.getParentFile());
				}
				try{
					util.copy (src, des);
				}catch(Exception e){
					System.out.println("error copy file="+src.getPath());
					e.printStackTrace ();
				}
			}else{
				// Changes are detected by file size alone, so a file of equal length is left
				// untouched.
				if(src.length() != des.length()){
					System.out.println(MyString.replace(src.getPath(), srcPath, desPath)+" 改变了"+src.length()+"="+des.length());
					try{
						util.copy (src, des);
					}catch(Exception e){
						System.out.println("error copy file="+src.getPath());
						e.printStackTrace ();
					}
				}
			}


		}
		// `listFiles` returns null for plain files, so recursion only continues into directories.
		File[] list = src.listFiles ();
		if(list != null){
			for(int i = 0; i < list.length; i++){
				synchronizSrc(list[i]);
			}
		}
	}


	public static void main(String[] args) throws Exception{
		System.out.println("---------------start------------------");
		srcPath = "E:\\workspace\\PowerBOS平台2.1\\src";
		desPath = "D:\\powerbos_open\\openbos\\src";
		File path = new File(srcPath);
		try{
			synchronizSrc(path);
		}catch(Exception e){
			e.printStackTrace ();
		}
		System.out.println("---------------end------------------");
	}
}
