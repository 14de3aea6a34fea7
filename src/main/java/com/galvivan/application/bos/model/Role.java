package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class Role extends PObject {
    protected Long roleId;
    protected String roleCode;
    protected String roleName;
    protected String roleDesc;

    public Long getRoleId () {
        return roleId;
    }

    public void setRoleId (Long value) {
        this.roleId = value;
    }

    public String getRoleCode () {
        return roleCode;
    }

    public void setRoleCode (String value) {
        this.roleCode = value;
    }

    public String getRoleName () {
        return roleName;
    }

    public void setRoleName (String value) {
        this.roleName = value;
    }

    public String getRoleDesc () {
        return roleDesc;
    }

    public void setRoleDesc (String value) {
        this.roleDesc = value;
    }

}
