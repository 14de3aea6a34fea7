/*
 * Holds one user's display setting for a page: a page code, a tmp code, a col value, a user id, a
 * display name and a label, all plain fields with simple accessors.
 */
package com.galvivan.application.bos.model;

import com.galvivan.framework.ssd.PObject;

public class DisplayDiy extends PObject {
    protected String pageCode;
    protected String tmpCode;
    /**
     * Free text; no format or list of allowed values is enforced here.
     */
    protected String col;
    protected Long userId;
    /**
     * displayname and dislabel are separate strings set independently, and both setters accept
     * null.
     */
    protected String displayname;
    protected String dislabel;
    
    public String getPageCode () {
        return pageCode;
    }
    
    public void setPageCode (String value) {
        this.pageCode = value;
    }
    
    public String getTmpCode () {
        return tmpCode;
    }
    
    public void setTmpCode (String value) {
        this.tmpCode = value;
    }
    
    public String getCol () {
        return col;
    }
    
    public void setCol (String value) {
        this.col = value;
    }
    
    public Long getUserId () {
        return userId;
    }
    
    public void setUserId (Long value) {
        this.userId = value;
    }
    
    public String getDisplayname () {
        return displayname;
    }
    
    public void setDisplayname (String value) {
        this.displayname = value;
    }
    
    public String getDislabel () {
        return dislabel;
    }
    
    public void setDislabel (String value) {
        this.dislabel = value;
    }
}
