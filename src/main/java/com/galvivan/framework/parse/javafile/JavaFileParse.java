/*
 * Loads Java source files into JavaFileVO objects and caches them in two static maps shared by
 * every instance: fileHash maps a dotted class name to its VO, and fileModityHash maps a file path
 * to its last-modified time. getJavaFile walks directories, evicts entries for paths that no
 * longer exist, and returns the cached VO while the modification time is unchanged; otherwise
 * parse derives the class name and fills both maps. Only the path and class name of a VO are set
 * here.
 */
package com.galvivan.framework.parse.javafile;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.parse.javafile.model.JavaFileVO;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.JavaSrcBiz;

import java.io.File;
import java.util.HashMap;

/**
 *
 * note:Java类代码解析成VO数据对象格式
 */
public class  JavaFileParse {
	/**
	 * 缓存当前该项目下的所有java类 KEY为类名 (实例：com.galvivan.modules.flow.step.domain.FlowStep)
	 * VALUE为JavaFileVO
	 */
	private static HashMap fileHash = new HashMap();

	/**
	 * 缓存java类的修改日期 key为文件路径
	 *value为 修改时间
	 */
	private static HashMap fileModityHash = new HashMap();

	/**
	 * Loads the path, walking it if it is a directory, then returns the whole shared cache, which
	 * still holds classes loaded by earlier calls.
	 */
	public HashMap getClassHash(String classpath) {
		getJavaFile(classpath);
		return fileHash;
	}
	
	/**
	 * 根据java类路径取java类
	 * @param javaFile
	 * @return
	 */
	public JavaFileVO getJavaFile(String javaFile ) {

		File file = new File(javaFile);
		if (!file.exists()) {
			BDebug.printMsg("----文件:" + javaFile + " 不存在");
			if (javaFile.endsWith(".java")) {
				// Only .java paths are turned into a class name here, because toClassName drops
				// the last five characters.
				fileHash.remove(toClassName(file));
			}
			fileModityHash.remove(file.getPath());
			return null;
		}
		BDebug.println("加载:" + file.getPath());
		//目录
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				try{
					// Names starting with "." and files not ending in .java are skipped; an
					// exception from one entry is printed and the loop goes on.
					String fileName = files[i].getName();
					//过滤隐藏文件
					if ( fileName.indexOf(".") != 0
							&& (files[i].isDirectory() || fileName.endsWith(".java"))) {
						getJavaFile(files[i].getPath());					
					}					
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			System.out.println("@@@@@@@@@@@@@@@@@：目录" + file.getName() + "不解析");
			return null;
		}
	
		// A cache hit needs a recorded time, an entry under the derived class name, and an equal
		// time string; any file edited since its last load is parsed again.
		String modify = "" + file.lastModified();
		String last = (String) fileModityHash.get(file.getPath());
		String className = toClassName(file);
		if (last != null && fileHash.containsKey(className)
				&& last.equals("" + modify)) {
			//相同返回内存缓存
			BDebug.printMsg("----返回内存对象---" + file.getName());
			return (JavaFileVO)fileHash.get(className);
		}

		return parse(file);
	}

	/**
	 * 解析配置文件,压入缓存
	 * @param javaFile
	 * @return
	 */
	private JavaFileVO parse(File javaFile) {
		BDebug.printMsg("------------文件:" + javaFile + " 开始解析");
		JavaFileVO fileVO = new JavaFileVO();
		fileVO.setPath(javaFile.getPath());
		//计算类路径  实例：com.galvivan.modules.flow.step.domain.FlowStep
		String tmp = javaFile.getPath();
		//去掉源文件路径
		tmp = MyString.replace(tmp, JavaSrcBiz.javaSrcPath, "");
		//去掉扩展名
		tmp = tmp.substring(0,tmp.length()-5);
		// Example: with javaSrcPath "/src" and path "/src/com/a/B.java", removing the root and the
		// extension gives "/com/a/B", the leading separator is cut, and separators become dots:
		// "com.a.B".
		if(tmp.startsWith(File.separator)){
			tmp = tmp.substring(1,tmp.length());
		}
		//替换路径符号为 .
		tmp = MyString.replace(tmp ,File.separator,".");
		
		//设置类名
		fileVO.setClassFullName(tmp);
		 
		 
		try {
			
			FileUtility fileUtility = new FileUtility();
			String fileStr = fileUtility.getFileStr(javaFile);
			// A null body returns the VO without caching it, so the next call parses the file
			// again.
			if (fileStr == null) {
				return fileVO;
			}
			//压入缓存
			System.out.println("压入fileHash:" + fileVO.getClassFullName());
			fileHash.put(fileVO.getClassFullName(), fileVO);
			//登记修改时间
			fileModityHash.put(javaFile.getPath(), "" + javaFile.lastModified());
			return fileVO;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
 

	/**
	 * 计算类路径  实例：com.galvivan.modules.flow.step.domain.FlowStep
	 */
	private String toClassName(File javaFile) {
		// Repeats the steps in parse, so the removal and lookup in getJavaFile use the same keys
		// parse stored.
		String tmp = MyString.replace(javaFile.getPath(), JavaSrcBiz.javaSrcPath, "");
		tmp = tmp.substring(0, tmp.length() - 5);
		if (tmp.startsWith(File.separator)) {
			tmp = tmp.substring(1, tmp.length());
		}
		return MyString.replace(tmp, File.separator, ".");
	}

	/**
	 * 去除字符串中的;
	 * @param input
	 * @return
	 */
	private String replace(String input) {
		 input = MyString.replace(input,";","");
		return input;
	}

	public static void main(String args[]) {
		JavaFileParse parse = new JavaFileParse();
		parse.getJavaFile("D:\\workspace\\powerbos2.0\\src\\com\\galvivan\\framework\\parse\\javafile\\JavaFileParse.java");
	}
}
