/*
 * Carries an operation's success flag and message text, defaulting to failure with the success
 * text as its message.
 */
package com.galvivan.framework.util;

public class SysMessage {
	
	private boolean result = false;
	private String sysMessage = "成功";
	
	public SysMessage(){
		
	}
	
	public void setResult(boolean value){
		this.result = value;		
	}
	
	public void setSysMessage(String value){
		this.sysMessage = value;
	}
	
	public void setSysMessage(Exception e){
		if(e.getMessage()==null || e.getMessage().equals("")){
			this.sysMessage = "发生异常，请联系管理员！";
		}else{
			sysMessage = "异常提示：\n" + e.getMessage() + "\n请联系管理员！";
		}
		
	}
	
	public boolean getResult(){
		return this.result;
	}
	
	/**
	 * Order matters: a true result always reads as success, then an empty message is checked, then
	 * runtime mode hides any stored text.
	 */
	public String getSysMessage(){
		if(this.result){
			return "成功";
		}
		if(this.sysMessage.equals("")){
			return "未知异常，请联系管理员";
		}
		if(BosConstants.runTimeMode){
			return "对不起,发生异常";
		}
		return this.sysMessage;
	}
	
	
	
	
	
}
