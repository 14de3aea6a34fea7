/*
 * Deletes the configuration file selected by type and fileName through ConfigFileBiz, with the
 * same first-message-wins status handling as the other actions.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ConfigFileBiz;

import java.util.Map;

/**
 * 删除配置文件
 *
 */

public class DeleteFile extends BaseAdpAction {
	
	public void invoke(Map map,String currentSeq){
		try{
			ConfigFileBiz biz = new ConfigFileBiz();
			biz.setReplaceBiz(replace);
			
			biz.init(type, fileName);
			biz.delete();
		}catch (Exception e) {
			e.printStackTrace();
			setReturnMsg(map,"对不起,发生异常");
		}finally{
			setReturnMsg(map,null);
		}
	}
	
}
