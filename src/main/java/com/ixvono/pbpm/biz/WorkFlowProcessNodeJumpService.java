package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.JbpmFlowObject;

import java.util.List;

import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.def.Task;

public interface WorkFlowProcessNodeJumpService {
	/**
	 * @解释：将流程跳转到指定结点
	 * @param flowObject 流程对象
	 * @param toNodeId 需要跳转的目的结点主键
	 * @param tokenId token主键
	 * @param asTokenId token标识
	 * @return 跳转后的token
	 */
	public Token flowJump(JbpmFlowObject flowObject,Long toNodeId,Long tokenId,String asTokenId);
	public Token flowJumpByNodeName(Long processId,String nodeName);
	public List<Task> getTaskWithNodeId(Long hibernateNodeId);
}
