/*
 * Carries one user's display setting for a column of a page template, as written by
 * DiyDisDao.insert.
 */
package com.galvivan.padp.model;

public class DiyDisVO {
  private String pageCode     = "";
  private String tmpCode      = "";
  private String col          = "";
  private String userID       = "";
  private String displayName = "";
  /**
   * Stored in DISLABEL. getSelectedCol only reads rows where it is "1", so a fresh object counts
   * as not selected.
   */
  private String isDisplay    = "0";

  public DiyDisVO() {
  }

  public void setPageCode(String value) {
    pageCode = value;
  }


  public void setTmpCode(String value) {
    tmpCode = value;
  }


  public void setCol(String value) {
    col = value;
  }


  public void setUserID(String value) {
    userID = value;
  }


  public void setDisplayName(String value) {
    displayName = value;
  }


  public void setIsDisplay(String value) {
    isDisplay = value;
  }


  public String getPageCode() {
    return pageCode;
  }


  public String getTmpCode() {
    return tmpCode;
  }


  public String getCol() {
    return col;
  }


  public String getUserID() {
    return userID;
  }


  public String getDisplayName() {
    return displayName;
  }


  public String getIsDisplay() {
    return isDisplay;
  }

}
