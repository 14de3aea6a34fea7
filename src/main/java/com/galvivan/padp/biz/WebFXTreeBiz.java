/*
 * Builds the JavaScript text for a WebFXTree view of a configuration element and its descendants,
 * one node per element, each linking to toolPage with its seq, type and fileName. The public
 * setWebFXTreeStr resolves the start element and writes the root. The private overload then
 * recurses through the children, naming each item variable "a" plus its seq and passing that name
 * down as the parent. Text is only ever appended to treeStr, so getTreeStr reads the result, and a
 * second call adds another tree after the first.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.runtime.module.model.ElementVO;

/**
 * 文件树
 */
public class WebFXTreeBiz extends BaseBiz {
	private String treeStr = "" ;
	private String keyS = "" ;
	/**
	 * 
	 * @param type
	 * @param fileName 文件名称
	 */
	public WebFXTreeBiz(String type, String fileName){
		super(type, fileName);
	}
	
	/**
	 * 生成节点关系树
	 * @param currentSeq
	 * @param toolPage
	 * @param target
	 */
	public void setWebFXTreeStr(String currentSeq, String toolPage, String target, String keyS){
		// If the start element cannot be resolved from currentSeq, nothing is appended.
		if(!(this.initCurrentVO(currentSeq)))
			return ;
		this.keyS = keyS.trim();
		String ico = this.currentElementVO.getElementTextReplaceNullByName("ICO");
		treeStr = treeStr + "var contree = new WebFXTree(\""
					+ currentElementVO.getName()
					+ "\", \"" + toolPage +  "?currentSeq=" + currentElementVO.getSeq()
							+ "&type=" + type
							+ "&fileName=" + fileName
					+ "\", \"\", \""
					+ ico
					+ "\",\"\", \""
					+ target
					+ "\");\n" ;
		treeStr = treeStr + "contree.setBehavior('classic');\n" ;
		
		for (int i=0;i<this.currentElementVO.getSubList().size();i++) {
			ElementVO sub = (ElementVO)this.currentElementVO.getSubList().get(i);
			setWebFXTreeStr(sub,toolPage,target,"contree", true);
		}
		treeStr = treeStr + "document.write(contree);\n" ;
	}

	public String getTreeStr() {
		return treeStr;
	}
	/**
	 * 生成节点关系树
	 * @param vo
	 * @param toolPage
	 * @param target
	 * @param parentTree
	 */
	private void setWebFXTreeStr(ElementVO vo,String toolPage,String target,String parentTree, boolean isFirst){
		// The keyword filter applies only to the root's direct children. A child whose text, name
		// and code attributes, and NAME and CODE child texts all lack keyS is dropped with its
		// whole subtree. Deeper nodes are always written.
		if(isFirst) {
			if (!keyS.equals("")) {
				String name = vo.getAttributeValueReplaceNull("name");
				String code = vo.getAttributeValueReplaceNull("code");
				
				String name1 = vo.getChildTextRN("NAME");
				String code1 = vo.getChildTextRN("CODE");
				
				String text = vo.getText() ;
				if (text.indexOf(keyS)==-1 &&
					name.indexOf(keyS)==-1 &&
					code.indexOf(keyS)==-1 &&
					name1.indexOf(keyS)==-1 &&
					code1.indexOf(keyS)==-1) 
					return ;
			}
		}
		String ico = vo.getElementTextReplaceNullByName("ICO");
		treeStr = treeStr + "var a"+vo.getSeq()+ "= new WebFXTreeItem(\""
					+ CheckData.jsEncode(getCNName1(vo))
					+ "\", \"" + toolPage +  "?currentSeq=" + vo.getSeq()
							+ "&type=" + CheckData.jsEncode(type)
							+ "&fileName=" + CheckData.jsEncode(fileName)
					+ "\", "+parentTree+", \""
					+ CheckData.jsEncode(ico)
					+ "\",\"\", \""
					+ CheckData.jsEncode(target)
					+ "\");\n" ;
		for (int i=0;i<vo.getSubList().size();i++) {
			ElementVO sub = (ElementVO)vo.getSubList().get(i);
			setWebFXTreeStr(sub,toolPage,target,"a"+vo.getSeq(),false);
		}
		
	}

	/**
	 * The label is the name from getCNName followed by the element name in parentheses, e.g.
	 * "Amount(AMT)".
	 */
	private String getCNName1(ElementVO vo){
		String name = getCNName(vo) ;
		return  name + "(" + vo.getName() + ")" ;
	}
}
