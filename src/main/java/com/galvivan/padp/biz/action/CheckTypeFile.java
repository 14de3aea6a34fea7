/*
 * Runs the config file check for the current type with an empty file name and stores the result
 * under "checkFileStr". An exception leaves the error message in the map.
 */
package com.galvivan.padp.biz.action;

import com.galvivan.padp.biz.ConfigFileBiz;

import java.util.Map;

public class CheckTypeFile extends BaseAdpAction {

	public void invoke(Map map, String currentSeq) {
		try {
			
			ConfigFileBiz biz = new ConfigFileBiz();
			
			biz.init(type, "");
			biz.setReplaceBiz(replace);
			
			
			map.put("checkFileStr", biz.checkTypeFile());

		} catch (Exception e) {
			e.printStackTrace();
			setReturnMsg(map,"对不起,发生异常");
		}finally{
			setReturnMsg(map,null);
		}

	}

}
