/*
 * Stores and queries countersign task records through Spring's HibernateTemplate, one
 * SignTaskInstance per user, process token and task, holding the transition that user chose.
 * Records are created with addSignTaskInstance, completed with a transition and end time by
 * updateSignTaskInstance, and read back by token and task name. judgeSignTaskInstance and
 * judegeSignTaskInstanceNotInRoleArray both scan the records from getAllCurrentSignTaskInstances
 * and match their user names against a role's user list to decide whether the required transition
 * was chosen.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.SignTaskInstance;
import com.ixvono.pbpm.biz.SignTaskInstanceService;

import java.util.Date;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 会签任务管理Biz实现
 *
 */
public class SignTaskInstanceServiceImpl extends HibernateDaoSupport implements SignTaskInstanceService {

	private static final String className = SignTaskInstanceServiceImpl.class.getName();
	
	/**
	 * 添加会签任务
	 * 
	 * @param tokenId 流程实例id
	 * @param taskName 任务名称
	 * @param taskInstanceId 任务实例id
	 * @param transitionName 路由名称
	 * @param userName 用户名称
	 * 
	 * @return SignTaskInstance 会签任务实体
	 */
	public SignTaskInstance addSignTaskInstance(Long tokenId,
			String taskName, Long taskInstanceId, String transitionName,
			String userName) {
		Debug.println("----------------invoke " + className +":addSignTaskInstance");
		SignTaskInstance signTaskInstance = null;
		// Without both a token id and a task instance id nothing is saved and null is returned;
		// the other fields may be null.
		if( (tokenId != null ) && (taskInstanceId != null) ){
			signTaskInstance = new SignTaskInstance();
			signTaskInstance.setTokenId(tokenId);
			signTaskInstance.setTaskName(taskName);
			signTaskInstance.setTaskInstanceId(taskInstanceId);
			signTaskInstance.setTransitionName(transitionName);
			signTaskInstance.setUserName(userName);
			
			getHibernateTemplate().save(signTaskInstance);
		}	
		return signTaskInstance;
	}
	
	/**
	 * 更新会签任务
	 * 
	 * @param id 会签任务实体id
	 * @param tokenId 流程实例id
	 * @param taskName 任务名称
	 * @param taskInstanceId 任务实例id
	 * @param transitionName 路由名称
	 * @param userName 用户名称
	 * 
	 * @return SignTaskInstance 会签任务实体
	 */
	public SignTaskInstance updateSignTaskInstance(Long id, Long tokenId,
			String taskName, Long taskInstanceId, String transitionName,
			String userName) {
		Debug.println("----------------invoke " + className +":updateSignTaskInstance");
		SignTaskInstance signTaskInstance = null;
		if( id != null){
			// The record is found by taskInstanceId and only the first match is used; id just has
			// to be non-null. If transitionName is null or empty, the found record is returned
			// without changes.
			List signTaskInstanceList = getHibernateTemplate().find("from SignTaskInstance as s where s.taskInstanceId = ?"
					,taskInstanceId);
			if((signTaskInstanceList!= null) && (signTaskInstanceList.size()>0) ){
				signTaskInstance = (SignTaskInstance)signTaskInstanceList.get(0);
				
				if((signTaskInstance != null) && (transitionName != null) && (!transitionName.equals(""))){
					signTaskInstance.setTransitionName(transitionName);
					signTaskInstance.setEndTime(new Date());
					getHibernateTemplate().saveOrUpdate(signTaskInstance);
				}
						
			}
		}
		return  signTaskInstance;
	}
	
	/**
	 * 获取所有会签任务实体List
	 * 
	 * @param tokenId 流程实例id
	 * @param taskName 任务名称
	 * 
	 * @return List 会签任务实体List
	 */
	public List<SignTaskInstance> getAllCurrentSignTaskInstances(Long tokenId,
			String taskName) {
		
		Debug.println("----------------invoke " + className +":getAllCurrentSignTaskInstances");
		List<SignTaskInstance> signTaskInstanceList  = null;
		
		// A null token, or a null or empty task name, gives null rather than an empty list.
		if((tokenId!=null) && (taskName!=null) && (!taskName.equals(""))){
			return getHibernateTemplate().find("from SignTaskInstance as s where s.tokenId=? and s.taskName=?",
					new Object[]{tokenId, taskName});
		}
		
		return signTaskInstanceList;
	}
	
