/*
 * Picks the pooled actors for a jBPM task when the engine runs this assignment handler. assign
 * reads the node's configuration map and turns the swimlane type and id list into user id strings.
 * The ids come from a direct list, from posts, from organizations, or from the post hierarchy
 * around whoever handled another node. On first task nodes of a top-level process, the process
 * starter replaces that result. An empty result moves the token onward instead of assigning;
 * otherwise consign swaps each candidate for the end of their delegation chain, and the
 * deduplicated ids become the pooled actors.
 */
package com.ixvono.pbpm.component;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.ixvono.pbpm.action.base.common.PbpmSystemInitConstants;
import com.ixvono.pbpm.action.base.common.SendMail;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.biz.PbpmConsignService;
import com.ixvono.pbpm.biz.PbpmGetTaskVariableBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.biz.WorkFlowProcessMessageService;
import com.ixvono.pbpm.biz.imp.PbpmGetTaskVariableBizImpl;
import com.ixvono.pbpm.common.OrgService;
import com.ixvono.pbpm.common.PostService;
import com.ixvono.pbpm.common.UserService;
import com.ixvono.pbpm.vo.PostVO;
import com.ixvono.pbpm.vo.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.def.AssignmentHandler;
import org.jbpm.taskmgmt.exe.Assignable;
import org.jbpm.taskmgmt.exe.PooledActor;
import org.jbpm.taskmgmt.exe.TaskInstance;

/**
 * jBPM calls assign on this handler whenever a task instance governed by it needs actors; the
 * services are fetched from the application context on every call.
 */
public class SwimlaneHandler implements AssignmentHandler {

	private static final long serialVersionUID = 8903925015748794287L;

