package com.ixvono.pbpm.conf;

public abstract class BaseParamConstant {
	
	//flow Code key
	public static String FLOWCODE = "flowCode";
	
	//jbpm context status key
	public static String JBPMCONTEXTSTATUS = "jbpmContextStatus";
	
	//jbpm actor id key (tract use actor id)
	public static String JBPMACTORID = "jbpmActorId";

}
