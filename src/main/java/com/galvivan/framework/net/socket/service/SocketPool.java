/*
 * Queues sockets in one static map and closes them all in a single sweep; the map and key counter
 * are shared across the whole class, not held per instance.
 */
package com.galvivan.framework.net.socket.service;

import com.galvivan.framework.net.socket.model.Socket;
import com.galvivan.framework.util.BosConstants;

import java.util.HashMap;

public class SocketPool {

	private static int num=0;
	private static HashMap<String,Socket> waitForCloseHash=new HashMap();
	
	 
	private static void addSocket(Socket socket){
		// Keys restart at "0" once the counter reaches BosConstants.maxInt, replacing any socket
		// still stored under a reused key.
		if (num>=BosConstants.maxInt) num=0;
		waitForCloseHash.put(num+"", socket);
		num++;
	}
	
	 
	private static void closeSocket(){
		if (waitForCloseHash.size()<1) return;
		Object[] ol = waitForCloseHash.keySet().toArray();
		for (int i=0;i<ol.length;i++){
			Socket ptmp=waitForCloseHash.get(ol[i]);
			if (ptmp.getSocket()!=null){
				try {
					ptmp.getSocket().close();
				}
				catch (Exception ex){
					
				}
			}
			waitForCloseHash.remove(ol[i]);
		}
	}
}
