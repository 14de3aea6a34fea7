/*
 * Wraps a caught exception so callers get an HTML-encoded message whose detail depends on
 * BosConstants.runTimeMode. In runtime mode the message is a fixed generic text; otherwise it is
 * the wrapped exception's message. The second constructor also hands an HTML stack trace to the
 * request holder.
 */
package com.galvivan.framework.util;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.java.lang.BDebug;

import java.io.File;
import java.util.Date;

public class SysException extends Exception {

	private Exception ex;
	private ServletHttpReqRes reh = null;
	
	public SysException(Exception e) {
		if(!BosConstants.runTimeMode){
			e.printStackTrace();
		}		
		ex = e;
	}
	
	public SysException(Exception e,ServletHttpReqRes reh) {
		if(!BosConstants.runTimeMode){
			e.printStackTrace();
		}		
		ex = e;
		this.reh = reh;
		if(this.reh!=null){
			this.reh.addException(this.getStackTraceStr(ex));
		}
	}

	public String getMessage(){
		this.log();
		if(BosConstants.runTimeMode){
			return CheckData.htmlEncode("对不起，操作失败");
		}
		return CheckData.htmlEncode(this.getMsg());
	} 
	
	public void log(){
		
	}
	
	private String getMsg() {		
		if (ex.getMessage() != null) {
			return ex.getMessage();
		}else{
			return "未知错误，请查看系统日志！";
		}
	}
	
	/**
	 * Builds the encoded message plus one line per stack frame, each ending in <br>\n, then a
	 * closing <br>. A null message with two frames gives "<br>\n", two frame lines and "<br>".
	 */
	public String getStackTraceStr(Exception ex){
		String str = ex.getMessage();
		if (str==null) str = "";
		BDebug.println(str);
		str = CheckData.htmlEncode(str) + "<br>\n";
		StackTraceElement[] traceList = ex.getStackTrace();
		if(traceList!=null){
			if(traceList.length>0){
				for(int j=0;j<traceList.length;j++){
					BDebug.println(traceList[j].toString());
					str = str + 
						CheckData.htmlEncode(traceList[j].toString())+
						"<br>\n";
				}
			}
		}
		str = str + "<br>";
		return str;
	}
	
	public static void main(String[] args){
		
		long t = new File("c:\\config.xml").lastModified();
		BDebug.println(t+"");
		long t2 = new Date().getTime();
		BDebug.println(t2+"");
		// 7*24*60*60*1000 is 604800000 ms, one week. A missing file reports lastModified as 0, so
		// the difference then exceeds it.
		if(t2-t > 7*24*60*60*1000){
			BDebug.println("大于一天");
		}else{
			BDebug.println("小于一天");
		}
	}
	
}
