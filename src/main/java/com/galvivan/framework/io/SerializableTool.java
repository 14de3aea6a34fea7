/*
 * Turns Serializable objects into MIME Base64 text via Java serialization and back. Null or blank
 * input returns null in both directions. main round-trips a Session through ZipTool and Parse and
 * checks that the text comes back equal.
 */
package com.galvivan.framework.io;

import com.galvivan.cluster.memcache.Parse;
import com.galvivan.cluster.memcache.model.Param;
import com.galvivan.cluster.session.model.Session;
import com.galvivan.framework.zip.ZipTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import java.util.Base64;

public class SerializableTool {
	/**
	 * The MIME encoder breaks lines every 76 characters, and the MIME decoder ignores characters
	 * outside the Base64 alphabet, so those line breaks decode cleanly.
	 */
	private static Base64.Decoder decoder = Base64.getMimeDecoder();
	private static Base64.Encoder encoder = Base64.getMimeEncoder();
	public static void main(String args[]) {
		try {
			SerializableTool tool =new SerializableTool();
			Session session=new Session();
			session.setSessionId("XXX");
			String ss=tool.toString(session);
			System.out.println(ss);
			System.out.println("\n\nss=\n"+ (ss.length()));
			String bb=ZipTool.zip(ss);
			System.out.println("\n\nbb=\n"+ (bb));
			bb="aa$|$0$|$1$|$"+bb;
		
			Param param=new Parse().parse(bb);
			System.out.println("\n\nbb=\n"+ (bb.length()));
			String kk=ZipTool.unZip(param.getValue());
			System.out.println("\n\nkk=\n"+ kk);
			if(kk.equals(ss)){
				System.out.println("相等");
			}else{
				System.out.println("不相等");
			}
			Session tmp =(Session)tool.fromString(ss);
			System.out.println(tmp.getSessionId());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads one object from the decoded bytes. The object's class must be loadable here, or
	 * ClassNotFoundException is thrown.
	 */
	public  Serializable fromString(String s) throws IOException,ClassNotFoundException {
	    if(s==null||s.trim().equals(""))
	    	return null;
	    byte[] data = decoder.decode(s);
	    ObjectInputStream ois = new ObjectInputStream(
	                                    new ByteArrayInputStream(  data ) );
	    Serializable o  = (Serializable)ois.readObject();
	    ois.close();
	    return o;

	}

	public  String toString(Serializable o) throws IOException {
	    if(o==null)
	    	return null;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    ObjectOutputStream oos = new ObjectOutputStream( baos );
	    // Closing the ObjectOutputStream before toByteArray flushes its buffered data, so the
	    // encoded text is complete.
	    oos.writeObject( o );
	    oos.close();
	    return encoder.encodeToString( baos.toByteArray());
	}
}
