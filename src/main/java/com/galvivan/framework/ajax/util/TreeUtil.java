/*
 * Turns a flat list of Tree nodes, each linked to its parent by an upper ID, into WebFXTree script
 * text or a dom4j XML document. Each public builder stores the list in treeList, and getSubTree
 * scans that list to find the direct children of a node. createXmlTree starts a new document and
 * adds one level of nodes under a "tree" root element. addXmlTreeChildren adds further levels to a
 * given element, one parent ID per call. Every element created is also appended to nodeList, which
 * keeps growing across calls.
 */
package com.galvivan.framework.ajax.util;

import com.galvivan.framework.ajax.Tree;
import com.galvivan.java.xml.XmlWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 本类用于生成树
 */
public class TreeUtil {
	
	/**
	 * Shared by every builder method and by getSubTree; each public builder call overwrites it.
	 */
	private List treeList; 
	private XmlWriter xmlWriter=new XmlWriter();

    public Document doc = null;
    //nodelist 用于存放node
    public List nodeList=new ArrayList();

/**
 * 生成WebFXTree的脚本
 * @param treeList
 * @param treeName
 * @return 
 */
public String createXTree(List treeList,String treeName){
        // Emits only root nodes (upper ID -1 or 0) and their direct children; deeper levels are
        // not written. Example: with [A(id 1, upper 0), B(id 2, upper 1)] the output is "var node0
        // = new WebFXTreeItem("1","A");", then "treeName.add(node0);", then node0.add of an item
        // for B. The suffix in node{i} comes from the list index, so names can skip numbers.
        this.treeList=treeList;
        StringBuffer treeStr=new StringBuffer();
        if(treeList==null) return treeStr.toString();
		Vector subTree=null;
        for(int i=0;i<treeList.size();i++){
            Tree tree=(Tree)treeList.get(i);
			//如果是根节点
            if(this.isParentNode(tree)){
                subTree=this.getSubTree(tree.getNodeID());

                treeStr.append("var node"+i+" = new WebFXTreeItem(\"" + tree.getNodeID() + "\",\"" + tree.getNodeName() +"\");\n");
                treeStr.append(treeName+".add(node"+i+");\n");

                for(int j=0;j<subTree.size();j++){
                    Tree sub=(Tree)subTree.get(j);
					// A root whose ID equals its own upper ID (for example ID 0, upper 0) shows up
					// in its own child list; when it is the only child it is skipped so the root
					// is not nested under itself.
					if(!(subTree.size()==1&&sub.getNodeID()==tree.getNodeID()))
                    treeStr.append("node" + i + ".add(new WebFXTreeItem(\"" + sub.getNodeID() + "\",\"" + sub.getNodeName() + "\"));\n");
                }
            }
        }

        return treeStr.toString();
    }
    
    /**
     * 生成以parentID为上级的XML树
     * @param treeList
     * @param parentID
     */
    public void createXmlTree(List treeList,long parentID) {
        // If the list is null, the method returns before creating a document, so doc keeps its
        // previous value. Exceptions are printed and swallowed, leaving a partly built document.
        try{
        	this.treeList=treeList;
            if(treeList==null) return;
            this.doc = DocumentHelper.createDocument();
            Element element=doc.addElement("tree");
            
            for(int i=0;i<treeList.size();i++){
                Tree tree=(Tree)treeList.get(i);
                if(this.isParentNode(tree,parentID)){
                    this.createElement(element,tree);
                }
            }
            
        }catch (Exception ex){
        	ex.printStackTrace();
        }
    }
    
    /**
     * 用于增加树子节点
     * @param element
     * @param treeList
     * @param parentID
     */
    public void addXmlTreeChildren(Element element,List treeList,long parentID) {
        // Same filter as createXmlTree, but it appends to the caller's element and leaves doc
        // alone, so a tree can be expanded one parent at a time.
        try{
        	this.treeList=treeList;
            if(treeList==null) return;
            
            for(int i=0;i<treeList.size();i++){
                Tree tree=(Tree)treeList.get(i);
                if(this.isParentNode(tree,parentID)){
                    this.createElement(element,tree);
                }
            }
            
        }catch (Exception ex){
        	ex.printStackTrace();
        }
    }
    
    
    /**
     * 创建Element
     * @param parentElement
     * @param tree
     */
    private void createElement(Element parentElement,Tree tree){
    	try{
	    this.getSubTree(tree.getNodeID());
	    		
            // Names and values are paired by position, so both arrays must keep the same order and
            // length; numeric IDs become strings by concatenation.
            String[] attribute =
                    new String[] {"nodeID", "nodeName", "upperID", "src", "action", "isLeaf", "type","target","isHaveCheckbox","isHaveEndCheckbox","isChecked"};
            String[] attributeValue = new String[] {"" + tree.getNodeID(), tree.getNodeName(), tree.getUpperID() + "", tree.getSrc(), tree.getAction(),tree.getIsLeaf(), tree.getType(),tree.getTarget(),tree.getIsHaveCheckbox(),tree.getIsHaveEndCheckbox(),tree.getIsChecked()};
            Element element=xmlWriter.addElement(parentElement, "tree", "", attribute, attributeValue);
            nodeList.add(element);
            
    	}catch (Exception ex){
    		ex.printStackTrace();
    	}
    }
    
    /**
     * 判断该节点是不是根节点（上级id为-1或0）
     * @param tree
     * @return
     */
    private boolean isParentNode(Tree tree){
         // A null node counts as not being a root.
         if(tree==null) return false;
         
         return (tree.getUpperID() == -1 || tree.getUpperID() == 0) ? true : false;
    }

    /**
     * 判断该节点的上级id是否为parentID
     * @param tree
     * @param parentID 
     * @return
     */
    private boolean isParentNode(Tree tree,long parentID){
         if(tree==null) return false;
         
         return tree.getUpperID() == parentID ? true : false;
    }
    
    
    /**
     * 该（父）节点的子节点列表
     * @param upperID　上级id
     * @return 子节点列表
     */
    private Vector getSubTree(long upperID){
    	// A linear scan that returns direct children in list order. The inner catch swallows
    	// errors from a null list or a non-Tree entry and returns the children gathered up to that
    	// point.
    	try {
	        Vector list=new Vector();
	        
	        try {
	            for(int i=0;i<treeList.size();i++){
	                Tree tree=(Tree)treeList.get(i);
	                if(tree.getUpperID()==upperID)
	                {
	                	list.add(tree);	                	
	                }
	            }
	        }
	        catch(Exception ex){
	        	
	        }
	        return list;
        }
        catch(Exception ex){
        	ex.printStackTrace();
        	return null;
        }
    }

	public List getTreeList() {
		return treeList;
	}
	public void setTreeList(List treeList) {
		this.treeList = treeList;
	}
	public XmlWriter getXmlWriter() {
		return xmlWriter;
	}
	public void setXmlWriter(XmlWriter xmlWriter) {
		this.xmlWriter = xmlWriter;
	}

}
