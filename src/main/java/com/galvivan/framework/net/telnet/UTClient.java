/*
 * Runs a telnet session over Apache Commons Net's TelnetClient: connect opens the link, takes its
 * streams and, when a user name is set, answers the login and password prompts. write sends one
 * line and flushes; readUntil(pattern) blocks until the given text arrives. The prompt character
 * is shared state: sendCommand waits for it followed by a space, so connect and su set it to match
 * the account. The streams are assigned only in connect, so it must run before any other I/O.
 */
package com.galvivan.framework.net.telnet;

import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysException;

import java.io.InputStream;
import java.io.PrintStream;

import org.apache.commons.net.telnet.TelnetClient;

/**
 * 
 * 说明：利用Apache的net组件实现的Telnet客户端工具类
 *
 */
public class UTClient {

	//Telnet客户端
	private TelnetClient telnet = new TelnetClient();
		 
	//输入流，接收来自服务端的反馈信息 
	private InputStream  in;
	
	//输出流，发送命令至服务端
	private PrintStream  out;
	
	//命令的提示标志，通常用户名作为提示字符，登陆后一般为$，超户为#
	private char prompt = '$';  
	
	//主机ip地址
	private String host="";
	
	//主机端口
	private int port=23;
	
	//登录用户名
	private String userName="";
	
	//登录密码
	private String password="";
	
	/**
	 * 接通并登录主机
	 * @return boolean 连接是否成功
	 */
	public boolean connect(){
	   try {
		   //连接主机
		   telnet.connect(host,port);
		   
		   //获得输入流
		   in=telnet.getInputStream();
		   
		   //获得输出流
		   out=new PrintStream(telnet.getOutputStream());
		   
		   // Without a user name no prompts are read, and the session counts as ready as soon as
		   // it connects.
		   if(userName==null || userName.equals("")){
			   return true;
		   }else{
			   
			   //判断是否为超级用户登录，如果是，则命令提示符为#
			   if(userName.equals("root")){
				   // Root shells end with '#', so later waits look for "# " instead of "$ ".
				   prompt='#';
			   } 
			   
		   }    
		   //登录主机
		   if(this.readUntil("login: ")==null) return false;
		   // Each prompt is consumed before it is answered; if the stream had ended first, connect
		   // would already have returned false.
		   this.write(userName);
		   if(this.readUntil("Password: ")==null) return false;
		   this.write(password);
		   
		   //等待主机返回
		   if(this.readUntil(prompt+" ")==null) return false;
		   
		   return true;        
	   }catch(Exception e) {
		   new SysException(e).log();
		   return false;
	   }
	}
	/**
	 * 切换用户
	 * @param userName String 用户名
	 * @param password String 密码
	 */
	public void su(String userName,String password){
	   try {
		   // Null, empty or "root" all mean root, sent as a bare "su"; any other name becomes "su
		   // name".
		   boolean toRoot = userName==null || userName.equals("") || userName.equals("root");
		   write(toRoot ? "su" : "su "+userName);
		   this.readUntil("Password: ");
		   this.write(password);
		   // From here on every sendCommand waits for "# " (root) or "$ " (other users).
		   prompt = toRoot ? '#' : '$';
		     
		   //登录主机
		   this.readUntil(prompt+" ");
	   }catch(Exception e) {
		   new SysException(e).log();
	   }
	}
	
	  /**
	   * 返回当前Telnet在无阻塞的情况下可以读取的字符累
	   * @return String 字符串
	   */
	  public String readUntil(){
	    try {
	      // Returns "" at once when nothing is buffered, so this call does not wait for new data.
	      if(in==null || in.available()<1)return "";
	      StringBuffer sb=new StringBuffer();
	      int len=in.available();
	      for(int i=0;i<len;i++){
	        char ch=(char)in.read();
	        sb.append(ch);
	      }
	      return sb.toString();
	    } catch(Exception e) {
	      new SysException(e).log();
	      return "";
	    }
	  }
  
