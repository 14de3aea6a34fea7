/*
 * Runs as a jBPM action to write a process-history entry for the node it is attached to, one per
 * user id in the PBPM_ACOTOR_ID process variable. PbpmProcessFromSubmit sets that variable to the
 * submitting user. When the variable is missing or blank, no entry is written and only the
 * completion log line is printed.
 */
package com.ixvono.pbpm.component;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;

import java.util.Date;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;

public class SettingEndActionHandler implements ActionHandler
{
	public static final String className = SettingEndActionHandler.class.getName();
	
	private static final long serialVersionUID=3481406538764575604L;
	
	public final void execute(ExecutionContext context) throws Exception{
		Debug.println(className+"*****流程结束***start*");
		
		WorkFlowProcessMessageService workFlowProcessMessageService = (WorkFlowProcessMessageService)TeldeMexConstants.ac.getBean("workFlowProcessMessageService");
		
		ProcessInstance pi=context.getProcessInstance();
		
		String userIds = (String)pi.getContextInstance().getVariable("PBPM_ACOTOR_ID");
		
		if(userIds==null){
			userIds = "";
		}
		
		String diyMessage = "";
		if(!userIds.trim().equals("")){
			// The variable may hold several ids separated by commas. Each id must parse as a long,
			// or execute throws.
			String[] arr = MyString.split(userIds,",");
			for(int i=0;i<arr.length;i++){
		 		// Entries carry no task instance, actor name or variable list, and both the start
		 		// and end times are now.
		 		workFlowProcessMessageService.addFlowProcessMessage(
		 				pi.getProcessDefinition(),
						pi,
						null,
						context.getNode().getName(),
		 				Long.parseLong(arr[i]),
		 				null,
		 				new Date(),
		 				new Date(),
		 				diyMessage,
		 				null);
			}
		}
		Debug.println("流程实例 id=" + pi.getId() + " is over");
	}

}
