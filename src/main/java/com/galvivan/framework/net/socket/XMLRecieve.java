/*
 * Receives one length-prefixed message from a socket by polling its input stream. The message
 * starts with a header of SysConstants.SOCKET_HEAD_LENGTH bytes that hold the body length as
 * decimal text; the body bytes are then copied into a buffer until that many have arrived or
 * outTime seconds pass. Both receive methods keep their progress in the instance fields maxLen,
 * from, buffer and finish, so one instance reads exactly one message. Once finish is set, any
 * later call returns null at once. Success and errors are reported through the SysMessage passed
 * to the constructor; recieveByteWithLength returns the raw bytes, and recieveXMLWithLength parses
 * them into a Document.
 */
package com.galvivan.framework.net.socket;

import com.galvivan.framework.data.DateUtil;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;

import java.io.DataInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.Date;

/**
 * 接收XML文件
 *
 */
public class XMLRecieve extends XMLUtil{
	
	/**
	 * Body length read from the header; 0 means the header has not been read yet.
	 */
	private int maxLen =0;
	/**
	 * Count of body bytes copied so far, which is also the next write index into buffer.
	 */
	private int from=0;
	private byte[] buffer=null;
	private Socket socket;
	/**
	 * Set when a receive ends, whether it succeeded or not; it is never reset.
	 */
	private boolean finish=false;
	private SysMessage recMes;
	/**
	 * Timeout in seconds, measured from the start of a receive call.
	 */
	private int outTime=60 ;
	
	/**
	 * The result starts as false, so only a fully read message turns it true.
	 */
	public XMLRecieve(Socket socket,SysMessage recMes,int outTime){
		this.socket=socket;
		this.recMes=recMes;
		recMes.setResult(false);
		this.outTime=outTime;
	}
	
	/**
	 * Returns the body bytes without the header, or null on timeout, a bad header or an I/O error.
	 */
	public byte[] recieveByteWithLength(){
		
		if(socket==null){
			recMes.setSysMessage("socket通讯中断");
			return null;
		}
		Debug.println("-----XMLRecieve-----------开始接收数据-----------------");
		InputStream in=null;
		try{
			boolean recieveOk=false;
			//循环轮询，接收数据
			long startTime=new Date().getTime();
			// The loop spins without pausing, checking available() on each pass until done or
			// timed out.
			while(true){
				// Completion is checked at the top of the loop, so the pass that reads the last
				// byte returns on the next pass.
				if(finish==true){//判断是否完成接收
					if(recieveOk){
						try{
							Debug.println("接受报文：\n"+(new String(buffer,SysConstants.LOCAL_CODE)));
							recMes.setResult(true);
							return buffer;
						}catch(Exception ex){
							new SysException(ex).log();
							Debug.println("create doc is  exception");
							recMes.setSysMessage(ex);
							return null;
						}
					}else{
						finish=true;
						return null;
					}
				}
				long now=new Date().getTime();
				//超时跳出
				if((now-startTime)>outTime*1000){
					recieveOk=false;
					Debug.println("接受报文，Socket通讯超时,退出WHILE");
					recMes.setSysMessage("Socket通讯超时");
					finish=true;
					return null;
				}	

				in=socket.getInputStream();
				// Nothing is readable yet, so the loop polls again.
				if(in==null||in.available()<=0){
					
				}else{//有数据进来
					Debug.println("--------------接收到"+in.available()+"个字节------------------------");
					DataInputStream din=new DataInputStream(in);
					
					/**
					 * 如果maxLen==0,则说明为刚开始传送
					 */
					if(maxLen==0){
						
						//取XML长度
						byte[] buf=new byte[SysConstants.SOCKET_HEAD_LENGTH];
						// readByte blocks for each header byte, so the whole header is read even
						// if fewer bytes were available.
						for(int i=0;i<SysConstants.SOCKET_HEAD_LENGTH;i++){
							buf[i]=din.readByte();
						}
						try{
							// A header of zeros followed by 123 parses to 123; non-numeric text
							// makes parseInt throw, and the receive fails.
							maxLen=Integer.parseInt(new String(buf,SysConstants.LOCAL_CODE));
							Debug.println("----------head is "+maxLen+"---------------");
						}catch(Exception se){
							new SysException(se).log();
							recMes.setSysMessage("报文长度非法");
							finish=true;
							return null;
						}
						// parseInt accepts a leading minus sign, so a negative length is rejected
						// here.
						if(maxLen<0){
							Debug.println("----------head is invalid: "+maxLen+"---------------");
							recMes.setSysMessage("报文长度非法");
							finish=true;
							return null;
						}
						buffer=new byte[maxLen];
					}
					// The read is capped at the bytes still missing, so bytes after this message
					// stay in the stream; for example, maxLen 100, from 80 and 50 available reads
					// only 20.
					int len=din.available();
					if(len>maxLen-from){
						len=maxLen-from;
					}
					byte[] tmp=new byte[len];
					Debug.println("head is "+maxLen+" but recieve xml len is "+len);
					//取xml
					for(int i=from;i<(len+from);i++){
						buffer[i]=din.readByte();
						tmp[i-from]=buffer[i];
					}
					Debug.println("recieve str is "+new String(tmp,SysConstants.LOCAL_CODE));
					//每次累加，最后到达maxLen的时候退出
					from+=len;
					
				
					//判断是否已经接收完毕
					if(maxLen==from){
						recieveOk=true;
						finish=true;
					}
					
				}
			}
		
		}catch(Exception e){
			new SysException(e).log();
			recMes.setSysMessage(e);
			return null;
		}
	}
	
