/*
 * Builds HTML markup strings for form fields described by FieldVO objects, picking a widget by the
 * field's display type code. getFieldString is the main entry point. It handles read-only and
 * hidden fields first, then resolves the value through getFieldValue and writes it back into the
 * field. It then dispatches to a per-type builder and appends a label span, a required-field star,
 * help and contrast markup. The builders share the instance's helpers (pageObjTools for ids,
 * attributes and checks, formulaBO for formula values), the context path and the withID flag. The
 * no-argument constructor leaves replaceBiz and formulaBO null, so any path that calls replaceBiz
 * needs the ReplaceBiz constructor.
 */
package com.galvivan.runtime.base.biz;

import com.galvivan.framework.activex.OCXBO;
import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.http.PageVOPattern;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.padp.biz.PageObjTools;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.biz.displaytype.SelectObj;
import com.galvivan.runtime.module.model.FieldVO;
import com.ixvono.pbpm.bean.PbpmTProcessFile;
import com.ixvono.pbpm.biz.PbpmProcessFileBiz;
import com.ixvono.pbpm.biz.imp.PbpmProcessFileBizImpl;

import java.util.List;

import org.jdom.Element;

/**
 * 取得页面对象
 */
public class FieldToPageObj {

    /**
     * Request context holder reached through getReh(). It supplies request parameters and
     * attributes, database access, error logging and placeholder substitution for ActiveX
     * parameters. It is null when the no-argument constructor is used.
     */
    protected ReplaceBiz replaceBiz;
    /**
     * Default size attribute for text, password, date and time inputs, and default cols for text
     * areas, used when the field's display length is blank.
     */
    protected static int textLen;
    protected static int selectLen;
    static {
        // Assigned once when the class loads; being static, a change here affects every instance.
        textLen = 10;
        selectLen = 100;
    }

    /**
     * When true, the password, radio, check box, text area, image, date and time builders add an
     * id attribute. The text, button, HTML and file builders add one whatever this flag says.
     */
    protected boolean withID;
    protected MyString myString;
    protected CheckData check;
    protected FormulaBiz formulaBO;
    protected BaseCSS bcss;
    protected PageObjTools pageObjTools;
    protected PageTools pageTools;
    /**
     * Prefix for the editor page, calendar images, help, contrast and ActiveX codebase URLs. It
     * stays "/" unless the ReplaceBiz constructor finds a request.
     */
    protected String contextPath;

    /**
     * Leaves replaceBiz and formulaBO unset, so only builders that avoid them can be used with
     * this instance.
     */
    public FieldToPageObj() {
        withID = true;
        myString = new MyString();
        check = new CheckData();
        bcss = new BaseCSS();
        pageObjTools = new PageObjTools();
        pageTools = new PageTools();
        contextPath = "/";
    }

    /**
     * replaceBiz and its getReh() must be non-null here, since both are dereferenced before the
     * request null check. formulaBO is built on the same request context.
     */
    public FieldToPageObj(ReplaceBiz repalce) {
        withID = true;
        myString = new MyString();
        check = new CheckData();
        bcss = new BaseCSS();
        pageObjTools = new PageObjTools();
        pageTools = new PageTools();
        contextPath = "/";
        replaceBiz = repalce;
        formulaBO = new FormulaBiz(replaceBiz.getReh());
        // Without a servlet request, contextPath keeps its "/" default.
        if (replaceBiz.getReh().getReq() != null){
          contextPath = replaceBiz.getReh().getReq().getContextPath();
        }
    }

    /**
     * Only affects markup built after the call; see withID for which builders honour it.
     */
    public void setWithID(boolean value) {
        withID = value;
    }

    /**
     * Returns an empty string for non-object display types and for fields with an empty name.
     * Otherwise the hidden input markup comes from pageObjTools.
     */
    public String getHiddenFieldString(FieldVO field) {
        if (!isObjectType(field.getDisplayType())) {
            return "";
        }
        if (field.getName().equals("")) {
            return "";
        }
        return pageObjTools.getHiddenStr(field);

    }

    /**
     * An unnamed field yields its raw value string unchanged. A named one is rendered as display
     * text through pageObjTools with the formula helper.
     */
    public String getReadFieldString(FieldVO field) {
        if (field.getName().equals("")) {
            return field.getValueStr();
        }
        return pageObjTools.getNormalStr(formulaBO, field);
    }

    /**
     * Builds a preview link for an uploaded file, or "" when the value is empty or the value
     * string ends with "|". A plain value "x.doc" links to extend+"x.doc". A value "a.doc|123.doc"
     * links to extend+"123.doc" and shows "a.doc" unless a display name is passed. The display
     * name is inserted as given.
     */
    private String getFileReadUrl(FieldVO field,String displayName){
            String linkCss = bcss.getDefaultCSS("link");
            // Appends "/" to the field's extend when it ends in neither slash. This changes the
            // FieldVO itself, so later reads of extend see the slash.
            if(!field.getExtend().endsWith("\\")&&!field.getExtend().endsWith("/")){
                field.setExtend(field.getExtend()+"/");
            }
            String url="";
            if(field.getValue()!=null && !field.getValue().equals("") && !field.getValueStr().endsWith("|")){
                if(field.getValueStr().indexOf("|")==-1){
                    url +="&nbsp;<a href=\""+field.getExtend()+encodeHtml(field.getValue()) + "\" ";
                    if(!linkCss.equals("")){
                        url +=" class=\""+linkCss+"\"";
                    }
                    if(displayName==null || displayName.equals("")){
                        displayName = encodeHtml(field.getValue());
                    }
                    url +=" target=\"_blank\">" + displayName + "</a>";

                }
                else{
                    // Local MyString, separate from the instance field of the same name.
                    MyString myString = new MyString();
                    String[] arr = myString.split(field.getValueStr(),"|");
                    url +="&nbsp;<a href=\""+field.getExtend()+encodeHtml(arr[1]) + "\" ";
                    if(!linkCss.equals("")){
                        url +=" class=\""+linkCss+"\" ";
                    }
                    if(displayName==null || displayName.equals("")){
                        displayName =  encodeHtml(arr[0]);
                    }
                    url +=" target=\"_blank\">" +  displayName + "</a>";
                }
            }
            return url;
    }

