/*
 * Keeps twelve node properties on a PObject: Strings for the code, name and note, a BigDecimal
 * sumRate, and Long for the rest. The setters assign without any checks, so every value, null
 * included, is kept as given.
 */
package com.galvivan.application.oa.model;

import com.galvivan.framework.ssd.PObject;

import java.math.BigDecimal;

public class WfNodeDef extends PObject {
	protected Long nodeId;
	protected Long tmpltId;
	protected String nodeCode;
	protected String nodeName;
	protected String note;
	protected Long dowithTime;
	protected Long dowithUnit;
	/**
	 * isSum and isShortmsg are Long, not boolean, so either can be null; unboxing one without a
	 * null check throws NullPointerException.
	 */
	protected Long isSum;
	/**
	 * BigDecimal keeps the rate's exact decimal digits and is immutable, so the getter can return
	 * the same instance with no copy.
	 */
	protected BigDecimal sumRate;
	protected Long isShortmsg;
	protected Long dowithLimit;
	/**
	 * sort is a boxed Long, so any ordering by it needs its own rule for null.
	 */
	protected Long sort;

	public Long getNodeId(){
	return nodeId;
	}
	public void setNodeId(Long nodeId) {
	this.nodeId =nodeId;
	}
	
	public Long getTmpltId(){
	return tmpltId;
	}
	public void setTmpltId(Long tmpltId) {
	this.tmpltId =tmpltId;
	}
	
	public String getNodeCode(){
	return nodeCode;
	}
	public void setNodeCode(String nodeCode) {
	this.nodeCode =nodeCode;
	}
	
	public String getNodeName(){
	return nodeName;
	}
	public void setNodeName(String nodeName) {
	this.nodeName =nodeName;
	}
	
	public String getNote(){
	return note;
	}
	public void setNote(String note) {
	this.note =note;
	}
	
	public Long getDowithTime(){
	return dowithTime;
	}
	public void setDowithTime(Long dowithTime) {
	this.dowithTime =dowithTime;
	}
	
	public Long getDowithUnit(){
	return dowithUnit;
	}
	public void setDowithUnit(Long dowithUnit) {
	this.dowithUnit =dowithUnit;
	}
	
	public Long getIsSum(){
	return isSum;
	}
	public void setIsSum(Long isSum) {
	this.isSum =isSum;
	}
	
	public BigDecimal getSumRate(){
	return sumRate;
	}
	public void setSumRate(BigDecimal sumRate) {
	this.sumRate =sumRate;
	}
	
	public Long getIsShortmsg(){
	return isShortmsg;
	}
	public void setIsShortmsg(Long isShortmsg) {
	this.isShortmsg =isShortmsg;
	}
	
	public Long getDowithLimit(){
	return dowithLimit;
	}
	public void setDowithLimit(Long dowithLimit) {
	this.dowithLimit =dowithLimit;
	}
	
	public Long getSort(){
	return sort;
	}
	public void setSort(Long sort) {
	this.sort =sort;
	}
}
