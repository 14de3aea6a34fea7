/*
 * Typed name for a cipher algorithm; toString returns the name, and DES is the one constant.
 */
package com.galvivan.framework.sso.simple.security;

public class EncryptAlgorithm {
	String alg=null;
	EncryptAlgorithm(String alg)
	{
		this.alg=alg;
	}
	public String toString()
	{
		return alg;
	}
	
	public static EncryptAlgorithm DES=new EncryptAlgorithm("DES");
	
	
}