     /**
      *
      * @param field FieldVO
      * @param isNew boolean
      * @param read boolean:是否只读
      * @return String
      */
     public String getFieldString(FieldVO field,boolean isNew,boolean read) {
         // Same as the four-argument form with help display turned on.
         return getFieldString(field,isNew,read,true);
     }


     /**
       *
       * @param field FieldVO
       * @param isNew boolean
       * @param read boolean:是否只读
       * @param showHelp boolean:是否显示帮助
       * @return String
       */
    public String getFieldString(FieldVO field,boolean isNew,boolean read,boolean showHelp) {

        // Caller-forced read mode skips value resolution and widget building. It returns display
        // text, contrast markup and the label.
        if (read){
          return getReadFieldString(field) +
              pageTools.getContrastString(contextPath, field,formulaBO) +
              "&nbsp;" + field.getLabel();
        }
        if (field == null) {
            return "";
        }
        // Hidden fields return before getFieldValue runs, so their stored value is not replaced by
        // request or default values.
        if (field.getDisplayType().equals("H")) {
          return getHiddenFieldString(field);
        }
        // The field's own read flag gives the same output as the read argument.
        if (field.isRead()) {
            return getReadFieldString(field) +
                pageTools.getContrastString(contextPath, field,formulaBO) +
                "&nbsp;" + field.getLabel();
        }
         // Builders read field.getValue(), so the resolved value must be stored first. This
         // mutates the FieldVO the caller passed in.
         field.setValue(getFieldValue(isNew, field));

         String ret = "";

         // Unnamed object-type fields produce nothing, not even a label.
         if (isObjectType(field.getDisplayType()) && 
             field.getName().equals("")) {
            return "";
         }
         // Marks the types that can carry the required star: T, M, D, DT, S and F.
         boolean flag=false;
         if (field.getDisplayType().equals("T")) {
            ret = getTextStr(field);
            flag=true;
         }
         else if (field.getDisplayType().equals("A")) {
            ret = getURLStr(field);
         }
         else if (field.getDisplayType().equals("M")) {
            ret = getTextArea(field);
            flag=true;
         }
         else if (field.getDisplayType().equals("D")) {
            ret = getDateStr(field);
            flag=true;
         }
         else if (field.getDisplayType().equals("DT")) {
            ret = getTimeStr(field);
            flag=true;
         }
         else if (field.getDisplayType().equals("S")) {
            ret = getSelectStr(field);
            flag=true;
         }
         else if (field.getDisplayType().equals("FLASH")) {
             ret = getFlashStr(field);
         }
         
         else if (field.getDisplayType().equals("F")) {
           ret = getFileStr(field);
           flag=true;
         }
         else if (field.getDisplayType().equals("B")) {
             ret = getButtonStr(field);
         }
         else if (field.getDisplayType().equals("C")) {
             ret = getCheckStr(field);
         }
         else if (field.getDisplayType().equals("R")) {
             ret = getRadioStr(field);
         }
         else if (field.getDisplayType().equals("H")) {
             ret = pageObjTools.getHiddenStr(field);
         }
         else if (field.getDisplayType().equals("N")) {
             ret = pageObjTools.getNormalStr(formulaBO,field);
         }
         else if (field.getDisplayType().equals("P")) {
         ret = getPwdStr(field);
         }
         else if (field.getDisplayType().equals("HT")) {
           ret = getHTMLStr(field);
         }
         else if (field.getDisplayType().equals("ATX")) {
             ret = getActiveXStr(field);
         }
         else if (field.getDisplayType().equals("MSWO")) {
         }

          // The label span id is "LABLE_" plus the object id, so page scripts can find a field's
          // label from the field id.
          if (!field.getLabel().equals("")){
            ret += "<span id=LABLE_"+ pageObjTools.getObjID(field)+">"+field.getLabel()+"</span>";
          }

         // The star appears only for flagged types whose field does not allow null.
         if(!field.isNull()  && flag){
           ret+="<span class=\"star\">*</span>";
         }
         // Help is shown only when help text exists, the caller allows it, the type is an object
         // type and the type is not hidden. "MSWO" and unlisted codes leave ret empty before this
         // point, so they get only the label, star, help and contrast parts.
         if(!field.getHelp().equals("") && showHelp && isObjectType(field.getDisplayType()) && !field.getDisplayType().equals("H")){
           ret += PageTools.getHelpString(contextPath,field.getHelp());
         }
         ret += new PageTools().getContrastString(contextPath, field,formulaBO);
         return ret;
    }

