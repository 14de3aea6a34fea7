/*
 * Manages urge records in the PbpmUrger table through Hibernate and uses them in three ways:
 * checking, adding and removing which users, roles or organisations may urge a process definition;
 * mailing the pooled actors of a process instance's unfinished tasks; and building a two-level
 * tree of categories with the urgeable definitions under them. The query methods share
 * appendParameter, which turns each non-null filter into an HQL condition and a positional
 * parameter in matching order. getAllCategory collects the user's urged definition ids once and
 * passes them to getChildren for each category. Its two collaborators are injected through the
 * setters.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.action.base.common.PbpmSystemInitConstants;
import com.ixvono.pbpm.action.base.common.SendMail;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.bean.PbpmTUser;
import com.ixvono.pbpm.bean.PbpmUrger;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;
import com.ixvono.pbpm.biz.PbpmUrgerService;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.biz.UserBiz;
import com.ixvono.pbpm.vo.TreeVO;
import com.ixvono.pbpm.vo.UserVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.exe.PooledActor;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unchecked")
public class PbpmUrgerServiceImpl extends HibernateDaoSupport implements PbpmUrgerService{
	private static final String className = PbpmUrgerServiceImpl.class.getName();
	private PbpmTSysCodeBiz pbpmTSysCodeBiz;
	private ProcessDefinitionService processDefinitionService;
	
	/**
	 * 
	 * NAME:查询pbpm_urger表中的催办人或角色或机构
	 * @param userId
	 * @param roleId
	 * @param orgId
	 * @return
	 * List<pbpmUrger>
	 */
	public List<PbpmUrger> getPbpmUrgerList(Long userId, Long roleId, Long orgId){
		Debug.println("----------------invoke " + className + ":getPbpmUrgerList");
		List<PbpmUrger> pbpmUrgerList = null;
		String queryString = "select distinct pu from PbpmUrger as pu ";
		String cate = null;
		List<Object> parameterList = new ArrayList<Object>();
		// Each null argument adds nothing, so with userId 5, roleId null and orgId 7 the query
		// ends in " where pu.userId = ? and pu.orgId = ?" with parameters [5, 7]; with all three
		// null there is no where clause and every row is returned.
		cate = appendParameter(cate, parameterList, "pu.userId", "=", userId);
		cate = appendParameter(cate, parameterList, "pu.roleId", "=", roleId);
		cate = appendParameter(cate, parameterList, "pu.orgId", "=", orgId);
		// appendParameter turns the initial null into an empty string on its first call, so cate
		// is never null here.
		queryString +=cate;
		pbpmUrgerList = this.getHibernateTemplate().find(queryString, parameterList.toArray());
		return pbpmUrgerList;
	}
	
	/**
	 * 
	 * NAME: 催办消息
	 * @param processInstanceId
	 * void
	 */
	public void urgerMessage(Long processInstanceId) {
		Debug.println("----------------invoke " + className + ":urgerMessage");
		if (processInstanceId != null) {
			JbpmFlowObject jbpmFlowObjectInstance = new JbpmFlowObject();
			try {
				ProcessInstance pi = jbpmFlowObjectInstance.getProcessInstance(processInstanceId.longValue());
				Token token = pi.getRootToken();
				// Tasks are requested for the root token only.
				Collection <TaskInstance> col = pi.getTaskMgmtInstance().getUnfinishedTasks(token);
				sendMessage(col);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				jbpmFlowObjectInstance.close();
			}
		}
	}
	
	/**
	 * 
	 * NAME: 催办邮件
	 * @param col
	 * void
	 */
	public void sendMessage(Collection<TaskInstance> col){
		// Both beans are looked up from the shared application context on every call.
		UserBiz userBiz = (UserBiz)TeldeMexConstants.ac.getBean("userBiz");
		PbpmSystemInitConstants pbpmSystemInitConstants = (PbpmSystemInitConstants)TeldeMexConstants.ac.getBean("pbpmSystemInitConstants");
		for (TaskInstance taskInstance : col){
			if (taskInstance != null){ //task
				Iterator paIterator = taskInstance.getPooledActors().iterator();
				List<String> usersList = new ArrayList<String>();
				while (paIterator.hasNext()){
					PooledActor pooledActor = (PooledActor)paIterator.next();
					String userId = pooledActor.getActorId();
					// Blank and repeated actor ids are dropped, so each user is mailed at most
					// once per task; a user pooled on two tasks is still mailed twice.
					if (userId != null && !userId.equals("") && !usersList.contains(userId)){
						usersList.add(userId);
					}
				}
				for (String uId : usersList){
					// Actor ids must be numeric, because Long.parseLong throws
					// NumberFormatException otherwise, and that ends the loop.
					UserVO userVO = userBiz.showPbpmUserBiz(Long.parseLong(uId));
					// Users who are not found or have no mail address are skipped without notice.
					if (userVO != null && userVO.getMail()!=null && !userVO.getMail().equals("")){
						new SendMail(userVO,pbpmSystemInitConstants.getLoginAddress()).send();
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * NAME:增加可委托的任务
	 * @param processDefinitionId
	 * @param processDefinitionName
	 * @param userId
	 * @param roleId
	 * @param orgId
	 * void
	 */
	@Transactional
	public void addProcessUrger(String processDefinitionId, String processDefinitionName, Long userId, Long roleId,
			Long orgId) {
		// A null or empty name saves nothing and returns silently.
		if (processDefinitionName!=null && !processDefinitionName.equals("")) {
			PbpmUrger pbpmUrger = new PbpmUrger();
			// The key comes from the framework's sequence for "pbpm_urger", not from Hibernate.
			pbpmUrger.setId(IndentityService.next("pbpm_urger"));
			pbpmUrger.setProcessDefinitionName(processDefinitionName);
			if (processDefinitionId != null) {
				// A non-numeric id makes Long.parseLong throw NumberFormatException before
				// anything is saved.
				pbpmUrger.setProcessDefinitionId(Long.parseLong(processDefinitionId));
			}
			if (userId != null) {
				pbpmUrger.setUserId(userId);
			}
			if (roleId != null) {
				pbpmUrger.setRoleId(roleId);	
			}
			if (orgId != null) {
				pbpmUrger.setOrgId(orgId);
			}
			this.getHibernateTemplate().save(pbpmUrger);
		}
	}
	
	/**
	 * 
	 * NAME: 根据名称， 判断是否可以委托
	 * @param processDefinitionName
	 * @return
	 * Boolean
	 */
	public Boolean judgeUrger(String processDefinitionName, Long userId, Long roleId, Long orgId) {
		// Starts as false, and an empty or null name returns it without querying.
		Boolean flag = false;
		if (processDefinitionName != null && !processDefinitionName.equals("")) {
			String sqlQuery = "from PbpmUrger as p";
			String cateQuery = null;
			List<Object> parameterList = new ArrayList<Object>();
			// The name is always the first condition, and null ids add no condition and so match
			// any value: the name "leave" with only roleId 3 gives true if any row has that name
			// and role 3, whatever its user and org.
			cateQuery = appendParameter(cateQuery, parameterList, "p.processDefinitionName", "=", processDefinitionName);
			cateQuery = appendParameter(cateQuery, parameterList, "p.userId", "=", userId);
			cateQuery = appendParameter(cateQuery, parameterList, "p.roleId", "=", roleId);
			cateQuery = appendParameter(cateQuery, parameterList, "p.orgId", "=", orgId);
			sqlQuery += cateQuery;
			List pbpmUrgerList = this.getHibernateTemplate().find(sqlQuery, parameterList.toArray());
			if (pbpmUrgerList != null && pbpmUrgerList.size() > 0) {
				flag = true;	
			}
		}
		return flag;
	}
	
	public List<PbpmTUser> getUrgerUsers(String processDefinitionName){
		List<PbpmTUser> pbpmTUserList = new ArrayList<PbpmTUser>();
		// Rows that name only a role or an org are left out by the is-not-null condition.
		List<PbpmUrger> urgerList = getHibernateTemplate().find("from PbpmUrger as p where p.processDefinitionName=? and p.userId is not null", 
				new Object[]{processDefinitionName});
		if (urgerList != null) {
			for (PbpmUrger pu : urgerList) {
				PbpmTUser user = getHibernateTemplate().get(PbpmTUser.class, pu.getUserId());
				// Users not found by get are skipped, and contains keeps each user once as judged
				// by PbpmTUser.equals.
				if (user != null && !pbpmTUserList.contains(user)) {
					pbpmTUserList.add(user);
				}
			}
		}
		return pbpmTUserList;
	}
	
	/**
	 * Appends one condition when value is non-null: the first opens with " where " and later ones
	 * with " and ", and value goes into parameterList in the same order as its "?". For "like" the
	 * value is wrapped in percent signs, so "abc" becomes "%abc%". A null criteriaString is
	 * treated as empty, so the result is never null.
	 */
	protected String appendParameter(String criteriaString, List<Object> parameterList, String criteria, String operation, Object value) {
		if (criteriaString == null)
			criteriaString = "";
		
		if(value != null) {
			if(criteriaString.equals(""))
				criteriaString = " where ";
			else
				criteriaString += " and ";		
			
			if (operation.equals("like"))
				value = "%"+ value+"%";
			
			parameterList.add(value);
			criteriaString += criteria + " " + operation + " ?";
		}
		
		return criteriaString;
	}
	
	/**
	 * 
	 * 根据名字取消委托流程
	 * NAME:
	 * @param processDefinitionName
	 * @param userId
	 * @param roleId
	 * @param orgId
	 * void
	 */
	public void cancelConsign(String processDefinitionName, Long userId, Long roleId, Long orgId) {
		if (processDefinitionName != null && !processDefinitionName.equals("")) {
			String queryStr = "from PbpmUrger as p";
			String cateroy = null;
			List<Object> parameterList = new ArrayList<Object>();
			// Uses the same filtering as judgeUrger, so with only the name given every urge row
			// for that definition is deleted.
			cateroy = appendParameter(cateroy, parameterList, "p.processDefinitionName", "=", processDefinitionName);
			cateroy = appendParameter(cateroy, parameterList, "p.userId", "=", userId);
			cateroy = appendParameter(cateroy, parameterList, "p.roleId", "=", roleId);
			cateroy = appendParameter(cateroy, parameterList, "p.orgId", "=", orgId);
			queryStr += cateroy;	
			List<PbpmUrger> pbpmUrgerList = this.getHibernateTemplate().find(queryStr , parameterList.toArray());
			if (pbpmUrgerList != null && pbpmUrgerList.size() > 0) {
				for (PbpmUrger pu : pbpmUrgerList) {
					this.getHibernateTemplate().delete(pu);
				}
			}
		}
	}
	
	public TreeVO[] getAllCategory(String thisAction, String userId){
		try {
			// A non-numeric userId throws NumberFormatException, which the catch below turns into
			// a null result.
			List<PbpmUrger> urgeProcessList = getPbpmUrgerList(Long.parseLong(userId), null, null);
			List<Long> urgeProcessIdList = new ArrayList<Long>();
			if (urgeProcessList != null && urgeProcessList.size() > 0) {
				for (PbpmUrger pb : urgeProcessList) {
					if (pb != null) {
						urgeProcessIdList.add(pb.getProcessDefinitionId());
					}
				}
			}
			// Each system code of this type becomes one top-level node, and its code serves both
			// as the node id and as the psId used to look up the definitions under it.
			List<PbpmTSysCode> codeList = pbpmTSysCodeBiz.getPbpmTSysCodeByPsType(1233L);
			List<TreeVO> aryResult = new ArrayList<TreeVO>();

			for(PbpmTSysCode pbpmTSysCode:codeList){
				TreeVO treeVO = new TreeVO();
				treeVO.setId(pbpmTSysCode.getPsCode());
				treeVO.setName(pbpmTSysCode.getPsName());
				treeVO.setChildren(getChildren(pbpmTSysCode.getPsCode(), thisAction, userId, pbpmTSysCode.getPsCode(), urgeProcessIdList));
				aryResult.add(treeVO);
			}
			TreeVO[] treeVO = new TreeVO[aryResult.size()];
			treeVO = aryResult.toArray(treeVO);
			return treeVO;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null signals a failure while building the tree, not an empty tree.
		return null;
	}
	
	/**
	 * get children
	 * 
	 * @return TreeVO[]
	 * @param categoryId
	 */
	public TreeVO[] getChildren(long categoryId, String thisAction, String userId, long psId, List<Long> urgeProcessList) {
		// Only deployed definitions of the category are candidates; those not in urgeProcessList
		// are left out, so a category can end up with an empty children array.
		List<PbpmProcessDefinition> processList = processDefinitionService.getDeployProcessDefinition(psId);
		List<TreeVO> flowDefinitionInfoList = new ArrayList<TreeVO>();
		if(processList != null){
			for(PbpmProcessDefinition process : processList){
				if(process != null ){
					if (urgeProcessList.contains(process.getPdId())) {
						TreeVO theTree = new TreeVO();
						theTree.setId(process.getPdId().intValue());
						// Both the action name and the definition name are escaped before going
						// into the markup, and the link opens the definition id in the
						// processEntityControlListForm frame.
						theTree.setName("<a target='processEntityControlListForm' href='" + escapeHtml(thisAction) 
								+ ".action?processIDForParent=" + process.getPdId().intValue() + "'  style=text-decoration:none>"
								+ "<font color=#1b2934>" + escapeHtml(process.getPdName()) + "</font></a>");
						// An empty array rather than null marks each definition as a leaf.
						theTree.setChildren(new TreeVO[0]);
						flowDefinitionInfoList.add(theTree);
					}
				}
			}
		}
		TreeVO[] treeVO = new TreeVO[flowDefinitionInfoList.size()];
		treeVO = flowDefinitionInfoList.toArray(treeVO);
		return treeVO;
	}
	
	/**
	 * Replaces the five HTML special characters with entities, so "a<b & 'c'" becomes "a&lt;b
	 * &amp; &#39;c&#39;". A null input becomes the text "null" through String.valueOf.
	 */
	private static String escapeHtml(String text) {
		String value = String.valueOf(text);
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public ProcessDefinitionService getProcessDefinitionService() {
		return processDefinitionService;
	}
	
	public void setProcessDefinitionService(
			ProcessDefinitionService processDefinitionService) {
		this.processDefinitionService = processDefinitionService;
	}

	public PbpmTSysCodeBiz getPbpmTSysCodeBiz() {
		return pbpmTSysCodeBiz;
	}

	public void setPbpmTSysCodeBiz(PbpmTSysCodeBiz pbpmTSysCodeBiz) {
		this.pbpmTSysCodeBiz = pbpmTSysCodeBiz;
	}
}
