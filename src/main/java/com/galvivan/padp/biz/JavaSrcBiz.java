/*
 * Builds a package tree from the Java sources under javaSrcPath and renders it as WebFXTree
 * script. getPackageVO turns the dotted class-name keys from JavaFileParse into nested PackageVO
 * nodes, with classes attached to their package. getXtreeJs resets the shared js buffer, then has
 * setJs append package items before class items, depth first.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.parse.javafile.JavaFileParse;
import com.galvivan.framework.parse.javafile.model.JavaFileVO;
import com.galvivan.framework.parse.javafile.model.PackageVO;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.java.lang.BDebug;

import java.util.HashMap;

/**
 * Java 源代码浏览
 */
public class JavaSrcBiz extends BaseBiz
{
	
 public static void main(String[] args)
  {
	  // Sets the public path and turns off runtime mode before printing the script, as a
	  // standalone run.
	  BosConstants.PUBLIC_PATH="E:\\workspace\\GalviVan2.0\\webapp";
	  BosConstants.runTimeMode=false;
	  System.out.println(new JavaSrcBiz().getXtreeJs());
  }
	
	/**
	 * 生成java代码目录树形结构XTreeJs
	 * @return 树形结构的js代码
	 */
	public  String getXtreeJs()
	{
		PackageVO root = getPackageVO();
		// Assigning js here clears output from any earlier call, because setJs only appends to
		// this shared field.
		js = "var tree1 = new WebFXTree(\"源代码\");\n";
		js += "tree1.setBehavior('classic');\n";
		if(root ==null)
			root=new PackageVO();
		for (int i = 0; i < root.getSubList().size(); i++)
		{
			PackageVO tree = (PackageVO) root.getSubList().get(i);
			setJs(tree, "tree1");
		}
		js += "document.write(tree1);\n";
		return js;
	}
 
	/**
	 * 设置树形的js
	 * 
	 *@param tree 当前包
	 *@param parent 父节点js变量名
	 */
	private void setJs(PackageVO tree, String parent)
	{
		// A package variable is "a" plus its numeric id. A class variable is its short name plus
		// the owning package id, so one class name can appear under different packages without a
		// clash.
		String current = "a" + tree.getId();
		js += "var " + current + " = new WebFXTreeItem(\"" + tree.getName() + "\",\"\","
		+ parent + ",\"" + "\",\"" + "\",\"" + "\");\n";
		for (int i = 0; i < tree.getSubList().size(); i++)
		{
			PackageVO sub = (PackageVO) tree.getSubList().get(i);
			setJs(sub, current);
		}
		for (int i = 0; i < tree.getClassList().size(); i++)
		{  
		    JavaFileVO javaFile=(JavaFileVO)tree .getClassList().get(i);
			js += "var " + javaFile.getShortClassName() + tree.getId() + " = new WebFXTreeItem(\""
			+javaFile.getShortClassName() + "\",\"" + "\"," + current + ",\"" + "\",\"" + "\",\"" + "\");\n";
		}
	}
	private String js = "";
	private static final String packageIco = "";
	private static final String packageOpenIco = "";
	public static String javaSrcPath="D:\\workspace\\POWERBOS2.0NEW\\src";
	private static final String classIco  = "";
	private static final String classOpenIco = "";
	private static final String methodIco = "";
	 
	/**
	 * 获取包对象结构，源代码路径为javaSrcPath
	 */
	
    public  PackageVO getPackageVO()
    { 
        JavaFileParse biz=new JavaFileParse();
        HashMap hash=biz.getClassHash(javaSrcPath);
        int id=0;
        HashMap tmpHash=new HashMap();
		PackageVO rootPackageVO = new PackageVO();
		rootPackageVO.setName("包");
		rootPackageVO.setId(id++);
        if (hash.size()<1) return rootPackageVO;
        Object[] keys = hash.keySet().toArray();
    	for (int i=0;i<keys.length;i++)
    	{
    		int s=0;
    		String packageS=(String)keys[i];
    		System.out.println("packageS的内容："+packageS);
    		int e=0;
    		BDebug.println("处理  package:"+packageS);
    		// Walks each dot of a key: every prefix becomes a package created once and cached in
    		// tmpHash. For "a.b.C" the code makes "a" under the root and "b" under "a", then adds
    		// C to "a.b". Shorter prefixes come first, so a parent always exists before its child.
    		while (!packageS.equals("")&&e!=-1)
    		{
    			e=packageS.indexOf(".",s+1);
    			if (e!=-1)
    			{
    				String pk=packageS.substring(0,e);
    				String parent="";
    				if (pk.indexOf(".")!=-1) parent=pk.substring(0,pk.lastIndexOf("."));
    				if (tmpHash.containsKey(pk))
    				{
    					s=e;
    					continue;
    				}
    				PackageVO tmpVO=new PackageVO();
    				tmpVO.setId(id++);
    				tmpVO.setName(pk.substring(pk.lastIndexOf(".")+1));
    				tmpHash.put(pk,tmpVO);
    				PackageVO parentVO=null;
    				if (parent.equals("")) 
    				{
    					parentVO=rootPackageVO;
    				}
    				else
    				{
    					parentVO=(PackageVO)tmpHash.get(parent);
    				}
    				parentVO.getSubList().add(tmpVO);
    				s=e;
    			}
    			else//处理class
    			{
    				// A key with no dot puts its class directly under the root package.
    				PackageVO parentVO=(s==0)?rootPackageVO:(PackageVO)tmpHash.get(packageS.substring(0,s));
    				JavaFileVO javaFile=(JavaFileVO)hash.get(keys[i]); 
    				parentVO.getClassList().add(javaFile); 
    				BDebug.println("类package ("+packageS.substring(0,s)+")"+tmpHash.containsKey(packageS.substring(0,s)));
    				break;
    			}
    		}
    	}
        return rootPackageVO;
    }
    
}
