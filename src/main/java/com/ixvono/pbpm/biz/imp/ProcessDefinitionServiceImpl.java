/*
 * Stores and queries process-definition records through Hibernate, and works out which users are
 * attached to the nodes of a deployed flow. Several methods read a per-definition
 * transitioncondition.xml whose node elements carry swimlane children naming users, posts,
 * organisations or a relative step from another node, and expand these through the injected
 * postService and orgService. Another path walks a jBPM ProcessDefinition to find its first task
 * nodes, stores one ProcessDefinitionStartTask row per node, and later flattens those rows into
 * user ids. addProcessDefinitionStartTask must have run for a name and version before
 * getAllUserIdsByProcessDefinitionStartTask can return anything for them.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.java.lang.BDebug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.JbpmFlowObject;
import com.ixvono.pbpm.bean.PbpmProcessDefinition;
import com.ixvono.pbpm.bean.ProcessDefinitionStartTask;
import com.ixvono.pbpm.biz.PbpmGetTaskVariableBiz;
import com.ixvono.pbpm.biz.PbpmTSysCodeBiz;
import com.ixvono.pbpm.biz.ProcessDefinitionService;
import com.ixvono.pbpm.common.OrgService;
import com.ixvono.pbpm.common.PostService;
import com.ixvono.pbpm.conf.BaseValueConstant;
import com.ixvono.pbpm.vo.PostVO;
import com.ixvono.pbpm.vo.UserVO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.def.Transition;
import org.jbpm.taskmgmt.def.Task;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.transaction.annotation.Transactional;

public class ProcessDefinitionServiceImpl extends HibernateDaoSupport implements ProcessDefinitionService{

	/**
	 * Used only as the prefix of the Debug trace line each public method prints on entry.
	 */
	private static final String className = ProcessDefinitionServiceImpl.class.getName();
	/**
	 * Set through setPostService; any method that expands post ids or moves between posts throws
	 * NullPointerException if it was never set.
	 */
	PostService postService;
	/**
	 * Set through setOrgService; used to expand organisation ids into users for "grade_w"
	 * swimlanes and stored org ids.
	 */
	OrgService orgService;
	
	PbpmTSysCodeBiz pbpmTSysCodeBiz;
	
	
	/*
	 * 根据ID获取流程定义
	 * @param pbpmProcessDefinitionId
	 * @return
	 */
	public PbpmProcessDefinition getPbpmProcessDefinition(Long pbpmProcessDefinitionId){
		Debug.println("----------------invoke "+className+":getPbpmProcessDefinition");
		// HibernateTemplate.get returns null when no row has this id, so callers such as
		// getFlowDefinitionFileName and modifyStatuePbpmProcessDefinition test the result before
		// using it.
		return this.getHibernateTemplate().get(PbpmProcessDefinition.class,pbpmProcessDefinitionId);
	}
	
	
	
	/*
	 * 新增流程定义 
	 *@param pbpmProcessDefinition
	 *@return 
	 */
	@Transactional
	public PbpmProcessDefinition addPbpmProcessDefinition(PbpmProcessDefinition pbpmProcessDefinition){
		Debug.println("----------------invoke " + className + ":addPbpmProcessDefinition");
		try{
			// A null argument skips id assignment; otherwise the key comes from
			// IndentityService.next for the given table name, so the entity holds its id before
			// save.
			if(pbpmProcessDefinition!=null)
				pbpmProcessDefinition.setPdId(IndentityService.next("bos_t_jbpm_process_definition"));
			
			this.getHibernateTemplate().save(pbpmProcessDefinition);
		}catch(Exception e){
			System.out.println("Long转化异常");
			throw new RuntimeException(e);
		}
		return pbpmProcessDefinition;
	}
	
	
	/*
	 * 根据流程定义ID获取流程定义文件名
	 * @param processDefinitionId
	 * @return
	 */
	public String getFlowDefinitionFileName(Long processDefinitionId){

		Debug.println("----------------invoke " + className + ":getFlowDefinitionFileName");

		String definitionFilePath = null;
		if(processDefinitionId!=null){
			
			PbpmProcessDefinition pbpmProcessDefinition = this.getPbpmProcessDefinition(processDefinitionId);			
			if(pbpmProcessDefinition!=null){
			 
	            // The path is the config folder for the record's pdId plus "/gpd.xml"; a null id
	            // or an unknown id leaves the result null.
	            definitionFilePath = BaseFunction.getPbpmConfigPath(""+pbpmProcessDefinition.getPdId())+"/"+"gpd.xml";	
			}			
		}
		return definitionFilePath;
	}
	
	/*
	 * 根据流程定义Id获取流程定义文件个节点对应的用户信息
	 */
	public List<UserVO> getPbpmTUserListByProcessDefinationId(Long processDefinitionId){
		Debug.println("----------------invoke " + className + ":getPbpmTUserListByProcessDefinationId");
		List<UserVO> userVOList = null;
		PbpmProcessDefinition pbpmProcessDefinition = this.getPbpmProcessDefinition(processDefinitionId);
        // This does not check for a missing record, so an id with no row throws
        // NullPointerException here.
        String fileName = BaseFunction.getPbpmConfigPath(""+pbpmProcessDefinition.getPdId())+"/"+"gpd.xml";
        if(fileName!=null&&!fileName.equals("")){
        	// Cuts off the trailing "gpd.xml" to keep only the folder; if the config path were
        	// "cfg/42", the string "cfg/42/gpd.xml" becomes "cfg/42". Because "/" was just
        	// appended, the first branch is the one taken.
        	if(fileName.lastIndexOf("/")!=-1){
        		fileName = fileName.substring(0, fileName.lastIndexOf("/"));
        	}else{
        		fileName = fileName.substring(0, fileName.lastIndexOf("\\"));	
        	}
        	// transitioncondition.xml is looked for in that folder, resolved under
        	// FLOWDEFINITIONREALFILEPATH.
        	String  _fileName =BaseValueConstant.FLOWDEFINITIONREALFILEPATH+fileName+"/";
        	File tran = new File(_fileName+"transitioncondition.xml");
        	// A missing condition file yields null rather than an empty list, so callers must test
        	// for null.
        	if(!tran.exists()){
        		return userVOList;
        	}else{
        		userVOList = new ArrayList<UserVO>();
        		PbpmGetTaskVariableBiz pbpmGetTaskVariableBiz = new PbpmGetTaskVariableBizImpl();
        		XMLUtil transitionXml = new XMLUtil();
        		// The root's children are node elements with a "name" attribute, and each child of
        		// a node may hold a "swimlane" element whose type, id and oppositeNodeId
        		// attributes choose how users are found.
        		Document doc = transitionXml.buildDoc(transitionXml.readFile(tran.getPath()),null);
        		if(doc!=null){
        			com.galvivan.framework.xml.domain.Element element=doc.getRoot();
    				List<com.galvivan.framework.xml.domain.Element> nodeList=element.getChildren();
    				// Maps a node name to the users resolved for it, so a later "grade_m" swimlane
    				// can start from an earlier node's users; the node it names in oppositeNodeId
    				// must come earlier in the file.
    				HashMap<String,List<UserVO>> userVOMap = new HashMap<String,List<UserVO>>();
    				for(com.galvivan.framework.xml.domain.Element node:nodeList){
    					List<com.galvivan.framework.xml.domain.Element> childrenList=node.getChildren();
    					for(com.galvivan.framework.xml.domain.Element child:childrenList){
    						com.galvivan.framework.xml.domain.Element swimlane = child.getChild("swimlane");
    						if(swimlane==null) continue;
    						String swimlaneType =swimlane.getAttributeValue("type");
    						String swimlaneId = swimlane.getAttributeValue("id");
    						String oppositeNodeId=swimlane.getAttributeValue("oppositeNodeId");
    						// A swimlane with a missing or empty id ends the whole scan at once
    						// and returns the users collected up to that point.
    						if(swimlaneId==null||swimlaneId.equals("")){
    							return userVOList;
    						}
    						// For "user", the id holds comma-separated user ids; "5,7" gives two
    						// UserVOs. Each is appended to the result without a duplicate check,
    						// and a non-numeric part throws NumberFormatException.
    						if(swimlaneType.equals("user")){
    							String[] userIdArray = swimlaneId.split(",");
    							List<UserVO> ut = new ArrayList<UserVO>();
    							for(String userId:userIdArray){
    								UserVO userVO = new UserVO();
    								userVO.setUserId(Long.parseLong(userId));
    								userVOList.add(userVO);
    								ut.add(userVO);
    							}
    							userVOMap.put(node.getAttributeValue("name"), ut);
    						}
    						// For "role", the id holds comma-separated post ids. The node's own
    						// list keeps every user of every post, while the shared result only
    						// gains users whose id is not already present.
    						if(swimlaneType.equals("role")){
    							String[] postIdArray = swimlaneId.split(",");
    							List<UserVO> ut = new ArrayList<UserVO>();
    							for(String postId:postIdArray){
        							List<UserVO> userVOList_tmp = postService.getUsersByPostId(Long.parseLong(postId));
        							ut.addAll(userVOList_tmp);
        							if(userVOList_tmp!=null &&userVOList_tmp.size()>0){
        								for(UserVO userVO :userVOList_tmp){
        									boolean flag = true;
        									for(UserVO userVO_result :userVOList){
        										// Duplicate check by a linear scan over the result
        										// so far; one post with users 4 and 6 added to a
        										// result holding 4 appends only 6.
        										if(userVO.getUserId().longValue()==userVO_result.getUserId().intValue()){
        											flag=false;
        											break;
        										}
        									}
        									if(flag){
        										userVOList.add(userVO);
        									}
        								}
        							}
        						}
    							userVOMap.put(node.getAttributeValue("name"), ut);
    						}
    						// For "grade_w", the id holds comma-separated organisation ids
    						// expanded through orgService, with the same per-node list and the
    						// same duplicate check on the shared result.
    						if(swimlaneType.equals("grade_w")){
    							String[] orgArray = swimlaneId.split(",");
    							List<UserVO> ut = new ArrayList<UserVO>();
    							for(String orgId:orgArray){
    								List<UserVO> userVOList_tmp = orgService.getUserVOByOrgId(Long.parseLong(orgId));
        							ut.addAll(userVOList_tmp);
        							if(userVOList_tmp!=null &&userVOList_tmp.size()>0){
        								for(UserVO userVO :userVOList_tmp){
        									boolean flag = true;
        									for(UserVO userVO_result :userVOList){
        										if(userVO.getUserId().longValue()==userVO_result.getUserId().intValue()){
        											flag=false;
        											break;
        										}
        									}
        									if(flag){
        										userVOList.add(userVO);
        									}
        								}
        							}
    							}
    							userVOMap.put(node.getAttributeValue("name"), ut);
    						}
    						// For "grade_m", the id is a step string rather than ids. The starting
    						// users are those stored for the node named by oppositeNodeId; if none
    						// are stored, this node gets an empty list.
    						if(swimlaneType.equals("grade_m")){
    							 List<UserVO> ut = new ArrayList<UserVO>();
    							 String step=swimlaneId;
    							 List<UserVO> userVV = userVOMap.get(oppositeNodeId);
    							 if(userVV!=null&&userVV.size()>0){
    								   for(UserVO userIdv :userVV){
    								 	List<PostVO> postVOList = null;
    									String userId = userIdv.getUserId()+"";
    									// Step "0" copies each starting user's id into a new
    									// UserVO.
    									if(step.equals("0")){
    										UserVO uss = new UserVO();
    										uss.setUserId(Long.parseLong(userId));
    										ut.add(uss);
    									}
    									// The user's posts are fetched for every step value, "0"
    									// included, and each branch below skips when there are
    									// none.
    									postVOList = postService.getPostsByUserId(userId);
    									// Step "1" collects the users of the post whose id is each
    									// post's parent ID.
    									if(step.equals("1")&&postVOList!=null&&postVOList.size()>0){
    										for(PostVO pvo:postVOList){
    											List<UserVO> user1VOList = postService.getUsersByPostId(Long.parseLong(pvo.getParentID().toString()));
    											if(user1VOList!=null&&user1VOList.size()>0){
    												ut.addAll(user1VOList);
    											}
    										}
    									}
    									// Step "2" asks showPostVOUpper for one post per user post
    									// and collects that post's users when one is returned.
    									if(step.equals("2")&&postVOList!=null&&postVOList.size()>0){
    										for(PostVO pvo:postVOList){
    											PostVO postVO=postService.showPostVOUpper(pvo.getPostID());
    											if(postVO!=null){
    												List<UserVO> user1VOList = postService.getUsersByPostId(postVO.getPostID());
        											if(user1VOList!=null&&user1VOList.size()>0){
        												ut.addAll(user1VOList);
        											}
    											}
    										}
    									}
    									// Step "-1" collects the users of every post in the list
    									// showPostVOLow returns for each user post.
    									if(step.equals("-1")&&postVOList!=null&&postVOList.size()>0){
    										for(PostVO pvo:postVOList){
    											List<PostVO> postVOList_t = postService.showPostVOLow(pvo.getPostID());
    											if(postVOList_t!=null&&postVOList_t.size()>0){
    												for(PostVO ppvv:postVOList_t){
    													List<UserVO> user1VOList = postService.getUsersByPostId(ppvv.getPostID());
            											if(user1VOList!=null&&user1VOList.size()>0){
            												ut.addAll(user1VOList);
            											}
    												}
    											}
    										}
    									}
    									// Step "-2" is the same walk as "-1", but over the list
    									// returned by showPostVOLower.
    									if(step.equals("-2")&&postVOList!=null&&postVOList.size()>0){
    										for(PostVO pvo:postVOList){
    											List<PostVO> postVOList_t = postService.showPostVOLower(pvo.getPostID());
    											if(postVOList_t!=null&&postVOList_t.size()>0){
    												for(PostVO ppvv:postVOList_t){
    													List<UserVO> user1VOList = postService.getUsersByPostId(ppvv.getPostID());
            											if(user1VOList!=null&&user1VOList.size()>0){
            												ut.addAll(user1VOList);
            											}
    												}
    											}
    										}
    									}
    								   }
    							   }
    							   // Unlike the "role" and "grade_w" branches, these users are
    							   // appended without a duplicate check, so the result can hold
    							   // one user several times.
    							   userVOList.addAll(ut);
    							   // Stored under this node's name as well, so a later "grade_m"
    							   // node can chain from it.
    							   userVOMap.put(node.getAttributeValue("name"), ut);
    						   }
    						}
    					}
        		    }
        	}
       }
   return userVOList;
}
	
	
	/*
	 * 根据流程定义Id获取流程定义文件个节点名字
	 */
	public List<String> getNodeNameListByProcessDefinationIdAndUserId(Long processDefinitionId,Long userId_param){
		// Resolves swimlanes exactly as getPbpmTUserListByProcessDefinationId does, but only to
		// fill the per-node map, then returns the names of nodes whose users include userId_param.
		Debug.println("----------------invoke " + className + ":getNodeNameListByProcessDefinationIdAndUserId");
		List<String> nodeNameList = null;
		PbpmProcessDefinition pbpmProcessDefinition = this.getPbpmProcessDefinition(processDefinitionId);
        String fileName = BaseFunction.getPbpmConfigPath(""+pbpmProcessDefinition.getPdId())+"/"+"gpd.xml";
        if(fileName!=null&&!fileName.equals("")){
        	if(fileName.lastIndexOf("/")!=-1){
        		fileName = fileName.substring(0, fileName.lastIndexOf("/"));
        	}else{
        		fileName = fileName.substring(0, fileName.lastIndexOf("\\"));	
        	}
        	String  _fileName =BaseValueConstant.FLOWDEFINITIONREALFILEPATH+fileName+"/";
        	File tran = new File(_fileName+"transitioncondition.xml");
        	if(!tran.exists()){
        		// As in the method above, a missing condition file returns null, while a found
        		// file starts an empty list.
        		return nodeNameList;
        	}else{
        		nodeNameList = new ArrayList<String>();
        		PbpmGetTaskVariableBiz pbpmGetTaskVariableBiz = new PbpmGetTaskVariableBizImpl();
        		XMLUtil transitionXml = new XMLUtil();
        		Document doc = transitionXml.buildDoc(transitionXml.readFile(tran.getPath()),null);
        		if(doc!=null){
        			com.galvivan.framework.xml.domain.Element element=doc.getRoot();
    				List<com.galvivan.framework.xml.domain.Element> nodeList=element.getChildren();
    				HashMap<String,List<UserVO>> userVOMap = new HashMap<String,List<UserVO>>();
    				for(com.galvivan.framework.xml.domain.Element node:nodeList){
    					List<com.galvivan.framework.xml.domain.Element> childrenList=node.getChildren();
    					for(com.galvivan.framework.xml.domain.Element child:childrenList){
    						com.galvivan.framework.xml.domain.Element swimlane = child.getChild("swimlane");
    						if(swimlane==null) continue;
    						String swimlaneType =swimlane.getAttributeValue("type");
    						String swimlaneId = swimlane.getAttributeValue("id");
    						String oppositeNodeId=swimlane.getAttributeValue("oppositeNodeId");
    						if(swimlaneId==null||swimlaneId.equals("")){
    							// An empty swimlane id ends the scan and returns the node names
    							// matched so far.
    							return nodeNameList;
    						}
    						if(swimlaneType.equals("user")){
    							String[] userIdArray = swimlaneId.split(",");
    							List<UserVO> ut = new ArrayList<UserVO>();
    							for(String userId:userIdArray){
    								UserVO userVO = new UserVO();
    								userVO.setUserId(Long.parseLong(userId));
    								ut.add(userVO);
    							}
    							userVOMap.put(node.getAttributeValue("name"), ut);
    						}
    						if(swimlaneType.equals("role")){
    							String[] postIdArray = swimlaneId.split(",");
    							List<UserVO> ut = new ArrayList<UserVO>();
    							for(String postId:postIdArray){
        							List<UserVO> userVOList_tmp = postService.getUsersByPostId(Long.parseLong(postId));
        							ut.addAll(userVOList_tmp);
        						}
    							userVOMap.put(node.getAttributeValue("name"), ut);
    						}
    						if(swimlaneType.equals("grade_w")){
    							String[] orgArray = swimlaneId.split(",");
    							List<UserVO> ut = new ArrayList<UserVO>();
    							for(String orgId:orgArray){
    								List<UserVO> userVOList_tmp = orgService.getUserVOByOrgId(Long.parseLong(orgId));
        							ut.addAll(userVOList_tmp);
        						}
    							userVOMap.put(node.getAttributeValue("name"), ut);
    						}
    						if(swimlaneType.equals("grade_m")){
    							 List<UserVO> ut = new ArrayList<UserVO>();
    							 String step=swimlaneId;
    							 List<UserVO> userVV = userVOMap.get(oppositeNodeId);
    							 if(userVV!=null&&userVV.size()>0){
    								   for(UserVO userIdv :userVV){
    								 	List<PostVO> postVOList = null;
    									String userId = userIdv.getUserId()+"";
    									if(step.equals("0")){
    										UserVO uss = new UserVO();
    										uss.setUserId(Long.parseLong(userId));
    										ut.add(uss);
    									}
    									postVOList = postService.getPostsByUserId(userId);
    									if(step.equals("1")&&postVOList!=null&&postVOList.size()>0){
    										for(PostVO pvo:postVOList){
    											List<UserVO> user1VOList = postService.getUsersByPostId(Long.parseLong(pvo.getParentID().toString()));
    											if(user1VOList!=null&&user1VOList.size()>0){
    												ut.addAll(user1VOList);
    											}
    										}
    									}
    									if(step.equals("2")&&postVOList!=null&&postVOList.size()>0){
    										for(PostVO pvo:postVOList){
    											PostVO postVO=postService.showPostVOUpper(pvo.getPostID());
    											if(postVO!=null){
    												List<UserVO> user1VOList = postService.getUsersByPostId(postVO.getPostID());
        											if(user1VOList!=null&&user1VOList.size()>0){
        												ut.addAll(user1VOList);
        											}
    											}
    										}
    									}
    									if(step.equals("-1")&&postVOList!=null&&postVOList.size()>0){
    										for(PostVO pvo:postVOList){
    											List<PostVO> postVOList_t = postService.showPostVOLow(pvo.getPostID());
    											if(postVOList_t!=null&&postVOList_t.size()>0){
    												for(PostVO ppvv:postVOList_t){
    													List<UserVO> user1VOList = postService.getUsersByPostId(ppvv.getPostID());
            											if(user1VOList!=null&&user1VOList.size()>0){
            												ut.addAll(user1VOList);
            											}
    												}
    											}
    										}
    									}
    									if(step.equals("-2")&&postVOList!=null&&postVOList.size()>0){
    										for(PostVO pvo:postVOList){
    											List<PostVO> postVOList_t = postService.showPostVOLower(pvo.getPostID());
    											if(postVOList_t!=null&&postVOList_t.size()>0){
    												for(PostVO ppvv:postVOList_t){
    													List<UserVO> user1VOList = postService.getUsersByPostId(ppvv.getPostID());
            											if(user1VOList!=null&&user1VOList.size()>0){
            												ut.addAll(user1VOList);
            											}
    												}
    											}
    										}
    									}
    								   }
    							   }
    							   userVOMap.put(node.getAttributeValue("name"), ut);
    						}
    						// Runs after every child, using the list stored for the current node
    						// name, so a node whose swimlane lists user 7 is added once for
    						// userId_param 7 even when several children match; contains keeps each
    						// name unique.
    						List<UserVO> userVOResult=userVOMap.get(node.getAttributeValue("name"));
    						if(userVOResult!=null&&userVOResult.size()>0){
    							for(UserVO ccs:userVOResult){
    								if(ccs.getUserId().longValue()==userId_param.intValue()){
    									if(!nodeNameList.contains(node.getAttributeValue("name"))){
    										nodeNameList.add(node.getAttributeValue("name"));
    									}
    								}
    							}
    						}
    					}
        		    }
        	}
       }
   }
   return nodeNameList;
}

	
	/*
	 * 根据流程定义文件ID获取流程定义实体
	 *@param processDefinitionId 
	 *@return 
	 */
	public PbpmProcessDefinition getPbpmProcessDefinitionByJbpmProcessDefinitionId(Long processDefinitionId){
		Debug.println("----------------invoke " + className + ":getPbpmProcessDefinitionByJbpmProcessDefinitionId");
		PbpmProcessDefinition pbpmProcessDefinition = null;
		// Matches on the jBPM definition id held in processdefinitionId and returns the first row
		// of an unordered result, or null when none match.
		List<PbpmProcessDefinition> pbpmProcessDefinitionList_tmp =(List<PbpmProcessDefinition>)this.getHibernateTemplate()
			.find("from PbpmProcessDefinition as p where p.processdefinitionId = ? "
					,new Object[]{processDefinitionId});
		if(pbpmProcessDefinitionList_tmp!=null&&pbpmProcessDefinitionList_tmp.size()>0){
			pbpmProcessDefinition=pbpmProcessDefinitionList_tmp.get(0);
		}
		return pbpmProcessDefinition;
	}

    
    /*
	 * 获取已发布的流程定义信息
	 *@return 
	 */
	public List<PbpmProcessDefinition> getDeployProcessDefinition(){
		Debug.println("----------------invoke " + className + ":getDeployProcessDefinition");
		BDebug.println("getDeployProcessDefinition start");
		List<PbpmProcessDefinition> pbpmProcessDefinitionList = null;
		BDebug.println("getDeployProcessDefinition 1");
		// Sorting by name and then by version descending puts the highest version of each name
		// first, which the loop below depends on.
		List<PbpmProcessDefinition> pbpmProcessDefinitionList_tmp =(List<PbpmProcessDefinition>)this.getHibernateTemplate()
			.find("from PbpmProcessDefinition as p where p.pdStatus = ? order by p.pdName ,p.pdVersion desc"
					,new Object[]{Long.parseLong("3")});
		BDebug.println("getDeployProcessDefinition 2");
		PbpmProcessDefinition pd_tmp = null;
		// Keeps a row only when its name differs from the last kept row; rows A v2, A v1, B v1
		// give A v2 and B v1, so each name appears once at its highest version.
		for(PbpmProcessDefinition pd:pbpmProcessDefinitionList_tmp){
			if(pd_tmp==null){
				pbpmProcessDefinitionList = new ArrayList<PbpmProcessDefinition>();
				pbpmProcessDefinitionList.add(pd);
				pd_tmp=pd;
			}else{
				if(!pd_tmp.getPdName().equals(pd.getPdName())){
					pbpmProcessDefinitionList.add(pd);
					pd_tmp=pd;
				}
			}
		}
		BDebug.println("getDeployProcessDefinition end");
		// Null when the query finds nothing, because the list is only created on the first row.
		return pbpmProcessDefinitionList;
	}
	
	
	/*
	 * 获取已发布的流程定义信息
	 *@return 
	 */
	public List<PbpmProcessDefinition> getDeployProcessDefinition(Long pbpmTSysCodeId){
		Debug.println("----------------invoke " + className + ":getDeployProcessDefinition("+pbpmTSysCodeId+")");
		BDebug.println("getDeployProcessDefinition Integer start");
		List<PbpmProcessDefinition> pbpmProcessDefinitionList = null;
		BDebug.println("getDeployProcessDefinition 1");
		// The same status value 3 filter as the no-argument overload, narrowed to rows whose
		// pdType equals the given code id, with the same per-name reduction below.
		List<PbpmProcessDefinition> pbpmProcessDefinitionList_tmp =(List<PbpmProcessDefinition>)this.getHibernateTemplate()
			.find("from PbpmProcessDefinition as p where p.pdStatus= ? and p.pdType=? order by p.pdName ,p.pdVersion desc"
					,new Object[]{Long.parseLong("3"),pbpmTSysCodeId});
		PbpmProcessDefinition pd_tmp = null;
		BDebug.println("getDeployProcessDefinition 2");
		for(PbpmProcessDefinition pd:pbpmProcessDefinitionList_tmp){
			if(pd_tmp==null){
				pbpmProcessDefinitionList = new ArrayList<PbpmProcessDefinition>();
				pbpmProcessDefinitionList.add(pd);
				pd_tmp=pd;
			}else{
				if(!pd_tmp.getPdName().equals(pd.getPdName())){
					pbpmProcessDefinitionList.add(pd);
					pd_tmp=pd;
				}
			}
		}
		BDebug.println("getDeployProcessDefinition Integer end");
		return pbpmProcessDefinitionList;
	}
	
	
	
	 /*
	 * 根据名称获取流程定义信息
	 *@return 
	 */
	public List<PbpmProcessDefinition> getPbpmProcessDefinitionByName(String pbpmProcessDefinitionName){
		Debug.println("----------------invoke " + className + ":getPbpmProcessDefinitionByName");
		List<PbpmProcessDefinition> pbpmProcessDefinitionList = null;
		// Returns every row with this exact name, in no set order and with no reduction by
		// version.
		pbpmProcessDefinitionList = (List<PbpmProcessDefinition>)this.getHibernateTemplate()
			.find("from PbpmProcessDefinition as p where p.pdName =?"
					,new Object[]{pbpmProcessDefinitionName});
		return pbpmProcessDefinitionList;
	}
	
	
	 /*
	 * 获取流程定义信息第一节点名称
	 *@return 
	 */
	public List<String> getFirstTaskNodeName(ProcessDefinition processDefinition){
		// If the start task is defined, its own start state is the only node returned; otherwise a
		// breadth-first walk from the start state finds the first nodes that carry a task.
		Debug.println("----------------invoke " + className + ":getFirstTaskNodeName");
		List<String> nodeNameList = null;
		List<Node> nodeList = new ArrayList<Node>();
		Task task = processDefinition.getTaskMgmtDefinition().getStartTask();
		HashMap<String,Node> nodeMap = new HashMap<String,Node>();
		HashMap<String,Node> nodeMap_tmp = new HashMap<String,Node>();
		HashMap<String,Node> nodeMap_seen = new HashMap<String,Node>();
		// The walk keeps a frontier (nodeMap), the next frontier (nodeMap_tmp) and a set of
		// visited names (nodeMap_seen). A node without a task is expanded once, and a task node is
		// collected but not expanded.
		if(task==null){
			Node node = processDefinition.getStartState();
			// A definition with no start state leaves the frontier empty, so the loop is skipped
			// and the method returns null.
			if(node!=null){
				nodeMap.put(node.getName(), node);
				nodeMap_seen.put(node.getName(), node);
			}
			while(!nodeMap.isEmpty()){	
				for(Node node_m:nodeMap.values()){
					List<Transition> transitionList = node_m.getLeavingTransitions();
					for(Transition tran:transitionList){
						if(tran!=null){
							boolean flag = false;
							Node tmp_node = tran.getTo();
							// The task set is scanned for every transition, comparing each task's
							// node with the target node.
							Collection<Task> taskSet = processDefinition.getTaskMgmtDefinition().getTasks().values();
							for(Task task_tmp:taskSet){
								if(task_tmp.getTaskNode().equals(tmp_node)){
									// nodeList is not deduplicated, so a task node reached by two
									// transitions, say from a decision to the same node, appears
									// twice in the result.
									nodeList.add(tmp_node);
									flag=true;
									break;
								}
							}
							// Visited nodes are tracked by name, so two distinct nodes sharing a
							// name are expanded only once.
							if(!flag&&!nodeMap_seen.containsKey(tmp_node.getName())){
								nodeMap_seen.put(tmp_node.getName(), tmp_node);
								nodeMap_tmp.put(tmp_node.getName(), tmp_node);
							}
						}
					}
				}
				// The frontier is swapped and the scratch map cleared, so the loop ends once a
				// round reaches no task-less nodes that were not already visited.
				nodeMap.clear();
				for(String s:nodeMap_tmp.keySet()){
					nodeMap.put(s, nodeMap_tmp.get(s));
				}
				nodeMap_tmp.clear();
			}
		}else{
			nodeList.add(task.getStartState());
		}
		// Null rather than an empty list when no task node was found.
		if(nodeList!=null&&nodeList.size()>0){
			nodeNameList = new ArrayList<String>();
			for(Node node:nodeList){
				nodeNameList.add(node.getName());
			}
		}
		return nodeNameList;
	}
	
	/**
	 * Deletes the start-task rows of every version stored under this name; a null or empty name
	 * deletes nothing.
	 */
	public void deleteProcessDefinitionStartTask(String name){
		Debug.println("----------------invoke " + className + ":deleteProcessDefinitionStartTask");
		if(name!=null&&!name.equals("")){
			List<ProcessDefinitionStartTask> processDefinitionStartTaskList = (List<ProcessDefinitionStartTask>)this.getHibernateTemplate().find("from ProcessDefinitionStartTask as p where p.processDefinitionName=?"
					,new Object[]{name});
			if(processDefinitionStartTaskList!=null&&processDefinitionStartTaskList.size()>0){
				for(ProcessDefinitionStartTask pt:processDefinitionStartTaskList){
					this.getHibernateTemplate().delete(pt);
				}
			}
		}
	}
	
	/**
	 * Rebuilds the start-task rows for one definition name and version from the first task nodes
	 * of its jBPM definition.
	 */
	@Transactional
	public void addProcessDefinitionStartTask(String processDefinitionName,Long pdVersion){
		Debug.println("----------------invoke " + className + ":addProcessDefinitionStartTask");
		if(processDefinitionName!=null&&!processDefinitionName.equals("")){
		   // The old rows are deleted before the new ones are inserted, so after this call only
		   // rows for pdVersion remain under this name.
		   this.deleteProcessDefinitionStartTask(processDefinitionName);
		   List<PbpmProcessDefinition> pbpmProcessDefinitionList = (List<PbpmProcessDefinition>)this.getHibernateTemplate().find("from PbpmProcessDefinition as p where p.pdName= ? and p.pdVersion = ?"
					,new Object[]{processDefinitionName,pdVersion});
		   if(pbpmProcessDefinitionList!=null&&pbpmProcessDefinitionList.size()>0){
			   PbpmGetTaskVariableBiz pbpmGetTaskVariableBiz = new PbpmGetTaskVariableBizImpl();
			   // If several records share the name and version, the last one of the unordered
			   // query result is used.
			   PbpmProcessDefinition pbpmProcessDefinition = pbpmProcessDefinitionList.get(pbpmProcessDefinitionList.size()-1);
			   JbpmFlowObject jbpmFlowObjectInstance=new JbpmFlowObject();
			   try {
				   // The jBPM definition is loaded through a JbpmFlowObject, which the finally
				   // block closes whether or not this succeeds.
				   ProcessDefinition processDefinition = jbpmFlowObjectInstance.getProcessDefinition(pbpmProcessDefinition.getProcessdefinitionId());
				   List<String> nodeNameList = this.getFirstTaskNodeName(processDefinition);
				   if(nodeNameList!=null&&nodeNameList.size()>0){
					   for(String nodeName:nodeNameList){
						   try{
							   // Each first node's users come from getTaskUsers. A failure for one
							   // node is printed and skipped, so the rows for the other nodes are
							   // still saved.
							   ProcessDefinitionStartTask processDefinitionStartTask = pbpmGetTaskVariableBiz.getTaskUsers(pbpmProcessDefinition.getProcessdefinitionId()+"", nodeName, null);
							   // Each row gets its own key from IndentityService.next under
							   // "pbpm_def_start_task" before the name, version and node name are
							   // set.
							   processDefinitionStartTask.setId(IndentityService.next("pbpm_def_start_task"));
							   processDefinitionStartTask.setProcessDefinitionName(processDefinitionName);
							   processDefinitionStartTask.setPdVersion(pdVersion);
							   processDefinitionStartTask.setNodeName(nodeName);
							   this.getHibernateTemplate().save(processDefinitionStartTask);
						   }catch(Exception e){
							   e.printStackTrace();
						   }
					   }					   
				   }
			   }catch(Exception e){
				   // Any failure outside the per-node loop is rethrown as RuntimeException, which
				   // leaves the @Transactional method and rolls back the transaction, including
				   // the delete above.
				   e.printStackTrace();
				   throw new RuntimeException(e);
			   }finally{
				   jbpmFlowObjectInstance.close();
			   }
		   }
		}
	}
	
	/**
	 * Flattens the stored user, post and organisation id lists of every matching start-task row
	 * into user id strings. Duplicates are kept: userIds "3,4" plus a post whose users are 4 and 6
	 * give "3","4","4","6".
	 */
	public List<String> getAllUserIdsByProcessDefinitionStartTask(String processDefinitionName,Long pdVersion){
		Debug.println("----------------invoke " + className + ":getAllUserIdsByProcessDefinitionStartTask");
		List<String> userIdList = null;
		// An empty name or no matching rows returns null, not an empty list.
		if(processDefinitionName!=null&&!processDefinitionName.equals("")){
			List<ProcessDefinitionStartTask> processDefinitionStartTaskList = (List<ProcessDefinitionStartTask>)this.getHibernateTemplate().find("from ProcessDefinitionStartTask as p where p.processDefinitionName =? and p.pdVersion=?"
					,new Object[]{processDefinitionName,pdVersion});
			if(processDefinitionStartTaskList!=null&&processDefinitionStartTaskList.size()>0){
				userIdList = new ArrayList<String>();
				for(ProcessDefinitionStartTask processDefinitionStartTask:processDefinitionStartTaskList){
					if(processDefinitionStartTask.getUserIds()!=null&&!processDefinitionStartTask.getUserIds().equals("")){
						String[] userIds = processDefinitionStartTask.getUserIds().split(",");
						for(String userId:userIds){
							userIdList.add(userId);
						}
					}
					if(processDefinitionStartTask.getPostIds()!=null&&!processDefinitionStartTask.getPostIds().equals("")){
						String[] postIds = processDefinitionStartTask.getPostIds().split(",");
						for(String postId:postIds){
							// Post and organisation ids are parsed with Long.parseLong, so a
							// non-numeric entry throws NumberFormatException.
							List<UserVO> userVOList = postService.getUsersByPostId(Long.parseLong(postId));
							if(userVOList!=null&&userVOList.size()>0){
								for(UserVO userVO:userVOList){
									userIdList.add(userVO.getUserId()+"");
								}
							}
						}
					}
					if(processDefinitionStartTask.getOrgIds()!=null&&!processDefinitionStartTask.getOrgIds().equals("")){
						String[] orgIds = processDefinitionStartTask.getOrgIds().split(",");
						for(String orgId:orgIds){
							List<UserVO> userVOList = orgService.getUserVOByOrgId(Long.parseLong(orgId));
							if(userVOList!=null&&userVOList.size()>0){
								for(UserVO userVO:userVOList){
									userIdList.add(userVO.getUserId()+"");
								}
							}
						}
					}
				}
			}
		}
		return userIdList;
	}
	
	
	 /*
	 * 修改流程定义信息状态
	 *@return 
	 */
	public PbpmProcessDefinition modifyStatuePbpmProcessDefinition(Long pbpmProcessDefinitionId,Long status){
		Debug.println("----------------invoke " + className + ":modifyStatuePbpmProcessDefinition");
		PbpmProcessDefinition pbpmProcessDefinition = null;
		pbpmProcessDefinition = this.getPbpmProcessDefinition(pbpmProcessDefinitionId);
		// An unknown id changes nothing and returns null; otherwise the new status is written with
		// saveOrUpdate and the updated record is returned.
		if(pbpmProcessDefinition!=null){
			pbpmProcessDefinition.setPdStatus(status);
			this.getHibernateTemplate().saveOrUpdate(pbpmProcessDefinition);
		}
		return pbpmProcessDefinition;
	}



	public void setPbpmTSysCodeBiz(PbpmTSysCodeBiz pbpmTSysCodeBiz) {
		this.pbpmTSysCodeBiz = pbpmTSysCodeBiz;
	}



	/**
	 * Setter used to inject postService; it must be called before the swimlane and start-task user
	 * methods run.
	 */
	public void setPostService(PostService postService) {
		this.postService = postService;
	}



	public void setOrgService(OrgService orgService) {
		this.orgService = orgService;
	}
	
}
