/*
 * Handles SYNBBS elements. init hands the shared static configHash to InitConfig.initHash and then
 * sets the static flag. invoke returns the success result when invokeFirst fails, and otherwise
 * returns the return message.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

public class Synbbs extends Base {
	/**
	 * Shared by every instance; keys are element names, and adding a second element with the same
	 * name replaces the first.
	 */
	private static HashMap configHash = new HashMap();
	
	private static final String type = "SYNBBS";
	// 是否初始化过的标志位
	private static boolean init = false;
	
	// 初始化
	public void init() {
		// The current flag value is passed before it is set, so initHash can tell a first call
		// from later ones.
		new InitConfig().initHash(configHash, type, init);
		init = true;
	}
	
	// 从缓存中移除节点
	public void removeVOFromHash(ElementVO vo) {
		configHash.remove(vo.getName());
	}
	
	// 当配置文件有改变的时候可以启用
	public void reload(String fileName) {
		new InitConfig().initXmlFile(configHash, this.type, fileName, new XMLUtil());
	}
	
	// 向缓存中添加节点
	public void addVOToHash(ElementVO vo) {
		configHash.put(vo.getName(), vo);
	}
	
	// 从缓存中取节点
	public ElementVO getVOFromHash(String code) {
		return (ElementVO) configHash.get(code);
	}
	
	public String invoke() throws Exception {
		if (!invokeFirst(configHash)) {
			return getSuccess();
		}
		
		return getReturnMsg();
		
	}
}
