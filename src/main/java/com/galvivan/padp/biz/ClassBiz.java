/*
 * Builds JavaScript source that draws a WebFXTree of a package's nodes, classes and their methods
 * from the element tree ClassFileParse.getElement returns. getXtreeJs resets the js text and
 * clones the tree. setID then numbers every node so each gets its own variable name a<seq>. setJs
 * walks the tree and appends one tree-item statement per node. The js and num fields are shared by
 * these calls; num is never reset, so sequence numbers keep growing across calls on the same
 * instance.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.parse.javafile.ClassFileParse;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;

import java.util.List;

public class ClassBiz extends BaseBiz {
	private String js = "";

	/**
	 * Sets the static path and debug flags, then prints the tree script for the "plugin" package.
	 */
	public static void main(String[] args) {
		BosConstants.PUBLIC_PATH = "E:\\workspace\\demo\\demo\\webapp";
		BosConstants.runTimeMode = false;
		BDebug.isPrint = true;
		System.out.println(new ClassBiz().getXtreeJs("plugin", "", ""));
	}

	/**
	 * Numbers nodes in preorder: a parent gets its seq before its children, and each child records
	 * the parent's seq. Example: a root with children A (which has child C) and B gets root 0, A
	 * 1, C 2, B 3 on a fresh instance.
	 */
	private void setID(Element el) {
		el.setSeq(num++);
		BDebug.println(el.getName()+"  num:"+num);
		for (int i = 0; i < el.getSubList().size(); i++) {
			Element sub = (Element) el.getSubList().get(i);
			sub.setParentSeq(el.getSeq());
			setID(sub);
		}
	}

	public String getXtreeJs(String packageS, String className, String method) {
		if (className == null || className.trim().equals(""))
			className = "";
		if (method == null || method.trim().equals(""))
			method = "";
		js = "var tree = new WebFXTree(\"包\",\"\",\"\",\"\",\"\",\"\");\n";
		js += "tree.setBehavior('classic');\n";
		try {
			Element root = new ClassFileParse().getElement(packageS);
			if(root!=null){
				// Numbering is applied to the copy returned by cloneObj.
				root = root.cloneObj();
				setID(root);
			}
			if (root != null) {
				// The root itself is not emitted; its direct children hang off the "tree"
				// variable.
				for (int i = 0; i < root.getSubList().size(); i++) {
					Element sub = (Element) root.getSubList().get(i);
					setJs(sub, "tree", className, method);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		js += "document.write(tree);\n";
		return js;
	}

	private void setJs(Element el, String parent, String className,
			String method) {
		String type = el.getAttributeValueReplaceNull("obj");
		// For a class node only getChildren("method") is rendered, not its sub list. A method item
		// is checked only when className and method are both non-empty and match the class's
		// className attribute and the method's name attribute.
		if (type.equals("class")) {
			js += "var a" + el.getSeq() + " = new WebFXTreeItem(\""
					+ el.getName() + "\",\"" + packageIco + "\"," + parent
					+ ",\"" + packageIco + "\",\"" + packageOpenIco + "\",\"\");\n";
			List methodList = el.getChildren("method");
			for (int i = 0; i < methodList.size(); i++) {
				Element sub = (Element) methodList.get(i);
				String checked = "";
				if (!className.equals("") && !method.equals("")
						&& el.getAttributeValueReplaceNull("className").equals(
								className)
						&& sub.getAttributeValueReplaceNull("name").equals(
								method)) {
					checked = "checked";
				}
				String value = el.getAttributeValueReplaceNull("className")
						+ "|" + sub.getAttributeValueReplaceNull("name");
				// Each method item names its class's variable a<classSeq> as parent, and its click
				// handler calls select_f with "className|methodName".
				js += "var a"
						+ sub.getSeq()
						+ "= new WebFXCheckBoxTreeItem(\""
						+ sub.getAttributeValueReplaceNull("name")
						+ "\",\""
						+ value
						+ "\", \"\", \""
						+ checked
						+ "\", a"
						+ el.getSeq()
						+ ", \""
						+ methodIco
						+ "\", \""
						+ methodIco
						+ "\",\"radio\",\"javascript:select_f('" + value + "')\");\n";
			}
		} else {
			// Other nodes are emitted as plain items and recursed into, passing their own variable
			// name as the parent.
			js += "var a" + el.getSeq() + " = new WebFXTreeItem(\""
					+ el.getName() + "\",\"" + packageIco + "\"," + parent
					+ ",\"" + packageIco + "\",\"" + packageOpenIco + "\",\"\");\n";
			for (int i = 0; i < el.getSubList().size(); i++) {
				Element sub = (Element) el.getSubList().get(i);
				setJs(sub, "a" + el.getSeq(), className, method);
			}
		}

	}

	private final static String packageIco = "";

	private final static String packageOpenIco = "";

	private long num = 0;

	private final static String classIco = "";

	private final static String classOpenIco = "";

	private final static String methodIco = "";
}