	/**
	 * 判断角色内除当前用户外的会签用户是否都选择了指定路由
	 */
	public boolean judgeSignTaskInstance(Long tokenId, String taskName,
			String[] userRoles,String currentUser ,String transitionName) {
		
		Debug.println("----------------invoke " + className +":judgeSignTaskInstance");
		
		boolean flag = true;
		
		// Rows whose user is outside userRoles, is null, or is currentUser are skipped, and role
		// users with no row cannot fail the check; a null or empty list returns true. E.g. roles
		// {a,b,c}, current a, rows b:approve and c:null, transitionName approve: b passes, c
		// returns false.
		List<SignTaskInstance> signTaskInstanceList = getAllCurrentSignTaskInstances(tokenId,taskName);
		
		if( (signTaskInstanceList != null) 
				&& (signTaskInstanceList.size()>0) ){

			for(SignTaskInstance signTaskInstance:signTaskInstanceList){
				
					String userName = signTaskInstance.getUserName();
					
					for( String u: userRoles){

						if((u.equals(userName)) && (!userName.equals(currentUser))){
							
							String tr_name = signTaskInstance.getTransitionName();
							if(( tr_name == null)
									|| (!tr_name.equals(transitionName))){
								
								return false;
							}
						}
				}

			}
		}
		
		return flag;
	}
	
	/**
	 * 由用户名查询会签任务
	 * 
	 * @param tokenId 流程实例id
	 * @param taskName 任务名称
	 * @param userName 用户名称
	 * 
	 * @return SignTaskInstance 会签任务实体
	 */
	@SuppressWarnings("unchecked")
	public SignTaskInstance getCurrentSignTaskInstanceByUsername(Long tokenId,
			String taskName, String userName) {
		
		Debug.println("----------------invoke " + className +":getCurrentSignTaskInstanceByUsername");
		
		SignTaskInstance signTaskInstance = null;
		
		if((tokenId!=null) && (taskName!=null) && (!taskName.equals(""))
				&& (userName != null) && (!userName.equals( "" ))){
			List<SignTaskInstance> signTaskInstanceList = getHibernateTemplate().find("from SignTaskInstance as s where s.tokenId=? and s.taskName=? and s.userName=?"
					,new Object[]{tokenId, taskName,userName});
			if((signTaskInstanceList!=null) && (signTaskInstanceList.size() > 0)){
				// If several rows match, the first one the query returns is used.
				signTaskInstance = signTaskInstanceList.get(0);
			}

		}
		
		return signTaskInstance;
	}
	
	public SignTaskInstance updateSignTaskInstance(SignTaskInstance signTaskInstance) {
		
		Debug.println("----------------invoke " + className +":updateSignTaskInstance");
		
		// Writes the given entity straight through HibernateTemplate.update and returns the same
		// object.
		getHibernateTemplate().update(signTaskInstance);
		
		return signTaskInstance;
	} 
	
	/**
	 * greeWithType为true时判断角色内会签用户是否都选择了指定路由，
	 * 为false时判断是否有角色内会签用户选择了指定路由
	 */
    public boolean judegeSignTaskInstanceNotInRoleArray(Long tokenId, String taskName,
			String[] userRoles,String transitionName,boolean greeWithType) {
		
		Debug.println("----------------invoke " + className +":judegeSignTaskInstanceNotInRoleArray");
		
		boolean flag = false;
		
		// Returns at the first deciding row: in all mode a role user's missing or different
		// transition returns false, in any mode a matching transition returns true. When the loop
		// finishes, the result equals greeWithType, so an empty list gives true in all mode and
		// false in any mode. E.g. roles {a,b}, rows a:approve and b:reject, transitionName
		// approve: any mode returns true at a, all mode returns false at b.
		List<SignTaskInstance> signTaskInstanceList = getAllCurrentSignTaskInstances(tokenId,taskName);
		
		if( (signTaskInstanceList != null) 
				&& (signTaskInstanceList.size()>0) ){

			for(SignTaskInstance signTaskInstance:signTaskInstanceList){
					
					String userName = signTaskInstance.getUserName();
					
					for( String u: userRoles){

						if(u.equals(userName)){
							
							String tr_name = signTaskInstance.getTransitionName();
							if(!greeWithType){
								if((tr_name != null) && tr_name.equals(transitionName)){
									return true;
								}
							}
							else if((tr_name == null) || (!tr_name.equals(transitionName))){
								return false;
							}
						}
					
				}
			}
		}
		
		if(greeWithType){flag = true;}
		
		
		return flag;
	}


	

}
