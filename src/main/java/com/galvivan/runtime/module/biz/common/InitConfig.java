/*
 * Loads XML configuration files for a module type into static caches and turns element and type
 * names into class names in com.galvivan.runtime.module.biz. initHash scans the type's directory,
 * taken from AdpLabel, and calls initXmlFile for each XML file. initXmlFile parses the file
 * through XMLUtil, walks its element tree with changeVO, and stores a map from seq string to
 * ElementVO in fileHash under the key type + "-" + fileName. getElementVO and the getConfigHash
 * methods read that map back, so a file must be loaded before lookups return anything. classHash,
 * unClassList, initedList and fileHash are static, so every instance shares them.
 */
package com.galvivan.runtime.module.biz.common;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.padp.biz.AdpLabel;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class InitConfig {

	/********************************************
	 *供整个系统调用，检索相关物理模块的XML文件配置内容
	 */
	private static HashMap<String,Class> classHash=new HashMap<String,Class>();//已加载的类缓存
	/**
	 * initClassTypeModule, changeVO and getClassObj skip a name once it is recorded here.
	 * getClassList returns this list itself, so an addition made by any caller affects all three.
	 */
	private static ArrayList unClassList=new ArrayList();//不存在的类名列表
	
	/**
	 * A name is added only after its init method returns normally, so a failed init is tried again
	 * on the next call.
	 */
	protected static ArrayList initedList=new ArrayList();//已执行初始化的类名列表
	protected CheckData checkData=new CheckData();//常用工具类引用
	protected MyString myString=new MyString();
	protected ServletHttpReqRes reh=new ServletHttpReqRes();
	
	/**
	 * Each value is a map from an element's seq, as a string, to its ElementVO. Reloading a file
	 * replaces that whole map.
	 */
	private static HashMap fileHash=new HashMap();//按"类型-文件名"缓存的配置内容
	
	
	/**
	 * Returns null when the file was never loaded or was removed, and also when no element has
	 * that seq. seq must be in the string form initXmlFile used, getSeq() + "".
	 */
	public ElementVO getElementVO(String type,String fileName,String seq){		
		HashMap hash=(HashMap)fileHash.get(type + "-" + fileName);
		if(hash==null){
			Debug.println("getElementVO " + type + "-" + fileName + "  config Hash but is null");
			return null;
		}else{
			Debug.println("InitConfig getElementVO " + type + "-" + fileName + "  config Hash(" + hash.size() + ") seq=" + seq + " obj is " + hash.containsKey(seq));	
		}		
		return (ElementVO)hash.get(seq);
	}
	
	
	public HashMap getConfigHash(String type,String fileName){
		return (HashMap)fileHash.get(type + "-" + fileName);
	}

	/**
	 * Matches keys by the prefix type + "-", so type "form" picks up "form-a.xml" but not
	 * "forms-a.xml". The result is a new map keyed by the full composite keys, holding the same
	 * per-file maps that fileHash holds.
	 */
	public HashMap getConfigHash(String type){//查询指定类型的所有配置文件
		HashMap retHash=new HashMap();
		
		if(fileHash.size()==0) return retHash;
		
		Object[] keys=fileHash.keySet().toArray();
		
		for(int i=0;i<keys.length;i++){
			String tmp=(String)keys[i];
			if(tmp.startsWith(type + "-")){
				retHash.put(keys[i], fileHash.get(keys[i]));
			}
		}	
		return retHash;
	}
	
	public void setConfigHash(String type,String fileName,HashMap hash){
		fileHash.put(type + "-" + fileName,hash);
	}	
	
	public void removeConfigHash(String type,String fileName){
		fileHash.remove(type + "-" + fileName);
	}		
	
	public static ArrayList getClassList(){
		return unClassList;
	}
	
	/**
	 * Loads the class for a type once, creates it with newInstance and calls its public
	 * no-argument init method. A null or blank type, or a class name already in unClassList, makes
	 * this return without doing anything.
	 */
	public void initClassTypeModule(String type)throws Exception{
		
		Debug.println("\n\ninvoke initClassTypeModule-------type:"+type);
		//增加类类型模块支持
		if((type==null)||(type.trim().equals(""))) return;
		
		// Only the first letter is upper-cased, e.g. "form" gives
		// "com.galvivan.runtime.module.biz.Form".
		String className=getTypeClassName(type);	
		Debug.println("invoke initClassTypeModule-----className:"+className);	
		
		//当前类已经执行初始化不再执行
		if(initedList.contains(className)) return;
Class clazz=null;		
		// A name that failed Class.forName once is skipped from then on, with no retry.
		if(unClassList.contains(className)){
			return;
		}else{
			clazz=classHash.get(className);
			if(clazz==null){
				try{
					clazz=Class.forName(className);	
					classHash.put(className, clazz);	
				}catch(Exception e){
					unClassList.add(className);		
					Debug.println("类:"+className+"不存在");
					return;
				}
			}
		}				
		// Exceptions from newInstance or getMethod are not caught here, so the name stays out of
		// initedList.
		Object instance=clazz.newInstance();
		Method initMethod=clazz.getMethod("init", null);	
		// A failure inside init is logged and rethrown, and initedList is updated only after a
		// normal return.
		try{
			initMethod.invoke(instance, null);	
		}catch(Exception e){
			Debug.println("---调用  " + className + ".init方法 报错");	
			e.printStackTrace();
			throw e;
		}
		
		initedList.add(className);		
	}	
	
	/* 动态加载新文件 */
	public boolean initXmlFile(HashMap<String,ElementVO> hash,String type,String fileName,XMLUtil util){
		// Returns false, leaving fileHash untouched for this file, when the document or its root
		// can't be read. On success the map built here replaces any earlier entry, so elements
		// removed from the file also vanish from lookups.
		HashMap<String,ElementVO> voHashMap=new HashMap<String,ElementVO>();	
		new AdpLabel().init();
		String path=new AdpLabel().getFilePath(type);
		// The reload comes before getDoc so the parse reflects the file on disk, not a document
		// cached earlier.
		util.reload(path+File.separator + fileName);//强制更新
		DocumentVO objDoc=util.getDoc(path+File.separator+fileName);
		if(objDoc==null){
			return false;
		}
		objDoc.setFileName(path+File.separator+fileName);
		
		ElementVO root = objDoc.getRootElement();
		if (root == null)
			return false;

		// The root is registered here because changeVO is only called for its children, and each
		// call registers that child's whole subtree.
		voHashMap.put(root.getSeq()+"", root);
		for (int j = 0; j < root.getSubList().size(); j++) {
			ElementVO sub = (ElementVO) root.getSubList().get(j);
			// An exception in one child's subtree is printed and the loop moves on. Nodes
			// registered before the failure stay in voHashMap, but that child is not added to
			// hash.
			try {
				changeVO(sub, voHashMap,type);
				if(hash!=null){
					sub.setFileName(fileName);
					// The caller's hash is keyed by upper-cased element name, so top-level
					// elements whose names differ only in case overwrite one another, and the
					// later one wins.
					hash.put(sub.getName().toUpperCase(), sub);
				}
			}catch(Exception e){
				
				e.printStackTrace();				
			}
		}		
		objDoc.setDynInit(true);
		// When needChange is true, the root's version attribute is set to the current parse
		// version and the document is written back through a new XMLUtil.
		if (needChange) {
			Debug.println("\n\n\n\n\n************file="
							+ objDoc.getFileName() 
							+ " 升级("
							+ BosConstants.POM_CURRENT_XML_PARSE_VERSION
							+ "版本)完毕 \n\n\n\n");

			root.setAtt("version",
					BosConstants.POM_CURRENT_XML_PARSE_VERSION);
			new XMLUtil().save(objDoc, true);
		}	
		fileHash.put(type+"-"+fileName,voHashMap);		
		return true;
	
	}

	/********************************************
	 *供整个系统调用，初始化相关物理模块的XML文件配置内容
	 */
	public void initHash(HashMap<String,ElementVO> hash,String type,boolean init){
		// When init is true in runtime mode, nothing is loaded at all.
		new AdpLabel().init();
		if(init&&BosConstants.runTimeMode) return;
		
		// Returns quietly if the path is empty or missing, or the directory is empty. Only files
		// directly inside it are read, and subdirectories are skipped.
		String path=new AdpLabel().getFilePath(type);

        if(path==null||path.equals("")) return;

        File file=new File(path);
        if(!file.exists()) return;
        
        File[] fileList=file.listFiles();
        if(fileList==null||fileList.length<1) return;
        
        // One XMLUtil serves every file in the scan. isChange is checked only when init is true,
        // so a call with init false reloads every .xml file.
        XMLUtil util=new XMLUtil();
        File tmpFile;


        for(int i=0;i<fileList.length;i++){
          
        	tmpFile=fileList[i];
          
        	if(tmpFile.isDirectory()) continue;
        	
        	// The extension check ignores case, so "A.XML" qualifies.
        	if (!tmpFile.getName().toLowerCase().endsWith(".xml"))
				continue;
        	
        	//拦截init时的非动态变化文件，不再读取只取文件头缓存内容
        	if (init && !util.isChange(tmpFile))
				continue;
        	
        	initXmlFile(hash, type, tmpFile.getName(), util);	        	
        }	
	}
	
	//初始化动态解释中的VO对象(hash map)

    public void setSubVO(ElementVO vo, HashMap voHashMap,String type) {
          // Recursively sets the type and applies doWithAtt through the whole subtree. Children
          // are registered before their parent, and a null voHashMap just skips registration.
          // Unlike changeVO, it removes no attributes.
          vo.setType(type);
          vo.doWithAtt(); //处理动态内容
          ElementVO sub;
          for(int i=0;i<vo.getSubList().size();i++){
                  sub=(ElementVO)vo.getSubList().get(i);
                  setSubVO(sub,voHashMap,type);
          }
          
          if(voHashMap!=null){
        	  voHashMap.put(vo.getSeq()+"", vo);
          }
  	}
    
    private boolean needChange=false;

	
	//整理VO及其子节点的属性并登记到voHashMap
	public void changeVO(ElementVO vo,HashMap voHashMap,String type) throws Exception{
          // Same walk as setSubVO, but it also drops the "class" attribute, checks whether a biz
          // class exists for the element name, and trims DISPLAY children.
          vo.setType(type);
          String className="";

          vo.removeAttribute("class");

          vo.doWithAtt(); //处理动态内容
	
		// For example, element "DISPLAY" gives com.galvivan.runtime.module.biz.Display. The class
		// is only checked for existence, not stored.
		className = getClassName(vo.getName());	
		if (!unClassList.contains(className)) {
			try {
				Class.forName(className);
			} catch (Exception e) {
				// Names containing an underscore are never recorded, so they are checked again for
				// every such element.
				if (!unClassList.contains(className)&&className.indexOf("_")==-1)
					unClassList.add(className);
			}
		}			

			
			vo.doWithAtt(); //处理动态内容

	
		/*-------------------------------------------------------------------
		  	规整DISPLAY的属性，只保存ID和onCLick两个动态初始化的属性
		-------------------------------------------------------------------*/
		
		ElementVO sub;
		for (int i = 0; i < vo.getSubList().size(); i++) {
			sub = (ElementVO) vo.getSubList().get(i);			
					
			// A DISPLAY child keeps only id and onClick, compared ignoring case, unless its parent
			// is AJAXDISPLAY, in which case all attributes stay. Names are collected first and
			// removed in a second loop so that removal doesn't shift the list being indexed.
			if (sub.getName().equals("DISPLAY") && !vo.getName().equals("AJAXDISPLAY")) {
				Vector tmpV = new Vector();
				Attribute att;
				for (int m = 0; m < sub.getAttList().size(); m++) {
					att = sub.getAttList().get(m);
					if (att.getName().equalsIgnoreCase("id")||att.getName().equalsIgnoreCase("onClick"))
						continue;	
					tmpV.add(att.getName());
				}				
				for (int m = 0; m < tmpV.size(); m++) {
					sub.removeAttribute((String) tmpV.get(m));
				}
			}
			// The recursion runs after the trimming, so the child's subtree is processed with the
			// trimmed attributes. Exceptions propagate up to initXmlFile.
			changeVO(sub, voHashMap,type);
		}
	
		if(voHashMap!=null) voHashMap.put(vo.getSeq()+"", vo);
    }	

    /*调试方法，输出类文件*/
	private void makeJavaFile(String fileName){
		// Writes Java source for a class named after the text following the last dot in fileName.
		// For example, "x.Form" gives class Form with type "FORM", extending Base with init and
		// invoke methods.
		try{
			
			String src="D:\\workspace\\POWERBOS2.0NEW\\src\\com\\powerbos\\runtime\\module\\biz\\";
			
			String name=fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
		
			String fileString="package com.galvivan.runtime.module.biz;\n";
			
			fileString+="\n";
			fileString+="import java.io.File;\n";
			fileString+="import java.util.*;\n";			
			fileString+="import com.galvivan.runtime.module.model.ElementVO;\n";
			fileString+="import com.galvivan.runtime.module.biz.common.*;\n";
			fileString+="\n";
			fileString+="public class "+name+" extends Base{\n";
			fileString+="\n";
			fileString+="private static HashMap configHash=new HashMap();\n";
			fileString+="private static final String type=\""+name.toUpperCase()+"\";\n";
			fileString+="\n";
			fileString+="public void init(){\n";
			fileString+="new InitConfig().initHash(this.getRootPath()+File.separator+type, configHash, type);\n";
			fileString+="}\n";
			fileString+="\n";
			fileString+="public String invoke() throws Exception{\n";
			fileString+="if(!this.invokeFirst(configHash)) return this.getSuccess();\n";
			fileString+="}\n";
			fileString+="}\n";
			fileString+="return this.getSuccess();\n";
			fileString+="}\n"; 		
			fileString+="\n";			
			fileString+="}\n";
			
			new FileUtility().WriteFile(fileString,src+name+".java");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
		
	/**
	 * Upper-cases the first character and lower-cases the rest, so "aBc" gives ...biz.Abc.
	 * getTypeClassName keeps the rest as given, so "aBc" gives ...biz.ABc, and
	 * getAdpActionClassName does the same in the padp action package. All three return "" for null
	 * or empty input.
	 */
	public static String getClassName(String elName){
		if(elName==null||elName.equals("")) return "";
		return "com.galvivan.runtime.module.biz." + elName.substring(0,1).toUpperCase() + elName.substring(1,elName.length()).toLowerCase();	
	}	
	public static String getAdpActionClassName(String elName){
		if(elName==null||elName.equals("")) return "";
		return "com.galvivan.padp.biz.action." + elName.substring(0,1).toUpperCase() + elName.substring(1,elName.length());	
	}	
	
	public static String getTypeClassName(String elName){
		if(elName==null||elName.equals("")) return "";
		return "com.galvivan.runtime.module.biz." + elName.substring(0,1).toUpperCase() + elName.substring(1,elName.length());	
	}		
	/**
	 * Returns the static map itself, not a copy, so changes made through it affect every lookup.
	 */
	public static HashMap getFileHash(){
		return fileHash;
	}
	
	
	private Compatible2 compatible=new Compatible2();
	
	/*----------------加载当前解析版本的兼容类，返回类对象及其实例*/
	public Object[] getClassObj() {

		Class clazz = null;
		// The class name ends with the current parse version. Because the check shares
		// unClassList, a missing class is reported once, and every later call returns null.
		String className = "com.galvivan.runtime.module.biz.common.Compatible"
				+ BosConstants.POM_CURRENT_XML_PARSE_VERSION;

		try {
			if (!getClassList().contains(className))
				clazz = Class.forName(className);
			else
				return null;
		} catch (Exception e) {
			getClassList().add(className);
			Debug.println("initHash----类:" + className + "不存在");
			return null;
		}
		Object instance = null;
		// If instantiation fails, the array is still returned with the class in slot 0 and null in
		// slot 1, so callers must check both slots.
		try {
			instance = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			Debug.println(className + " 实例化 出错");
		}
		
		Object[] result = new Object[2];
		result[0] = clazz;
		result[1] = instance;

		return result;
	}	

}