    /**
     * Builds a single-line text input. A read field returns display text from pageObjTools instead
     * of an input.
     */
    private String getTextStr(FieldVO field) {
        if (field.isRead()){
            return pageObjTools.getNormalStr(formulaBO,field);
        }
        String ret = "<input pScope=\"" + field.getScope() + "\" name=\"" +
            field.getName() + "\" type=\"text\" ";
        if (!field.getDisplayLen().trim().equals("")) {
            ret += "size=\"" + field.getDisplayLen() + "\"";
        }
        else {
            ret += "size=\"" + textLen + "\" ";
        }
        // The length rule may be "precision,scale" or a plain number. "10,2" gives maxLength 11,
        // the extra character allowing for the decimal point, while "20" gives 20. When parsing
        // fails, maxLength is simply left out.
        if (!field.getLength().equals("")) {
            String len = pageObjTools.getLength(field);
            if (len.indexOf(",") != -1) {
                try {
                    ret += " maxLength=\"" +
                        (Integer.parseInt(len.substring(0, len.indexOf(",")))+1)  + "\"";
                }
                catch (Exception ex) {}
            }
            else {
                try {
                    ret += " maxLength=\"" + Integer.parseInt(len) + "\"";
                }
                catch (Exception ex1) {}
            }
        }
        ret += " id=\"" + pageObjTools.getObjID(field) + "\"";
        ret += " "+pageObjTools.getAttribute(field)+" " ;
        ret += pageObjTools.getCheck(field);
        // For summed fields, limit is the number of characters after the first "." in the raw
        // length: "12.34" gives ".34", then "34", so limit is 2. total_f is handed this field and
        // a companion TOTAL_<NAME in upper case> in the same form, so that element must exist.
        if(field.isSum()){
            int limit=0;
            if(!field.getLength().equals("") && field.getLength().indexOf(".")!=-1){
                String tmp = field.getLength().substring(field.getLength().indexOf("."),field.getLength().length());
                tmp = tmp.replace(".","");
                limit = tmp.length();
            }
            // The onChange handler is added only when both the field name and form name are known,
            // since both are spliced into document.form.field references.
            if(!field.getName().equals("") && !field.getFormName().equals("")){
              ret +="  onChange=\"total_f(document."+field.getFormName()+"."+field.getName()+",document."+field.getFormName()+".TOTAL_"+field.getName().toUpperCase()+","+limit+")\"";
            }
        }
        if (field.isRead()) {
            ret = " readonly ";
        }
        // The value is HTML-encoded and the tag is closed last, after every attribute is in place.
        ret += "  value=\"" + encodeHtml(field.getValue()) + "\">";
        return ret;
    }

    /**
     * Builds an anchor whose visible text is the field's formula value. No href is added here, so
     * any link target must come from getAttribute.
     */
    private String getURLStr(FieldVO field) {
      String ret =
          "<a pScope=\"" + field.getScope() + "\" " +
          pageObjTools.getAttribute(field);
      ret +=(">" +
             pageObjTools.getFormualValue(formulaBO,field) +
             "</a>");
      return ret;
    }

  /**
   * Builds a button input whose encoded value is its caption. A size is added only when a display
   * length is set; no check script or read handling is applied.
   */
  private String getButtonStr(FieldVO field) {
      String ret =
          "<input pScope=\"" + field.getScope() + "\" name=\"" +
          field.getName() + "\"  id=\"" + pageObjTools.getObjID(field) +"\" type=\"button\" ";
      if (!field.getDisplayLen().trim().equals("")) {
          ret += "size=\"" + field.getDisplayLen() + "\"";
      }
      ret += " "+pageObjTools.getAttribute(field)+" " ;
      ret += "  value=\"" + encodeHtml(field.getValue()) + "\">";
      return ret;
  }
  /**
   *
   * 取得编辑html代码
   *
   * @param field FieldVO
   * @return String
   */
  private String getHTMLStr(FieldVO field) {
      // In read mode the raw, unencoded value is returned as markup.
      if(field.isRead()){
          return field.getValueStr();
      }
      // Defaults are 100% width and 400 pixels height, each overridden by the field's display
      // length or height.
      String width ="100%";
      String height="400";
      if(!field.getDisplayLen().equals("")){
          width = field.getDisplayLen();
      }
      if(!field.getDisplayHeight().equals("")){
          height = field.getDisplayHeight();
      }
      // The hidden input carries the encoded value under the field's name so it is submitted with
      // the form.
      String ret = "<div>" +
                   "<input pScope=\"" + field.getScope() + "\"  type=\"hidden\" id=\"" + pageObjTools.getObjID(field) +"\" name=\"" + field.getName() + "\" value=\"" + encodeHtml(field.getValue()) + "\">";
     // The ___Config and ___Frame ids and the InstanceName parameter all derive from the field
     // name, so the name must be unique on the page for them to pair up.
     ret += "<input pScope=\"" + field.getScope() + "\"  type=\"hidden\" id=\"" + field.getName() + "___Config\" value=\"\">";
     ret += "<iframe  pScope=\"" + field.getScope() + "\"  id=\"" + field.getName() + "___Frame\" src=\"" + contextPath + "/jsp/FCKeditor/editor/fckeditor.html?InstanceName=" + field.getName() + "&";
     ret += "Toolbar=Default\" width=\"" + width + "\" height=\"" + height + "\" frameborder=\"no\" scrolling=\"no\"></iframe>";
     ret +="</div>";
     return ret;
  }

