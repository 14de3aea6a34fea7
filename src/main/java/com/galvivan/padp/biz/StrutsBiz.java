/*
 * Adds no members; both constructors pass straight through to BaseBiz.
 */
package com.galvivan.padp.biz;

public class StrutsBiz extends BaseBiz {
	
	
	
	public StrutsBiz() {
		
	}
	
	public StrutsBiz(String mastTableName, String masterNodeTrace) {
		super(mastTableName,masterNodeTrace);
	}
	
}
