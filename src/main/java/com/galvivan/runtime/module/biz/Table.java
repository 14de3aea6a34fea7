/*
 * Handles TABLE elements. The constructor runs init, so every new instance passes the static
 * configHash and the static flag to InitConfig.initHash. Elements are cached by name, and invoke
 * returns the success result when invokeFirst fails.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

/**
 * Table
 * @see Base
 * 
 */
public class Table extends Base {
	
	// 内存中配置节点的Hash
	private static HashMap configHash = new HashMap();
	
	private static final String type = "TABLE";
	
	// 是否初始化过的标志位
	private static boolean init = false;
	
	
	/**
	 * Construction always calls init; after the first call the flag handed to initHash is true.
	 */
	public Table() {
		init();
	}
	
	// 当配置文件有改变的时候可以启用
	public void reload(String fileName) {
		// Rereads one named file into the same static cache that init fills.
		new com.galvivan.runtime.module.biz.common.InitConfig().initXmlFile(configHash, this.type, fileName, new XMLUtil());
	}
	
	// 初始化
	public void init() {
		new com.galvivan.runtime.module.biz.common.InitConfig().initHash(configHash, this.type, init);
		init = true;
	}
	
	// 从缓存中移除节点
	public void removeVOFromHash(ElementVO vo) {
		configHash.remove(vo.getName());
	}
	
	// 向缓存中添加节点
	public void addVOToHash(ElementVO vo) {
		configHash.put(vo.getName(), vo);
	}
	
	// 从缓存中取节点
	public ElementVO getVOFromHash(String code) {
		// Returns null when no element with that name is cached.
		return (ElementVO) configHash.get(code);
	}
	
	public String invoke() throws Exception {
		if (!invokeFirst(configHash)) {
			return getSuccess();
		}
		
		return getReturnMsg();
		
	}
	
}
