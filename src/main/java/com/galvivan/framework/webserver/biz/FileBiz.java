/*
 * Creates the directories listed in the path XML config. Each path goes under the public root, or
 * under the working directory when the entry is marked type="bin". A static flag and XMLUtil's
 * change check let later calls skip the work until the file changes. A missing file, an empty
 * document or no PATH entries ends the call quietly, and any exception is logged instead of
 * thrown.
 */
package com.galvivan.framework.webserver.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;

import java.io.File;
import java.util.List;

public class FileBiz {
	/**
	 * 初始化路径
	 */
	private static boolean init=false;
	public void init() {
		try {
			String root1 = SysConstants.PUBLIC_PATH + File.separator;
			String root2 = System.getProperty("user.dir") + File.separator;
			File file = new File(SysConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"CONFIG"+
					 File.separator+"INIT"+File.separator+ "path."+BosConstants.FILESUFFER);
			if(!file.exists()){
				return;
			}
			XMLUtil xmlUtil=new XMLUtil() ;
			// The first call always proceeds; later calls reread the file only when isChange
			// reports it as modified.
			if(init&&!xmlUtil.isChange(file)){
				return;
			}
			init=true;
			
			Document doc = xmlUtil.getDoc(file);
			if (doc == null) {
				return;
			}
			List list = doc.getRoot().getChildren("PATH");
			if (list == null || list.size() < 1) {
				Debug.println("-------对不起，没有初始化文件夹---------");
				return;
			}
			FileUtility util=new FileUtility();
			for (int i = 0; i < list.size(); i++) {
				Element sub = (Element) list.get(i);
				String path = sub.getText();
				if(!path.equals("")){
					// Config paths are written with '/', so "a/b" becomes "a\b" on Windows before
					// it is joined to the root.
					path=MyString.replace(path, "/", File.separator);
					String root=root1;//默认功能都放在超级目录下，即WEB-INF,META-INF一级
					if(sub.getAttribute("type")!=null&&sub.getAttributeValue("type").equals("bin")){
						root=root2;
					}
					Debug.println("建立目录："+root+path);
					File f= new File(root+path);
					if(!f.exists()){
						util.createDirs(root+path);
					}
				}
			}
		}catch(Exception e){
			new SysException(e).log();
		}
	}
}
