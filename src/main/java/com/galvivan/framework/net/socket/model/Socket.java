/*
 * Wraps a java.net.Socket, fixed at construction, with a number, a busy flag, a creation time and
 * a last access time; setBusy stamps the access time on every busy or free change.
 */
package com.galvivan.framework.net.socket.model;

public class Socket {
	
	
	private long num;
	public long getNum(){
		return this.num;
	}
	public void setNum(long value){
		this.num=value;
	}
	
	
	
	public Socket(java.net.Socket socket){
		this.socket=socket;
	}
	public Socket(String ip,int port) throws Exception {
		this.socket=new java.net.Socket(ip,port);
	}
	private boolean isBusy=false;
	private long createTime = System.currentTimeMillis();
	/**
	 * Stays 0 until setBusy or setAccessTime is first called.
	 */
	private long accessTime=0;

	public long getCreateTime(){
		return this.createTime;
	}
	
	public boolean isBusy() {
		return isBusy;
	}
	public void setBusy(boolean isBusy) {
		this.accessTime=System.currentTimeMillis();
		this.isBusy = isBusy;
	}
	public long getAccessTime() {
		return accessTime;
	}
	public void setAccessTime(long accessTime) {
		this.accessTime = accessTime;
	}
	
	private java.net.Socket socket;
	
	  public java.net.Socket getSocket(){
		  return this.socket;
		  
	  }
	
	
}
