package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class Role extends PObject {
    protected Long roleId;
    protected String roleCode;
    protected String roleName;
    protected String roleDesc;
    protected Long roleType;
    protected String roleLdapId;
    protected Long state;
    protected Long companyId;
    protected Long orgId;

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

    public Long getRoleType () {
        return roleType;
    }

    public void setRoleType (Long value) {
        this.roleType = value;
    }

    public String getRoleLdapId () {
        return roleLdapId;
    }

    public void setRoleLdapId (String value) {
        this.roleLdapId = value;
    }

    public Long getState () {
        return state;
    }

    public void setState (Long value) {
        this.state = value;
    }

    public Long getCompanyId () {
        return companyId;
    }

    public void setCompanyId (Long value) {
        this.companyId = value;
    }

    public Long getOrgId () {
        return orgId;
    }

    public void setOrgId (Long value) {
        this.orgId = value;
    }

}
