/*
 * Serves the table identity-code pages: each handler reads its form values from the request held
 * by getReh(), creates a fresh GalviVanDbIdentityBizImpl and passes the values straight through,
 * so no state is kept between calls. doDataSet turns the business layer's map of table name to
 * identity into rows, and getIdentityList hands those rows to replaceBiz as a "select" query
 * result before returning getReturn(null).
 */
package com.ixvono.pbpm.action;

import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.module.biz.common.DataSetInterface;
import com.ixvono.pbpm.biz.GalviVanDbIdentityBiz;
import com.ixvono.pbpm.biz.imp.GalviVanDbIdentityBizImpl;
import com.ixvono.pbpm.vo.IdentityVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/***
 * 后台从数据库获取标识码<br>
 * 通过后台类来获取前台标识码
 */
public class GalviVanDbIdentityAction extends BasePi implements DataSetInterface{
	/**
	 * 类名静态常量
	 */
	private static final String className=GalviVanDbIdentityAction.class.getName();
	/**
	 * Builds an n-by-2 array from the map, one row per entry, with the key in column 0 and its
	 * value in column 1; an empty map yields a zero-length array. Keys and values are cast to
	 * String, so any other type throws ClassCastException.
	 */
	public String[][] doDataSet(ServletHttpReqRes arg0) {
		GalviVanDbIdentityBiz indentity=new GalviVanDbIdentityBizImpl();
		Map indentityInfo=indentity.getDbIdentity();
		String[][] array=new String[indentityInfo.size()][2];  //设置数组大小
	  Set dbIdentityKey=indentityInfo.keySet();
	  
	  
	  
	  int count=0;
	  // Row order follows the key set's iteration order; for example {A=1, B=2} fills
	  // array[0]={A,1} and array[1]={B,2} only if the map iterates A first.
	  for(Iterator it=dbIdentityKey.iterator();it.hasNext();){ //对Map进行遍历取出Key/value值
		  String dbIndetityKey=(String)it.next();
		  String  idinfo=(String)indentityInfo.get(dbIndetityKey);
		  array[count][0]=dbIndetityKey;
		  array[count][1]=idinfo;
		  count++;  //叠加
	  }
		return array;
	}
	
	/**
	 * 列出全部标识码(表名,标识)
	 *
	 */
	public String getIdentityList(){
		replaceBiz.setBosQueryInfo(new QueryParam(doDataSet(this.getReh())), replaceBiz.getCurrentLM(), "select");
		return getReturn(null);
	}
	
	/**
	 * 设置标识码
	 *
	 */
	public void setIdentity(){
		
		HttpServletRequest request = this.getReh().getReq();   //获取表单传递的数据项  
		String tableName = request.getParameter("tablename");
		String tableID = request.getParameter("tableID");
		GalviVanDbIdentityBiz indentity=new GalviVanDbIdentityBizImpl();
		indentity.setIdentity(tableName, tableID);
	}
	
	/**
	 * 查找设置的标识码信息
	 *
	 */
	public void getOneIdentity(){
		HttpServletRequest request = this.getReh().getReq();   //获取表单传递的数据项  
		String tableName = request.getParameter("tablename");
		GalviVanDbIdentityBiz indentity=new GalviVanDbIdentityBizImpl();
		IdentityVO vo=indentity.getOneIdentity(tableName);
		// The single result is wrapped in a one-element list stored as identityInfo; a null result
		// still gives a list of size one.
		List voInfo = new ArrayList();
		voInfo.add(vo);
		this.getReh().getObjectVO().putRequestVO("identityInfo", voInfo);
	}
	
	public void updateIdentity(){
		
		HttpServletRequest request = this.getReh().getReq();   //获取表单传递的数据项  
		String tableName = request.getParameter("tablename");
		String tableID = request.getParameter("tableID");
		GalviVanDbIdentityBiz indentity=new GalviVanDbIdentityBizImpl();
		indentity.updateIdentity(tableName, tableID);
	}
	
	public void deleteIdentity(){
		
		HttpServletRequest request = this.getReh().getReq();   //获取表单传递的数据项  
		// Delete takes the table name from SELECTEDID, not from tablename as the other handlers
		// do.
		String tableName = request.getParameter("SELECTEDID");
		GalviVanDbIdentityBiz indentity=new GalviVanDbIdentityBizImpl();
		indentity.deleteIdentity(tableName);
	}
}
