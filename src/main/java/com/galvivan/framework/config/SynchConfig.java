/*
 * Groups seven lists for synchronizing user, organization (company) and password-change data.
 * Users and companies each get add, update and delete lists, and a separate list holds password
 * changes. Each list starts as a new empty PBArrayList per instance. Getters hand back that same
 * list object, and setters swap in a whole new one.
 */
package com.galvivan.framework.config;

import com.galvivan.java.util.PBArrayList;

public class SynchConfig {

    /* 用户信息 */
    protected PBArrayList userAdd = new PBArrayList();
    protected PBArrayList userUpdate = new PBArrayList();
    protected PBArrayList userDelete = new PBArrayList();

    /* 机构信息 */
    protected PBArrayList companyAdd = new PBArrayList();
    protected PBArrayList companyUpdate = new PBArrayList();
    protected PBArrayList companyDelete = new PBArrayList();

    /**
     * Stands alone, outside the user and company add/update/delete groups.
     */
    protected PBArrayList passwordChange = new PBArrayList();

    /* 构造函数 */
    /**
     * Creates a new instance of SynchConfig
     */
    public SynchConfig() {
    }

    /**
     * Every getter returns the live list, so anything a caller adds to it is seen through this
     * config.
     */
    public PBArrayList getCompanyAdd() {
	return companyAdd;
    }

    public void setCompanyAdd(PBArrayList aCompanyAdd) {
	companyAdd = aCompanyAdd;
    }

    public PBArrayList getCompanyDelete() {
	return companyDelete;
    }

    public void setCompanyDelete(PBArrayList aCompanyDelete) {
	companyDelete = aCompanyDelete;
    }

    public PBArrayList getCompanyUpdate() {
	return companyUpdate;
    }

    public void setCompanyUpdate(PBArrayList aCompanyUpdate) {
	companyUpdate = aCompanyUpdate;
    }

    public PBArrayList getUserAdd() {
	return userAdd;
    }

    public void setUserAdd(PBArrayList aUserAdd) {
	userAdd = aUserAdd;
    }

    public PBArrayList getUserDelete() {
	return userDelete;
    }

    public void setUserDelete(PBArrayList aUserDelete) {
	userDelete = aUserDelete;
    }

    public PBArrayList getUserUpdate() {
	return userUpdate;
    }

    public void setUserUpdate(PBArrayList aUserUpdate) {
	userUpdate = aUserUpdate;
    }

    public PBArrayList getPasswordChange() {
        return passwordChange;
    }

    public void setPasswordChange(PBArrayList passwordChange) {
        this.passwordChange = passwordChange;
    }

}
