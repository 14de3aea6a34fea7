/*
 * Drops everything when Debug.log is false. Otherwise it writes a LogVO as it is, and turns an
 * Exception into a message made of its text followed by one stack frame per line. Any other object
 * is ignored.
 */
package com.ixtaRel.framework.log;

import com.galvivan.framework.util.Debug;

public class LogServer
{
	public static boolean start = true;

	public void addLog(Object object)
	{
		if(!Debug.log)
		{
			return;
		}
		if (object instanceof LogVO)
		{
			LogVO vo = (LogVO) object;
			new LogFile().log(vo);
		}else if(object instanceof Exception){
			Exception e = (Exception) object;
			
			String eMsg = e.getMessage();
			if(eMsg==null){eMsg="";}
			eMsg = "异常：\n"+eMsg+"\n";
			StackTraceElement [] traceList = e.getStackTrace();
			if(traceList!=null && traceList.length>0){
				for(int j=0; j<traceList.length; j++){
					eMsg += traceList[j].toString()+"\n";
				}
			}
			LogVO vo = new LogVO();
			vo.setMessage(eMsg);
			new LogFile().log(vo);
		}
		 
	}

}
