/*
 * Supplies a fixed username and password to JavaMail. A Session built with this authenticator gets
 * them from getPasswordAuthentication when it needs credentials.
 */
package com.teldemex.mail.base;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SwanetAuthenticate extends Authenticator {

	String sUsername = null;
	String sPassword = null;
 
    public SwanetAuthenticate(String username, String password) {
  
    	sUsername = username;
    	sPassword = password;
   }
    
   /**
    * Returns a new PasswordAuthentication on each call.
    */
   protected PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(sUsername,sPassword);
   }
    
}