	public void assign(Assignable assignable, ExecutionContext context)
			throws Exception {

		
		/**
		 * 服务的初始化
		 */
        UserService userService=(UserService)TeldeMexConstants.ac.getBean("userService");
		
        PostService postService=(PostService)TeldeMexConstants.ac.getBean("postService");
        
        OrgService orgService=(OrgService)TeldeMexConstants.ac.getBean("orgService");
        
        ProcessDefinitionService processDefinitionService=(ProcessDefinitionService)TeldeMexConstants.ac.getBean("processDefinitionService");
		
		WorkFlowProcessMessageService workFlowProcessMessageService=(WorkFlowProcessMessageService)TeldeMexConstants.ac.getBean("workFlowProcessMessageService");
		
		PbpmSystemInitConstants pbpmSystemInitConstants=(PbpmSystemInitConstants)TeldeMexConstants.ac.getBean("pbpmSystemInitConstants");
		
		PbpmConsignService pbpmConsignService=(PbpmConsignService)TeldeMexConstants.ac.getBean("pbpmConsignService");

        // Starts empty so that each toArray(users) below allocates a fresh array of the list's
        // size, and so that length 0 later means nobody was found.
        String[] users = {};
        //提供的泳道信息
        PbpmGetTaskVariableBiz taskVariableBiz = new PbpmGetTaskVariableBizImpl();
        // Tasks attached to a start state have no task node, so the start state's name is used as
        // the node name instead.
        String nodeName = BaseFunction.checkObjectNull(context.getTask().getTaskNode())? context.getTask().getStartState().getName(): context.getTask().getTaskNode().getName();
        // The configuration is keyed by process definition id, node name and task name; the keys
        // read below are flagSignNode, swimlane_type, current_simlane_id, oppositeNodeId and
        // pbpmDefaultTran.
        Map<String, String> taskVariable = taskVariableBiz.getTaskVariable(String.valueOf(context.getProcessDefinition().getId()), nodeName, context.getTask().getName());
        //获取流程实例
        ProcessInstance processInstance=context.getProcessInstance();
        TaskInstance taskInstance=context.getTaskInstance();
        taskInstance.setCreate(new Date());
        
        //判断前面的节点是否申明完结信息
        String signFlag= taskVariable.get("flagSignNode");
        // A missing flag counts the same as "false", so judgeExistDone runs unless the node is
        // explicitly configured with "true".
        if(signFlag==null||signFlag.equals("false")){
            Long targetUserId=null;
			workFlowProcessMessageService.judgeExistDone(processInstance, nodeName);
        }
        
        
            // Exactly one of the equals checks below can match, so at most one branch fills users;
            // an unknown type leaves users empty.
            String currentSwimlaneType=taskVariable.get("swimlane_type");
           
            String currentSwimlaneId=taskVariable.get("current_simlane_id");
        	           
            //如果是指定人员
            if (currentSwimlaneType.equals("user")) {
                //获取当前泳道所指定人员的id 存入到  String类型的数组中
                users = currentSwimlaneId.split(",");
            }
            
            //如果是指定到岗位
            if (currentSwimlaneType.equals("role")) {
                // Each entry must parse as a long or Long.parseLong throws; for example, "3,7"
                // collects the users of post 3 and then of post 7.
                String[] postArray = currentSwimlaneId.split(",");
                List<String> userList = new ArrayList<String>();
                for(String postId:postArray){
                	List<UserVO> userVOList=postService.getUsersByPostId(Long.parseLong(postId));
                	if(userVOList!=null&&userVOList.size()>0){
                		for(UserVO userVO:userVOList){
                			if(userVO==null||userVO.getUserId()==null){
                				continue;
                			}
                			// Ids are compared as strings, so a user holding two of the listed
                			// posts is added once, in first-seen order.
                			if(!userList.contains(userVO.getUserId()+"")){
                				userList.add(userVO.getUserId()+"");
                			}
                			
                		}
                	}
                }
                
                users=userList.toArray(users);
            }
            
            //如果指定到同组织人员
            if (currentSwimlaneType.equals("grade_w")) {
            	// Same collection as the post branch, but members come from organizations; a null
            	// or empty member list just adds nobody.
            	String[] orgArray = currentSwimlaneId.split(",");
                List<String> userList = new ArrayList<String>();
            	for(String orgId:orgArray){
            		List<UserVO> userVOList=orgService.getUserVOByOrgId(Long.parseLong(orgId));
                	if(userVOList!=null&&userVOList.size()>0){
                		for(UserVO userVO:userVOList){
                			if(userVO==null||userVO.getUserId()==null){
                				continue;
                			}
                			if(!userList.contains(userVO.getUserId()+"")){
                				userList.add(userVO.getUserId()+"");
                			}
                			
                		}
                	}
            		
            	}
            	users=userList.toArray(users);
            }
            
            //如果指定直接上下级或不同级
            if (currentSwimlaneType.equals("grade_m")) {
            	// For this type current_simlane_id holds a step code, not ids: "0" means the user,
            	// "1" the users of each post's parent id, "2" the users of showPostVOUpper, "-1"
            	// those of showPostVOLow and "-2" those of showPostVOLower.
            	String step = currentSwimlaneId;
            	List<String> userList_firstTask = new ArrayList<String>();
            	String taskName = taskVariable.get("oppositeNodeId");
            	
            	// Looks through every task instance of this process for ones on the node named by
            	// oppositeNodeId; those actors are the reference users the step is applied to.
            	Collection<TaskInstance> taskList=processInstance.getTaskMgmtInstance().getTaskInstances();
           	  	if(taskList!=null&&taskList.size()>0){
           	  		for(TaskInstance ti_tmp:taskList){
           	  			String tiNodeName = BaseFunction.checkObjectNull(ti_tmp.getTask().getTaskNode())? ti_tmp.getTask().getStartState().getName(): ti_tmp.getTask().getTaskNode().getName();
           	  			if(tiNodeName.equals(taskName)){ 
           	  				if(ti_tmp.getPooledActors()!=null&&ti_tmp.getPooledActors().size()>0){
           	  					// Only the first pooled actor of each matching task instance is
           	  					// taken, so a pool of three contributes one reference user.
           	  					Iterator it = ti_tmp.getPooledActors().iterator();
                     	  		userList_firstTask.add(((PooledActor)it.next()).getActorId()); 
           	  				}
       	  				}
       	  			}
           	  	}
       
            	
            	
            	List<String> userList = new ArrayList<String>();
            	for(String userId:userList_firstTask){
            		// Step "0" adds the reference user without the contains check, so a user who
            		// handled the node twice appears twice here; the deduplication before
            		// setPooledActors removes the repeat.
            		if(step.equals("0")){
                		//如果是当前人员
                		userList.add(userId);
                	}
            		// Posts are fetched for every reference user, even for step "0", where they go
            		// unused.
            		List<PostVO> postVOList=postService.getPostsByUserId(userId);
                	//如果是当前岗位的上级岗位
                	if(step.equals("1")&&postVOList!=null&&postVOList.size()>0){
                		for(PostVO pvo:postVOList){
                			// The parent id is used directly as a post id, which gives the users
                			// of the post one level above each post the reference user holds.
                			List<UserVO> userVOList=postService.getUsersByPostId(Long.parseLong(pvo.getParentID().toString()));
                    		if(userVOList!=null&&userVOList.size()>0){
                    			for(UserVO userVO:userVOList){
                    				if(userVO==null||userVO.getUserId()==null){
                        				continue;
                        			}
                    				if(!userList.contains(userVO.getUserId()+"")){
                        				userList.add(userVO.getUserId()+"");
                        			}
                    			}
                    		}
                		}
                	}
                	
                	//如果是当前组找上级
                	if(step.equals("2")&&postVOList!=null&&postVOList.size()>0){
                		for(PostVO pvo:postVOList){
                			PostVO parent=postService.showPostVOUpper(pvo.getPostID());
                			if(parent!=null){
                				List<UserVO> userVOList=postService.getUsersByPostId(Long.parseLong(parent.getPostID().toString()));
                        		if(userVOList!=null&&userVOList.size()>0){
                        			for(UserVO userVO:userVOList){
                        				if(userVO==null||userVO.getUserId()==null){
                            				continue;
                            			}
                        				if(!userList.contains(userVO.getUserId()+"")){
                            				userList.add(userVO.getUserId()+"");
                            			}
                        			}
                        		}
                			}                			
                		}                		
                	}
                	
                	//如果是当前组找不同级
                	if(step.equals("-1")&&postVOList!=null&&postVOList.size()>0){
                		for(PostVO pvo:postVOList){
                			// Each post held by the reference user can yield several child posts,
                			// and every member of each child post is collected.
                			List<PostVO> children=postService.showPostVOLow(pvo.getPostID());
                			if(children!=null&&children.size()>0){
                				for(PostVO ppp:children){
                					List<UserVO> userVOList=postService.getUsersByPostId(Long.parseLong(ppp.getPostID().toString()));
                            		if(userVOList!=null&&userVOList.size()>0){
                            			for(UserVO userVO:userVOList){
                            				if(userVO==null||userVO.getUserId()==null){
                                				continue;
                                			}
                            				if(!userList.contains(userVO.getUserId()+"")){
                                				userList.add(userVO.getUserId()+"");
                                			}
                            			}
                            		}
                				}
                			}
                		}
                	}
                	//如果是当前组找上下级
                	if(step.equals("-2")&&postVOList!=null&&postVOList.size()>0){
                		for(PostVO pvo:postVOList){
                			List<PostVO> children=postService.showPostVOLower(pvo.getPostID());
                			if(children!=null&&children.size()>0){
                				for(PostVO ppp:children){
                					List<UserVO> userVOList=postService.getUsersByPostId(Long.parseLong(ppp.getPostID().toString()));
                            		if(userVOList!=null&&userVOList.size()>0){
                            			for(UserVO userVO:userVOList){
                            				if(userVO==null||userVO.getUserId()==null){
                            				continue;
                            			}
                            				if(!userList.contains(userVO.getUserId()+"")){
                                				userList.add(userVO.getUserId()+"");
                                			}
                            			}
                            		}
                				}
                			}
                		}
                	}                	
                	// Runs once per reference user; userList only grows, so the final pass holds
                	// the union for all reference users.
                	users=userList.toArray(users);
            	}
            	
            } 

            
            //如果是流程启动节点
            if(processInstance.getSuperProcessToken()==null){
            	// A null super-process token means this instance is not a subprocess, and only
            	// then can the starter override apply.
            	List<String> nodeNameList= processDefinitionService.getFirstTaskNodeName(processInstance.getProcessDefinition());
            	// Checks for a start-state task first, because getTaskNode() is only read when
            	// there is no start state.
            	if(taskInstance.getTask().getStartState()!=null||nodeNameList.contains(taskInstance.getTask().getTaskNode().getName())){
                	// Requires PBPM_ACOTOR_ID to be set on the instance; the single starter id
                	// replaces whatever the swimlane produced.
                	String one=processInstance.getContextInstance().getVariable("PBPM_ACOTOR_ID").toString();
                	users=new String[]{one};
            	}            	
            }  
            
            //如果没有获取到可处理人员
            if (users.length==0) {
            	// With nobody to assign, the task is skipped by leaving the node: through the
            	// named transition when one is configured, otherwise through the default
            	// transition.
            	String pbpmDefaultTran= taskVariable.get("pbpmDefaultTran");
            	if(pbpmDefaultTran==null||pbpmDefaultTran.equals("")){
                    context.getToken().signal();
            	}else{
            		context.getToken().signal(pbpmDefaultTran);
            	}
            } else {
                //成功分配到任务处理人员进行的后台业务逻辑
            	
            	//得到对应的流程定义id
            	PbpmProcessDefinition pbpmProcessDefinition=processDefinitionService.getPbpmProcessDefinitionByJbpmProcessDefinitionId(processInstance.getProcessDefinition().getId());
            	// taskName is passed as null, so delegation is looked up by node, process
            	// definition name and id.
            	users=consign(users,pbpmConsignService,null,nodeName,pbpmProcessDefinition.getPdName(),pbpmProcessDefinition.getPdId().toString());
            	// Separate chains can end at the same person, and step "0" can repeat ids; this
            	// keeps the first occurrence of each id in order.
            	List<String> usersList = new ArrayList<String>();
            	if(users!=null&&users.length>0){
                	for(String u_str:users){
                		if(!usersList.contains(u_str)){
                			usersList.add(u_str);
                		}
                	}
            	}
            	users=usersList.toArray(new String[0]); 
                assignable.setPooledActors(users);
            }
            
            System.out.println("success");       

	}

