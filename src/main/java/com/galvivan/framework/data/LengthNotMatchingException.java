/*
 * Unchecked exception for a length mismatch. It keeps its message in its own field, returned by
 * getMessage and wrapped in brackets by toString.
 */
package com.galvivan.framework.data;

/** 长度不匹配时抛出的异常 */

public final class LengthNotMatchingException extends RuntimeException{
    
    private String message;
    
    /**
     * The message goes into a local field rather than to the superclass, which is why getMessage
     * is overridden to return it.
     */
    public LengthNotMatchingException(String message){
	 this.message = message;
    }
    
    public final String toString(){
	// For example, a message of "x" becomes LengthNotMatchingException:[x].
	return "LengthNotMatchingException:["+message+"]";
    }
    
    public final String getMessage(){
	return this.message;
    }
}