	/**
	 * Same protocol as recieveByteWithLength, but the body is decoded with LOCAL_CODE and parsed
	 * with buildDoc.
	 */
	public Document recieveXMLWithLength(){
		if(socket==null){
			recMes.setSysMessage("socket通讯中断");
			return null;
		}
		
		Debug.println("-----XMLRecieve-----------开始接收数据-----------------");
		
		
		try{
			boolean recieveOk=false;
			//循环轮询，接收数据
			InputStream in=null;
			long startTime=new Date().getTime();
			while(true){
				if(finish==true){//判断是否完成接收
					if(recieveOk){
						try{
							String line=new String(buffer,SysConstants.LOCAL_CODE);
							Debug.println(line);
							Debug.println("接受报文：\n"+line);
							Document doc=buildDoc(line,null);
							recMes.setResult(true);
							return doc;
						}catch(Exception ex){
							new SysException(ex).log();
							Debug.println("create doc is  exception");
							recMes.setSysMessage(ex);
							return null;
						}
					}else{
						finish=true;
						return null;
					}
				}
				long now=new Date().getTime();
				//超时跳出
				if((now-startTime)>outTime*1000){
					recieveOk=false;
					Debug.println("接受报文，Socket通讯超时,退出WHILE");
					recMes.setSysMessage("Socket通讯超时");
					finish=true;
					return null;
				}	

				in=socket.getInputStream();
				if(in==null||in.available()<=0){
					
				}else{//有数据进来
					Debug.println("--------------接收到"+in.available()+"个字节------------------------");
					DataInputStream din=new DataInputStream(in);
					
					/**
					 * 如果maxLen==0,则说明为刚开始传送
					 */
					if(maxLen==0){
						
						//取XML长度
						byte[] buf=new byte[SysConstants.SOCKET_HEAD_LENGTH];
						for(int i=0;i<SysConstants.SOCKET_HEAD_LENGTH;i++){
							buf[i]=din.readByte();
						}
						try{
							maxLen=Integer.parseInt(new String(buf,SysConstants.LOCAL_CODE));
							Debug.println("----------head is "+maxLen+"---------------");
						}catch(Exception se){
							// Unlike the byte variant, a bad header is only logged: maxLen stays
							// 0, the empty buffer counts as complete, and an empty string goes to
							// buildDoc.
							new SysException(se).log();
						}
						if(maxLen<0){
							Debug.println("----------head is invalid: "+maxLen+"---------------");
							recMes.setSysMessage("报文长度非法");
							finish=true;
							return null;
						}
						buffer=new byte[maxLen];
					}
					int len=din.available();
					if(len>maxLen-from){
						len=maxLen-from;
					}
					byte[] tmp=new byte[len];
					Debug.println("head is "+maxLen+" but recieve xml len is "+len);
					//取xml
					for(int i=from;i<(len+from);i++){
						buffer[i]=din.readByte();
						tmp[i-from]=buffer[i];
					}
					Debug.println("recieve str is "+new String(tmp,SysConstants.LOCAL_CODE));
					from+=len;
					if(maxLen==from){
						recieveOk=true;
						finish=true;
					}	
					
				}
			}		
		}catch(Exception e){
			new SysException(e).log();
			recMes.setSysMessage(e);
			return null;
		}
	}
	
	/**
	 * Spins until just over 3000 ms have passed, printing the elapsed time each pass, the same
	 * clock check the timeout uses.
	 */
	public static void main(String[] args){
		long start=new Date().getTime();
		boolean ret=false;
		Debug.println(new DateUtil().getSysTime("-"));
		while(!ret){
			long end=new Date().getTime();
			Debug.println("interval is "+end+"  start is "+start);
			Debug.println("interve is "+(end-start));
			if(end-start>3000)
				ret=true;
		}
		Debug.println(new DateUtil().getSysTime("-"));
	}
}
