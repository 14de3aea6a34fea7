/*
 * Handles TMPLT elements. The constructor runs init, which logs the class name and passes the
 * static configHash and the static flag to InitConfig.initHash. invoke returns the success result
 * when invokeFirst fails, and otherwise returns the return message.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

/**
 * <p>TMPLT处理类</p>
 * @see Base
 */
public class Tmplt extends Base {
	
	// 内存中配置节点的Hash
	private static HashMap configHash = new HashMap();
	
	private static final String type = "TMPLT";
	
	// 是否初始化过的标志位
	private static boolean init = false;
	
	
	/**
	 * Each new instance runs init, so initHash is called once for every construction, with the
	 * shared flag.
	 */
	public Tmplt() {
		init();
	}
	
	// 当配置文件有改变的时候可以启用
	public void reload(String fileName) {
		// Rereads one named file into the shared static cache.
		new com.galvivan.runtime.module.biz.common.InitConfig().initXmlFile(configHash, this.type, fileName, new XMLUtil());
	}
	
	// 初始化
	public void init() {
		debug("\n\n\n------开始初始化类:" + getClassName() + "------\n\n\n");
		new com.galvivan.runtime.module.biz.common.InitConfig().initHash(configHash, this.type, init);
		// Set after the first initHash call; later instances pass true.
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
		// Null when no element with that name is cached.
		return (ElementVO) configHash.get(code);
	}
	
	public String invoke() throws Exception {
		if (!invokeFirst(configHash)) {
			return getSuccess();
		}
		
		return getReturnMsg();
		
	}
	
}
