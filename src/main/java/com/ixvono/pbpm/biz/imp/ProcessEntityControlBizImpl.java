/*
 * Builds category trees and process lists for the process-entity control views from a
 * ProcessEntityControlDao, and builds a per-user history tree from system codes and deployed
 * process definitions. The DAO and a ProcessDefinitionService are both looked up by bean name in
 * TeldeMexConstants.ac when an instance is created. The history tree has two levels:
 * getAllCategorySingleHistory makes one node per system code, and getChildrenSingleHistory fills
 * each with the deployed processes whose start task lists the user. DAO-backed methods return
 * null, or 0 for counts, when they fail.
 */
package com.ixvono.pbpm.biz.imp;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.PbpmTSysCode;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.biz.ProcessEntityControlBiz;
import com.ixvono.pbpm.dao.ProcessEntityControlDao;
import com.ixvono.pbpm.vo.TreeVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ProcessEntityControlBizImpl implements ProcessEntityControlBiz {

	private static final String className = ProcessEntityControlBizImpl.class.getName();
	private Logger log = Logger.getLogger(ProcessEntityControlBizImpl.class);

	private ProcessEntityControlDao processEntityControlDao=(ProcessEntityControlDao)TeldeMexConstants.ac.getBean("processEntityControlDao");
	private ProcessDefinitionService processDefinitionService=(ProcessDefinitionService)TeldeMexConstants.ac.getBean("processDefinitionService");

	public TreeVO[] getAllCategory(String thisAction){
		Debug.println("----------------invoke " + className +":getAllCategory");	
		try{
			return processEntityControlDao.getAllCategory(thisAction);
		}catch(Exception e){
			e.printStackTrace();
			log.debug(e);
			return null;
		}
	}
       
	public TreeVO[] getChildren(int categoryId,String thisAction) {
		Debug.println("----------------invoke " + className +":getChildren");		
		try{
			return processEntityControlDao.getChildren(categoryId,thisAction);
		}catch(Exception e){
			e.printStackTrace();
			log.debug(e);
			return null;
		}	
	}

	@SuppressWarnings("unchecked")
	public List getProcessList(int pageSize,int startRow,String categoryName) {
		Debug.println("----------------invoke " + className +":getProcessList");		
		try {
			return processEntityControlDao.getProcessList(pageSize, startRow, categoryName);
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);	
			return null;
		}		
	}
    
	public int getCountProcess(String processName) {
		Debug.println("----------------invoke " + className +":processName");

		try {
			return processEntityControlDao.getCountProcess(processName);
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);	
			return 0;
		}
	}

	public PbpmProcessDefinition getProcess(Long processId) {
		Debug.println("----------------invoke " + className +":getProcess");
		try {
			return processEntityControlDao.getProcess(processId);
		} catch (Exception e) {
			log.debug(e);
			return null;
		}
	}

	/**
	 * Each system code of type 1233 becomes a top node keyed by its code, and its children come
	 * from getChildrenSingleHistory with that code passed as both category and process-set id; any
	 * exception while building yields null for the whole tree.
	 */
	public TreeVO[] getAllCategorySingleHistory(String thisAction, String userId) {
		Debug.println("----------------invoke " + className +":getAllCategorySingleHistory");	
		try{
			PbpmTSysCodeBizImpl p=new PbpmTSysCodeBizImpl();
			List<PbpmTSysCode> codeList=p.getPbpmTSysCodeByPsType(1233L);
			List<TreeVO> aryResult = new ArrayList<TreeVO>();	
			for( PbpmTSysCode pbpmTSysCode : codeList ){	
				TreeVO treeVO = new TreeVO();					
				treeVO.setId(pbpmTSysCode.getPsCode());
				treeVO.setName(pbpmTSysCode.getPsName());
				treeVO.setChildren(getChildrenSingleHistory(pbpmTSysCode.getPsCode(),thisAction,userId,pbpmTSysCode.getPsCode()));					
				aryResult.add(treeVO);
			}
			TreeVO[] treeVO=new TreeVO[aryResult.size()];
			treeVO=aryResult.toArray(treeVO);
			return treeVO;
		}catch(Exception e){
			e.printStackTrace();
			log.debug(e);		
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public TreeVO[] getChildrenSingleHistory(long categoryId, String thisAction, String userId, long psId) {
		Debug.println("----------------invoke " + className +":getChildrenSingleHistory");		
		// A null list of deployed definitions gives an empty array, not null; this method has no
		// catch, so its exceptions reach the caller.
		List<PbpmProcessDefinition> processList = this.processDefinitionService.getDeployProcessDefinition(Long.valueOf(psId));
        List<TreeVO> flowDefinitionInfoList=new ArrayList<TreeVO>();		
        if (processList != null) {
		for(PbpmProcessDefinition process : processList ){
	   		List userList=this.processDefinitionService
				.getAllUserIdsByProcessDefinitionStartTask(process.getPdName(), process.getPdVersion());
            if(userList!=null)
            {
            	// Only definitions whose start-task user list contains userId are shown; a null
            	// user list skips the definition.
            	if(userList.contains(userId))
    			{
	    			TreeVO theTree = new TreeVO();
					theTree.setId(process.getPdId().intValue());
			    	// The label is a link that opens the history list in the
			    	// processEntityControlListForm frame, e.g. thisAction entityCtrl and id 42
			    	// give href entityCtrl.action?processIDForParent=42&isHistory=true; the
			    	// process name is HTML-encoded before it goes into the markup.
			    	theTree.setName(
			    			"<a target='processEntityControlListForm' href='"+thisAction+  
			    			".action?processIDForParent="+process.getPdId().intValue()+"&isHistory=true'  style=text-decoration:none>" +
			    			"<font color=#1b2934>"+CheckData.htmlEncode(process.getPdName())+"</font></a>");	
							
					// An empty children array marks the node as a leaf.
					TreeVO[] children=new TreeVO[0];		
					theTree.setChildren(children);
	    			flowDefinitionInfoList.add(theTree);
    			}
            }
		}
        }
		TreeVO[] treeVO =new TreeVO[flowDefinitionInfoList.size()];
		treeVO=flowDefinitionInfoList.toArray(treeVO);
		return treeVO;	
	}
}
