/*
 * Generates or extends the Struts configuration file for one table's subsystem by loading
 * struts_<subSys>_ibatis.xml, creating it with a default package when it does not exist, and
 * appending a fixed set of CRUD action mappings to that package. Each action is added only when
 * getAction finds no action with the same name, so rerunning autoCode on the same table leaves
 * existing entries untouched and only fills in missing ones. getDefaultPackageE supplies the
 * package skeleton for new files. The shared replaceBiz resolves the JSP path and the request
 * context path used in result texts.
 */
package com.galvivan.padp.biz.autocode.ibatis;

import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.padp.biz.autocode.common.ParamVO;
import com.galvivan.padp.biz.autocode.common.Tools;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.util.List;

/**
 * struts 的配置文件
 *
 */
public class StrutsXml {
    /**
     * Resolves placeholders in the JSP base path and exposes the current request, whose context
     * path becomes the accessDeny redirect target; both autoCode and getDefaultPackageE call it,
     * so a null here fails on first use.
     */
    private ReplaceBiz replaceBiz;

    public StrutsXml(ReplaceBiz replaceBiz) {
        this.replaceBiz = replaceBiz;
    }

    /**
     * 自动生成 struts 配置文件
     *
     * @param tableVO
     * @throws Exception
     */
    public void autoCode(TableVO tableVO) throws Exception {
        // Relation tables (name containing "_r_") cause no file change; for other tables the
        // document is loaded or created, the optional DTD applied, seven actions ensured and the
        // document saved back to fileName.
        String rootPath = Tools.getAutoCodePath();

        XMLUtil xmlUtil = new XMLUtil();
        ParamVO param = new ParamVO(tableVO);
        param.getSubSys();
        // 与ActionCode一样，关系表不生成Action，也就不写它的struts配置
        if (param.getTableName().indexOf("_r_") != -1) {
            return;
        }
        // One file per subsystem, shared by all its tables: for a subsystem "sys" the path is
        // <autoCodePath>/conf/action/struts_sys_ibatis.xml.
        String fileName = rootPath + File.separator + "conf" + File.separator
                + "action" + File.separator + "struts_" + param.getSubSys()
                + "_ibatis.xml";

        // A null result leads to a new document built in memory with the default package; it
        // reaches disk only through the save at the end.
        DocumentVO doc = xmlUtil.getDoc(fileName);
        Element packageE = null;
        if (doc == null) {
            doc = new DocumentVO();
            doc.setEnCode("UTF-8");
            doc.setMarkFlag(false);
            doc.setRootElement(new ElementVO("struts"));
            packageE = getDefaultPackageE(param);
            doc.getRoot().addChild(packageE);

            doc.setFileName(fileName);
        }

        // Reading the package back through the root covers both branches, so the code below works
        // the same for a new and an existing file.
        packageE = doc.getRootElement().getChild("package");

        // The doctype comes from the STRUTS/IBATIS/DTD entry of the generator configuration; an
        // empty value leaves whatever doctype the document already has.
        String dtd = Tools.getDoc().getRootElement()
                .getElementVOByName("STRUTS").getElementVOByName("IBATIS")
                .getElementTextReplaceNullByName("DTD");
        if (!dtd.equals("")) {
            doc.setDocType(dtd);
        }

        // Base path for every result text below; with a resolved base path "/jsp", subsystem "sys"
        // and VO name "User", the show-add result becomes /jsp/sys/show_user_add.jsp.
        String jspPath = this.replaceBiz.replace(Tools.getJspPath());

        /**
         **************************************************************************** 主页面跳转 添加
         */
        // 主页面
        if (getAction(packageE,
                "show" + param.getShortClassVOName() + "AddPage") == null) {
            // The action name and method differ only by the "Page" suffix (showUserAddPage calls
            // showUserAdd), and every action here is bound to the class named <classID>Action.
            ElementVO action = new ElementVO("action");
            action.setNote(param.getTableName() + " showAdd");
            packageE.addChild(action);
            action.setAtt("name", "show" + param.getShortClassVOName()
                    + "AddPage");
            action.setAtt("method", "show" + param.getShortClassVOName()
                    + "Add");
            action.setAtt("class", param.getClassID() + "Action");

            ElementVO result = new ElementVO("result");
            action.addChild(result);
            result.setAtt("name", "success");
            result.setAtt("type", "redirect");
            result.setText(jspPath + "/" + param.getSubSys() + "/show_"
                    + param.getShortClassVOName().toLowerCase() + "_add.jsp");
        }

        // 添加
        if (getAction(packageE, param.getShortClassID() + "Add") == null) {
            // The name is built from the short class ID while the method uses the short VO name,
            // e.g. <shortClassID>Add invoking addUser; add, modify, deleteOne, delete and query
            // all redirect to the list page on success, while the two show actions redirect to
            // their own pages.
            ElementVO action = new ElementVO("action");
            action.setNote(param.getTableName() + " add");
            packageE.addChild(action);
            action.setAtt("name", param.getShortClassID() + "Add");
            action.setAtt("method", "add" + param.getShortClassVOName());
            action.setAtt("class", param.getClassID() + "Action");

            ElementVO result = new ElementVO("result");
            action.addChild(result);
            result.setAtt("name", "success");
            result.setAtt("type", "redirect");
            result.setText(jspPath + "/" + param.getSubSys() + "/show_"
                    + param.getShortClassVOName().toLowerCase() + "_list.jsp");
        }

        /**
         **************************************************************************** 主页面跳转 修改
         */
        // 主页面
        if (getAction(packageE, "show" + param.getShortClassVOName()
                + "DetailPage") == null) {
            ElementVO action = new ElementVO("action");
            action.setNote(param.getTableName() + " showModify");
            packageE.addChild(action);
            action.setAtt("name", "show" + param.getShortClassVOName()
                    + "DetailPage");
            action.setAtt("method", "show" + param.getShortClassVOName()
                    + "Detail");
            action.setAtt("class", param.getClassID() + "Action");

            ElementVO result = new ElementVO("result");
            action.addChild(result);
            result.setAtt("name", "success");
            result.setAtt("type", "redirect");
            result.setText(jspPath + "/" + param.getSubSys() + "/show_"
                    + param.getShortClassVOName().toLowerCase()
                    + "_detail.jsp");
        }

        // 修改
        if (getAction(packageE, param.getShortClassID() + "Modify") == null) {
            ElementVO action = new ElementVO("action");
            action.setNote(param.getTableName() + " modify");
            packageE.addChild(action);
            action.setAtt("name", param.getShortClassID() + "Modify");
            action.setAtt("method", "modify" + param.getShortClassVOName());
            action.setAtt("class", param.getClassID() + "Action");

            ElementVO result = new ElementVO("result");
            action.addChild(result);
            result.setAtt("name", "success");
            result.setAtt("type", "redirect");
            result.setText(jspPath + "/" + param.getSubSys() + "/show_"
                    + param.getShortClassVOName().toLowerCase() + "_list.jsp");
        }

        // 页面表格
        if (getAction(packageE, param.getShortClassID() + "DeleteOne") == null) {
            ElementVO action = new ElementVO("action");
            action.setNote(param.getTableName() + " deleteOne");
            packageE.addChild(action);
            action.setAtt("name", param.getShortClassID() + "DeleteOne");
            action.setAtt("method", "deleteOne" + param.getShortClassVOName());
            action.setAtt("class", param.getClassID() + "Action");

            ElementVO result = new ElementVO("result");
            action.addChild(result);
            result.setAtt("name", "success");
            result.setAtt("type", "redirect");
            result.setText(jspPath + "/" + param.getSubSys() + "/show_"
                    + param.getShortClassVOName().toLowerCase() + "_list.jsp");
        }

        /**
         **************************************************************************** 删除
         */

        // 删除
        if (getAction(packageE, param.getShortClassID() + "Delete") == null) {
            ElementVO action = new ElementVO("action");
            action.setNote(param.getTableName() + " delete");
            packageE.addChild(action);
            action.setAtt("name", param.getShortClassID() + "Delete");
            action.setAtt("method", "delete" + param.getShortClassVOName());
            action.setAtt("class", param.getClassID() + "Action");

            ElementVO result = new ElementVO("result");
            action.addChild(result);
            result.setAtt("name", "success");
            result.setAtt("type", "redirect");
            result.setText(jspPath + "/" + param.getSubSys() + "/show_"
                    + param.getShortClassVOName().toLowerCase() + "_list.jsp");
        }

        /**
         **************************************************************************** 查询列表
         */
        // 查询
        if (getAction(packageE, "query" + param.getShortClassVOName() + "List") == null) {
            // Unlike the other actions, query uses the same string for its name and its method.
            ElementVO action = new ElementVO("action");
            action.setNote(param.getTableName() + " list");
            packageE.addChild(action);
            action.setAtt("name", "query" + param.getShortClassVOName()
                    + "List");
            action.setAtt("method", "query" + param.getShortClassVOName()
                    + "List");
            action.setAtt("class", param.getClassID() + "Action");

            ElementVO result = new ElementVO("result");
            action.addChild(result);
            result.setAtt("name", "success");
            result.setAtt("type", "redirect");
            result.setText(jspPath + "/" + param.getSubSys() + "/show_"
                    + param.getShortClassVOName().toLowerCase() + "_list.jsp");
        }

        // Saving runs even when every action already existed, so the file is rewritten on each
        // call for a non-relation table.
        xmlUtil.save(doc, false);
    }

