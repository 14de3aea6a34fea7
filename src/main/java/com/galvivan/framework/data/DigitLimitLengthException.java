/*
 * Unchecked exception for a value whose digit count exceeds a limit. It keeps its message in its
 * own field, returned by getMessage and wrapped in brackets by toString.
 */
package com.galvivan.framework.data;

/** 位数超出限制时抛出的异常 */

public final class DigitLimitLengthException extends RuntimeException{
    
    private String message;
    
    /**
     * The message goes into a local field rather than to the superclass, which is why getMessage
     * is overridden to return it.
     */
    public DigitLimitLengthException(String message){
	 this.message = message;
    }
    
    public final String toString(){
	// For example, a message of "x" becomes DigitLimitLengthException:[x].
	return "DigitLimitLengthException:["+message+"]";
    }
    
    public final String getMessage(){
	return this.message;
    }
}
