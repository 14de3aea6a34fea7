/*
 * Handles two evaluation-management requests and reports outcomes as message strings wrapped by
 * getReturn instead of throwing. updateGradeTree brings the children of one standard-tree node in
 * line with parallel id and name arrays from the request, deleting, renaming and inserting through
 * EvaluateDao. updateConfig regenerates the add-evaluation page for one evaluation sort inside a
 * shared XML page file. It loads the sort's fields, rebuilds the sort's element with doWithAdd and
 * newColumn, saves the file and has the page engine reload it.
 */
package com.teldemex.provider.evaluate.plugin;

import com.teldemex.provider.evaluate.dao.EvaluateDao;
import com.galvivan.framework.base.plugin.BasePi;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.runtime.base.biz.BaseCSS;
import com.galvivan.runtime.base.biz.RowBO;
import com.galvivan.runtime.module.biz.Page;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.PageField;

import java.io.File;

/**
 * 评估管理PI
 */
public class EvaluatePi extends BasePi{


    /**
     * 增加评估标准树
     * @return String
     */
    public String updateGradeTree(){
        // oldTreeID and name are parallel arrays: names[j] belongs to treeIDs[j], and an empty id
        // marks a node to create, so names must be at least as long as treeIDs.
        String parentID=reh.get("parentID");
        String[] treeIDs=reh.getArr("oldTreeID");
        String[] names=reh.getArr("name");
        String marks=reh.get("MARKS");

        // Both arrays are required. An empty parentID is rejected as well, because every change is
        // scoped to that parent's children.
        if(treeIDs==null||names==null){
            return getReturn("对不起，不明确的请求");
        }
        if(parentID.equals("")){
            return getReturn("对不起，不明确的请求");
        }
        String ret="成功";
        EvaluateDao dao=new EvaluateDao();
        dao.setConnection(reh.getDBC());
        RowBO row=null;
        try {
            // The parent's current children with the same marks are the baseline compared against
            // the submitted ids.
            row=dao.getSubTree(parentID,marks);
        }
        catch (Exception e) {
            logException(e,reh);
            ret="对不起，数据库操作失败";
            return getReturn(ret);
        }
        // Example: children 5 and 6 exist and the request sends ids ["5",""] with names ["A","B"].
        // Node 6 is deleted, node 5 is renamed A, and the later loop inserts B.
        for(int i=0;i<row.getNum();i++){
            row.setRow(i);
            String id=row.getString(0);String name="";
            boolean delete=true;boolean update=false;
            // The first matching submitted id decides the new name; a later duplicate of the same
            // id is not looked at.
            for(int j=0;j<treeIDs.length;j++){
                if(treeIDs[j].equals(id)){
                    delete=false;
                    update=true;
                    name=names[j];
                    break;
                }
            }
            //删除
            if(delete){
                try {
                    dao.deleteGradeTree(id);
                }
                catch (Exception e) {
                    ret="对不起，数据库操作失败";
                    return getReturn(ret);
                }
            }
            //更新
            if(update){
                // Because the id is non-empty, doWithGradeTree only renames; parentID and marks
                // are passed but not applied.
                try {
                    dao.doWithGradeTree(id,name,parentID,marks);
                }
                catch (Exception e) {
                    logException(e,reh);
                    ret="对不起，数据库操作失败";
                    return getReturn(ret);
                }
            }
        }
        //新增
        for(int index=0;index<treeIDs.length;index++){
            if(treeIDs[index].equals("")){
                try {
                    dao.doWithGradeTree(treeIDs[index],names[index],parentID,marks);
                }
                catch (Exception e) {
                    logException(e,reh);
                    ret="对不起，数据库操作失败";
                    return getReturn(ret);
                }
            }
        }
        return getReturn(ret);
    }