	/**
	 * Mails each listed user who has a non-empty address, skipping null or empty ids and users the
	 * service does not return; ids must parse as longs.
	 */
	public static void sendMessage(String[] users, UserService userService,PbpmSystemInitConstants pbpmSystemInitConstants) {
		for (String userId : users) {
			if(userId!=null&&!userId.equals("")){
				UserVO userVO = userService.showPbpmUserBiz(Long.parseLong(userId));
				if (userVO != null&&userVO.getMail()!=null&&!userVO.getMail().equals("")) {
					SendMail sendMail = new SendMail(userVO,pbpmSystemInitConstants.getLoginAddress());
					sendMail.send();
				}
			}
		}
	}
	
	/**
	 * 根据委托关系得到具体处理人的编号
	 */
	public String[] consign(String[] userIds,PbpmConsignService pbpmConsignService,String taskName,String nodeName,String processDefinitionName,String processDefinitionId){
		// Collects final handlers across all input ids; it may hold duplicates, and callers remove
		// them.
		List<String> targetList = new ArrayList<String>();
		
		for(String userId:userIds){
			String[] consigner= pbpmConsignService.getAllConsignUsersIds(Long.parseLong(userId), taskName, nodeName, processDefinitionName, Long.parseLong(processDefinitionId));
			List<String> tmp=new ArrayList<String>();
			// visited holds the start user and every delegate queued so far, so no one is expanded
			// twice and the walk ends even if delegations loop.
			List<String> visited=new ArrayList<String>();
			visited.add(userId);
			if(consigner!=null&&consigner.length>0){
				for(String uid:consigner){
					tmp.add(uid);
					visited.add(uid);
				}
			}else{
				// A user with no delegates handles the task personally.
				targetList.add(userId);
			}
			
			
			List<String> tmp_sec=new ArrayList<String>();
			// Breadth-first walk, one delegation level per pass. Example: A delegates to B and C,
			// B delegates to D, and neither C nor D delegates; the first pass keeps C and queues
			// D, and the second pass keeps D, giving [C, D].
			while(tmp!=null&&tmp.size()>0){
				for(String tmp_userId:tmp){
					String[] consigner_tmp= pbpmConsignService.getAllConsignUsersIds(Long.parseLong(tmp_userId), taskName, nodeName, processDefinitionName, Long.parseLong(processDefinitionId));
					if(consigner_tmp!=null&&consigner_tmp.length>0){
						for(String uid:consigner_tmp){
							// A delegate already in visited is not queued again; a user whose
							// delegates are all visited is neither expanded nor kept as a target.
							if(!visited.contains(uid)){
								visited.add(uid);
								tmp_sec.add(uid);
							}
						}
					}else{
						// Only users with no further delegates become targets, so the result holds
						// the ends of chains and not the users in between.
						targetList.add(tmp_userId);
					}					
				}
				// Moves the next level into tmp and clears tmp_sec for reuse; the loop stops once
				// a pass queues nobody new.
				tmp.clear();
				for(String uc:tmp_sec){
					tmp.add(uc);
				}
				tmp_sec.clear();
			}
						
		}
		// An input of only delegating users whose chains end nowhere new gives an empty array, not
		// null.
		userIds= targetList.toArray(new String[targetList.size()]); 
		return userIds; 
	}

}
