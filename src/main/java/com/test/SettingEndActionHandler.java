/*
 * Acts as a jBPM action handler that records a flow process message for the actor held in the
 * PBPM_ACOTOR_ID process variable, then logs that the instance is over. It looks up
 * WorkFlowProcessMessageService from the application context on every call.
 */
package com.test;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;

import java.util.Date;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;

public class SettingEndActionHandler implements ActionHandler {
	public static final String className = SettingEndActionHandler.class.getName();
	
	private static final long serialVersionUID = 3481406538764575604L;
	public final void execute(ExecutionContext context) throws Exception {
		Debug.println(className + "*****测试流程结束***start*");
		WorkFlowProcessMessageService workFlowProcessMessageService=(WorkFlowProcessMessageService)TeldeMexConstants.ac.getBean("workFlowProcessMessageService");
		ProcessInstance  pi  = context.getProcessInstance();
		Object actorId = pi.getContextInstance().getVariable( "PBPM_ACOTOR_ID" );
		// A missing variable yields a null id, so no message is written and only the end log line
		// runs.
		String currentUserId = actorId != null ? actorId.toString() : null;
		String diyMessage ="";
		
		
		if(currentUserId!=null&&!currentUserId.equals("")){
			// The id must parse as a long, otherwise a NumberFormatException leaves execute. Both
			// the start and end times are the current time, and the custom message is empty.
			workFlowProcessMessageService.addFlowProcessMessage(pi.getProcessDefinition(), pi, null, context.getNode().getName(), Long.parseLong(currentUserId), null, new Date(), new Date(), diyMessage, null);
			
		}
		Debug.println("流程实例 id="+pi.getId() +" is over");
		
		
	}
}