  /**
   * Builds a text input plus an icon that opens a document dialog for the current process
   * instance. It mirrors getTextStr's size, maxLength, id, attribute, check and sum handling.
   */
  private String getWorkFlowWebOffice(FieldVO field) {
    if (field.isRead()){
      return pageObjTools.getNormalStr(formulaBO,field);
    }
      String ret = "<div><input pScope=\"" + field.getScope() + "\"  name=\"" +
          field.getName() + "\" type=\"text\"   ";
      if (!field.getDisplayLen().trim().equals("")) {
          ret += "size=\"" + field.getDisplayLen() + "\"";
      } else {
          ret += "size=\"" + textLen + "\" ";
      }
      if (!field.getLength().equals("")) {
          String len = pageObjTools.getLength(field);
          if (len.indexOf(",") != -1) {
              try {
                  ret += " maxLength=\"" +
                          (Integer.parseInt(len.substring(0, len.indexOf(",")))+1)  + "\"";
              } catch (Exception ex) {
              }
          } else {
              try {
                  ret += " maxLength=\"" + Integer.parseInt(len) + "\"";
              } catch (Exception ex) {
              }
          }
      }
      ret += " id=\"" + pageObjTools.getObjID(field) + "\"";
      ret +=" "+pageObjTools.getAttribute(field)+" " ;
      ret += pageObjTools.getCheck(field);
      if(field.isSum()){
          int limit=0;
          if(!field.getLength().equals("") && field.getLength().indexOf(".")!=-1){
              String tmp = field.getLength().substring(field.getLength().indexOf("."),field.getLength().length());
              tmp = tmp.replace(".","");
              limit = tmp.length();
          }
          if(!field.getName().equals("") && !field.getFormName().equals("")){
            ret +="  onChange=\"total_f(document."+field.getFormName()+"."+field.getName()+",document."+field.getFormName()+".TOTAL_"+field.getName().toUpperCase()+","+limit+")\"";
          }
      }
      if (field.isRead()) {
          ret = " readonly ";
      }
      // The base for the dialog URL is the request context path. It needs a live request, unlike
      // contextPath, which falls back to "/".
      String markUrl = replaceBiz.getReh().getReq().getContextPath();
      PbpmProcessFileBiz biz = new PbpmProcessFileBizImpl();
      // -1 is a sentinel for "no process instance"; lookup of a stored file is skipped while it
      // holds.
      Long processInstanceId=Long.valueOf("-1");
      Object processInstance_id = replaceBiz.getReh().getReq().getAttribute("current_process_instance_id");
      // With no current_process_instance_id request attribute, the input is closed with an empty
      // value and no dialog icon is emitted.
      if(processInstance_id==null){
        ret+="value=''/></div>";
        return ret;
      }
      // The attribute's text must parse as a long, or NumberFormatException leaves this method.
      processInstanceId=Long.valueOf(processInstance_id.toString());
      PageVOPattern patternVO = new PageVOPattern();
      // Extracts the file key from the field value through PageVOPattern; an empty key skips the
      // lookup.
      String fileAutoName = patternVO.getKey(field.getValue(), 0);
      PbpmTProcessFile pfile = null;
      if (processInstanceId.longValue() != -1 && !"".equals(fileAutoName)) {
          pfile = biz.getPbpmTProcessFile(processInstanceId, fileAutoName);
      }
      // A stored file opens the existing document and fills the input with its real file name.
      // Otherwise a WOFU field opens a new document for the instance.
      if (pfile != null) {
          markUrl += "/openWebOffice.action?realFileName=" + pfile.getPfRealFileName() + "&pfFormFileName=" + pfile.getPfFormFileName();
          markUrl += "&randomId=" + field.getDefaultValue() + "&tmpFileName=" + pfile.getPfFileName() + "&processInstanceId=" + pfile.getPfProcessInstanceId();
          ret += "  value=\"" + pfile.getPfRealFileName() + "\">";
      }
      else if(field.getDisplayType().equals("WOFU")){
        markUrl += "/newWebOffice.action?randomId=" + field.getDefaultValue() + "&processInstanceId=" + processInstanceId;
        ret += "  value=''>";
      }
      ret +="  <img style='BACKGROUND: none transparent scroll repeat 0% 0%; CURSOR: hand'";
      ret +="  height='16'";
      ret +="  src='"+ replaceBiz.getReh().getReq().getContextPath()+"/lib/default/images/ico_readbid_16.gif' width='16' ";
      ret +="  align='absMiddle' border='0'";
      // The icon's onclick passes markUrl and the icon itself. The script reaches the input as
      // obj.parentNode.firstChild, so the input must stay the first child of the wrapping div.
      ret +="  onclick='javascript:dialogReturnValue_webOfficeFun(\""+markUrl+"\",this)' /></div>";
      ret +="<script>";
      ret +="function dialogReturnValue_webOfficeFun(makeUrl,obj){";
      // Appends the input's name as pfFormFileName and opens a modal dialog sized 1024 by 768.
      ret +="var dialogReturnValue_webOffice = window.showModalDialog(makeUrl+\"&pfFormFileName=\"+obj.parentNode.firstChild.name,'',";
      ret +="\"dialogWidth:1024px;dialogHeight:768px;center:yes;status:no;scroll:no;help:no;\");";
      // Only a non-empty dialog result is written back into the input's value.
      ret +="if(dialogReturnValue_webOffice !='')updateShowFileName(obj,dialogReturnValue_webOffice);";
      ret +="}";
      ret +="function updateShowFileName(obj,dialogReturnValue_webOffice){";
      ret +="obj.parentNode.firstChild.value=dialogReturnValue_webOffice;";
      ret +="}";
      ret +="</script>";
      return ret;
  }
  /**
   * Ole * 浏览
   *samples:
   * <OBJECT id="TANGER_OCX" classid="clsid:DB9EDC40-43AD-4D80-88F9-1913F52D6A26"
   *  codebase="TANGER.cab#version=5,0,0,92" width="768" height="560">
   * <param name="FileName" value="http://localhost/test.doc">
   * <param name="FileType" value=".doc">
   * <param name="FilePath" value="temp\test.doc">
   * <param name="DocType" value="2">
   * <PARAM NAME="BackColor" VALUE="1">

<PARAM NAME="_StockProps" VALUE="0">
<PARAM NAME="Enabled" VALUE="-1">

<PARAM NAME="Option" VALUE="pull">
<PARAM NAME="Style" VALUE="0">
<PARAM NAME="Message" VALUE="加载ol文件，请稍等...">
<PARAM NAME="EnableShowRevision" VALUE="1">
<PARAM NAME="IsImageMode" VALUE="0">
<PARAM NAME="EnableToolBar" VALUE="0">
<PARAM NAME="EnablePopMenu" VALUE="0">
<PARAM NAME="NeedAppSubmitReq" VALUE="0">
   * </OBJECT>
   * @param field FieldVO
   * @return String
   */
    private String getActiveXStr(FieldVO field){
        // The lower-cased formula names the control type, defaulting to "doc" when empty. For
        // example, "XLS" loads "xls.ocx" and points codebase at contextPath/lib/tools/xls.ocx.
        String type = field.getFormula().toLowerCase();
        if(type.equals("")){
            type="doc";
        }
        // OCXBO supplies the class id, version and parameter elements for the named control.
        OCXBO ocxBO = new OCXBO(type+".ocx");
        String ret = "<OBJECT id=\""+field.getName()+"\" \n";
        ret += "classid=\"clsid:"+ocxBO.getClassID()+"\" \n";
        // Width and height are written unquoted from the field's display length and height.
        ret += "codebase=\""+contextPath+"/lib/tools/"+type+".ocx#version="+ocxBO.getVersion()+ "\" \n" +
               "width=" + field.getDisplayLen() + " height=" +
               field.getDisplayHeight() + " \n" +
               "align=center hspace=0 vspace=0 >\n";

        List paramList = ocxBO.getParamList();
        for(int i=0;i<paramList.size();i++){
            Element param = (Element)paramList.get(i);
            // Only parameter elements with a name attribute are emitted. Their text first passes
            // through replaceBiz.replace so placeholders are filled from the request context.
            if(param.getAttributeValue("name")!=null){
                String value = replaceBiz.replace(param.getText());
                ret += "<param name=\"" + param.getAttributeValue("name") + "\" value=\"" +  value + "\">\n";
            }
        }
        ret += "</OBJECT>";
        return ret;

    }

