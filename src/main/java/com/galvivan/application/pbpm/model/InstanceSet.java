package com.galvivan.application.pbpm.model;

import com.galvivan.framework.ssd.PObject;

public class InstanceSet extends PObject {
    protected Long actorId;
    protected String nodeName;
    protected Long definitionId;
    protected Long instanceId;
    protected java.util.List userList;

    public Long getActorId () {
        return actorId;
    }

    public void setActorId (Long value) {
        this.actorId = value;
    }

    public String getNodeName () {
        return nodeName;
    }

    public void setNodeName (String value) {
        this.nodeName = value;
    }

    public Long getDefinitionId () {
        return definitionId;
    }

    public void setDefinitionId (Long value) {
        this.definitionId = value;
    }

    public Long getInstanceId () {
        return instanceId;
    }

    public void setInstanceId (Long value) {
        this.instanceId = value;
    }

    public java.util.List getUserList () {
        return userList;
    }

    public void setUserList (java.util.List value) {
        this.userList = value;
    }

    public void initUserList() {
        this.userList = new java.util.ArrayList();
    }

}
