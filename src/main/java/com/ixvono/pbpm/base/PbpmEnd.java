package com.ixvono.pbpm.base;

/**
 *<p>Title: PbpmEnd</p>   
 *<p>Description: this process end </p>
 */
public abstract class PbpmEnd {
   /**
    * Set by the caller before use. The value is stored as given, null included.
    */
   protected Long processInstanceId;
   
   public void setProcessInstanceId(Long processInstanceId){
	   this.processInstanceId = processInstanceId;
   }
}