    /**
     * Builds an object tag from the fixed dsoframer.ocx description, with element id TANGER_OCX.
     * Its codebase is relative to the page rather than prefixed with contextPath.
     */
    private String getMsOfficeStr(FieldVO field){
        OCXBO ocxBO = new OCXBO("dsoframer.ocx");
        String ret = "<object classid=\"clsid:"+ocxBO.getClassID()+"\"  CodeBase=dsoframer.ocx#V"+ocxBO.getVersion()+" id=\"TANGER_OCX\" width=\"" +
            field.getDisplayLen() + "\" height=\"" +
            field.getDisplayHeight() + "\">";
        List paramList = ocxBO.getParamList();
        for(int i=0;i<paramList.size();i++){
            Element param = (Element)paramList.get(i);
            if(param.getAttributeValue("name")!=null){
                String value = replaceBiz.replace(param.getText());
                ret += "<param name=\"" + param.getAttributeValue("name") + "\" value=\"" +  value + "\">\n";
            }
        }
        ret +="</OBJECT>";
        return ret;
    }

  /**
   * Builds a password input. Unlike the text builder it does not return early for read fields, and
   * it adds readonly instead.
   */
  private String getPwdStr(FieldVO field) {
      String ret =
          "<input pScope=\"" + field.getScope() + "\"  name=\"" +
          field.getName() + "\" type=\"password\"  ";
      if (!field.getDisplayLen().trim().equals("")) {
          ret += "size=\"" + field.getDisplayLen() + "\"";
      }
      else {
          ret += "size=\"" + textLen + "\" ";
      }
      if (field.isRead()) {
          ret += " readonly ";
      }
      if (withID) {
          ret += " id=\"" + pageObjTools.getObjID(field) + "\"";
      }
      ret += " "+pageObjTools.getAttribute(field)+" " ;
      ret += pageObjTools.getCheck(field);
      ret += "  value=\"" + encodeHtml(field.getValue()) + "\">";
      return ret;
  }

