/*
 * Picks the leaving transition for a jBPM decision node by running each transition's stored
 * condition as a BeanShell expression. The conditions come from PbpmGetTaskVariableBiz, keyed by
 * process definition id and node name. Each ${name} placeholder is bound to the process variable
 * of that name. The first transition, in the map's iteration order, whose expression yields true
 * is returned; if none does, decide returns null.
 */
package com.ixvono.pbpm.component;

import bsh.Interpreter;

import com.ixvono.pbpm.action.base.common.RuleEngine;
import com.ixvono.pbpm.biz.PbpmGetTaskVariableBiz;
import com.ixvono.pbpm.biz.imp.PbpmGetTaskVariableBizImpl;

import java.util.Iterator;
import java.util.Map;

import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.node.DecisionHandler;

/**
 * 用于判断离开节点线条的条件是否成立的handler
 */
public class PbpmDecisionHandler implements DecisionHandler {
	private static final long serialVersionUID = -7115016726799986048L;
	
	public String decide(ExecutionContext executionContext) throws Exception{
		PbpmGetTaskVariableBiz pbpmGetTaskVariableBiz =new PbpmGetTaskVariableBizImpl();
		
		Map<String,String> variableName=pbpmGetTaskVariableBiz.getTransitionName(
				executionContext.getProcessDefinition().getId()+"", executionContext.getNode().getName());//需要进行判断条件的transition的名
		
		Iterator ite=variableName.keySet().iterator();
		while(ite.hasNext())
		{
			String tranName = (String)ite.next();
			String condition = variableName.get(tranName);
			
			// A fresh interpreter per transition keeps the bindings made for one condition out of
			// the next.
			Interpreter inter = new Interpreter();
			
			// Each pass strips one placeholder down to its bare name and binds that name. For
			// example, "${amount} > 100" with process variable amount = "250" becomes "amount >
			// 100" with amount bound to 250.0f, which evaluates to true.
			while(condition.indexOf("${")!=-1){
				String variable = condition.substring(condition.indexOf("${")+2);
				variable = variable.substring(0,variable.indexOf("}"));
				
				condition = RuleEngine.replaceAll(condition, "${"+variable+"}", variable);
				
				String pattern = (String)executionContext.getProcessInstance().getContextInstance().getVariable(variable);
				
				try{
					// Numeric text is bound as a float so that comparisons work; anything that
					// fails to parse is bound as the original string.
					inter.set(variable, Float.parseFloat(pattern));
				}catch(Exception e){
					inter.set(variable,pattern);
				}
			}
			
			// An expression whose result is not a Boolean makes this cast throw, and the exception
			// leaves decide.
			Boolean flag = (Boolean)(inter.eval(condition));
			if(flag){
				return tranName;
			}
		}
		
		return null;
	}
}
