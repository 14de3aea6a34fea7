/*
 * Writes data to a socket's output stream, either raw or behind the zero-padded decimal length
 * header that XMLRecieve reads. Documents are serialized with JDOM's XMLOutputter and encoded with
 * SysConstants.LOCAL_CODE. Every send method returns the same SysMessage field, setting its result
 * true on success or giving it an error text on failure.
 */
package com.galvivan.framework.net.socket;

import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.util.SysMessage;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;

import java.io.DataOutputStream;
import java.io.StringWriter;
import java.net.Socket;

import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 *发送XML文件
 */

public class XMLSend extends XMLUtil {
	private Socket socket;
	/**
	 * One message object is shared by all sends on this instance.
	 */
	private SysMessage message=new SysMessage(); 
	public XMLSend(Socket socket){
		this.socket=socket;
	}
	
	/**
	 * Writes the bytes as they are, with no length header.
	 */
	public SysMessage sendByte(byte[] b){
		Debug.println("socket is  "+(socket!=null&&socket.isConnected()));
		if(socket==null){
			Debug.println("socket通讯中断 返回");
			message.setSysMessage("socket通讯中断");
			return message;
		}
		try{
			// Each call wraps the socket stream in a new DataOutputStream; flush pushes the bytes
			// out before success is reported.
			DataOutputStream dataOutputStream=new DataOutputStream(socket.getOutputStream());
			if(dataOutputStream==null)
				Debug.println("-------------dataOutputStream is null");
			dataOutputStream.write(b);
			dataOutputStream.flush();			
			message.setResult(true);
		}catch(Exception e){
			new SysException(e).log();
			message.setSysMessage("Sokcet发生异常，可能由于网络问题，请联系管理员！");
		}
		return message;
	}
	
	/**
	 * Decodes with BosConstants.LOCAL_CODE, then counts and writes bytes in
	 * SysConstants.LOCAL_CODE, so the header matches the bytes actually sent.
	 */
	public SysMessage sendByteWithLength(byte[] b){
		Debug.println("socket is  "+(socket!=null&&socket.isConnected()));
		if(socket==null){
			Debug.println("socket通讯中断 返回");
			message.setSysMessage("socket通讯中断");
			return message;
		}
		
		try{
			String line=new String(b,BosConstants.LOCAL_CODE);
			Debug.println("传送报文:"+line);
			int len=line.getBytes(SysConstants.LOCAL_CODE).length;
			String ret="";
			// For a length of 123, hlen is 3 and SOCKET_HEAD_LENGTH minus 3 zeros are prepended; a
			// length with more digits than the header width gets no padding.
			int hlen=(""+len).length();
			for(int i=0;i<(SysConstants.SOCKET_HEAD_LENGTH-hlen);i++){
				ret=ret+"0";
			}
			line=ret+""+len+line;
			
			DataOutputStream dataOutputStream=new DataOutputStream(socket.getOutputStream());
			if(dataOutputStream==null)
				Debug.println("-------------dataOutputStream is null");
			dataOutputStream.write(line.getBytes(SysConstants.LOCAL_CODE));
			dataOutputStream.flush();			
			message.setResult(true);
		}catch(Exception e){
			new SysException(e).log();
			message.setSysMessage("Sokcet发送xml文件，发生异常，可能由于网络问题，请联系管理员！");
		}
		return message;
	}
	
	/**
	 * If getDocWithLengthString returns null, getBytes throws, and the catch replaces its error
	 * with the network message.
	 */
	public SysMessage sendXMLWithLength(Document doc){
		Debug.println("socket is  "+(socket!=null&&socket.isConnected()));
		if(socket==null){
			Debug.println("socket通讯中断 返回");
			message.setSysMessage("socket通讯中断");
			return message;
		}
		
		Debug.println("传送报文:"+getDocString(doc));
		try{
			DataOutputStream dataOutputStream=new DataOutputStream(socket.getOutputStream());
			if(dataOutputStream==null)
				Debug.println("-------------dataOutputStream is null");
			dataOutputStream.write(getDocWithLengthString(doc).getBytes(SysConstants.LOCAL_CODE));
			dataOutputStream.flush();			
			message.setResult(true);
		}catch(Exception e){
			new SysException(e).log();
			message.setSysMessage("Sokcet发送xml文件，发生异常，可能由于网络问题，请联系管理员！");
		}
		return message;
	}
	
	/**
	 * No header and no null check: a null socket throws inside the try and is reported through
	 * message.
	 */
	public SysMessage sendXML(Document doc){
			try{
				DataOutputStream dataOutputStream=new DataOutputStream(socket.getOutputStream());
				dataOutputStream.write(getDocString(doc).getBytes(SysConstants.LOCAL_CODE));
				dataOutputStream.flush();			
				message.setResult(true);
			}catch(Exception e){
				new SysException(e).log();
				message.setSysMessage(e);
			}
			return message;
		
	}	
	
	/**
	 * Converts doc with XMLUtil.buildDoc, serializes it with the encoding declared as LOCAL_CODE,
	 * and prefixes the padded byte length; returns null on error.
	 */
	private  String getDocWithLengthString(Document doc){
		try{
			
			XMLOutputter xmlOut=new XMLOutputter();
			Format format=xmlOut.getFormat();
			format.setEncoding(SysConstants.LOCAL_CODE);
			xmlOut.setFormat(format);
			StringWriter sw=new StringWriter();
			xmlOut.output((new XMLUtil()).buildDoc(doc),sw);
			sw.close();
			String line=sw.getBuffer().toString();
			// The length counts encoded bytes, not characters, so a character that encodes to two
			// bytes adds 2.
			int len=line.getBytes(SysConstants.LOCAL_CODE).length;
			String ret="";
			int hlen=(""+len).length();
			for(int i=0;i<(SysConstants.SOCKET_HEAD_LENGTH-hlen);i++){
				ret=ret+"0";
			}
			line=ret+""+len+line;
			
			return line;
		}catch(Exception e){
			new SysException(e).log();
			message.setSysMessage(e);
			return null;
		}
	}
}