  /**
   * Emits one radio input per call, followed by the field's display name as unencoded text. No
   * checked attribute is set here.
   */
  private String getRadioStr(FieldVO field) {
      String ret =
          "<input pScope=\"" + field.getScope() + "\"  name=\"" +
          field.getName() + "\" type=\"radio\"  ";
      ret += " "+pageObjTools.getAttribute(field)+" " ;
      if (withID) {
          ret += " id=\"" + pageObjTools.getObjID(field) + "\"";
      }
      ret += "  value=\"" + encodeHtml(field.getValue()) + "\">";
      ret += field.getDisplayName();
      return ret;
  }

  /**
   * A read field gets disabled rather than readonly. By the HTML standard a disabled check box is
   * not submitted with the form.
   */
  private String getCheckStr(FieldVO field) {
      String ret ="<input pScope=\"" + field.getScope() + "\"  name=\"" +
                  field.getName() + "\" type=\"checkbox\" ";
      if (withID) {
          ret += " id=\"" + pageObjTools.getObjID(field) + "\"";
      }
      if (field.isRead()) {
          ret += " disabled ";
      }
      ret += " "+pageObjTools.getAttribute(field)+" " ;
      ret += "  value=\"" + encodeHtml(field.getValue()) + "\">";
      return ret;
  }

  /**
   * Builds a text area with cols defaulting to textLen and rows to 5, each replaced by the trimmed
   * display length or height when set. The value is encoded as the element body.
   */
  private String getTextArea(FieldVO field) {
      if (field.isRead()){
          return pageObjTools.getNormalStr(formulaBO, field);
      }
      String ret = "<textarea pScope=\"" + field.getScope() + "\"  name=\"" +
                   field.getName() + "\" ";
      String cols = textLen + "";
      String rows = "5";
      if (!field.getDisplayLen().equals("")) {
          cols = field.getDisplayLen().trim();
      }
      if (!field.getDisplayHeight().equals("")) {
          rows = field.getDisplayHeight().trim();
      }
      ret += "rows=\"" + rows + "\" cols=\"" + cols + "\" ";
      if (withID) {
          ret += " id=\"" + pageObjTools.getObjID(field) + "\" ";
      }
      ret += " "+pageObjTools.getAttribute(field)+" " ;
      ret += pageObjTools.getCheck(field);
      ret += ">";
      ret += encodeHtml(field.getValue()) + "</textarea>";
      return ret;
  }

  /**
   * 取得文件项目
   * @param field FieldVO
   * @return String
   */
  protected String getFileStr(FieldVO field) {

      // Read fields show the value as text through getReadFieldString.
      if (field.isRead()){
          return getReadFieldString(field);
      }

      String ret = "";
      ret += "<input pScope=\"" + field.getScope() + "\"  name=\"" + field.getName() +
          "\" type=\"file\" ";

      ret += " "+pageObjTools.getAttribute(field)+" " ;
      // clearID is the object id with the field name replaced by name+"_CHECK". If the object id
      // is "ATTACH", the clear flag gets id "ATTACH_CHECK".
      String id = pageObjTools.getObjID(field);

      String clearID = MyString.replace(id,field.getName(),field.getName()+"_CHECK");
      ret += " id=\"" + id + "\"";
      // A file input is always rendered empty, so the previous value travels in the hidden _OLD
      // input instead.
      ret += " value=\"\">";
      // The _OLD hidden input holds the encoded current value, letting the server keep it when no
      // new file is chosen.
      ret +="<input name=\""+ field.getName() + "_OLD"  +"\"  id=\"" + pageObjTools.getObjID(field) + "_OLD" +"\"  type=\"hidden\" value=\"" + encodeHtml(field.getValue()) + "\">";
      if (!field.isRead()) {
          // Values "" and "|" count as no existing file. Only a real file gets the clear check
          // box, which calls setFileClearF with clearID, and the preview link.
          if (!field.getValue().equals("") && !field.getValue().equals("|")) {

              ret += "<input pScope=\"" + field.getScope() + "\"  type=\"checkbox\" value=\"1\" " +
                  " onClick=\"javascript:setFileClearF(this,'"+clearID+"')\">" + "清除原文件" +
                  "<input type=hidden name="+ field.getName() + "_CHECK id=" + clearID +" value=\"0\">";
              ret +=getFileReadUrl(field,"预览");
          }
          else {
              // Even with no file, a hidden name_CHECK defaulting to "0" is emitted, so the server
              // always receives that parameter.
              ret += "<input pScope=\"" + field.getScope() + "\"  type=hidden name=" + field.getName() + "_CHECK id=" + clearID +  " value=\"0\">";
          }

      }
      return ret;
  }

  /**
   * 取得FLASH文件
   * @param field FieldVO
   * @return String
   */
  public String getFlashStr(FieldVO field) {
      String ret = "";
      String path = field.getValueStr();
      if(path.indexOf("|")!=-1){
          path = path.substring(path.indexOf("|")+1,path.length());
      }
      if (field.getExtend().endsWith("/")) {
          path = field.getExtend() + path;

      }
      else {
          path = field.getExtend() + "/" + path;
      }
      ret += "<object classid=\"clsid:D27CDB6E-AE6D-11cf-96B8-444553540000\" codebase=\"http://download.macromedia.com/pub/shockwave/cabs/flash/swflash.cab#version=6,0,29,0\" ";
      ret += "width=\""+ field.getDisplayLen()+"\" height=\""+ field.getDisplayHeight()+"\">\n";
      ret += "<param name=\"movie\" value=\""+encodeHtml(path)+"\">\n";
      ret += "<param name=\"quality\" value=\"high\">\n";
      ret += "<param name=\"wmode\" value=\"transparent\">\n";
      ret += "<embed src=\""+encodeHtml(path)+"\" quality=\"high\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" type=\"application/x-shockwave-flash\" ";
      ret += "width=\""+ field.getDisplayLen()+"\" height=\""+ field.getDisplayHeight()+"\"></embed></object>\n";
      return ret;
  }

