package com.galvivan.framework.parse.javafile.model;

import com.galvivan.framework.base.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * note:Java类文件解析后的数据对象
 */
public class JavaFileVO extends BaseVO {
	/**
	 * 文件地址
	 */
	private String path;
	/**
	 * 文件大小
	 */
	private long size;
	//类全路径
	private String classFullName;
	//导入模块的包
	private List importList = new ArrayList();
	
	//属性列表 FieldVO
	private List propertiseList = new ArrayList(); 
	
	//方法列表 MethodVO
	private List methodList = new ArrayList();
	
	//继承类
	private String extendsClass;
	//构造函数列表 
	private List constructorList = new ArrayList(); 
	
	/**    * 根据类全名返回类名   * @return   */
	public String getShortClassName() {
		// A null name gives "", and a name with no "." (no package) is returned as is. For example, "com.a.FlowStep"
		// gives "FlowStep".
		if (classFullName==null)return "";
		if (classFullName.indexOf(".") == -1) {
			return classFullName;
		}
		return classFullName.substring(classFullName.lastIndexOf(".") + 1,
				classFullName.length());
	}
 
	public String getClassFullName() {
		return classFullName;
	}
 public void setClassFullName(String className) {
		this.classFullName = className;
	}
	public String getExtendsClass() {
		return extendsClass;
	}
	public void setExtendsClass(String extendsClass) {
		this.extendsClass = extendsClass;
	}
	/**
	 * @return Returns the importList.
	 */
	public List getImportList() {
		// The getters return the live lists, so adding to them changes this VO.
		return importList;
	}
	/**
	 * @return Returns the propertiseList.
	 */
	public List getPropertiseList() {
		return propertiseList;
	}
	/**
	 * @return Returns the methodList.
	 */
	public List getMethodList() {
		return methodList;
	}
	/**
	 * @param importList The importList to set.
	 */
	public void setImportList(List importList) {
		// The given list is stored as is, not copied. A null argument leaves the field null.
		this.importList = importList;
	}
	/**
	 * @param propertiseList The propertiseList to set.
	 */
	public void setPropertiseList(List propertiseList) {
		this.propertiseList = propertiseList;
	}
	/**
	 * @param methodList The methodList to set.
	 */
	public void setMethodList(List methodList) {
		this.methodList = methodList;
	}
	/**
	 * @return Returns the path.
	 */
	public String getPath() {
		return path;
	}
	/**
	 * @param path The path to set.
	 */
	public void setPath(String path) {
		this.path = path;
	}
	/**
	 * @return Returns the size.
	 */
	public long getSize() {
		// This stays 0 until setSize is called. The parser shown never sets it.
		return size;
	}
	/**
	 * @param size The size to set.
	 */
	public void setSize(long size) {
		this.size = size;
	}
	/**
	 * @return Returns the constructorList.
	 */
	public List getConstructorList() {
		// This is always the list created with the object, because setConstructorList leaves the
		// field unchanged. Callers fill it through this getter.
		return constructorList;
	}
	/**
	 * 不替换现有的构造函数列表
	 * @param constructorList
	 */
	public void setConstructorList(List constructorList) {
	}
	 
	
	
}
