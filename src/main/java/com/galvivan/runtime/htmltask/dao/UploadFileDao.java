/*
 * Maps upload-file records between UploadFileVO, whose fields are all strings, and FileUpload rows
 * of table BOS_T_FILE_UPLOAD, using the dataChange, dbc, util and makeUp helpers inherited from
 * BaseDao. add builds a row and inserts it, updateValid and updateInValid switch the IS_VALID flag
 * by file id, and getInfo reads one row back into a VO. Numeric columns travel as strings in the
 * VO and are converted with StringToLong on the way in.
 */
package com.galvivan.runtime.htmltask.dao;

import com.galvivan.application.bos.model.FileUpload;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.runtime.htmltask.model.UploadFileVO;

import java.util.Date;

public class UploadFileDao
    extends BaseDao
{
  public UploadFileDao()
  {
  }


  /*===============================
   功能：添加上传文件资料
      ===============================*/
  public void add(UploadFileVO ol) throws Exception
  {
    FileUpload obj = new FileUpload();
    // A null or blank id gets a fresh key from IndentityService for BOS_T_FILE_UPLOAD; otherwise
    // the caller's id is converted and reused as the key.
    if (ol.getId() == null || ol.getId().trim().equals(""))
    {
      obj.setFileId(IndentityService.next("BOS_T_FILE_UPLOAD"));
    }
    else
    {
      obj.setFileId(dataChange.StringToLong(ol.getId()));  
    }
    obj.setFileName(ol.getName());
    obj.setUrl(ol.getUrl());
    obj.setWidth(dataChange.StringToLong(ol.getWidth()));
    obj.setHeight(dataChange.StringToLong(ol.getHeight()));
    // Upload time is always the current time, not a value taken from the VO.
    obj.setUploadTime(new Date());
    obj.setUploadUserId(dataChange.StringToLong(ol.getUploadUserID()));
    obj.setFileSize(dataChange.StringToLong(ol.getSize()));
    obj.setSaveInDb(dataChange.StringToLong(ol.getSaveInDB()));
    obj.setUploadEntId(dataChange.StringToLong(ol.getUploadEntID()));
    obj.setIsValid(dataChange.StringToLong(ol.getIsValid()));
    super.add(obj,"BOS_T_FILE_UPLOAD");
}


  /*===============================
  功能：更新附件状态为有效
     ===============================*/
 public void updateValid(String idValue) throws Exception
 {
      FileUpload search = new FileUpload();
      // search holds the match criteria (only the file id) and obj the new column values, so only
      // IS_VALID is written.
      search.setFileId(dataChange.StringToLong(idValue));
      FileUpload obj = new FileUpload();
      obj.setIsValid(1L);
      super.update(search, obj,"BOS_T_FILE_UPLOAD");
}

  /*===============================
  功能：更新附件状态为无效
     ===============================*/
public void updateInValid(String idValue) throws Exception
   {
        FileUpload search = new FileUpload();
        search.setFileId(dataChange.StringToLong(idValue));
        // Matching also on IS_VALID=1 means only rows that are currently valid are switched to 0.
        search.setIsValid(1L);
        FileUpload obj = new FileUpload();
        obj.setIsValid(0L);
        super.update(search, obj,"BOS_T_FILE_UPLOAD");
   }


  /*===============================
   功能：根据ID得到上传文件资料
      ===============================*/
 public UploadFileVO getInfo(String fileID) throws Exception
 {
 String sql="select FILE_ID,URL,FILE_NAME,WIDTH,HEIGHT," ;
       sql+=util.getyyyymmddhhmiss("UPLOAD_TIME")+",UPLOAD_USER_ID" ;
       // The @ placeholder is filled with fileID by makeUp; UPLOAD_TIME is selected through the
       // expression from util.getyyyymmddhhmiss, so the VO receives it as text.
       sql+=",FILE_SIZE,SAVE_IN_DB,IS_VALID from BOS_T_FILE_UPLOAD where FILE_ID=@";

   String[] arr=dbc.getList(makeUp.makeUp(fileID,sql));
   // A null array from getList means no row was found, and the caller gets null rather than an
   // empty VO.
   if(arr==null)
   {
    return null;
   }

   UploadFileVO ol=new UploadFileVO();
   // Array positions follow the select column order: 0 is FILE_ID, 1 URL, 2 FILE_NAME, and so on
   // up to 9 IS_VALID.
   ol.setId(arr[0]);
   ol.setUrl(arr[1]);
   ol.setName(arr[2]);
   ol.setWidth(arr[3]);
   ol.setHeight(arr[4]);
   ol.setUploadTime(arr[5]);
   ol.setUploadUserID(arr[6]);
   ol.setSize(arr[7]);
   ol.setSaveInDB(arr[8]);
   ol.setIsValid(arr[9]);

   return ol;
 }
}