  /**
   * 取得图片
   * @param field FieldVO
   * @return String
   */
  private String getImageStr(FieldVO field) {
      if (field.getValue().equals("")){
          return "";
      }
      String path = field.getValueStr();
      if(!path.startsWith("http://")&&!path.startsWith("https://")){
          if(path.indexOf("|")!=-1){
              path = path.substring(path.indexOf("|")+1,path.length());
          }
          if (field.getExtend().endsWith("/")) {
              path = field.getExtend() + path;

          }
          else {
              path = field.getExtend() + "/" + path;
          }
      }
      String ret = "<img pScope=\"" + field.getScope() + "\"  src=\"" +
                   path  + "\" ";
      ret += " name=\"" + field.getName() + "\" ";
      if (withID) {
          ret += " id=\"" + pageObjTools.getObjID(field) +  "\"";
      }
      ret += " border=\"0\" width=\"" + field.getDisplayLen() +
          "\" height=\"" + field.getDisplayHeight() + "\">";
      return ret;
  }
  /**
   * 从表字段 id|val 返回 val
   * @param field FieldVO
   * @return String
   */
  private String getFileValue(FieldVO field){
    String value = field.getValueStr();
    if(value==null || value.equals("")){
        return "";
    }
    if(value.indexOf("|")==-1){
        return value;
    }
    else{
        String[] arr = MyString.split(value,"|");
        return arr[1];
    }
  }

  /**
   * Builds a date input with a calendar button. maxLength 10 fits a four-digit year, two-digit
   * month and day, and two one-character separators.
   */
  private String getDateStr(FieldVO field) {
      if (field.isRead()){
          return pageObjTools.getNormalStr(formulaBO, field);
      }
      String ret = "<input pScope=\"" + field.getScope() + "\" name=\"" + field.getName() + "\" type=\"text\" maxLength=\"10\" ";
      if (withID) {
          ret += " id=\"" + pageObjTools.getObjID(field) + "\"";
      }
      if (!field.getDisplayLen().trim().equals("")) {
          ret += "size=\"" + field.getDisplayLen() + "\"";
      }
      else {
          ret += "size=\"" + textLen + "\" ";
      }
      ret += " "+pageObjTools.getAttribute(field)+" " ;
      ret += pageObjTools.getCheck(field);
      if (field.isRead()){
          ret +=" readonly ";
      }
      ret += " value=\"" + encodeHtml(field.getValue()) + "\">";
      if (!field.isRead()){
          // The image name bt_calendar is what MM_swapImage swaps on hover. showCalendar gets the
          // object id and a %Y%m%d pattern joined by BosConstants.DATE_DISPLAY_SEPARATOR.
          ret += "<img pScope=\"" + field.getScope() + "\" src=\"" + contextPath + "/lib" + SysConstants.DEFAULT_LIB_PATH +"/images/bt_calendar_n.gif\" " +
              "name=\"bt_calendar\"  " +
              "align=\"absmiddle\" border=\"0\" style=\"cursor:hand; \" " +
              "onMouseOut=\"MM_swapImgRestore()\" " +
              "onMouseOver=\"MM_swapImage('bt_calendar','','"+contextPath+"/lib"+SysConstants.DEFAULT_LIB_PATH+ "/images/bt_calendar_o.gif',1)\" " +
              " onclick=\"return showCalendar('" +
              pageObjTools.getObjID(field) +
              "','%Y" + BosConstants.DATE_DISPLAY_SEPARATOR + "%m" + BosConstants.DATE_DISPLAY_SEPARATOR + "%d','24');\">";
      }
      ret +="";
      return ret;
  }

