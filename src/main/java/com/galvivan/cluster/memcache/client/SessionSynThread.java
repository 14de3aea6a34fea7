/*
 * Thread subclass whose run method does no work, so a started instance ends at once.
 */
package com.galvivan.cluster.memcache.client;

/**
 * Session同步线程
 */
public class SessionSynThread extends Thread{
	public SessionSynThread(){
	}
	
	public void run(){
	}
}