    /**
     * 获取 Struts 文件默认的 Package 节点
     *
     * @param param
     * @return
     */
    public ElementVO getDefaultPackageE(ParamVO param) {
        // Builds a package named after the subsystem with namespace /struts/<subSys> (e.g.
        // /struts/sys), extending struts-default so that defaultStack, referenced by both custom
        // stacks, is available.
        ElementVO packageE = new ElementVO("package");
        packageE.setAtt("name", param.getSubSys());
        packageE.setAtt("extends", "struts-default");
        packageE.setAtt("namespace", "/struts/" + param.getSubSys());

        ElementVO interceptors = new ElementVO("interceptors");
        packageE.addChild(interceptors);
        // fileUploadInterceptor
        ElementVO interceptor = new ElementVO("interceptor");
        // Registers the upload interceptor class and a stack that runs it before defaultStack; a
        // stack applies its refs in the order they are added.
        interceptor.setAtt("name", "fileUploadInterceptor");
        interceptor.setAtt("class",
                "com.teldemex.framework.struts.TeldeMexFileUploadInterceptor");
        interceptors.addChild(interceptor);
        interceptor = new ElementVO("interceptor-stack");
        interceptors.addChild(interceptor);
        interceptor.setAtt("name", "fileUploadInterceptorStack");
        ElementVO ref = new ElementVO("interceptor-ref");
        interceptor.addChild(ref);
        ref.setAtt("name", "fileUploadInterceptor");
        ref = new ElementVO("interceptor-ref");
        interceptor.addChild(ref);
        ref.setAtt("name", "defaultStack");

        // checkAccessInterceptor
        interceptor = new ElementVO("interceptor");
        // Same pattern for the checkAccess interceptor: checkAccessStack runs it ahead of
        // defaultStack.
        interceptors.addChild(interceptor);
        interceptor.setAtt("name", "checkAccess");
        interceptor.setAtt("class",
                "com.teldemex.framework.struts.TeldeMexTokenInterceptor");
        interceptor = new ElementVO("interceptor-stack");
        interceptors.addChild(interceptor);
        interceptor.setAtt("name", "checkAccessStack");
        ref = new ElementVO("interceptor-ref");
        interceptor.addChild(ref);
        ref.setAtt("name", "checkAccess");
        ref = new ElementVO("interceptor-ref");
        interceptor.addChild(ref);
        ref.setAtt("name", "defaultStack");

        // global
        ElementVO global = new ElementVO("global-results");
        packageE.addChild(global);
        // The global accessDeny result redirects to the context path of the request current at
        // generation time, and that path is written into the file as fixed text.
        ElementVO result = new ElementVO("result");
        global.addChild(result);
        result.setAtt("name", "accessDeny");
        result.setAtt("type", "redirect");
        result.setText(this.replaceBiz.getReh().getReq().getContextPath());
        return packageE;
    }

    /**
     * 从 package 节点中获取指定名称的 Action 节点
     *
     * @param packageE
     * @param name
     * @return
     */
    private Element getAction(Element packageE, String name) {
        // Linear scan of the package's direct action children, comparing the name attribute with
        // null read as empty; returns the first match or null, and callers add the action only on
        // null.
        List actionList = packageE.getChildren("action");
        if (actionList.size() < 1) {
            return null;
        }
        for (int i = 0; i < actionList.size(); i++) {
            Element action = (ElementVO) actionList.get(i);
            if (action.getAttributeValueReplaceNull("name").equals(name)) {
                return action;
            }
        }
        return null;
    }
}
