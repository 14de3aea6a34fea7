/*
 * Replaces the marker fun.getpayonline() in a template string with a bill number from
 * BillNumDao.getPayOnlineBillNum, read over the request's database connection and fetched only
 * when the marker appears.
 */
package com.galvivan.runtime.replace.fun;

import com.galvivan.application.support.dao.BillNumDao;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.QueryParam;
import com.galvivan.framework.database.util.DBUtil;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.runtime.replace.biz.BaseFun;

public class Getpayonline extends BaseFun {
	public Getpayonline() {
	}

	public String excute(String value, ServletHttpReqRes reh, QueryParam result, boolean htmlEncode) throws Exception{
		dbUtil=new DBUtil(reh.getDBC().getConfig());
		if(value.indexOf("fun.getpayonline()")!=-1){
			BillNumDao dao=new BillNumDao();
			dao.setConnection(reh.getDBC());
			String ival="";
			try {
				ival=dao.getPayOnlineBillNum();
			} catch (Exception e) {
				// A failed lookup still substitutes, using fixed error text, after printing the
				// stack trace.
				ival="错误！";
				e.printStackTrace();
			}
			value=MyString.replace(value,"fun.getpayonline()",ival);
		}
		return value;
	}
}
