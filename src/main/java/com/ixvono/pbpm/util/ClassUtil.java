/*
 * Bridges reflection and the system-code store to this module's beans. getVoidMethod and getField
 * look up a public method or a declared field, returning null instead of throwing when the lookup
 * fails. changeMenuVO2PbpmTPrivFunction copies a tree of MenuVO entries into PbpmTPrivFunction
 * objects, recursing level by level. The two system-code lookups read rows from SysCode by numeric
 * type and pass each row to change2PbpmTSysCode, which expects the order code, name, type.
 */
package com.ixvono.pbpm.util;

import com.galvivan.application.init.SysCode;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.MenuVO;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmTPrivFunction;
import com.ixvono.pbpm.bean.PbpmTSysCode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ClassUtil {

	/**
	 * 获取类中的方法(return null if not found)
	 * @param classObject,parameters,methodName
	 * @return Method
	 */
	static public Method getVoidMethod(Class classObject,Class[] parameters,String methodName){
		// A null class or an empty method name returns null before any reflection; getMethod
		// matches public methods only, inherited ones included, on the exact parameter type array.
		if (BaseFunction.checkObjectNull(classObject) || BaseFunction.checkStrEmpty(methodName))
			return null;
		
		try {
			Method method=classObject.getMethod(methodName, parameters);	
			return method;
		} catch (SecurityException e) {
			// A lookup failure is printed and falls through to the null return, so callers must
			// null-check the result.
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

	  return null;	
	}
	


	
	/**
	 *获取类中的字段
	 *@param classObject,fieldName
	 *return Field
	 */
	static public Field getField (Class classObject,String fieldName){
		try {
			// getDeclaredField searches only this class, not its superclasses, so an inherited
			// field name ends in NoSuchFieldException and a null return.
			Field field=classObject.getDeclaredField(fieldName);
			if(BaseFunction.checkObjectNull(field))
				return null;
			
			return field;
			
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

	  return null;	
	}
	
	/**
	 * 功能:菜单VO到权限VO的转换
	 * @param subMenuList 子菜单(为MenuVO)
	 * @return 权限VO(PbpmTPrivFunction)的集合(子菜单递归到子权限)
	 */
	public ArrayList changeMenuVO2PbpmTPrivFunction(ArrayList subMenuList,ReplaceBiz replace){

		ArrayList newList=new ArrayList();

		for(int i=0;i<subMenuList.size();i++){

			MenuVO vo = (MenuVO)subMenuList.get(i);
			PbpmTPrivFunction pri=new PbpmTPrivFunction();

			// Only entries whose state is exactly "1" are converted; any other entry is dropped
			// together with its whole subtree.
			if (vo.getState().equals("1")){
				// When several conditions are present, only the first becomes the function
				// condition.
				if (vo.getConditionV().size() > 0)
					pri.setFunCondition((String)vo.getConditionV().get(0)); //PermissionControl -> FunCondition,

				// functionId and parentID are parsed with no blank check, so they must hold
				// numeric text or NumberFormatException leaves the whole conversion.
				pri.setFunctionId(Long.parseLong(vo.getFunctionId()));
				pri.setFunctionName(vo.getFunctionName());

				// functionType, isShort and order are optional: blank text leaves the bean field
				// unset instead of being parsed.
				if (!vo.getFunctionType().trim().equals(""))
					pri.setFunctionType(Long.parseLong(vo.getFunctionType())); 

				if (!vo.getIsShort().trim().equals(""))
					pri.setIsShort(Long.parseLong(vo.getIsShort()));

				//Always true, 代表当前连接是否有效
				pri.setIsValid(Long.parseLong("1"));


				if(!vo.getOrder().trim().equals(""))     
					pri.setMenuOrder(Long.parseLong(vo.getOrder()));


				pri.setParentId(Long.parseLong(vo.getParentID()));

				// The outer check already requires state "1", so this branch always stores 1.
				if(!vo.getState().trim().equals(""))
					pri.setState(Long.parseLong(vo.getState()));   //state
				// The URL is rewritten by the caller's ReplaceBiz before it is stored.
				pri.setUrl(replace.replace(vo.getUrl()));//增加一个url转换
				pri.setWelcome(vo.getWelcome());

				// Children go through the same filter and the same replacer; getSubMenuList must
				// not return null, because size() is called on it.
				pri.setSubList(changeMenuVO2PbpmTPrivFunction(vo.getSubMenuList(),replace));
				newList.add(pri);
			}
		}
		return newList;
	}

	 /**
	   * 根据类型和代码获取一个配置的信息(若没有返回NULL,有则返回PbpmTSysCode对象)
	   * @param type 配置的类型
	   * @param code 代码
	   * @return PbpmTSysCode 配置对象
	   */
	  static public PbpmTSysCode findPbpmTSysCodeDetail(String type,String code){
	        // type must hold integer text or Integer.parseInt throws; a null or blank value from
	        // SysCode means no entry and gives null.
	        String os = SysCode.getValue(Integer.parseInt(type + ""),code);
	        if (os == null || os.trim().equals(""))
	         return null;
	        // The element order must match change2PbpmTSysCode: code, name, then type.
	        String[] st =new String[]{code,os,type};
	        return  change2PbpmTSysCode(st);
	  }

	  /**
	   * 通过类型获取配置的集合
	   * @param psType 类型
	   * @return 配置对象的集合
	   */
	  public static List getPbpmTSysCodeByPsType(String psType){
	    if (psType == null || psType.trim().equals(""))
	      return new ArrayList();
	    try{
	    // Any exception, including a non-numeric psType, is swallowed and turned into an empty
	    // list.
	    return ClassUtil.getPbpmTSysCodeByPsType(Long.parseLong(psType));
	    }catch (Exception e){
	      return new ArrayList();
	    }
	  }

	  /**
	   * 通过类型获取配置的集合
	   * @param psType 类型
	   * @return 配置对象的集合
	   */
	  public static List getPbpmTSysCodeByPsType(long psType){

		com.galvivan.java.lang.BDebug.println(
				"--getPbpmTSysCodeByPsType type:" + psType);

	    // The long goes through a string into Integer.parseInt, so a value beyond int range, such
	    // as 3000000000, throws NumberFormatException.
	    String[][] os = SysCode.getArr(Integer.parseInt(psType + ""));
	    List l = new ArrayList();

	    if (os == null){
	      com.galvivan.java.lang.BDebug.println("return is null");
	      return l;
	    }

	    for (int i = 0; i < os.length; i++){
	      // Null rows give null from change2PbpmTSysCode and are skipped, so the list can be
	      // shorter than the array.
	      PbpmTSysCode o = change2PbpmTSysCode(os[i]);
	      if (o != null)
	        l.add(o);
	    }
	    com.galvivan.java.lang.BDebug.println("return size:" + l.size());
	    return l;
	  }

	  /**
	   *将String[]数组转成PbpmTSysCode对象
	   * @param arr 配置列表
	   * @return
	   */
	  private static PbpmTSysCode change2PbpmTSysCode(String[] arr){
	    if (arr == null)
	      return null;
	    PbpmTSysCode vo = new PbpmTSysCode();
	    // arr[0] and arr[2] must hold numeric text; arr[1] is kept as it is.
	    vo.setPsCode(Long.parseLong(arr[0]));
	    vo.setPsName(arr[1]);
	    vo.setPsType(Long.parseLong(arr[2]));
	    return vo;
	  }
	
}