    /**
     * 配置新增评估信息
     * @return String
     */
    public String updateConfig(){
        // sortID selects both the field rows and the name of this sort's element in the page file.
        String sortID=reh.get("sortID");//评估类别编号
        String ret="成功";
        if(sortID.equals("")){
            return  getReturn("对不起，不明确的请求");
        }
        RowBO fieldRow=null;
        EvaluateDao dao=new EvaluateDao();
        dao.setConnection(reh.getDBC());
        try {
            // fieldRow supplies one row of the factor list per evaluation field in doWithAdd.
            fieldRow=dao.getEvaluateFields(sortID);
        }
        catch (Exception e) {
            ret="对不起，数据库操作失败";
            return getReturn(ret);
        }
        String fileName="PROVIDER_EVALUATE_FIELD.xml";
        // All sorts share this one file under the public path, and each sort gets its own child
        // element of the root.
        String path=SysConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"DYNAMICJSP"+File.separator+"DEFAULT"+File.separator+"PAGE"+File.separator+fileName;
        XMLUtil xmlUtil=new XMLUtil();
        DocumentVO doc=xmlUtil.getDoc(path);
        // When the file cannot be loaded, a new document is started with a display name and the
        // current user as creator, and it is saved once before the sort's element is added.
        if(doc==null){
            doc=new DocumentVO();
            doc.initNew(path);
            doc.getRoot().setAttribute("disName","供应商评估信息");
            doc.getRoot().setAttribute("createUser",reh.getUserVO().getUserName());
            xmlUtil.save(doc,path,false);
        }
        // Example: sortID "7" yields element PROVIDER_EVALUATE_ADD7; upper-casing only changes
        // letters that come from sortID.
        String code="PROVIDER_EVALUATE_ADD"+sortID;
        Element el=doc.getRootElement().getChild(code.toUpperCase());
        BaseCSS bcss=new BaseCSS();
        PageField pageField=new PageField();
        String titleStr="评估信息";
        // If the sort-name lookup throws, the title keeps the default set just above.
        try {
            titleStr=dao.getEvalueSortName(sortID);
        }
        catch (Exception e) {
        }
        //新增
        if(el!=null) doc.getRootElement().removeChild(code.toUpperCase());
            el=new Element(code.toUpperCase());
            doc.getRootElement().addContent(el);
            doWithAdd(el,bcss,pageField,titleStr,fieldRow);
            xmlUtil.save(doc,false);
            new Page().reload(fileName);//页面引擎读入新生成的页面
        return getReturn(ret);
    }

