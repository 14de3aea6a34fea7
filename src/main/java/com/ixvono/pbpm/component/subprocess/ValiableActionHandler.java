/*
 * When a child process instance starts, copies every variable of the parent process instance into
 * it, then calls the execute_custom hook. A comment added to the child's root token marks the copy
 * as done, so later runs of the handler on the same instance copy nothing.
 */
package com.ixvono.pbpm.component.subprocess;

import java.util.Map;

import org.apache.commons.logging.LogFactory;
import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;
import org.jbpm.graph.exe.ProcessInstance;

/**
 * 子流程的变量自动同步父流程的变量
 */
public class ValiableActionHandler implements ActionHandler {

    private static final long serialVersionUID = 3175137562475904468L;

    /**
     * 子流程生成时同步主流程变量
     */
    public final void execute(ExecutionContext context) throws Exception {
        ProcessInstance pi = context.getProcessInstance();
        try {
            //设计上确保只被执行一次
            if (pi.getRootToken().getComments() == null || pi.getRootToken().getComments().size() == 0) {
                if (pi.getSuperProcessToken() != null && pi.getSuperProcessToken().getProcessInstance() != null) {
                    ProcessInstance parent = pi.getSuperProcessToken().getProcessInstance();
                    // Each parent variable is set on the child under the same key, overwriting a
                    // child value of that name; a null or empty parent map copies nothing but
                    // still sets the marker.
                    Map valiableMap = parent.getContextInstance().getVariables();
                    if (valiableMap != null && !valiableMap.isEmpty()) {
                        for (Object ob : valiableMap.keySet()) {
                            pi.getContextInstance().setVariable(ob.toString(), valiableMap.get(ob.toString()));
                        }
                    }
                }
                pi.getRootToken().addComment("初始化子流程");
            }
        } catch (Exception e) {

            // Failures are only logged at info level and swallowed, so execute_custom still runs.
            // If the failure comes before the marker comment is added, the next run tries the copy
            // again.
            LogFactory.getLog(this.getClass()).info("Exception catch:" + e.getMessage());

        }
        execute_custom(context);

    }

    /**
     * Empty extension point called after the copy attempt; execute is final, so subclasses
     * customise only here.
     */
    public void execute_custom(ExecutionContext context)throws Exception {

    }

}