  /**
   * Builds a date-time input with a calendar button. maxLength 19 fits the 10-character date, a
   * space and an 8-character hh:mm:ss time.
   */
  private String getTimeStr(FieldVO field) {
      if (field.isRead()){
          return pageObjTools.getNormalStr(formulaBO, field);
      }
      String ret = "<input pScope=\"" + field.getScope() + "\" name=\"" + field.getName() + "\" type=\"text\" maxLength=\"19\" ";
      if (!field.getDisplayLen().trim().equals("")) {
          ret += "size=\"" + field.getDisplayLen() + "\"";
      }
      else {
          ret += "size=\"" + textLen + "\" ";
      }
      if (withID) {
          ret += " id=\"" + pageObjTools.getObjID(field) +  "\"";
      }
      ret += " "+pageObjTools.getAttribute(field)+" " ;
      ret += pageObjTools.getCheck(field);
      // A null extend is treated as empty so the format check below cannot fail.
      String extend = field.getExtend();
      if(extend == null){
          extend = "";
      }
      if (field.isRead()){
          ret +=" readonly ";
      }
      ret += " value=\"" + encodeHtml(field.getValue()) + "\">";
      ret += "<img " +
          "pScope=\"" + field.getScope() +  "\" " +
          "src=\"" + contextPath +"/lib"+SysConstants.DEFAULT_LIB_PATH + "/images/bt_calendar_n.gif\" " +
          "name=\"bt_calendar\" " +
          "border=\"0\" style=\"cursor:hand; \" " +
          "onMouseOut=\"MM_swapImgRestore()\" " +
          "onMouseOver=\"MM_swapImage('bt_calendar','','"+contextPath+"/lib"+SysConstants.DEFAULT_LIB_PATH+ "/images/bt_calendar_o.gif',1)\"  " +
          "onclick=\"return showCalendar('" +
          pageObjTools.getObjID(field) +
          "','%Y" + BosConstants.DATE_DISPLAY_SEPARATOR +
          "%m" + BosConstants.DATE_DISPLAY_SEPARATOR +
          "%d";
      // With no extend, the calendar pattern ends in " %H:%M:%S". Otherwise the trimmed extend
      // replaces that time part: extend "%H:%M" with "-" as separator gives "%Y-%m-%d %H:%M".
      if(extend.equals("")){
          ret +=  " %H:%M:%S','24');\">";
      }
      else{
          ret += " "+extend.trim()+"','24');\">";
      }
      return ret;
  }

  /**
   * Delegates select rendering to SelectObj built on the request context, so replaceBiz must be
   * set.
   */
  private String getSelectStr(FieldVO field){
      SelectObj obj = new SelectObj(replaceBiz.getReh());
      return obj.getSelectStr(formulaBO,field);
  }

  /**
   * 取得选择项目的值
   * @param field FieldVO
   * @return String
   */
  protected String getSelectValue(FieldVO field) {
      String ret = "";
      String[][]  opArr = null;
      //默认数据源
      if (field.getFormula().endsWith(BosConstants.FILESUFFER)){
          opArr =  (new SelectOption()).getDefaultOptionArr(field.getFormula());
      }
      //直接sql语句方式
      else if(field.getFormula().startsWith("select")){
          String makeUp = field.getFormulaMakeUp();
          try {
              // SQL with no "@", "'#'" or "&" runs as written. Otherwise it runs only after
              // MakeUp.makeUp fills it from the non-empty formulaMakeUp, and with an empty makeUp
              // no query runs.
              if (field.getFormula().indexOf("@") == -1 &&
                  field.getFormula().indexOf("'#'") == -1 &&
                  field.getFormula().indexOf("&") == -1) {

                  opArr = replaceBiz.getReh().getDBC().getArr(field.getFormula());
              }
              else {
                  if (!makeUp.equals("")){
                      String tmpSQL = field.getFormula();
                      opArr = replaceBiz.getReh().getDBC().getArr(MakeUp.makeUp(makeUp,tmpSQL));
                  }
              }
          }
          catch (Exception ex) {
              // Database errors are logged through SysException and leave the option list null, so
              // the result is "".
              new SysException(ex,replaceBiz.getReh()).log();
          }
      }
      else{
          opArr = formulaBO.getSelectFormulaArr(field.getFormula());
      }
      if (opArr != null && opArr.length > 0) {
          for (int i = 0; i < opArr.length; i++) {
              // Rows are [value, label]; the first row whose value equals the field value supplies
              // the label.
              if (opArr[i][0].equals(field.getValue())) {
                  return opArr[i][1];
              }
          }
      }

      return ret;
  }

  /**
   * Resolves the value to show in an input. A non-empty final value wins, and an unnamed field
   * uses its value string. A new record takes the request value for its name, falling back to the
   * default. An existing record keeps its value string. For a new record named AGE with no AGE in
   * the request and default "18", the result is "18".
   */
  public  String getFieldValue(boolean isNew,FieldVO field){
        String value = "";
        if(!field.getFinalValue().equals("")){
            return field.getFinalValue();
        }
        if(field.getName().equals("")){
            return field.getValueStr();
        }
        else if(isNew){
            if(field.getName()!=null && !field.getName().equals("")){
               value = replaceBiz.getReh().get(field.getName());
            }else{
               value = field.getValueStr();
            }
            if(!value.equals("")){
                return value;
            }
            value = field.getDefaultValue();
            return value;
        }
        else{
            return field.getValueStr();
        }
  }

  /**
   * Returns its argument unchanged.
   */
  private  String replace(String input){
      return input;
  }

  /**
   * Replaces &, <, >, double quote and single quote with character entities and copies other
   * characters as they are; null is returned as null. For example, a"b<c becomes a&quot;b&lt;c.
   */
  private static String encodeHtml(String input){
      if (input == null) {
          return input;
      }
      // The builder starts at the input length and grows when entities lengthen the text.
      StringBuilder sb = new StringBuilder(input.length());
      for (int i = 0; i < input.length(); i++) {
          char c = input.charAt(i);
          switch (c) {
              case '&': sb.append("&amp;"); break;
              case '<': sb.append("&lt;"); break;
              case '>': sb.append("&gt;"); break;
              case '"': sb.append("&quot;"); break;
              case '\'': sb.append("&#39;"); break;
              default: sb.append(c);
          }
      }
      return sb.toString();
  }

  /**
   * Static so callers can test a display type without an instance; the decision itself is made by
   * PageTools.
   */
  public static boolean isObjectType(String type){
      return PageTools.isObjectType(type);
  }
}
