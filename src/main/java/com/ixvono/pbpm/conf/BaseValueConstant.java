package com.ixvono.pbpm.conf;

import com.galvivan.framework.util.SysConstants;

public class BaseValueConstant {

	// file separator
	public final static String FILESEPARATOR = "/";

	// two process status ,initial status,null value
	public final static String JBPMCONTEXTNULLSTATUS = "";

	public final static String JBPMCONTEXTOPENSTATUS = "NEW";

	public final static String JBPMCONTEXTCLOSESTATUS = "CLOSE";

	// web path
	public final static String WEBPATH = SysConstants.PUBLIC_PATH;

	// JBPM flow config file path
	public final static String JBPMFLOWCONFIGFILEPATH = "SYSTEM/JBPM/processdefiniens";

	// JBPM schema validate file
	public final static String JBPMSCHEMAVALIDATEFILE = BaseValueConstant.WEBPATH + "/" + "SYSTEM/JBPM/schema";

	// JBPM process id
	public final static String PROCESSIMAGEID = "definitionId";

	public final static String TRANSITIONCONDITION = "transitioncondition.xml";

	public final static String PBPMDEFINITIONFILENAME = "processdefinition.xml";

	public final static String PBPMGPDFILENAME = "gpd.xml";

	// flow
	public final static String CHIEFAGREE = "chiefAgree";

	public final static String CHIEFDISAGREE = "chiefDisagree";

	public final static String BOSSAGREE = "bossAgree";

	public final static String BOSSDISAGREE = "bossDisagree";

	// flowDefineRealPath
	public final static String FLOWDEFINITIONREALFILEPATH = BaseValueConstant.WEBPATH
			+ "/" + BaseValueConstant.JBPMFLOWCONFIGFILEPATH + "/";

	// deploy flow error mater
	public final static String DEPLOYFLOWDEFINITIONFAIL = "该流程定义还未设置文件,部署流程失败!";

	public final static String DEPLOYFLOWDEFINITIONSUCESS = "部署流程成功!";

	public final static String DEPLOYFLOWDEFINITIONEXCEPTION = "部署流程异常,请联系系统维护人员查看日志信息!";

	//save the info
	public final static String SAVEFLOWDEFINITIONFILEINFO = "save_flow_definition_file_info";
	//find the BusinessProcessDefinition
	public final static String FINDPROCESSDEFINITIONID = "find_process_definition_id";
	//run the process
	public final static String RUNPROCESSDEFINITION = "run_flow_definition";
	public final static String LOCKTABLECONTENT = "lock_table_content";
	//find table content from define
	public final static String FINDTABLECONTENT = "find_table_content";
	//JBPM JsFile
	public final static String JSURLPATTERN = "/lib/js/jbpm";

	//JBPM JsFile real path
	public final static String JSREALPATH = "/lib/js/jbpm";

	//js crypt key
	public final static String JSCRYPTKEY = "CHANGE_ME_JS_CRYPT_KEY";
	
	//process type
	public final static long PROCESSDEFINITIONTYPE = 1233L;
	//status
	public final static long PROCESSDEFINITIONSTATUS = 810L;
	
	
	public final static long FLOWTABLESTATUS = 811L;

	public final static long FLOWTABLETYPE = 812L;
}
