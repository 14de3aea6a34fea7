/*
 * Gives each candidate in a task's actor pool their own task instance so that several people work
 * on one step in parallel. execute takes the first task defined on the current task node and
 * creates one instance of it. It reads that instance's pooled actor ids, narrows the instance to
 * the first id, and creates one more instance for each remaining id. Each instance gets a sign
 * record through signTaskInstanceService. The execute_pmpm hook then runs last.
 */
package com.ixvono.pbpm.component.sign;

import com.teldemex.framework.conf.TeldeMexConstants;
import com.ixvono.pbpm.biz.SignTaskInstanceService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.Token;
import org.jbpm.graph.node.TaskNode;
import org.jbpm.taskmgmt.def.Task;
import org.jbpm.taskmgmt.exe.PooledActor;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.jbpm.taskmgmt.exe.TaskMgmtInstance;

/**
 * 任务分配，里面执行多实例会签处理：为候选人池中的每个处理人各生成一个任务实例
 */
@SuppressWarnings("serial")
public class PoolHandlerAction implements ActionHandler {

    /**
     * Looked up by bean name when the handler object is constructed; setSignTaskInstanceService
     * can replace it afterwards.
     */
    SignTaskInstanceService signTaskInstanceService = (SignTaskInstanceService) TeldeMexConstants.ac.getBean("signTaskInstanceService");

    /**
     * 执行动作
     */
    public final void execute(ExecutionContext executionContext) throws Exception {
        TaskNode taskNode = (TaskNode) executionContext.getNode();
        TaskMgmtInstance taskMgmtInstance = executionContext.getTaskMgmtInstance();

        Token token = executionContext.getToken();
        // Only the first task on the node is processed; any further tasks on the same node get no
        // instances here.
        Iterator taskIterator = taskNode.getTasks().iterator();
        if (taskIterator.hasNext()) {
            Task task = (Task) taskIterator.next();
            // task的名字
            String nodeName = task.getName();
            // The candidate list is read from this newly created instance, and the instance itself
            // is reused for the first candidate. With an empty pool it is left as created and no
            // sign record is written.
            TaskInstance ti_tmp = taskMgmtInstance.createTaskInstance(task, token);
            List<String> actorIdList = new ArrayList<String>();
            Iterator ite = ti_tmp.getPooledActors().iterator();
            while (ite.hasNext()) {
                actorIdList.add(((PooledActor) ite.next()).getActorId());
            }
            if (actorIdList != null && actorIdList.size() > 0) {
                for (int i = 0; i < actorIdList.size(); i++) {
                    // Example: pool {a, b, c} leaves ti_tmp with pool {a} and creates two more
                    // instances with pools {b} and {c}. That gives three sign records on the same
                    // token and task name, each with its own instance id, an empty fourth argument
                    // and its actor id.
                    if (i == 0) {
                        ti_tmp.setPooledActors(new String[]{actorIdList.get(i).toString()});
                        signTaskInstanceService.addSignTaskInstance(token.getId(), nodeName, ti_tmp.getId(), "", actorIdList.get(i).toString());
                    } else {
                        TaskInstance ti_sec = taskMgmtInstance.createTaskInstance(task, token);
                        ti_sec.setPooledActors(new String[]{actorIdList.get(i).toString()});
                        signTaskInstanceService.addSignTaskInstance(token.getId(), nodeName, ti_sec.getId(), "", actorIdList.get(i).toString());
                    }
                }
            }

        }
        execute_pmpm(executionContext);
    }

    /**
     * Empty extension point, called after all instances and sign records exist; execute is final,
     * so subclasses add behaviour only here.
     */
    public void execute_pmpm(ExecutionContext executionContext) throws Exception {

    }

    public void setSignTaskInstanceService(SignTaskInstanceService signTaskInstanceService) {
        this.signTaskInstanceService = signTaskInstanceService;
    }


}
