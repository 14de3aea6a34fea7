/*
 * Links a delegation id to a role id as one row; both are nullable Longs with plain getters and
 * setters.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class DelegationRole extends PObject {
    protected Long delegationId;
    protected Long roleId;
    
    public Long getDelegationId () {
        return delegationId;
    }
    
    public void setDelegationId (Long value) {
        this.delegationId = value;
    }
    
    public Long getRoleId () {
        return roleId;
    }
    
    public void setRoleId (Long value) {
        this.roleId = value;
    }
}
