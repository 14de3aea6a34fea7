package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class UserRole extends PObject {
    protected Long userId;
    protected Long roleId;
    protected String roleName;

    public Long getUserId () {
        return userId;
    }

    public void setUserId (Long value) {
        this.userId = value;
    }

    public Long getRoleId () {
        return roleId;
    }

    public void setRoleId (Long value) {
        this.roleId = value;
    }

    public String getRoleName () {
        // getUserRoleInfo maps the joined role name as a non-table column, which lands in extHash
        return roleName != null ? roleName : (String) getExtObject("roleName");
    }

    public void setRoleName (String value) {
        this.roleName = value;
    }

}
