/*
 * Extends PostVO but keeps its own private post ID, name, parent ID and validity fields,
 * overriding those four getter and setter pairs so they read and write the subclass fields, while
 * every other property still uses PostVO's fields.
 */
package com.ixvono.galvivan.bean;

import com.ixvono.pbpm.vo.PostVO;

import java.math.BigDecimal;

public class GalviVanTPost extends PostVO {
    
    /**
     * Shadows PostVO's public postID, so setPostID here leaves the inherited field unchanged.
     */
    private Long postID;
    private String postName;
    private BigDecimal parentID;
    private BigDecimal isValid;

    @Override
    public Long getPostID() {
        return this.postID;
    }

    @Override
    public void setPostID(Long postID) {
        this.postID = postID;
    }

    @Override
    public String getPostName() {
        return postName;
    }

    @Override
    public void setPostName(String postName) {
        this.postName = postName;
    }

    @Override
    public BigDecimal getParentID() {
        return parentID;
    }

    @Override
    public void setParentID(BigDecimal parentID) {
        this.parentID = parentID;
    }

    @Override
    public BigDecimal getIsValid() {
        return isValid;
    }

    @Override
    public void setIsValid(BigDecimal isValid) {
        this.isValid = isValid;
    }

}
