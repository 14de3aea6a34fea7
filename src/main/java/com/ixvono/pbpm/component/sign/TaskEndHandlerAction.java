/*
 * Runs when one instance of a multi-person task finishes and closes the instances still open for
 * the other people on that step. It reads the current instance's "system_transition_" variable and
 * its first pooled actor. It walks every task instance of the task management instance that sits
 * on the same token. For these it counts all instances, unfinished instances, and ended instances
 * whose local "gree" variable is non-empty. It then splits a condition string into options.
 * Finally, each signalling task whose actor differs from the current one and has not ended is
 * stripped of its pool and ended with "disapprove".
 */
package com.ixvono.pbpm.component.sign;

import java.util.Collection;
import java.util.Iterator;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.Token;
import org.jbpm.taskmgmt.exe.PooledActor;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.jbpm.taskmgmt.exe.TaskMgmtInstance;

/**
 * 多实例任务结束处理 <br>
 * 统计同一令牌下的任务实例，解析条件，并结束其他处理人尚未完成的任务实例 <br>
 */
public class TaskEndHandlerAction implements ActionHandler {

    private static final long serialVersionUID = 651361456141993999L;


    /*
     * 这里就是条件审核执行后，任务完成前的操作请求就发生在这里 
     */
    @SuppressWarnings("unchecked")
    public void execute(ExecutionContext executionContext) throws Exception {
        TaskMgmtInstance tmi = executionContext.getTaskMgmtInstance();

        // 取得当前任务实例，就是页面操作提交生成的任务实例
        TaskInstance ti = executionContext.getTaskInstance();
        // 解码判断如何执行的,多任务实例SIGN或只带一个任务实例的普通任务
        String action = String.valueOf(ti.getVariableLocally("system_transition_"));

        // 取得当前任务实例的处理人
        PooledActor pooledActor = (PooledActor) ti.getPooledActors().iterator().next();
        // 当前任务所属的令牌
        Token token = ti.getToken();

        // 循环遍历现在有效的任务实例,此时任务实例已经生成好了。条件判断的只是任务处理人员
        Iterator iteTask = tmi.getTaskInstances().iterator();
        int unfinishedTasksNum = 0;// 未结束的任务数目
        int greeNum = 0;// 同意的任务数目
        int allTaskNum = 0;// 所有任务数目
        while (iteTask.hasNext()) {
            TaskInstance taskInstance = (TaskInstance) iteTask.next();
            // Reference comparison: only instances holding this exact Token object are counted.
            if (taskInstance.getToken() == token) {
                String actorId = ((PooledActor) taskInstance.getPooledActors().iterator().next()).getActorId();
                System.out.println(actorId);
                // Example: three instances on the token, one ended with gree="yes", one ended with
                // gree absent or "", one still open. That gives allTaskNum 3, greeNum 1,
                // unfinishedTasksNum 1.
                if (taskInstance.hasEnded()) {
                    Object greeValue = taskInstance.getVariableLocally("gree");
                    String gree = greeValue == null ? null : greeValue.toString();
                    if (gree != null && !gree.equals("")) {
                        greeNum += 1;
                    }

                } else {
                    unfinishedTasksNum += 1;
                }
                allTaskNum += 1;
            }
        }

        // 条件示例：percentage=2/3 为百分比条件，special 为指定处理人
        String condition = "percentage=2/3;special=abc|def";
        String[] conArray;
        if (condition != null && !condition.equals("")) {
            // Options are separated by ";" and each is written key=value, so the example yields
            // "percentage=2/3" and "special=abc|def".
            conArray = condition.split(";");
            if (conArray != null && conArray.length > 0) {
                for (int i = 0; i < conArray.length; i++) {
                    String option = conArray[i];
                    // 特殊处理必须以指定人判处为主
                    if (option.indexOf("special") > -1) {
                        String roleArrayStr = option.substring(option.indexOf("=") + 1);
                        String[] ss;
                        boolean type = false;// 假如全是|一个为true即可,假如有&必须全部为了
                        if (roleArrayStr.indexOf("&") > 0) {
                            ss = roleArrayStr.split("&");
                        }
                        if (roleArrayStr.indexOf("|") > 0) {
                            ss = roleArrayStr.split("|");
                        } else {
                            ss = new String[]{roleArrayStr};
                        }

                    }
                    if (option.indexOf("percentage") > -1) {
                        // For "percentage=2/3" this cuts at the "/", giving orderNum
                        // "percentage=2" and allNum "3".
                        String orderNum = option.substring(0, option.indexOf("/"));
                        String allNum = option.substring(option.indexOf("/") + 1);
                    }


                }

            }

        }
        // 无论去向如何（同意/不同意）驳回，只要是指定人已经处理环节就应该完成
        String actorId = getTaskInstanceActorId_(ti);
        // The instances considered for closing come from getSignallingTasks, not from the
        // same-token loop above.
        Collection c = tmi.getSignallingTasks(executionContext);

        Iterator it = c.iterator();
        while (it.hasNext()) {
            TaskInstance task = (TaskInstance) it.next();
            // Instances of the same actor, including the one that triggered this action, are left
            // untouched.
            if (!actorId.equals(getTaskInstanceActorId_(task))) {
                if (!task.hasEnded()) {
                    // The pool is replaced before ending, so the closed instance no longer lists
                    // any of its original candidates.
                    task.setPooledActors(new String[]{"No Man"});
                    // jBPM 3.2 locks the token while this action runs: the current task's own end signals it
                    task.setSignalling(false);
                    task.end("disapprove");
                }
            }
        }
    }

    /**
     * 取得处理人
     */
    public String getTaskInstanceActorId_(TaskInstance task) {
        // Returns the actor id of the first pooled actor the iterator yields; the instance must
        // have at least one pooled actor.
        String acId = null;
        Iterator ite = task.getPooledActors().iterator();
        PooledActor pa = null;
        if (ite.hasNext())
            pa = (PooledActor) task.getPooledActors().iterator().next();

        acId = pa.getActorId();
        return acId;
    }

}
