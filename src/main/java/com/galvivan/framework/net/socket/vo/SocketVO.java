/*
 * Holds settings for one endpoint (an IP, a port and a connection limit) plus a busy flag that
 * setBusy and setFree toggle and getStatus reads; port and limit default to -1.
 */
package com.galvivan.framework.net.socket.vo;

public class SocketVO {

	private String ip="";
	private int port=-1;
	
	//连接数量
	private int maxConnect=-1;
	
	private boolean status=false;
	
	public void setIP(String value){
		this.ip=value;
	}
	public void setPort(int value){
		this.port=value;
	}
	public void setMaxConnect(int value){
		this.maxConnect=value;
	}
	public void setBusy(){
		this.status=true;
	}
	
	public void setFree(){
		this.status=false;
	}
	public String getIP(){
		return this.ip;
	}
	public int getPort(){
		return this.port;
	}
	public int getMaxConnect(){
		return this.maxConnect;
	}
	public boolean getStatus(){
		return this.status;
	}
}