	  /**
	   * 返回Telnet指定字符串之前的字符串
	   * @param pattern 字符串
	   * @return String 字符串
	   */
	  public String readUntil(String pattern) {
		  try {
			  // Only the pattern's last character triggers the endsWith test; an empty pattern
			  // throws here, which is logged and yields null.
			  char lastChar = pattern.charAt(pattern.length() - 1);

			  StringBuffer sb = new StringBuffer();

			  boolean found = false;

			  int b = in.read();

			  while (b != -1) {
				  char ch = (char) b;
				  Debug.print(ch);
				  sb.append(ch);
				  if (ch == lastChar) {
					  if (sb.toString().endsWith(pattern)) {

						  return sb.toString();

					  }
				  }
				  b = in.read();

			  }

		  } catch (Exception e) {
			  new SysException(e).log();
		  }

		  // Null means the stream ended or failed before the pattern appeared.
		  return null;
	  }

	/**
	 * 写Telnet命令
	 * @param value String 命令
	 */
	public void write(String value) {  
	   try {
		   out.println(value);
		   out.flush(); 
		   Debug.println(value);
	   } catch(Exception e){
		   new SysException(e).log();
	   }
	}
	
	/**
	 * 发送命令并返回主机回的字符串
	 * @param command String 命令
	 * @return String 主机回的字符串
	 */
	public String sendCommand(String command){
	   try {     
		   this.write(command);
		   // Returns the echoed command and its output up to and including the next prompt, or
		   // null if the prompt never comes.
		   return this.readUntil(prompt+" ");  
	   }catch(Exception e) {
		   new SysException(e).log();
	   }
	   return null;
	}
	
	/**
	 * 断开Telnet
	 */
	public void disconnect(){
	   try {
		   telnet.disconnect();
		   try{
			   // Each close has its own catch, so one failing close, or a null stream when connect
			   // never ran, does not skip the other.
			   in.close();
		   }catch(Exception ex){
			   
		   }
		   try{
			   out.close();
		   }catch(Exception ex){
			   
		   }
	   } catch(Exception e) {
		   new SysException(e).log();
	   }
	} 
	
	/**
	 * 构造函数
	 * @param host String 主机名
	 * @param port String 端口
	 * @param userName String 用户名
	 * @param password String 密码
	 */
	public UTClient(String host,String port,String userName,String password) {
		try{
			
			this.host=host;
			
			// A missing or non-numeric port leaves the default 23.
			if(port!=null && !port.equals("")){
				try{
					this.port=Integer.parseInt(port);
					
				}catch(Exception e){}
			} 
			
			// A blank name keeps "", which makes connect skip the login exchange.
			if(userName!=null && !userName.equals("")){
				this.userName=userName;
			}
			
			if(password!=null && !password.equals("")){
				this.password=password;
			}
		}catch(Exception e){
			new SysException(e).log();
		} 
			
	}
	
	/**
	 * 构造函数
	 * @param host String 主机名
	 * @param port String 端口
	 */
	public UTClient(String host,String port) {
		try{
			
			this.host=host;
			
			if(port!=null && !port.equals("")){
				try{
					this.port=Integer.parseInt(port);
					
				}catch(Exception e){}
			} 
			
		}catch(Exception e){
			new SysException(e).log();
		} 
			
	}
	
	public static void main(String[] args) {
		try{
			//实例化一个Telnet客户端
			UTClient telnet = new UTClient("192.168.1.99","23","username","password");
			if(!telnet.connect()) return;
		
			//发送命令至主机，获得返回字符串
			telnet.sendCommand("cd /mydir/mysubdir");  
			// A null name switches to root, so the following command waits for "# ".
			telnet.su(null,"root-password");
			telnet.sendCommand("./restart.sh");
		
			//断开telnet
			telnet.disconnect();
			   
		}catch(Exception e){
			new SysException(e).log();
		}
	}
}
