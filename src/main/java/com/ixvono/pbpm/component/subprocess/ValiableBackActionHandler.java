/*
 * Copies every variable of a child process instance back into the parent process instance that
 * started it, then calls the execute_custom hook. Without a super-process token nothing is copied.
 */
package com.ixvono.pbpm.component.subprocess;

import java.util.Map;

import org.apache.commons.logging.LogFactory;
import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;

/**
 * 子流程的变量回写到父流程
 */
public class ValiableBackActionHandler implements ActionHandler {

	private static final long serialVersionUID = 3175137562475904468L;

	/**
	 * 把子流程的全部变量写入父流程
	 */
	public void execute(ExecutionContext context) throws Exception {
		ProcessInstance pi = context.getProcessInstance();
		try{
			if(pi.getSuperProcessToken()!=null&&pi.getSuperProcessToken().getProcessInstance()!=null ){
				ProcessInstance parent = pi.getSuperProcessToken().getProcessInstance();

				// Child values overwrite parent variables of the same name; parent variables the
				// child lacks keep their values.
				Map valiableMap = pi.getContextInstance().getVariables();	
				for(Object ob:valiableMap.keySet()){
					parent.getContextInstance().setVariable(ob.toString(), valiableMap.get(ob.toString()));
				}
			}	
		}catch(Exception e){
			// Failures are logged at info level and swallowed, so execute_custom runs whether or
			// not the copy succeeded.
			LogFactory.getLog(this.getClass()).info("Exception catch:" + e.getMessage());
		}
		execute_custom(context);

	}

	/**
	 * Empty extension point called after the copy attempt; subclasses may override it.
	 */
	public void execute_custom(ExecutionContext context) throws Exception {

	}

}
