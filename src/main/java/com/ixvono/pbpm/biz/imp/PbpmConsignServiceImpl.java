/*
 * Saves, deletes and looks up PbpmConsign rows through the HibernateTemplate. Each row is keyed by
 * author id and holds user, role and org ids for a process definition and an optional node. The
 * queries are built by chaining appendParameter, which adds a where or and clause with a
 * positional ? only for non-null values. It pushes each value onto the parameter list in the same
 * order, so clauses and bound values stay aligned. getAllConsignUsersIds tries ever broader
 * matches: node-specific, then process-wide, then global.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmConsign;
import com.ixvono.pbpm.biz.PbpmConsignService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

public class PbpmConsignServiceImpl extends HibernateDaoSupport implements
		PbpmConsignService {

	private static final String className = PbpmConsignServiceImpl.class.getName();

	/**
	 * 得到委托人的授权人
	 */
	public String[] getAllConsignUsersIds(Long authorId, String taskName,
			String nodeName, String processDefinitionName,
			Long processDefinitionId) {
		Debug.println("----------------invoke "+className+":getAllConsignUsersIds");
		String[] userIds = null;
		// The node-level match needs a non-empty node name; taskName is not required and is left
		// out of the clause when null.
		if (authorId != null && nodeName != null
				&& !(nodeName.equals("")) && processDefinitionName != null
				&& processDefinitionId != null) {
			String sqlString = "from PbpmConsign as p";
			String cate = null;
			List parameterList = new ArrayList();
			cate = appendParameter(cate, parameterList, "p.authorId", "=",
					authorId);
			cate = appendParameter(cate, parameterList, "p.taskName", "=",
					taskName);
			cate = appendParameter(cate, parameterList, "p.nodeName", "=",
					nodeName);
			cate = appendParameter(cate, parameterList, "p.processDefinitionName", "=",
					processDefinitionName);
			cate = appendParameter(cate, parameterList, "p.processDefinitionId", "=",
					processDefinitionId);
			// authorId is non-null here, so cate always begins with " where p.authorId = ?".
			sqlString+=cate;
			
			List pbpmConsignList = getHibernateTemplate().find(
					sqlString, parameterList.toArray());
			if (pbpmConsignList != null && pbpmConsignList.size() > 0) {
				userIds = new String[pbpmConsignList.size()];
				for (int i = 0; i < pbpmConsignList.size(); i++) {
					// Concatenation with an empty string turns each user id into text, kept in
					// query order.
					userIds[i] = ((PbpmConsign) pbpmConsignList.get(i))
							.getUserId()
							+ "";
				}
				return userIds;
			}
		}
		// Reached when the node-level inputs were missing or matched nothing; this level only
		// matches rows saved with no node name.
		if (authorId != null && processDefinitionName != null
				&& processDefinitionId != null) {
			String queryStr = "from PbpmConsign as p where p.authorId = ? "
					+ "and p.processDefinitionName = ? "
					+ "and p.processDefinitionId = ? and p.nodeName is null";
			List pbpmConsignList = getHibernateTemplate().find(queryStr,
					new Object[] { authorId, processDefinitionName,
							processDefinitionId });
			if (pbpmConsignList != null && pbpmConsignList.size() > 0) {
				userIds = new String[pbpmConsignList.size()];
				for (int i = 0; i < pbpmConsignList.size(); i++) {
					userIds[i] = ((PbpmConsign) pbpmConsignList.get(i))
							.getUserId()
							+ "";
				}
				return userIds;
			}
		}
		// Last fallback: any row of this author flagged global=1, whatever its process or node.
		if (authorId != null) {
			String queryStr = "from PbpmConsign as p where p.authorId = ? "
					+ "and p.global=1";
			List pbpmConsignList = getHibernateTemplate().find(queryStr,
					authorId);
			if (pbpmConsignList != null && pbpmConsignList.size() > 0) {
				userIds = new String[pbpmConsignList.size()];
				for (int i = 0; i < pbpmConsignList.size(); i++) {
					userIds[i] = ((PbpmConsign) pbpmConsignList.get(i))
							.getUserId()
							+ "";
				}
				return userIds;
			}
		}
		// null when authorId is null or no level matched, never an empty array.
		return userIds;
	}

	
	//把委托信息加入数据库
	@Transactional
	public void addConsign(String processDefinitionId,
			String processDefinitionName, String nodeName, Long authorId,
			Long userId, Long roleId, Long orgId, int global) {
		Debug.println("----------------invoke "+className+":addConsign");
		// Without an author, nothing is saved and no error is raised.
		if (authorId != null) {
			PbpmConsign pbpmConsign = new PbpmConsign();
			pbpmConsign.setId(IndentityService.next("pbpm_consign"));
			if (processDefinitionId != null) {
				// A non-numeric id makes Long.parseLong throw NumberFormatException before
				// anything is saved.
				pbpmConsign.setProcessDefinitionId(Long
						.parseLong(processDefinitionId));
			}
			pbpmConsign.setProcessDefinitionName(processDefinitionName);
			pbpmConsign.setNodeName(nodeName);
			pbpmConsign.setAuthorId(authorId);
			if (userId != null)
				pbpmConsign.setUserId(userId);
			if (roleId != null)
				pbpmConsign.setRoleId(roleId);
			if (orgId != null)
				pbpmConsign.setOrgId(orgId);
			// Only the value 1 is copied; any other global value leaves the entity's own default.
			if (global == 1) {
				pbpmConsign.setGlobal(1);
			}
			getHibernateTemplate().save(pbpmConsign);
		}
	}

	//取消委托
	public void cancelConsign(String processDefinitionId,
			String processDefinitionName, String nodeName, Long authorId,
			Long userId, Long roleId, Long orgId, int global) {
		Debug.println("----------------invoke "+className+":cancelConsign");
		if (authorId != null) {
			String criteriaString = "";
			String queryStr = "from PbpmConsign as p";
			String cateroy = null;
			List parameterList = new ArrayList();
			// processDefinitionId is parsed whatever its value, so it must be a numeric string;
			// null also throws NumberFormatException.
			cateroy = appendParameter(cateroy, parameterList,
					"p.processDefinitionId", "=", Long
							.parseLong(processDefinitionId));
			cateroy = appendParameter(cateroy, parameterList,
					"p.processDefinitionName", "=", processDefinitionName);
			cateroy = appendParameter(cateroy, parameterList, 
					"p.nodeName", "=", nodeName);
			cateroy = appendParameter(cateroy, parameterList, "p.authorId", "=",
					authorId);
			cateroy = appendParameter(cateroy, parameterList, "p.userId", "=",
					userId);
			cateroy = appendParameter(cateroy, parameterList, "p.roleId", "=",
					roleId);
			cateroy = appendParameter(cateroy, parameterList, "p.orgId", "=",
					orgId);
			// The int global is always bound, so only rows with exactly that global value match;
			// the null arguments before it are left out and match anything.
			cateroy = appendParameter(cateroy, parameterList, "p.global", "=",
					Integer.parseInt(global + ""));
			queryStr+=cateroy;
			List pbpmConsignList = getHibernateTemplate().find(queryStr,
					parameterList.toArray());
			if (pbpmConsignList != null && pbpmConsignList.size() > 0) {
				// Each matching row is deleted separately through the template.
				for (Iterator it = pbpmConsignList.iterator(); it.hasNext();) {
					PbpmConsign pc = (PbpmConsign) it.next();
					getHibernateTemplate().delete(pc);
				}
			}
		}
	}

	//判断流程定义中的项
	public Boolean judgeSelectProcessDefinition(String processDefinitionId,
			String processDefinitionName, String nodeName, Long authorId,
			Long userId, Long roleId, Long orgId) {
		Debug.println("----------------invoke "+className+":judgeSelectProcessDefinition");
		Boolean flag = false;
		// Returns false without querying when authorId or processDefinitionId is null; unlike
		// cancelConsign, global is not part of the match.
		if (authorId != null && processDefinitionId != null) {
			
			String criteriaString = "";
			String queryStr = "from PbpmConsign as p";
			String cateroy = null;
			List parameterList = new ArrayList();
			cateroy = appendParameter(cateroy, parameterList,
					"p.processDefinitionId", "=", Long.parseLong(processDefinitionId));
			cateroy = appendParameter(cateroy, parameterList,
					"p.processDefinitionName", "=", processDefinitionName);
			cateroy = appendParameter(cateroy, parameterList, 
					"p.nodeName", "=", nodeName);
			cateroy = appendParameter(cateroy, parameterList, "p.authorId", "=",
					authorId);
			cateroy = appendParameter(cateroy, parameterList, "p.userId", "=",
					userId);
			cateroy = appendParameter(cateroy, parameterList, "p.roleId", "=",
					roleId);
			cateroy = appendParameter(cateroy, parameterList, "p.orgId", "=",
					orgId);
			queryStr+=cateroy;
			List pbpmConsignList = getHibernateTemplate().find(queryStr,
					parameterList.toArray());
			// True as soon as any row matches all the non-null fields given.
			if (pbpmConsignList != null && pbpmConsignList.size() > 0) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Example: starting from null with p.authorId and 5 gives " where p.authorId = ?" and the list
	 * [5]. A null taskName then leaves both unchanged. nodeName "n1" then gives " where p.authorId
	 * = ? and p.nodeName = ?" and the list [5, "n1"]. For "like", the bound value becomes %value%
	 * and the operator is written as given.
	 */
	protected String appendParameter(String criteriaString,
			List<Object> parameterList, String criteria, String operation,
			Object value) {
		Debug.println("----------------invoke "+className+":appendParameter");
		if (criteriaString == null) {
			criteriaString = "";
		}

		if(value != null) {
			if(criteriaString.equals("")){
				criteriaString = " where ";
			} 
			else {
				criteriaString = criteriaString + " and ";
			}

			if(operation.equals("like")){
				value = "%"+value+"%";
			}

			parameterList.add(value);

			criteriaString = criteriaString + criteria +" " +operation + " ?";
		}

		return criteriaString;
	}
}