    /**
     * Fills el with two MASTER sections followed by two actions. The first is an entry form whose
     * five COLUMNs (col 0 to 4) are laid out in a three-row DISPLAY table. The second is a factor
     * list with a header row, one row per field in fieldRow, and three fixed columns. Each display
     * TD carries a col attribute matching a COLUMN's col value.
     */
    private void doWithAdd(Element el,BaseCSS bcss,PageField pageField,String titleStr,RowBO fieldRow){

        Element master=new Element("MASTER");//主表
        el.addContent(master);
        Element title=new Element("TITLE");
        master.addContent(title);
        title.setText("新增"+titleStr);

        Element fields=new Element("FIELDS");//主体字段列表
        master.addContent(fields);
        // Column 0 shows the provider name through a formula keyed by the request's providerID.
        Element column=newColumn("0");
        column.getChild("NAME").setText("p1");
        column.getChild("DISPLAYNAME").setText("供应商名称");
        column.getChild("FORMULA").setText("select chs_name from bm_t_provider where provider_id=fun.getReh(providerID)");
        fields.addContent(column);

        column=newColumn("1");
        column.getChild("NAME").setText("evaluateDate");
        column.getChild("DISPLAYNAME").setText("评估时间");
        column.getChild("TYPE").setText("D");
        column.getChild("DISPLAYTYPE").setText("D");
        column.getChild("DEFAULTVALUE").setText("fun.getSession(SYSTEMDATE)");
        fields.addContent(column);

        column=newColumn("2");
        column.getChild("NAME").setText("p2");
        column.getChild("DISPLAYNAME").setText("录入人");
        column.getChild("TYPE").setText("C");
        column.getChild("DISPLAYTYPE").setText("N");
        column.getChild("DEFAULTVALUE").setText("fun.getSession(USERNAME)");
        fields.addContent(column);

        column=newColumn("3");
        column.getChild("NAME").setText("p3");
        column.getChild("DISPLAYNAME").setText("录入日期");
        column.getChild("TYPE").setText("C");
        column.getChild("DISPLAYTYPE").setText("N");
        column.getChild("DEFAULTVALUE").setText("fun.getSession(SYSTEMDATE)");
        fields.addContent(column);

        column=newColumn("4");
        column.getChild("NAME").setText("note");
        column.getChild("DISPLAYNAME").setText("备注");
        column.getChild("TYPE").setText("C");
        column.getChild("DISPLAYTYPE").setText("M");
        fields.addContent(column);

        Element display=new Element("DISPLAY");//主体显示类型
        master.addContent(display);
        // Each name/value pair from getDisplayCSS becomes an attribute of DISPLAY; a null result
        // adds none.
        String[][] cssArr=bcss.getDisplayCSS("master");
        if(cssArr!=null){
            for(int i=0;i<cssArr.length;i++){
                display.setAttribute(cssArr[i][0],cssArr[i][1]);
            }
        }

        Element tr=new Element("TR");
        display.addContent(tr);
        Element td=null;
        // In this form table, an empty CSS name is not written as a class attribute.
        String titleCSS=bcss.getDefaultCSS("masterTitle");
        String textCSS=bcss.getDefaultCSS("masterText");
        // The first row holds the provider name (col 0) and the evaluation date (col 1), and each
        // label and value cell takes 25% of the width.
        td = new Element("TD");tr.addContent(td);
        if(!titleCSS.equals("")) td.setAttribute("class",titleCSS);
        td.setText("供应商名称");
        td.setAttribute("width","25%");
        td = new Element("TD");tr.addContent(td);
        if(!textCSS.equals("")) td.setAttribute("class",textCSS);
        td.setAttribute("col","0");
        td.setAttribute("width","25%");
        td = new Element("TD");tr.addContent(td);
        if(!titleCSS.equals("")) td.setAttribute("class",titleCSS);
        td.setText("评估时间");
        td.setAttribute("width","25%");
        td = new Element("TD");tr.addContent(td);
        if(!textCSS.equals("")) td.setAttribute("class",textCSS);
        td.setAttribute("col","1");
        td.setAttribute("width","25%");

        // The second row holds the note (col 4); its value cell spans three cells so the row
        // matches the four-cell rows around it.
        tr=new Element("TR");
        display.addContent(tr);
        td = new Element("TD");tr.addContent(td);
        if(!titleCSS.equals("")) td.setAttribute("class",titleCSS);
        td.setText("备注");
        td = new Element("TD");tr.addContent(td);
        if(!textCSS.equals("")) td.setAttribute("class",textCSS);
        td.setAttribute("colspan","3");
        td.setAttribute("col","4");

        // The third row holds the entry user (col 2) and the entry date (col 3).
        tr=new Element("TR");
        display.addContent(tr);
        td = new Element("TD");tr.addContent(td);
        if(!titleCSS.equals("")) td.setAttribute("class",titleCSS);
        td.setText("录入人");
        td = new Element("TD");tr.addContent(td);
        if(!textCSS.equals("")) td.setAttribute("class",textCSS);
        td.setAttribute("col","2");
        td = new Element("TD");tr.addContent(td);
        if(!titleCSS.equals("")) td.setAttribute("class",titleCSS);
        td.setText("录入日期");
        td = new Element("TD");tr.addContent(td);
        if(!textCSS.equals("")) td.setAttribute("class",textCSS);
        td.setAttribute("col","3");

        Element action=new Element("ACTION");//提交按钮
        master.addContent(action);
        action.setAttribute("action","add");

        action=new Element("ACTION");//关闭按钮
        master.addContent(action);
        action.setAttribute("action","close");

        // The factor list is a second MASTER directly under el, with its own title, DISPLAY and
        // FIELDS.
        Element list=new Element("MASTER");//评估因素列表
        el.addContent(list);
        title=new Element("TITLE");
        list.addContent(title);
        title.setText("评估因素列表");
        display=new Element("DISPLAY");//列表显示方式
        list.addContent(display);
        cssArr=bcss.getDisplayCSS("master");
        if(cssArr!=null){
            for(int i=0;i<cssArr.length;i++){
                display.setAttribute(cssArr[i][0],cssArr[i][1]);
            }
        }

        tr=new Element("TR");//列表标题
        display.addContent(tr);
        String thCSS=bcss.getDefaultCSS("listTitle");
        if(!thCSS.equals("")) tr.setAttribute("class",thCSS);

        // One header cell is added for each of factor, value and score setting.
        td=new Element("COLUMN");
        tr.addContent(td);
        td.setText("评估因素");
        td.setAttribute("class",titleCSS);
        td=new Element("COLUMN");
        tr.addContent(td);
        td.setText("评估值");
        td.setAttribute("class",titleCSS);
        td=new Element("COLUMN");
        tr.addContent(td);
        td.setText("分值设定");
        td.setAttribute("class",titleCSS);

        fields=new Element("FIELDS");//列表字段列表
        list.addContent(fields);
        // Example: with three fields this adds rows whose cells reference "0|10", "0|11" and
        // "0|12". It also adds COLUMNs 10, 11 and 12, each holding that field's name from column 1
        // of fieldRow.
        for(int i=0;i<fieldRow.getNum();i++){
            tr=new Element("TR");
            display.addContent(tr);

            td=new Element("COLUMN");
            tr.addContent(td);
            td.setAttribute("class",textCSS);
            td.setAttribute("col","0|1"+i);

            fieldRow.setRow(i);//第i个评估因素的名称
            column=newColumn("1"+i);
            column.getChild("NAME").setText("fieldName"+i);
            column.getChild("DISPLAYTYPE").setText("N");
            column.getChild("VALUE").setText(fieldRow.getString(1));
            fields.addContent(column);
        }

        // The list's fixed columns 0, 1 and 2 come after the per-field columns, and columns 0 and
        // 1 are both named fieldID.
        column=newColumn("0");
        column.getChild("NAME").setText("fieldID");
        column.getChild("DISPLAYNAME").setText("字段ID");
        column.getChild("TYPE").setText("N");
        column.getChild("DISPLAYTYPE").setText("H");
        column.getChild("VALUE").setText("fun.getRow(0)");
        fields.addContent(column);

        column=newColumn("1");
        column.getChild("NAME").setText("fieldID");
        column.getChild("DISPLAYNAME").setText("评估因素");
        column.getChild("TYPE").setText("C");
        column.getChild("DISPLAYTYPE").setText("N");
        column.getChild("VALUE").setText("fun.getRow(0)");
        fields.addContent(column);

        column=newColumn("2");
        column.getChild("NAME").setText("valueOption");
        column.getChild("DISPLAYNAME").setText("分值设定");
        column.getChild("TYPE").setText("N");
        column.getChild("DISPLAYTYPE").setText("S");
        column.getChild("FORMULA").setText("INT(-2,2)");
        column.getChild("VALUE").setText("fun.getRow(0)");
        fields.addContent(column);

        // These two actions are added directly under el, not under either MASTER, unlike the pair
        // added to the first MASTER.
        action=new Element("ACTION");//提交按钮
        action.setAttribute("type","button");
        action.setAttribute("action","add");
        action.setAttribute("refreshOpener","true");
        action.setAttribute("condition0","fun.getReh(SHOWTYPE_M0)==add");
        action.setAttribute("closeWindow","true");
        action.setAttribute("class",bcss.getDefaultCSS("button"));
        action.setAttribute("value","确定");
        action.setAttribute("onClick","javascript:doWith_f(fun.getSession('FORM'),'add','','','您确定要新增吗？')");
        el.addContent(action);

        action=new Element("ACTION");//关闭按钮
        action.setAttribute("type","button");
        action.setAttribute("action","close");
        action.setAttribute("value","关闭");
        action.setAttribute("class",bcss.getDefaultCSS("button"));
        action.setAttribute("onClick","javascript:window.close();");
        el.addContent(action);
    }

    /** a COLUMN with the children doWithAdd fills */
    private Element newColumn(String col){
        Element column=new Element("COLUMN");
        column.setAttribute("col",col);
        String[] subs={"NAME","DISPLAYNAME","TYPE","DISPLAYTYPE","DEFAULTVALUE","FORMULA","VALUE"};
        for(int i=0;i<subs.length;i++){
            column.addContent(new Element(subs[i]));
        }
        return column;
    }

    private void feildColumn(Element column,String fieldID,RowBO fieldRow){
        column.getChild("NAME").setText("evaluteNote");
        for(int i=0;i<fieldRow.getNum();i++){
            fieldRow.setRow(i);
            if(fieldRow.getString(0).equals(fieldID)){
            }else{

            }
        }
    }


}
