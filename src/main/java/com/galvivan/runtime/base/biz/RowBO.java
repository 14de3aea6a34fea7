/*
 * Extends QueryParam with row positioning over the inherited ret array and currentRow.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.database.jdbc.QueryParam;

public class RowBO extends QueryParam {
	public RowBO(){}
	public RowBO(String[] value){
		super(value);
	}
	public RowBO(String[][] value){
		super(value);
	} 
	
  @Override
  public void setRow(int row){
    // With no data the row becomes -1, and an index above getAllNum resets to 0; any other value,
    // including a negative one, is stored as given.
    if(ret == null) {
      currentRow = -1;
    } else {
      if(row > getAllNum()) {
        currentRow = 0;
      } else {
        currentRow = row;
      }
    }
  }    
  public int getRow(){
    return this.currentRow;
  }
  /**
   * The row count is the length of ret, and 0 when ret is null.
   */
  @Override
  public int getNum(){
    if(ret == null) {
      return 0;
    }
	return ret.length;
  }
  
}
