package com.ixvono.pbpm.conf;

import com.galvivan.framework.util.SysConstants;

public class PbpmBaseValueConstant {

	// get the info by process definition
	public final static String GETFLOWDEFINITIONINFO = "find_flow_definiton_info";

	// get the flow task form id
	public final static String FLOWTASKFORMID = "flow_task_form_id";

	// get the flow task form name
	public final static String FLOWTASKFORMNAME = "flow_task_form_name";

	// finde flow pen and task
	public final static String FINDFLOWPENGDINGINFO = "find_flow_pengding_info";

	// get the PbpmDefinitionManage by processdefinitionId and table id
	public final static String GETFLOWDEFINITIONMANAGE = "find_flow_definiton_manage";

	// dynamic form find copy form
	public final static String DYNAMICFORMCOPYFIND = "dynamic_form_copy_find";

	// insert the new form
	public final static String DYNAMICFORMCOPYINSERT = "dynamic_form_copy_insert";

	// find the max id
	public final static String DYNAMICFORMMAXID = "dynamic_form_max_id";

	// the dynamic form xml retlative path
	public final static String DYNAMICFORMXMLPATH = "/SYSTEM/JBPM/form/";

	// add current process definition id
	public final static String CURRENTPROCESSID = "current_process_id";

	// add current process definition instance id
	public final static String CURRENTPROCESSINSTANCEID = "current_process_instance_id";

	// add current task id
	public final static String CURRENTTASKID = "current_task_id";

	// add current node id
	public final static String CURRENTNODEID = "current_node_id";

	// add current swimlane type
	public final static String CURRENTSWIMLANETYPE = "current_swimlane_type";

	// add current swimlane id
	public final static String CURRENTSWIMLANID = "current_simlane_id";

	// add current user id
	public final static String ACCTORTYPEID = "user_id";

	// add current user role
	public final static String ACCTORTYPEROLE = "user_role";

	// define swimlane type key
	public final static String SWIMLANETYPEFORUSER = "user";

	public final static String SWIMLANETYPEFORROLE = "role";

	public final static String SWIMLANETYPEFORPOST = "post";

	public final static String SWIMLANETYPEFORORG = "org";
	public final static String SWIMLANETYPEFORUSERROLEGRADE = "roleGrade";

	// define process actor key
	public final static String CURRENTSWIMLANEACTIONID = "current_swimlane_actor";

	// find the table stat
	public final static String GETFLOWTABLESTAT = "find_flow_table_stat";

	// get the actor id
	public final static String FLOWTASKACCTORID = "flow_task_acctor_id";

	
	public final static String SWINMLANETYPE = "swimlane_type";
	public final static String FINDPDIDBYPROCESSDEFINITIONID = "find_flow_definition_pd_id_by_processdefinition_id";
	
	//find the flow name 
	public final static String FINDFLOWNAME = "get_flow_name";
	//find the flow process user
	public final static String FLOWPROCESSUSER = "flow_process_user";
	//find the flow max id 
	public final static String FLOWPROCESSUSERMAXID = "flow_process_user_max_id";
	//add flowProcessUser
	public final static String FLOWPROCESSUSERADD = "flow_process_user_add";
	//find the pbpm processdefinition id by jbpm processdefinition id
	public final static String FINDPBPMPROCESSDEFINITIONIDBYJBPMPDID = "find_pbpmprocess_definition_id_by_jbpm_pd_id";
	
	public final static String IDENTITYPATH = SysConstants.PUBLIC_PATH+"/"+"SYSTEM/CONFIG/";
	
	public final static String PBPMWEBOFFICEFILEPATH = SysConstants.PUBLIC_PATH+"/"+"pbpmdoc/weboffice/";
	
	
	public final static String FLAGSIGNNODE = "flagSignNode";
	
	public final static String PBPMDEFAULTTRAN = "pbpmDefaultTran";
	
	public final static String PBPMOPPOSITENODEID="oppositeNodeId";
	//process definition list by version
	public final static String PBPMPROCESSDEFINITIONLIST = "processdefinitionListByVersion";
	//process definition count by version
	public final static String PBPMPROCESSDEFINITIONLISTCOUNT = "processdefinitionListByVersioncount";
	//process definition count by version, include variant
	public final static String PBPMPROCESSDEFINITIONLISTCOUNT_INCLUDE = "processdefinitionListByVersioncount_include";
	
}
