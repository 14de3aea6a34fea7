/*
 * Splits a string on one character, dropping empty fields; main prints the pieces of a
 * colon-separated sample.
 */
package com.galvivan.framework.sso.simple.common;

import java.util.ArrayList;

public class StrUtil{

	public StrUtil(){
	}

	/**
	 * Each pass cuts str2 just after the next separator and keeps the text before it; a separator
	 * at position 0 adds nothing, so ":55:-43:" yields ["55","-43"] and an empty string yields an
	 * empty array.
	 */
	public static String [] split(String str,char limitmark){
		ArrayList array=new ArrayList();

		String str2=str;
		int pos=0;

		while(pos>=0  &&   pos<=str2.length()  &&  str2.length()>0){
			pos=str2.indexOf(limitmark);
			if(pos==-1){
				array.add(str2);
				break;
			} else if(pos==0){

			} else{
				array.add(str2.substring(0,pos));
			}

			if(pos<=str2.length()){
				str2=str2.substring(pos+1);
			}
		}

		String ret[]= new String[array.size()];
		array.toArray(ret);
		return ret;
	}

	public static void main(String[] args) {
		StrUtil t = new StrUtil();
		String temp = ":55:-43:82:-59:62:41:102:20:";
		String[] result = t.split(temp,':');
		System.out.print("the result\n");
		for(int i=0;i<result.length;i++){
			System.out.println(i+": "+result[i]);
		}
	}
}
