/*
 * Loads a table from style code to page template path out of each XML file directly inside the
 * SYSTEM/CONFIG folder under the config root, and answers lookups with a fallback to the "default"
 * entry. The table and the loaded flag are static, so every instance shares one table. Each
 * constructor call reruns init. Once loaded, init does nothing in runtime mode; otherwise it
 * rereads only the files that util.isChange reports as changed.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.HashMap;

/**
 * 根据用户 style 类型取相应的 jsp 页面
 *
 */
public class UserStyleTmplt{
	private static ElementVO styleVO = new ElementVO() ;
	private static boolean init = false ;//初始化配置
	private static HashMap pathHash = new HashMap();
	
	public UserStyleTmplt(){
		init() ;
	}
	/**
	 * 初始化样式模板路径配置
	 *
	 */
	
	public void init(){
		if (init && BosConstants.runTimeMode)
			return ;
		
		XMLUtil util = new XMLUtil() ;
		
		String path = BosConstants.getGalviVanConfigRootPath()+File.separator+"SYSTEM"+File.separator+"CONFIG";
		File pathFile = new File(path);
		if(!(pathFile.exists() && pathFile.isDirectory())){
			BDebug.printMsg("对不起，配置文件目录不存在");
			return ;
		}
		File[] files =pathFile.listFiles();
		if(files.length<1){
			BDebug.printMsg("对不起，配置文件目录为空");
			return ;
		}
		for(int m=0;m<files.length;m+=1){
			File file = files[m];
			if(file.isDirectory())
				continue ;
			else{
				if(!file.getName().toLowerCase().endsWith(".xml"))
					continue ;
			}
			// On the first load every XML file is read; after that only changed ones are, so
			// entries from unchanged files stay as first loaded.
			if(init && !util.isChange(file))
				continue;
			DocumentVO objDoc = new XMLUtil().getDoc(file);
			if (objDoc == null) {
				BDebug.printMsg("对不起，配置文件根节点"+file.getPath()+"不正确");
				continue ;
			}
			styleVO = objDoc.getRootElement() ;
			for (int i=0;i<styleVO.getSubList().size();i++) {
				ElementVO sub = (ElementVO)styleVO.getSubList().get(i);
				
				String code = sub.getName() ;
				String path1 = sub.getElementTextReplaceNullByName("DYNPAGETMPLPATH");
				
				
				// Codes are stored lower-cased. A blank path never replaces an earlier entry,
				// while a later file's path for the same code overwrites an earlier one.
				if(path1.trim().equals(""))
					continue ;
				pathHash.put(code.toLowerCase(), path1) ;
				
			}
		}
		init = true;
		BDebug.printMsg("---初始化 userStyleTmple  结束----"); 
	}
	
	/**
	 * 根据样式类型取相应的路径
	 * @param style 样式类型
	 * @return 模板路径
	 */
	public String getStylePath(String style){
		// Null, blank or unknown styles get the "default" path, which is null if no file defined
		// it. Lookup ignores case, e.g. "Blue" finds code BLUE.
		if(style==null || style.trim().equals("") ||  !pathHash.containsKey(style.toLowerCase()))
			return (String)pathHash.get("default");
		
		return (String)pathHash.get(style.toLowerCase()) ;
	}
}
