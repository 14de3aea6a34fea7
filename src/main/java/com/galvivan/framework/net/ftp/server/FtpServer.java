/*
 * Thread subclass that holds a client socket, a counter starting at zero and a root directory
 * path.
 */
package com.galvivan.framework.net.ftp.server;

import java.net.Socket;

/** 
 * FTP应答服务类。 
 */ 
public class FtpServer extends Thread { 
	private Socket socketClient; 
	private int counter=0; 
	private String initDir;//指定根目录 
}
