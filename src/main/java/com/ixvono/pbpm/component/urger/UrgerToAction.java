/*
 * Struts action that adds or removes supervision entries for one process definition for the posted
 * users, roles and organisations. u_option picks the mode: missing or "true" adds, "false"
 * cancels, and any other value changes nothing. Each id in each array becomes one service call, so
 * n users, m roles and k orgs make n+m+k calls.
 */
package com.ixvono.pbpm.component.urger;

import com.opensymphony.xwork2.ActionSupport;
import com.ixvono.pbpm.biz.PbpmUrgerService;

public class UrgerToAction extends ActionSupport{


	private static final long serialVersionUID = -833319395433316067L;
	String processDefinitionName;

   String processDefinitionId;

	String userID[];



   String _roleID[];



   String _orgID[];


   PbpmUrgerService pbpmUrgerService;
   String u_option;



    public String execute(){

    	// A missing option defaults to adding.
    	if(u_option==null){
    		u_option="true";
    	}

    	if(u_option.equals("true")){

   	 if(processDefinitionName!=null){
   		 // The literal string "null" from the form becomes a real null before it reaches the
   		 // service.
   		 if(processDefinitionName.equals("null")){
   			processDefinitionName=null;
   		 }

   	 }

      if(userID!=null&&userID.length>0){
    	  for(String u:userID){
    		  // Only user entries carry processDefinitionId; role and org entries below pass null
    		  // for it. Each id goes through Long.parseLong, so a non-numeric id throws and stops
    		  // the loops with earlier entries already added.
    		  pbpmUrgerService.addProcessUrger(processDefinitionId, processDefinitionName, Long.parseLong(u), null, null)	;
   	  }
      }

       if(_roleID!=null&&_roleID.length>0){

          for(String r:_roleID){
        	  pbpmUrgerService.addProcessUrger(null, processDefinitionName, null, Long.parseLong(r), null)	;
         }
        }

       if(_orgID!=null&&_orgID.length>0){

         for(String o:_orgID){
        	 pbpmUrgerService.addProcessUrger(null, processDefinitionName, null, null, Long.parseLong(o));
         }


       }


    	}


    	if(u_option.equals("false")){

       	 if(processDefinitionName!=null){
       		 if(processDefinitionName.equals("null")){
       			processDefinitionName=null;
       		 }

       	 }

          if(userID!=null&&userID.length>0){
        	  for(String u:userID){
        		  // Cancelling matches by definition name plus one user, role or org id; the
        		  // definition id is not passed.
        		  pbpmUrgerService.cancelConsign(processDefinitionName, Long.parseLong(u), null, null)	;
       	  }
          }

           if(_roleID!=null&&_roleID.length>0){

              for(String r:_roleID){
            	  pbpmUrgerService.cancelConsign(processDefinitionName, null, Long.parseLong(r), null)	;
             }
            }

           if(_orgID!=null&&_orgID.length>0){

             for(String o:_orgID){
            	 pbpmUrgerService.cancelConsign(processDefinitionName, null, null, Long.parseLong(o));
             }


           }



    	}
    	return SUCCESS;
    }


	public String getProcessDefinitionName() {
		return processDefinitionName;
	}


	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}


	public void setUserID(String[] userID) {
		this.userID = userID;
	}


	/**
	 * The underscore setter name makes the bound parameter _roleID; set_orgID below works the same
	 * way.
	 */
	public void set_roleID(String[] _roleid) {
		_roleID = _roleid;
	}



	public void setU_option(String u_option) {
		this.u_option = u_option;
	}


	public void setPbpmUrgerService(PbpmUrgerService pbpmUrgerService) {
		this.pbpmUrgerService = pbpmUrgerService;
	}


	public void set_orgID(String[] _orgid) {
		_orgID = _orgid;
	}


	public String getProcessDefinitionId() {
		return processDefinitionId;
	}


	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}



}
