/*
 * Builds and reads an XML catalogue of compiled classes. init walks WEB-INF/classes under
 * BosConstants.PUBLIC_PATH, loads each .class file by name, and records its superclass, fields,
 * methods and constructors through reflection as Element nodes nested by package segment. It then
 * saves the tree as business.xml in SYSTEM/CONFIG/javasrclist. The reading side merges every .xml
 * file in that folder into one tree. getClassElHash gathers its class nodes keyed by class name,
 * optionally filtered by a package segment, and getElement(ps) regroups those into a fresh package
 * tree.
 */
package com.galvivan.framework.parse.javafile;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.module.model.DocumentVO;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class ClassFileParse {
	

	 
	  /**
	   * PUBLIC_PATH must be set before getElement runs, since the folder it reads is built from
	   * it.
	   */
	  public static void main(String[] args) {
		  BosConstants.PUBLIC_PATH="E:\\workspace\\shpower\\shpower\\webapp";
		  ClassFileParse parse = new ClassFileParse();
		  try {
			  Element el=parse.getElement();
			  
			  System.out.println(el.getObjString());
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }
	  
	  /**
	   * Splits each className on "." and walks or adds one node per package segment under a new
	   * CONFIG root; for "a.b.C" it reaches a, then b, and attaches the class node itself in place
	   * of a "C" node.
	   */
	  public Element getElement(String ps) throws Exception{
		  HashMap hash=this.getClassElHash(ps);
		  com.galvivan.java.lang.BDebug.println("getElement("+ps+")  size:"+hash.size());
		  if (hash==null || hash.size()<1) return null;
		  Element root=new Element("CONFIG");
		  Object[] ol=hash.keySet().toArray();
		  for (int i=0;i<ol.length;i++){
			  Element tmp=(Element)hash.get(ol[i]);
			  String className=tmp.getAttributeValueReplaceNull("className");
			  if (className.equals("")) continue;
			  String[] arr=MyString.split(className,".");
			  
			  Element current=root;
			  
			  for (int j=0;j<arr.length;j++){
				  if (j==arr.length-1){
					  
					  current.getSubList().add(tmp);
					  
				  }else{
					  
					  if (current.getChild(arr[j])==null){
						  current.getSubList().add(new Element(arr[j]));
					  }
					  current=current.getChild(arr[j]);
					  
				  }
			  }
		  }
		  return root;	  
	  }
	  
	  /**
	   * Errors are printed and whatever was gathered is returned, so the result is never null;
	   * with no merged tree it is empty.
	   */
	  public HashMap getClassElHash(String ps)
	  {
		  HashMap ret = new HashMap();
		  try
		  {
			  Element root = getElement();
			  if (root == null)
			  {
				  com.galvivan.java.lang.BDebug.println("getClassElHash root is null");
				  return ret;
			  }
			  com.galvivan.java.lang.BDebug.println("getClassElHash--------setClassHash:"+ps);
			  setClassHash(root, ret, ps);
		  }
		  catch (Exception e)
		  {
			  e.printStackTrace();
		  }
		  return ret;
	  }
	  
	  public HashMap getClassElHash(){
		  return getClassElHash(null);
	  }
	  
	  private void setClassHash(Element el, HashMap hash, String ps)
	  {
		  String type = el.getAttributeValueReplaceNull("obj");
		  String className = el.getAttributeValueReplaceNull("className");
		  if (type.equals("class"))
		  {
			  if (!className.equals(""))
			  {
				  if ((ps != null) &&
						  (!ps.trim().equals("")))
				  {
					  // With a filter, ps must be a whole inner segment: "biz" matches
					  // "com.x.biz.Foo" but not "com.x.bizutil.Foo" or a name starting "biz.".
					  if (className.indexOf("." + ps + ".") != -1) {
						  hash.put(className, el);
					  }
				  }
				  else {
					  hash.put(className, el);
				  }
			  }
		  }
		  for (int i = 0; i < el.getSubList().size(); i++)
		  {
			  Element sub = (Element)el.getSubList().get(i);
			  setClassHash(sub, hash, ps);
		  }
	  }
	  
	/**
	 * The first .xml file's root becomes the base tree and each later file is merged into it;
	 * returns null if the folder is missing or holds no .xml file.
	 */
	private Element getElement() throws Exception {
		  Element retE = null;
		  
		  File pathFile = new File(BosConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"CONFIG"+File.separator+"javasrclist");
		  if (!pathFile.exists()) {
			  com.galvivan.java.lang.BDebug.println("path is not exist");
			  return null;
		  }
		  File[] fs = pathFile.listFiles();
		  for (int i = 0; i < fs.length; i++) {
			  if ((!fs[i].isDirectory()) && 
					  (fs[i].getName().toLowerCase()
							  .endsWith(".xml"))) {
				  Document doc = this.util.getDoc(fs[i]);
				  // setLevel is called with 0 on each file root before merging, because appendEl
				  // compares nodes by getLevel.
				  this.util.setLevel(doc.getRoot(), 0);
				  if (retE == null) {
					  com.galvivan.java.lang.BDebug.println("first is null");
					  retE = doc.getRoot();
				  } else {
					  com.galvivan.java.lang.BDebug.println("appendEl " + fs[i].getName());
					  appendEl(retE, doc.getRoot(), null);
				  }
			  }
		  }
		  com.galvivan.java.lang.BDebug.println("--appendEl is over");
		  com.galvivan.java.lang.BDebug.println("--setID is over");
		  
		  return retE;
	  }
	
	/**
	 * Merges a node of a later file into the base root src. If a node with the same name and level
	 * exists, this node's children are added there. Otherwise the file root recurses into its
	 * direct children, and each such child without a match is appended as a whole under the base
	 * root.
	 */
	private void appendEl(Element src, Element current, Element parent) {
		setElementVOByNameLevel(src, current);
		// This note is the marker setElementVOByNameLevel puts on a node whose children it has
		// already taken.
		if (current.getNote().equals("成功")) {
			return;
		}
		if (parent != null) {
			src.getSubList().add(current);
			return;
		}
		for (int i = 0; i < current.getSubList().size(); i++) {
			Element sub = (Element) current.getSubList().get(i);
			appendEl(src, sub, current);
		}
	}

	/**
	 * Matches ignore case but need equal non-zero levels; for example, a level-1 "com" in a later
	 * file joins the base tree's level-1 "com". Class nodes and everything below them are not
	 * searched. The search does not stop at a match, so every matching node receives the children.
	 */
	private void setElementVOByNameLevel(Element src, Element current) {
		if (src.getAttributeValueReplaceNull("obj").equals("class")) {
			return;
		}
		if ((current.getLevel() != 0) && 
				(src.getLevel() == current.getLevel()) && 
				(src.getName().equalsIgnoreCase(current.getName()))) {
			current.setNote("成功");
			for (int i = 0; i < current.getSubList().size(); i++) {
				Element sub = (Element) current.getSubList().get(i);
				src.getSubList().add(sub);
			}
			com.galvivan.java.lang.BDebug.println("*********************** is ok  name:" + current.getName() + "   level:" + current.getLevel());
			return;
		}
		for (int i = 0; i < src.getSubList().size(); i++) {
			Element sub = (Element) src.getSubList().get(i);
			setElementVOByNameLevel(sub, current);
		}
	}
	 
	 
	  private XMLUtil util = new XMLUtil();
	  
	  /**
	   * Set on the first init call only, so later calls keep the PUBLIC_PATH of that first call.
	   */
	  private static String rootPath = null;

	  public void init() {
		  if (rootPath == null)
		  {
			  rootPath = BosConstants.PUBLIC_PATH + File.separator + "WEB-INF" + File.separator + "classes";
		  }
		  com.galvivan.java.lang.BDebug.println("rootPath:" + rootPath);
		  File file = new File(rootPath);
		  String configFilePath = BosConstants.PUBLIC_PATH + File.separator + "SYSTEM" + File.separator + "CONFIG" + File.separator + "javasrclist" + File.separator + "business.xml";

		  DocumentVO doc = new DocumentVO();
		  doc.setCreateTime(new DateUtil().getSysTime("-"));
		  doc.setFileName(configFilePath);

		  Element root = new Element();
		  root.setName("CONFIG");
		  root.setRootElement(true);

		  doc.setRoot(root);
		  setClassFile(file, root);
		new XMLUtil().save(doc, true);
	  }
	  
	  private void setClassFile(File file, Element root) {
		  // In runtime mode nothing is scanned, and init saves a tree holding only the CONFIG
		  // root.
		  if (BosConstants.runTimeMode){
			  return;
		  }
		  if (!file.exists())
		  {
			  return;
		  }
		  com.galvivan.java.lang.BDebug.println("加载:" + file.getPath());
		  if (file.isDirectory()){
			  File[] files = file.listFiles();
			  for (int i = 0; i < files.length; i++)
			  {
				  try
				  {
					  setClassFile(files[i], root);
				  }
				  catch (Exception e)
				  {
					  e.printStackTrace();
				  }
			  }      
		  }else{   
			  String path = file.getPath();
			  if (!path.toLowerCase().endsWith(".class")) {
				  return;
			  }
			  com.galvivan.java.lang.BDebug.printMsg("set file:" + file.getPath());
			  // Turns a path into a class name: rootPath/com/x/Foo.class loses the root prefix,
			  // gets dots for separators and drops the six characters of ".class", giving
			  // com.x.Foo.
			  path = MyString.replace(path, rootPath + File.separator, "");
			  path = MyString.replace(path, File.separator, ".");
			  path = path.substring(0, path.length() - 6);
			  com.galvivan.java.lang.BDebug.printMsg("class:" + path);
			  if (path.indexOf("com.teldemex.report") != -1) {
				  return;
			  }
			  try {
				  // Class.forName initializes the class, so its static initializers run during the
				  // scan.
				  Class obj = Class.forName(path);				  
				  parse(obj, root);
			  } catch (Exception e) {
				  e.printStackTrace();
			  }
		  }
	  }

	  /**
	   * Finds or creates one node per name segment, so classes in one package share nodes; the
	   * last node is tagged as a class, then given field, method and constructor children in that
	   * order.
	   */
	  private void parse(Class cl, Element root) {
		  try {
			  Element tmpE = root;
			  String[] arr = MyString.split(cl.getName(),".");
			  for (int i = 0; i < arr.length; i++){ 
				  Element sub = tmpE.getChild(arr[i]);		 
				  if (sub == null) {
					  sub = new Element(arr[i]);
					  tmpE.getSubList().add(sub);
				  }
				  if (i == arr.length - 1) {
					  sub.setAtt("obj", "class");
					  sub.setAtt("className", cl.getName());
				  }
				  tmpE = sub;
			  }
			  Class supercl = cl.getSuperclass();
			  // Object is left out, so extends is written only for a real superclass; interfaces
			  // and primitives have none.
			  if ((supercl != null) && (supercl != Object.class)) {
				  tmpE.setAtt("extends", supercl.getName());
				  com.galvivan.java.lang.BDebug.printMsg("扩展类:" + supercl.getName());
			  }
			  com.galvivan.java.lang.BDebug.printMsg("----设置属性-------");
			  setField(cl, tmpE);
	  
			  com.galvivan.java.lang.BDebug.printMsg("----设置方法-------");
			  setMethods(cl, tmpE);
			  com.galvivan.java.lang.BDebug.printMsg("----设置结构体-------");
			  setConstructors(cl, tmpE);
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }

	
	public static void main1(String[] args)
	  {
		   String name = "com.galvivan.framework.parse.model.MethodVO";
		   ClassFileParse parse = new ClassFileParse();
		   try{
		    Class cl=Class.forName(name);
		    System.out.println("class "+name);
		    parse.parse(cl,null);
		   }catch(ClassNotFoundException e){
		    System.out.println("类型未创建");
		   }  
		  System.exit(0);
	  }
	
	
	  private void setConstructors(Class cl, Element classE) {
			  try {
				  // Declared constructors cover every access level but none inherited; each gets
				  // one param child per parameter type, in declaration order.
				  Constructor[] constructors = cl.getDeclaredConstructors();
				  if ((constructors == null) || (constructors.length < 1)) {
					  return;
				  }
				  for (int i = 0; i < constructors.length; i++) {
					  Constructor constr = constructors[i];
					  Element constructorE = new Element("constructor");
					  classE.getSubList().add(constructorE);
					  constructorE.setAtt("type", Modifier.toString(constr.getModifiers()));
					  constructorE.setAtt("name", constr.getName());
					  Class[] paramTypes = constr.getParameterTypes();
					  for (int j = 0; j < paramTypes.length; j++) {
						  Element param = new Element("param");
						  constructorE.getSubList().add(param);
						  param.setAtt("className", paramTypes[j].getName());
					  }
				  }
			  } catch (Exception e) {
				  e.printStackTrace();
		  }
	  }

	 
	  private void setMethods(Class cl, Element classE) {
		 
			  try {
				  // getDeclaredMethods skips inherited methods and returns them in no set order,
				  // so method nodes may come in any order.
				  Method[] methods = cl.getDeclaredMethods();
				  if ((methods == null) || (methods.length < 1)) {
					  return;
				  }
				  for (int i = 0; i < methods.length; i++) {
					  Method m = methods[i];
					  Element methodE = new Element("method");
					  classE.getSubList().add(methodE);
					  methodE.setAtt("name", m.getName());
					  methodE.setAtt("type", Modifier.toString(m
							  .getModifiers()));
					  // Type names come from Class.getName, so an int[] return shows as "[I" and
					  // void as "void".
					  methodE.setAtt("return", m.getReturnType().getName());
					  Class[] paramTypes = m.getParameterTypes();
					  for (int j = 0; j < paramTypes.length; j++) {
						  Element param = new Element("param");
						  methodE.getSubList().add(param);
						  param.setAtt("className", paramTypes[j].getName());
					  }
				  }
			  } catch (Exception e) {
				  e.printStackTrace();
			  }
	  }

	  private void setField(Class cl, Element classE) {		  
			  try {
				  Field[] fields = cl.getDeclaredFields();
				  if ((fields == null) || (fields.length < 1)) {
					  return;
				  }
				  for (int i = 0; i < fields.length; i++) {
					  Field f = fields[i];
					  Element fieldE = new Element("field");
					  classE.getSubList().add(fieldE);
					  fieldE.setAtt("className", f.getType().getName());
					  fieldE.setAtt("type", Modifier.toString(f
							  .getModifiers()));
					  fieldE.setAtt("name", f.getName());
				  }
			  } catch (Exception e) {
				  e.printStackTrace();
			  }  
	  }   


}
