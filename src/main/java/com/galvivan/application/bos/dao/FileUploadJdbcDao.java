/*
 * Writes and queries upload records in bos_t_file_upload. add fills a fixed insert template from a
 * FileUpload. updateStatusByFileName marks a batch of user uploads valid and ties them to a
 * business id through the inherited update. The three get methods list save names by user, org or
 * company owner plus URL. Each SQL string is completed by makeUp from a key array whose entries
 * line up by position with the template's placeholders.
 */
package com.galvivan.application.bos.dao;

import com.galvivan.application.bos.model.FileUpload;
import com.galvivan.framework.base.dao.BaseDao;

import java.util.ArrayList;

public class FileUploadJdbcDao extends BaseDao {
    public void add(FileUpload vo)throws Exception{
        // The eighteen placeholders match the eighteen key slots in column order: '@' slots sit
        // bare, '#' slots sit inside quotes, and key[5] fills the single '&' slot with the
        // database time expression instead of a value from vo.
        String sql="insert into bos_t_file_upload(FILE_ID,URL,FILE_NAME,WIDTH,HEIGHT,UPLOAD_TIME,UPLOAD_USER_ID,FILE_SIZE,SAVE_IN_DB,IS_VALID,UPLOAD_ENT_ID,PERSON_FOLDER_ID,PUBLIC_FOLDER_ID,SRC_TYPE,save_name,OWNER_ORG_ID,OWNER_company_id,OWNER_USER_ID) values(@,'#','#',@,@,&,@,@,@,@,@,@,@,@,'#',@,@,@)";
        String[] key=new String[18];
        key[0]=myString.objToString(vo.getFileId());
        key[1]=vo.getUrl();
        key[2]=vo.getFileName();
        key[3]=myString.objToString(vo.getWidth());
        key[4]=myString.objToString(vo.getHeight());
        key[5]=util.getsysdateField();
        key[6]=myString.objToString(vo.getUploadUserId());
        key[7]=myString.objToString(vo.getFileSize());
        key[8]=myString.objToString(vo.getSaveInDb());
        key[9]=myString.objToString(vo.getIsValid());
        key[10]=myString.objToString(vo.getUploadEntId());
        key[11]=myString.objToString(vo.getPersonFolderId());
        key[12]=myString.objToString(vo.getPublicFolderId());
        key[13]=myString.objToString(vo.getSrcType());
        key[14]=vo.getSaveName();
        key[15]=myString.objToString(vo.getOwnerOrgId());
        key[16]=myString.objToString(vo.getOwnerCompanyId());
        key[17]= myString.objToString(vo.getOwnerUserId());
        dbc.insertDB(makeUp.makeUp(key,sql));
    }
    public void updateStatusByFileName(ArrayList list,String businessID)throws Exception{
        
        // An empty list returns before anything runs; every element must be a String, or the cast
        // below throws ClassCastException.
        if(list.size()<1)return;
        String[] arr=new String[list.size()];
        for(int i=0;i<list.size();i++){
            arr[i]=(String)list.get(i);
        }
        // fileUpload holds the new column values (valid flag 1 and the parsed business id), while
        // search holds the conditions passed first to update.
        FileUpload fileUpload=new FileUpload();
        fileUpload.setIsValid(1L);
        fileUpload.setBusinessId(dataChange.StringToLong(businessID));
        FileUpload search=new FileUpload();
        search.setSrcType(1L);//表示用户上传的
        search.setSaveName(daoTools.makeUpInValue(arr));
        // Registers operation code "10" for the saveName field in the search object's hash, paired
        // with the in-list text set just above.
        search.getSqlOperationHash().put("saveName","10");
        update(search, fileUpload, "bos_t_file_upload");
    }
    
    public ArrayList getUserFile(Long userID, String path) throws Exception{
        String sql="select save_name from bos_t_file_upload  where UPLOAD_USER_ID=@ and SRC_TYPE=1 and url='#'";
        String[] key=new String[2];
        key[0]=myString.objToString(userID);
        key[1]=path;
        String[][] arr=dbc.getArr(makeUp.makeUp(key,sql));
        ArrayList ret=new ArrayList();
        // A null result from getArr yields an empty list rather than null; otherwise only the
        // first column, save_name, of each row is collected.
        if(arr==null)return ret;
        for(int i=0;i<arr.length;i++){
            ret.add(arr[i][0]);
        }
        return ret;
    }
    
    /**
     * Same steps as getUserFile, but filtered on OWNER_ORG_ID.
     */
    public ArrayList getOrgFile(Long orgID, String path) throws Exception{
        String sql="select save_name from bos_t_file_upload  where OWNER_ORG_ID=@ and SRC_TYPE=1 and url='#'";
        String[] key=new String[2];
        key[0]=myString.objToString(orgID);
        key[1]=path;
        String[][] arr=dbc.getArr(makeUp.makeUp(key,sql));
        ArrayList ret=new ArrayList();
        if(arr==null)return ret;
        for(int i=0;i<arr.length;i++){
            ret.add(arr[i][0]);
        }
        
        return ret;
    }
    /**
     * Same steps again, filtered on OWNER_company_id.
     */
    public ArrayList getCompanyFile(Long companyID, String path) throws Exception{
        String sql="select save_name from bos_t_file_upload  where OWNER_company_id=@ and SRC_TYPE=1 and url='#'";
        String[] key=new String[2];
        key[0]=myString.objToString(companyID);
        key[1]=path;
        String[][] arr=dbc.getArr(makeUp.makeUp(key,sql));
        ArrayList ret=new ArrayList();
        if(arr==null)return ret;
        for(int i=0;i<arr.length;i++){
            ret.add(arr[i][0]);
        }
        return ret;
    }
}
