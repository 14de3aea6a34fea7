/*
 * Resolves a title text for the current element. The configured text is run through replace, cut
 * to the limitLen attribute when that attribute is set, and stored in the parameter hash of
 * replace.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.HashMap;

/**
 * Title为通过XML配置文件产生的title与显示字段的关系提供方
 * @see Base
 */
public class Title extends Base {
	// 内存中配置节点的Hash
	private static HashMap configHash = new HashMap();
	
	private static final String type = "title";
	
	// 是否初始化过的标志位
	private static boolean init = false;
	
	
	/** <b>通用列表title</b> */
	public static final String listTile = "listTitle";
	/** <b>主扩展title</b> */
	public static final String masterTitle = "masterTitle";
	/** <b>顶部查询title</b> */
	public static final String searchTitle = "searchTitle";
	
	
	// 初始化
	public void init() {
		new com.galvivan.runtime.module.biz.common.InitConfig().initHash(configHash, this.type, init);
		init = true;
	}
	
	// 当配置文件有改变的时候可以启用
	public void reload(String fileName) {
		new com.galvivan.runtime.module.biz.common.InitConfig().initXmlFile(configHash, this.type, fileName,
			new XMLUtil());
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
		return (ElementVO) configHash.get(code);
	}
	
	public String invoke() throws Exception {
		if (!invokeFirst(configHash)) {
			return getSuccess();
		}
		debug("--------------开始处理title--------------");
		String currentLM=replace.getCurrentLM();
		// This local type holds the element's type and shadows the static "title" field, so the
		// key below uses the element's type.
		String type=currentElementVO.getType();
		String limit=currentElementVO.getAttributeValueReplaceNull("limitLen").trim();
		String title=replace.replace(currentElementVO.getText());
		// A blank attribute means no limit; for example, limitLen "5" turns "Hello World" into
		// "Hello".
		if(!limit.equals("")){
			try{
				int len=Integer.parseInt(limit);
				if(title.length()>len){
					title=title.substring(0, len);
				}
			}catch(Exception e){
				replace.getReh().addToSQLV("TITLE元素的limitLen属性应为数字"+super.getSingleElementUrlInfo(currentElementVO, "title", "编辑"), false);
			}
		}
		// Element type "listTitle" with current LM "m1" gives the key "_LISTTITLE_m1".
		replace.getReh().getParamHash().put("_"+type.toUpperCase()+"_"+currentLM, title);
		
		return getReturnMsg();

	}
	
}
