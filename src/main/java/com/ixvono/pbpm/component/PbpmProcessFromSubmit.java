/*
 * Completes a jBPM task from a submitted form. It records the submitting user and every submitted
 * workflow parameter as process variables. It then chooses the leaving transition, writes a
 * process-history entry, applies countersign rules when several signers share the task, and ends
 * the task along the chosen transition. commitTaskNode does all of this. It looks up any service
 * that was not injected from the application context, and it closes the JbpmFlowObject session in
 * its finally block. The result is a user-facing message: "成功" when no task id is given or the
 * flow completes, otherwise a login or error message.
 */
package com.ixvono.pbpm.component;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.login.domain.UserInfo;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.bean.SignTaskInstance;
import com.ixvono.pbpm.bean.ValiableMessage;
import com.ixvono.pbpm.biz.PbpmGetTaskVariableBiz;
import com.ixvono.pbpm.biz.SignTaskInstanceService;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;
import com.ixvono.pbpm.biz.imp.PbpmGetTaskVariableBizImpl;
import com.ixvono.pbpm.biz.imp.SignTaskInstanceServiceImpl;
import com.ixvono.pbpm.biz.imp.WorkFlowProcessMessageServiceImpl;
import com.ixvono.pbpm.service.PbpmInstanceSetService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jbpm.context.exe.ContextInstance;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * 包括把表单的数据组织成TaskVariable,
 * 设置一些工作流的变量
 *
 */

public class PbpmProcessFromSubmit {
	private static final String className = PbpmProcessFromSubmit.class.getName();
	
	/**
	 * Set through the setter, or fetched as a bean on the first commitTaskNode call while still
	 * null.
	 */
	private WorkFlowProcessMessageService workFlowProcessMessageService;
	
	private SignTaskInstanceService signTaskInstanceService;
	
	private ReplaceBiz replaceBiz;

	/**
	 * All request, response, session and parameter access goes through this ReplaceBiz and the
	 * ServletHttpReqRes it wraps.
	 */
	public PbpmProcessFromSubmit(ServletHttpReqRes reh){
		replaceBiz = new ReplaceBiz(reh);
	}
	 
	public String execute() {
		return commitTaskNode();
	}
	
	
	
	public WorkFlowProcessMessageService getWorkFlowProcessMessageService() {
		return workFlowProcessMessageService;
	}



	public void setWorkFlowProcessMessageService(
			WorkFlowProcessMessageService workFlowProcessMessageService) {
		this.workFlowProcessMessageService = workFlowProcessMessageService;
	}



	public SignTaskInstanceService getSignTaskInstanceService() {
		return signTaskInstanceService;
	}



	public void setSignTaskInstanceService(
			SignTaskInstanceService signTaskInstanceService) {
		this.signTaskInstanceService = signTaskInstanceService;
	}



