package com.ixvono.pbpm.conf;

public class NodeConstant {

	// define flow notes

	// define initial node
	public final static String STARTSTATE = "start-state";

	// define end node
	public final static String ENDSTATE = "end-state";

	// define state node
	public final static String STATE = "state";

	// define user-define node
	public final static String NODE = "node";

	// define task-node node
	public final static String TASKNODE = "task-node";

	// define process-state node
	public final static String PROCESSSTATE = "process-state";

	// define super-state node
	public final static String SUPERSTATE = "super-state";

	// define fork node
	public final static String FORK = "fork";

	// define join node
	public final static String JOIN = "join";

	// define decision node
	public final static String DECISION = "decision";

	// define transition node
	public final static String TRANSITION = "transition";

	// flow create node function
	public final static String JSCREATENODEFUNCTION = "newcomponent";

	// flow create node transction function
	public final static String JSCREATETRANSITIONFUNCTION = "addTransitionInfo";

	// set flow definition name
	public final static String JSSETPROCESSDEFINITIONNAME = "setProcessDefinitionName";
}
