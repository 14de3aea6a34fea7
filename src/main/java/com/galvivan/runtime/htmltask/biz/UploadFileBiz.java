/*
 * Adds an upload record through UploadFileDao opened on the database connection of the inherited
 * reh, so reh must be set before add is called.
 */
package com.galvivan.runtime.htmltask.biz;

import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.runtime.htmltask.dao.UploadFileDao;
import com.galvivan.runtime.htmltask.model.UploadFileVO;

/**
 * <p>Description:按entity的方式来逻辑处理数据</p>
 */

public class UploadFileBiz extends BaseBiz{
		

	public UploadFileBiz(){
		
	}
	/**
	 * 增加一条上传文件记录
	 * @throws Exception 
	 */
	public void add(UploadFileVO fileVO) throws Exception {
		UploadFileDao dao = new UploadFileDao();
		dao.setConnection(reh.getDBC());
		dao.add(fileVO);
	}
	
}