	public String commitTaskNode() {
		Debug.println("\n\n\n\n\n\n\nGALVIVAN WORKFLOW SUBMIT START");
		Debug.println(className+" commitTaskNode()");
		
		// Only the value "1" triggers the redirect to the to-do list after the task has ended; a
		// missing value defaults to "0".
		String needRedirect = replaceBiz.getReh().getPbpmParamHash().get("_needRedirect");
		if(needRedirect==null){
			needRedirect="0";
		}
		
		Debug.println("---------PBPMSUBMIT 完成后 是否需要重定向-------needRedirect="+needRedirect);
	
		if(workFlowProcessMessageService==null){
			workFlowProcessMessageService=(WorkFlowProcessMessageServiceImpl)TeldeMexConstants.ac.getBean("workFlowProcessMessageService");
		}
		
		if(signTaskInstanceService==null){
			signTaskInstanceService=(SignTaskInstanceServiceImpl)TeldeMexConstants.ac.getBean("signTaskInstanceService");
		}
		
		// The request parameter takes precedence. If both it and the wrapper value are null, the
		// method skips all work and returns "成功".
		String taskId = replaceBiz.getReh().getReq().getParameter("current_task_id");
		
		if(taskId==null){
			taskId = replaceBiz.getReh().get("current_task_id");
		}
		 
		String resultTran=null;
		Debug.println("======当前的任务ID"+taskId);
		if(taskId!=null){
			JbpmFlowObject jbpmFlowObjectInstance = new JbpmFlowObject();
	
			try {
	
				TaskInstance taskInstance=jbpmFlowObjectInstance.getTaskInstanceByTaskId(taskId);
				
				ProcessInstance processInstance=taskInstance.getContextInstance().getProcessInstance();
				UserInfo actor=replaceBiz.getReh().getUserInfo();
				if(actor==null||actor.getUserID()==null){
					return "对不起,您没有登录或登录超时,请重新登录!";
				}
				// The stored actor id is later read by SettingEndActionHandler when it writes
				// end-of-process entries.
				processInstance.getContextInstance().setVariable("PBPM_ACOTOR_ID", actor.getUserID());
				processInstance.getContextInstance().setVariable("PBPM_ACOTOR_NAME", actor.getUserName());
				String actorId=processInstance.getContextInstance().getVariable("PBPM_ACOTOR_ID").toString();
				String actorName=processInstance.getContextInstance().getVariable("PBPM_ACOTOR_NAME").toString();
				
				Debug.println("---------PBPMSUBMIT 设置工作流参数-------");
	
				// Parameters are copied after actorId and actorName were read back. A parameter
				// that shares one of those variable names therefore does not change the local
				// values used below.
				if(( replaceBiz.getReh().getPbpmParamHash() ).size()>0){
					Object[] ol = ( replaceBiz.getReh().getPbpmParamHash() ).keySet().toArray();
					String key;
					String value;
					for(int i=0;i<ol.length;i++){
						key=(String)ol[i];
						value=replaceBiz.getReh().getPbpmParamHash().get(key);
						Debug.println("PBPMSUBMIT 工作流参数:"+key+"="+value);
						
						processInstance.getContextInstance().setVariable(key, value);
					}
				}
				
				Debug.println("PbpmProcessFromSubmitAction actorId="+actorId+"  actorName="+actorName);
				if(actorId==null||actorId.trim().equals("")){
					return "对不起,您没有登录或登录超时,请重新登录!";
				}
				

				ContextInstance ci = taskInstance.getContextInstance();

				Debug.println("======当前的实例ID"+ci.getId());
				
				List<ValiableMessage> valiableMessageList = new ArrayList<ValiableMessage>();
				// the values submitted with this step are kept with its history entry
				for (String key : replaceBiz.getReh().getPbpmParamHash().keySet()) {
					ValiableMessage valiableMessage = new ValiableMessage();
					valiableMessage.setName(key);
					valiableMessage.setValue(replaceBiz.getReh().getPbpmParamHash().get(key));
					valiableMessageList.add(valiableMessage);
				}
				String nodeName=null;
				// When checkObjectNull flags the task's task node, the node name is taken from the
				// task's start state, so that condition and message lookups have a name to key on.
				if(BaseFunction.checkObjectNull(taskInstance.getTask().getTaskNode()))
				{
					nodeName = taskInstance.getTask().getStartState().getName();
				}else{
					nodeName = taskInstance.getTask().getTaskNode().getName();
				}
				Long processDefinitionId = processInstance.getProcessDefinition().getId();
				PbpmGetTaskVariableBiz pbpmGetTaskVariableBiz =new PbpmGetTaskVariableBizImpl();
				
				//获取条件和条件的数目
				Map<String,String> variableInfo = pbpmGetTaskVariableBiz.getTransitionVariable(
						processDefinitionId.toString(),
						nodeName);
				
				// Returning here leaves the task un-ended; the finally block still closes the jBPM
				// session.
				if(variableInfo==null){
					System.out.println("没有找到条件");
					return "成功";
				}
				
				List<String[]> transitionNameList = null;
				
				// An unparseable or missing count leaves transitionCountNum at 0. That skips the
				// condition loop and the countersign step.
				String transitionCount = variableInfo.get("transitionCount");
				int transitionCountNum = 0;
				if(transitionCount!=null&&!transitionCount.equals("")){
					try{
						transitionCountNum = Integer.parseInt(transitionCount);
					}catch(Exception e){
						System.out.println("数字转化错误!");
					}
				}
				
				String defaultTran = variableInfo.get("_defaultTran");
				if(defaultTran==null){
					defaultTran = "";
				}
				Debug.println("设置默认转向条件:"+defaultTran);
				Debug.println("一共"+transitionCountNum+"个转向条件判断"+" variableInfo num="+variableInfo.size());
				if(transitionCountNum>0){
					if(defaultTran.trim().equals("")){
						Debug.println("没有设置默认转向条件");
					}
					try{
						// The map mixes three reserved keys with transition names whose values are
						// conditions. Because the loop stops at the first passing transition,
						// transitionNameList holds only the transitions visited up to and
						// including that one. Each is held with a vote count of "0".
						Iterator ite = variableInfo.keySet().iterator();
						transitionNameList = new ArrayList<String[]>();
						
						while(ite.hasNext())
						{
							String tranName = (String)ite.next();
							Debug.println("judge tranName="+tranName+"  defaultTran="+defaultTran);
							if(tranName.equals("transitionCount")||tranName.equals("signCondition")||tranName.equals("_defaultTran")){
								continue;
							}
							
							transitionNameList.add(new String[]{tranName,"0"});
							
							// With no configured default, the first transition visited becomes the
							// default.
							if(defaultTran.trim().equals("")){
								defaultTran = tranName;
								Debug.println("默认的为空,系统将以第一个转向:"+tranName+"为默认转向");
							}
							
							String condition = variableInfo.get(tranName);
							Debug.println("judge tranName="+tranName+" condition="+ condition);
							
							if(condition==null){
								condition = "";
							}
							
							condition=condition.trim();
							
							int ct=0;
							
							boolean flag = true;
							// An empty condition counts as true, so a transition without a
							// condition is taken as soon as it is reached. A condition whose
							// judgment throws counts as false.
							if(!condition.trim().equals("")){
								try{
									flag = replaceBiz.judgeCondition(null,condition,null);
								}catch(Exception ce){
									ce.printStackTrace();
									flag = false;
								}
							}
							
							if(flag){
								Debug.println("judge tranName="+tranName+" condition="+ condition+" is ok");
								resultTran = tranName;
								break;
							}
							Debug.println("judge tranName="+tranName+" condition="+ condition+" is not ok");
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				// For example, with a count of 0 and no "_defaultTran", resultTran becomes "". The
				// task then ends through the default path of taskInstance.end().
				if(resultTran==null||defaultTran.trim().equals("")){
					Debug.println("没有满足条件的transition 去默认的:"+defaultTran);
					resultTran=defaultTran;
				}
				
				Debug.println("---------------------记录流程步骤,加入任务列表--------"+"resultTran="+resultTran+"-------------------------");
				
				PbpmInstanceSetService instanceSetService = new PbpmInstanceSetService(replaceBiz.getReh().getDBC());
				// The custom message is configured per definition and node, and ReplaceBiz fills
				// its placeholders before it is stored.
				String diyMessage = instanceSetService.getDiyMessage(processDefinitionId,nodeName);
				diyMessage = replaceBiz.replace(diyMessage);
				// Long.parseLong requires a numeric actor id; a non-numeric one throws and the
				// outer catch returns the error message.
				workFlowProcessMessageService.addFlowProcessMessage(processInstance.getProcessDefinition(),
	 					processInstance,
	 					taskInstance,
	 					nodeName,
	 					Long.parseLong(actorId),
	 					actorName,
	 					taskInstance.getCreate(),
	 					new java.util.Date(),
	 					diyMessage,
	 					valiableMessageList);
				Debug.println("---------------------修改第一个任务的状态，为关闭，可以再次创建新的流程---------------------------------");
				workFlowProcessMessageService.modifyPbpmFirstTask(processDefinitionId, taskInstance.getId(),actorId);
				
				Debug.println("---------------------判断是否是会签start---------------------------------");
				
				String signCondition = variableInfo.get("signCondition");
				
				if(signCondition!=null&&!signCondition.equals("")&&transitionCountNum>1){ //当没有大于一个条件的时候，不需要会签
					
					boolean finishedOtherTaskInstance = false;

					int unfinishedTasksNum = 0;
 
					int allTaskNum = 0;
					double lastpercentage = 1;
					Token token=taskInstance.getToken();		
					String taskName=taskInstance.getTask().getName();
					// Tallies earlier votes. A sign record counts toward its transition only when
					// it has an end time and a transition name, and only when that transition is
					// in transitionNameList. allTaskNum is the total number of signers.
					List<SignTaskInstance> signTaskInstanceList = signTaskInstanceService.getAllCurrentSignTaskInstances(token.getId(),taskName);
					
					if(signTaskInstanceList!=null&&signTaskInstanceList.size()>0){
						allTaskNum = signTaskInstanceList.size();
						
						for(SignTaskInstance ti_tmp:signTaskInstanceList){
							if(ti_tmp.getEndTime()==null||ti_tmp.getTransitionName()==null||ti_tmp.getTransitionName().equals("")){
								unfinishedTasksNum++;
							}else{
								for(String[] st_tmp:transitionNameList){
									if(st_tmp[0].equals(ti_tmp.getTransitionName())){
										st_tmp[1] =  (Integer.parseInt(st_tmp[1])+1)+"";
										break;
									}
								}
							}
						}
					}
					
					Debug.println("------------------改变该用户的会签任务状态------------------------------------");
					// The current user's vote is saved only after the tally above was taken. That
					// is why the share computed below adds one for it.
					SignTaskInstance signTaskInstance = signTaskInstanceService.getCurrentSignTaskInstanceByUsername(token.getId(),taskName,actorId);
					
					if(signTaskInstance!=null){
						signTaskInstance.setEndTime(new java.util.Date());
						signTaskInstance.setTransitionName(resultTran);
						
						signTaskInstanceService.updateSignTaskInstance(signTaskInstance); 
					}
					
					Debug.println("----------------------内存在resultTran名称就进行计算，如果没有则将resultTranExist赋值，同时计算差额的百分比，只能存在一个转向没有条件--------------------------------");
					boolean resultTranExist = false;
					
					boolean loop = true;
					// signCondition holds rules separated by "#". Each rule holds options
					// separated by ";": transitonName=name, special=ids joined by "$" (every
					// listed signer must agree) or by "|" (any one is enough), and
					// percentage=numerator/denominator.
					String[] transitionArray = signCondition.split("#");
					
					if(transitionArray!=null&&transitionArray.length>0){
						if(transitionArray.length==1){
							// When there is only one rule, its last character is dropped before
							// the rule is parsed.
							transitionArray[0]=transitionArray[0].substring(0,transitionArray[0].length()-1);
						}
						// loop is cleared once a rule completes the countersign, which stops
						// checking further rules.
						for(int tr_id=0;tr_id<transitionArray.length&&loop;tr_id++){
							
							String roleArray[]=new String[]{};
							boolean greewithType = false;//1同意角色前的条件，必须全部满足 2同意角色前的条件，满足其中一个即可
							
							String fenzi="",fenmu="";
							String[] conArray = transitionArray[tr_id].split(";");
							if(conArray!=null&&conArray.length>0){
								String transitonName_tmp = "";
								for(int i=0;i<conArray.length;i++){
									String option = conArray[i];
									
									if(option.indexOf("transitonName")>-1){
										transitonName_tmp = option.substring(option.indexOf("=")+1);
									}
									
									if(option.indexOf("special")>-1){
										String roleArrayStr = option.substring(option.indexOf("=")+1);
										
										if(roleArrayStr.indexOf("$")>0){

											roleArray=roleArrayStr.split("[$]");
											
											greewithType = true; //1同意角色前的条件，必须全部满足
										}
										
										if(roleArrayStr.indexOf("|")>0){
											
											roleArray=roleArrayStr.split("[|]");
										}										
									}
									
									if(option.indexOf("percentage")>-1){
										
										// A percentage option without "/" means 1/1, so every
										// signer must have chosen this transition.
										if(option.indexOf("/")==-1){
											fenmu = "1";
											fenzi = "1";
										}else{
											fenzi = option.substring(option.indexOf("=")+1,option.indexOf("/"));
											fenmu = option.substring(option.indexOf("/")+1);
										}
									}
								}
								
								// Only the rule for the transition this user just chose is
								// evaluated.
								if(transitonName_tmp.equals(resultTran)){//当resultTran在此条件当中才存在计算

									double percentage_tmp = 0;
									
									double percentage_base = 0;
									try{
										for(String[] st_tmp:transitionNameList){
											if(st_tmp[0].equals(transitonName_tmp)){
												// The share includes the current vote. For example,
												// with 4 signers and 1 earlier "agree" vote, the
												// share is (1+1)/4 = 0.5. That meets percentage=1/2.
												percentage_tmp = ((Integer.parseInt(st_tmp[1])+1)*1.0)/allTaskNum;
												break;
											}
										}
										
										percentage_base = Double.parseDouble(fenzi)/Double.parseDouble(fenmu);
									}catch(Exception e){
										System.out.println("处理结果出错");
										if(!fenzi.equals("")){
											percentage_base = Double.POSITIVE_INFINITY;
										}
									}

									if(percentage_tmp>=percentage_base){
										
										// List entries are compared directly with the actor id.
										if(roleArray!=null&&roleArray.length>0){
											
											boolean notInRoleArray = true;
											for(String roleN:roleArray){
												if(actorId.equals(roleN)){
													//标示当前的是本角色会签
													
													notInRoleArray = false;
													// In "|" mode the current listed signer's vote
													// completes the rule. In "$" mode the service
													// decides whether all listed signers agree.
													if(!greewithType){//3同意角色前的条件，满足其中一个即可
														loop = false;
														finishedOtherTaskInstance = true;
														resultTranExist = true;
														break;
													}else{
														boolean flag = signTaskInstanceService.judgeSignTaskInstance(token.getId(),taskName,roleArray,actorId,transitonName_tmp);
														if(flag){
															loop = false;
															finishedOtherTaskInstance = true;
															resultTranExist = true;
															break;
														}
													}
													
												}
											}
											
											if(notInRoleArray){
												// When the current user is not listed, the service
												// checks the listed signers' votes under the same
												// all-or-any mode.
												boolean flag = signTaskInstanceService.judegeSignTaskInstanceNotInRoleArray(token.getId(),taskName,roleArray,transitonName_tmp,greewithType);
												if(flag){
													loop = false;
													finishedOtherTaskInstance = true;
													resultTranExist = true;
													break;
												}
											}
											
											if(resultTranExist){
												break;
											}
										}else{
											//中止
											finishedOtherTaskInstance = true;
											resultTranExist = true;
											break;
										}
									}
								}
							}
						}						
					}
					
					Debug.println("---------------------finishedOtherTaskInstance---------------------------------");
					// Once the countersign is settled, every other unfinished task on the same
					// token is reassigned to the placeholder pool "No Man" and ended. This leaves
					// only this task to drive the transition.
					if(finishedOtherTaskInstance){
						Iterator ite=taskInstance.getContextInstance().getProcessInstance().getTaskMgmtInstance().getUnfinishedTasks(token).iterator();
						while(ite.hasNext())
						{
							TaskInstance taskI=(TaskInstance)ite.next();
							// This is a reference comparison: only the very instance being
							// submitted is spared.
							if(taskI!=taskInstance)
							{
								taskI.setPooledActors(new String[]{"No Man"});
								taskI.end();
							}
						} 
					}

				}		
				
				
				// the countersign task-end handler reads the submitted transition as this task variable
				taskInstance.setVariableLocally("system_transition_", resultTran == null ? "" : resultTran);
				Debug.println("--------------------taskInstance.end----------------------------------");
				
					// A null or empty result ends the task along jBPM's default transition.
					if(resultTran!=null&&!resultTran.equals("")){
						Debug.println("--------------------taskInstance.end("+resultTran+")----------------------------------");
						try{
							taskInstance.end(resultTran);
						}catch(Exception e){
							e.printStackTrace();
							// Rethrowing hands the failure to the outer catch, which returns the
							// error message after the session is closed.
							throw e;
						}
					}else{
						Debug.println("--------------------taskInstance.end()----------------------------------");
						try{
							taskInstance.end();
						}catch(Exception e){
							e.printStackTrace();
							throw e;
						} 
					}
					
					if(needRedirect.equals("1")){
						// The SQL values are put in the session before redirecting, so the to-do
						// page placeholders can be filled from them.
						replaceBiz.getReh().getReq().getSession().setAttribute("SESSION_SQLV",replaceBiz.getReh().getPutSessionSQLV());
						replaceBiz.getReh().getRes().sendRedirect(replaceBiz.replace(BosConstants.PBPM_TODOLIST_PAGE));
					}
				
			} catch (Exception e) {
				e.printStackTrace();
				return "对不起,发生异常";
			} finally {
				Debug.println("--------------------jbpmFlowObjectInstance.close--------start-----------------------");
				jbpmFlowObjectInstance.close();
				Debug.println("--------------------jbpmFlowObjectInstance.close--------end-----------------------");
				
				Debug.println("GALVIVAN WORKFLOW SUBMIT END\n\n\n\n\n\n\n");
			}
		
		}

		return "成功";
	}

}
