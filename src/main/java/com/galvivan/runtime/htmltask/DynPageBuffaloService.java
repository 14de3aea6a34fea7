/*
 * Answers browser Ajax calls about dynamically configured pages and returns every result as a Map
 * of keys and values. Each call unpacks its parameter string into the inherited request wrapper
 * reh and resolves the page configuration for a page code. It then checks login and permission
 * before doing the work: listing a field's selectable values from a SQL formula, copying request
 * and session values plus the page SQL, running an Xtree event, invalidating a file record or
 * decoding Base64. HASH_ALERT_MESSAGE carries the status text. reh is cleared in a finally block
 * once a call reaches its try. init loads XML task definitions into a static map shared by all
 * instances, and private helpers build JavaScript source that renders returned rows.
 */
package com.galvivan.runtime.htmltask;

import com.galvivan.framework.ajax.AjaxService;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.jdbc.MakeUp;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.security.crypt.Base64;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.framework.xml.domain.Element;
import com.galvivan.java.lang.BDebug;
import com.galvivan.padp.biz.AjaxParamToReh;
import com.galvivan.runtime.base.biz.FieldToPageObj;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.htmltask.dao.UploadFileDao;
import com.galvivan.runtime.module.biz.Page;
import com.galvivan.runtime.module.biz.Xtree;
import com.galvivan.runtime.module.model.ElementVO;
import com.galvivan.runtime.module.model.PageField;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits reh, getReh, setReturnMsg and debug from AjaxService; every Map-returning method builds
 * a fresh HashMap as its reply.
 */
public class DynPageBuffaloService extends AjaxService{


    //清空临时文件(POM文件)
    public Map clearPomFile(String idValue){
        // A null or blank id returns right after setReturnMsg, before the try, so no DAO is opened
        // and reh is not cleared on that path.
        ServletHttpReqRes reh = this.getReh();
        Map map = new HashMap();
        if(idValue==null||idValue.trim().equals("")){
            this.setReturnMsg(map);
            return map;
        }
        try{
            UploadFileDao fileDAO = new UploadFileDao();
            // The DAO works on the connection taken from reh, so setConnection must come before
            // updateInValid.
            fileDAO.setConnection(reh.getDBC());
            fileDAO.updateInValid(idValue);
            this.setReturnMsg(map);
        }catch(Exception e){
        	// A failure is only printed, and the map is returned without the setReturnMsg call
        	// made on success.
        	e.printStackTrace();
        }finally{
            reh.clear();
        }
        return map;
    }

    //执行Xtree的事件
    public Map xtreeSubmit(String code,String param)
    {
        // param is unpacked into reh before ReplaceBiz is built from it, so the Xtree code sees
        // the request values; the string from invoke becomes the reply message.
        ServletHttpReqRes reh = this.getReh();
        Map map = new HashMap();
        String msg = "";
        try{
            Xtree xtreeBiz = new Xtree();
            new AjaxParamToReh().setReh(reh, map, param);
            ReplaceBiz replaceBiz = new ReplaceBiz(reh);
            xtreeBiz.setReplaceBiz(replaceBiz);
            msg = xtreeBiz.invoke(code);
            this.setReturnMsg(map,msg);
        }catch(Exception e){
        	e.printStackTrace();
            // On any exception the reply carries a fixed error text instead of invoke's result.
            this.setReturnMsg(map,"对不起,发生异常");
        }finally{
            reh.clear();
        }
        return map;
    }

    //获取fieldName的下拉内容
    public Map loadInputData(String pageCode, String lmf, String param) throws Exception {
        BDebug.println("------------------loadInputData----------------");
        // The reply holds ajaxInputValue (values joined by "$$", or ""), HASH_ALERT_MESSAGE
        // (starts as the success text and is overwritten by the first failing check), and
        // fieldName and id, which echo the request.
        Map map = new HashMap();
        map.put("ajaxInputValue", "");
        map.put("HASH_ALERT_MESSAGE", "成功");
        // These argument checks return before the try, so reh is not cleared on these paths and
        // ajaxInputValue stays the empty string set above.
        if(pageCode==null||pageCode.equals(""))
        {
            map.put("HASH_ALERT_MESSAGE", "对不起,页面代码为空");
            return map;
        }
        if(lmf==null||lmf.equals("")){
        	map.put("HASH_ALERT_MESSAGE", "对不起,LMF代码为空");
        	return map;
        }
        try {
            AjaxParamToReh ajaxParam = new AjaxParamToReh();
            // setReh fills reh from param, and a false result is reported with the same text as a
            // failed login.
            if(!ajaxParam.setReh(reh, map,param)){
                map.put("HASH_ALERT_MESSAGE", "对不起,您还没有登录或登录超时,请重新登录");
                return map;
            }
            Page pageBiz = new Page();
            ReplaceBiz replaceBiz = new ReplaceBiz(reh);
            pageBiz.setReplaceBiz(replaceBiz);
            // Resolves the page configuration for pageCode, where null means not found; the checks
            // then run in order: configuration exists, login, permission.
            pageBiz.setCurrentElementVO(pageCode);
            if (pageBiz.getCurrentElementVO() == null) {
                BDebug.println("-----不存在:" + pageCode + "------");
                map.put("HASH_ALERT_MESSAGE", "对不起,不存在该配置文件");
                return map;
            }
            if (!pageBiz.judgeLogin()) {
                BDebug.println("-----没有登录-----");
                map.put("HASH_ALERT_MESSAGE", "对不起,您还没有登录或登录超时,请重新登录");
                return map;
            }
            if (!pageBiz.judgePer()) {
                BDebug.println("-----没有权限-----");
                map.put("HASH_ALERT_MESSAGE", "对不起,您没有操作权限,请联系管理员");
                return map;
            }

            // Names the field whose values are wanted; it arrives inside param through setReh.
            String _fieldName = reh.get("_fieldName");
            if(_fieldName==null||_fieldName.equals("")){
                BDebug.println("-----对不起,请求中信息不全,缺少字段信息-----");
                map.put("HASH_ALERT_MESSAGE", "对不起,请求中信息不全,缺少字段信息");
                return map;
            }
            map.put("fieldName", _fieldName);
            map.put("id", reh.get("_fieldID"));
            
            //判断lmf
            int i_list = 0;
            int i_m = 0;
            int i_jf = 0;
            ElementVO lmfVO = null;
            // lmf names a child node by kind and by its index among siblings of that kind: LIST
            // children are L0, L1, and so on; MASTER children are M0, M1; JFREECHART children are
            // JF0, JF1. For children LIST, MASTER, LIST, the code "L1" matches the third child,
            // because i_list is 1 there while i_m counts separately. Other node names are skipped
            // and advance no counter.
            for(int i=0;i<pageBiz.getCurrentElementVO().getChildren().size();i++){
            	ElementVO _elementVO = (ElementVO)pageBiz.getCurrentElementVO().getChildren().get(i);
            	if(_elementVO.getName().equals("LIST")){
            		if(("L" + i_list).equals(lmf)){
            			lmfVO = _elementVO;
            		}
            		i_list++;
            	}else if(_elementVO.getName().equals("MASTER")){
            		if(("M" + i_m).equals(lmf)){
            			lmfVO = _elementVO;
            		}
            		i_m++;
            	}else if(_elementVO.getName().equals("JFREECHART")){
            		if(("JF"+i_jf).equals(lmf)){
            			lmfVO = _elementVO;
            		}
            		i_jf++;
            	}
            }
            
            if(lmfVO==null){
                BDebug.println("-----不存在:" + lmf + "------");
                map.put("HASH_ALERT_MESSAGE", "对不起,不存在该配置节点");
                return map;
            }
            //处理FIELDS
            String tmp;
            // FIELDS columns are searched first. A non-blank result is stored; a blank one removes
            // the key so the SEARCH fallback below runs. Without a FIELDS node the empty value set
            // at the start remains, so the SEARCH branch is skipped too.
            ElementVO fieldsVO = lmfVO.getElementVOByName(replaceBiz, "FIELDS");
            if(fieldsVO!=null){
                ArrayList fieldList = fieldsVO.getChildren("COLUMN");
                BDebug.println("-----------存在LMF("+lmf+")FIELDS--SIZE="+fieldList.size()+"------------");
                tmp = getInputFormulaStr(replaceBiz,fieldList,_fieldName);
                if(!tmp.trim().equals("")){
                	map.put("ajaxInputValue", tmp);
                }else
                    map.remove("ajaxInputValue");
            }
            BDebug.println("----FIELDS check is over----"+map.containsKey("ajaxInputValue"));
            //处理SEARCH
            if(!map.containsKey("ajaxInputValue")){
                // Collects COLUMN nodes from every TR under SEARCH/DISPLAY that passes
                // replaceBiz.judge; a failing TR drops its whole row, and a failing COLUMN drops
                // only itself.
                ArrayList fieldList = new ArrayList();
                ElementVO searchVO = lmfVO.getElementVOByName(replaceBiz, "SEARCH");
                if(searchVO!=null){
                    ElementVO displayVO = searchVO.getElementVOByName(replaceBiz, "DISPLAY");
                    if(displayVO!=null){
                        ArrayList trList = displayVO.getElementListByName("TR");
                        for(int i=0;i<trList.size();i++){
                            ElementVO trVO = (ElementVO)trList.get(i);
                            if(replaceBiz.judge(trVO)){
                                ArrayList tdList = trVO.getElementListByName("COLUMN");
                                for(int j=0;j<tdList.size();j++){
                                    ElementVO tdVO = (ElementVO)tdList.get(j);
                                    if(replaceBiz.judge(tdVO)){
                                        fieldList.add(tdVO);
                                    }
                                }
                            }
                        }
                    }else{
                        BDebug.println("------display is null--------");
                    }
                }else{
                    BDebug.println("------search is null--------");
                }
                BDebug.println("-----------存在LMF("+lmf+")SEARCH COLUMN--SIZE="+fieldList.size()+"------------");
                tmp = getInputFormulaStr(replaceBiz,fieldList,_fieldName);
                if(!tmp.trim().equals("")){
                	map.put("ajaxInputValue", tmp);
                }
            }
            // Makes sure the key exists, holding "", when neither source produced text.
            if(!map.containsKey("ajaxInputValue")){
                map.put("ajaxInputValue", "");
            }
            BDebug.println("---ajaxInputValue:"+map.get("ajaxInputValue")+"------");
            // The return runs inside the try, so the finally still runs and clears reh after the
            // map is built.
            return map;
        } catch (Exception e) {
        	// The status becomes a generic error text; the finally then puts "" into
        	// ajaxInputValue if it is missing.
        	map.put("HASH_ALERT_MESSAGE", "发生异常");
        	e.printStackTrace();
        }finally{
            if(!map.containsKey("ajaxInputValue")){
                map.put("ajaxInputValue", "");
            }
            reh.clear();
        }
        return map;
    }
    private String getInputFormulaStr(ReplaceBiz replaceBiz,ArrayList fieldList,String _fieldName) throws Exception
    {
        // Scans the columns in order for one whose NAME text equals _fieldName, and the first
        // match that has a FORMULA ends the scan. A match without a FORMULA is logged and the scan
        // continues, so a later column with the same name can still answer. Returns "" when
        // nothing matches.
        for(int j=0;j<fieldList.size();j++){
            ElementVO fieldVO = (ElementVO)fieldList.get(j);
            String fieldName = fieldVO.getElementTextByName("NAME");
            if(fieldName!=null){
                BDebug.println("-------CHECK FIELD NAME:"+fieldName+"------reh fieldName:"+_fieldName+"---");
                if(fieldName.equals(_fieldName)){
                    ElementVO formulaVO = fieldVO.getElementVOByName(replaceBiz, "FORMULA");
                    if(formulaVO!=null){
                        // Both the formula attribute and the element text go through
                        // replaceBiz.replace; a non-blank formula is combined with the SQL by
                        // MakeUp.makeUp, and otherwise the text runs as it is.
                        String formula = formulaVO.getAttributeValueReplaceNull("formula");
                        formula = replaceBiz.replace(formula);
                        String sql = formulaVO.getText();
                        sql = replaceBiz.replace(sql);
                        if(!formula.trim().equals("")){
                            sql = MakeUp.makeUp(formula,sql);
                        }
                        // Only the first column of each row is used. Rows a, b, c build
                        // "a$$b$$c$$", and the trailing two characters are cut to give "a$$b$$c".
                        // Zero rows leave tmp empty, so no cut happens, and a null result returns
                        // "".
                        String[][] arr = replaceBiz.getReh().getDBC().getArr(sql);
                        if(arr!=null)
                        {
                            String tmp = "";
                            for(int i=0;i<arr.length;i++){
                                tmp+=arr[i][0]+"$$";
                            }
                            if(!tmp.equals("")){
                                tmp = tmp.substring(0,tmp.length()-2);
                            }
                            return tmp;
                        }
                        return "";
                    }else
                        BDebug.println("----------formulaVO is null-----------");
                }
            }
        }
        return "";
    }
    
    //debase64 code
    public Map deCodeUrl(String url) throws Exception {
        // A null url is decoded as empty text. The success status is set only after the decode and
        // the put succeed, so on failure the finally adds the error text and the URL key stays
        // absent.
        Map map = new HashMap();
        try{
            if(url==null) url = "";
            Base64 base = new Base64();
            String decodedUrl = base.BASE64Decode(url);
            map.put("URL", decodedUrl);
            map.put("HASH_ALERT_MESSAGE", "成功");
        } catch (Exception e) {
        	e.printStackTrace();
        }finally{
        	if(!map.containsKey("HASH_ALERT_MESSAGE"))
        		map.put("HASH_ALERT_MESSAGE", "发生异常");
            reh.clear();
        }
        return map;
    }

    //载入Master List内的数据
    public Map loadData(String pageCode, String lmf, String param) throws Exception {
        Map dataMap = new HashMap();
        // _PAGE_SQL and loginFlag are preset so both keys appear in the reply on every path,
        // including early returns and exceptions.
        dataMap.put("_PAGE_SQL","");
        dataMap.put(loginFlag,"0");
        try {
            // Outside runTimeMode, init reloads the XML task definitions on every call.
            if(!BosConstants.runTimeMode){
            	this.init();
            }
            this.debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
            this.debug("**************start DynPageBuffaloService ajax**************");
            // These returns are inside the try, so the finally still fills missing keys and clears
            // reh; retMsg is set here so the finally does not overwrite it.
            if(pageCode==null||pageCode.equals("")){
                dataMap.put("HASH_ALERT_MESSAGE", "页面请求代码为空");
                dataMap.put(retMsg,"代码 is null");
                return dataMap;
            }
            if(lmf==null||lmf.equals("")){
                dataMap.put("HASH_ALERT_MESSAGE", "LMF代码为空");
                dataMap.put(retMsg,"LMF is null");
                return dataMap;
            }
            /**
             * 设置reh相关属性
             */
            AjaxParamToReh ajaxParam = new AjaxParamToReh();
            // When setReh returns false nothing else runs in the try, and the finally fills retMsg
            // and HASH_ALERT_MESSAGE from reh.getReturnMsg().
            if(ajaxParam.setReh(reh, dataMap,param)){
                 Page pageBiz = new Page();
                 ReplaceBiz replaceBiz = new ReplaceBiz(reh);
                 replaceBiz.setActionMethod("ajax");
                 pageBiz.setReplaceBiz(replaceBiz);
                 // init returns the success text when the page loads; any other string is shown as
                 // the status, and the login and permission checks are skipped.
                 String msg = pageBiz.init(pageCode);
                 if(!msg.equals("成功")){
                     dataMap.put("HASH_ALERT_MESSAGE", msg);
                 }else if(pageBiz.judgeLogin()){
                     if(pageBiz.judgePer()){
                         debug("****************getParamHash******************");
                         // Copies request parameters into the reply. String values are copied as
                         // they are, a String[] only when it has exactly one element (which is
                         // unwrapped), other types unchanged, and non-String keys are skipped. For
                         // example, a=1, b=[x], c=[x,y] gives a=1 and b=x, with no c.
                         Object[] hashKey = reh.getParamHash().keySet().toArray();
                         for (int i = 0; i < hashKey.length; i++) {
                             debug("*getParamHash***" + " key=" + hashKey[i]);
                             if(hashKey[i] instanceof java.lang.String){
                                 String key = (String) hashKey[i];
                                 Object value = reh.getParamHash().get(hashKey[i]);
                                 if(value instanceof java.lang.String){
                                     dataMap.put(hashKey[i], value);
                                     debug("getParamHash key="+hashKey[i]+"    value="+value);
                                 }else if(value instanceof java.lang.String[]){
                                     String[] arr = (String[])value;

                                     if(arr!=null&&arr.length==1){
                                         dataMap.put(hashKey[i], arr[0]);
                                     }

                                 }else{
                                     dataMap.put(hashKey[i], value);
                                 }
                             }

                         }

                         debug("****************getSessionHash******************");

                         // Session values are copied after the parameters, so a session key with
                         // the same name overwrites the parameter value. Unlike the parameter
                         // loop, nulls and types other than String and String[] are skipped here.
                         hashKey = reh.getSessionHash().keySet().toArray();
                         for (int i = 0; i < hashKey.length; i++) {
                             if(hashKey[i] instanceof java.lang.String){
                                 Object value = reh.getSessionHash().get(hashKey[i]);
                                 if(value!=null){
                                     if(value instanceof java.lang.String){
                                         dataMap.put(hashKey[i], value);
                                     }else if(value instanceof String[]){
                                         String[] arr = (String[])value;
                                         if(arr!=null&&arr.length==1){
                                             dataMap.put(hashKey[i], arr[0]);
                                         }
                                     }


                                 }
                                 String key = (String) hashKey[i];
                             }
                         }
                         dataMap.put("HASH_ALERT_MESSAGE", reh.getReturnMsg());
                         // Only an _SQL_LI value of "1" passes true to getSQL; any other value, or
                         // none, passes false.
                         String li = reh.get("_SQL_LI");
                         if("1".equals(li)){
                             dataMap.put("_PAGE_SQL", pageBiz.getSQL(true));
                         }else
                             dataMap.put("_PAGE_SQL", pageBiz.getSQL(false));
                     }else{
                         dataMap.put("HASH_ALERT_MESSAGE", "对不起,您没有权限访问该资源");
                         debug("***************login but no permission****************");
                     }
                 }
                 else{
                     // The login check failed after the page loaded; the flag stays "0".
                     dataMap.put(loginFlag, "0");
                     dataMap.put("HASH_ALERT_MESSAGE", "对不起,您还没有登录");
                     debug("***************needLogin but not login****************");
                 }

            }

        } catch (Exception e) {
        	e.printStackTrace();
            dataMap.put("HASH_ALERT_MESSAGE", "发生异常");
        } catch (Throwable t) {
            // errors are reported, and the map is still returned
            t.printStackTrace();
            dataMap.put("HASH_ALERT_MESSAGE", "发生异常");
        }finally{
        	// Only missing keys are filled, so a message set earlier on any path takes precedence
        	// over reh.getReturnMsg().
        	if(!dataMap.containsKey(retMsg)){
                dataMap.put(retMsg, reh.getReturnMsg());
            }
            if(!dataMap.containsKey("HASH_ALERT_MESSAGE")){
                dataMap.put("HASH_ALERT_MESSAGE", reh.getReturnMsg());
            }
            reh.clear();
            // The return message printed here is read after reh.clear() has run.
            this.debug("**************end  PageBuffaloService ajax**************:"+reh.getReturnMsg());
            this.debug("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
        }
        return dataMap;
    }

    private String doInnerHTMLDisplay(ReplaceBiz actionBO,String tableID,String rowObjName,ElementVO htmlVO){
        // Builds JavaScript that loops over the array result.<tableID>, binds each element to the
        // variable named rowObjName, and appends the configured HTML, which is inserted as a
        // JavaScript expression rather than a quoted string. The element with id tableID gets the
        // result as its innerHTML only when something was appended. For tableID "t1" and
        // rowObjName "row", the script declares str_t1 and dataList_t1 = result.t1 and runs var
        // row = dataList_t1[i] on each pass. A null htmlVO yields "".
        if(htmlVO==null) return "";
        String text = actionBO.replace(htmlVO.getText());
        text = MyString.replaceHH(text);
        String dataStr = "var str_" + tableID + "=\"\";\n";
        dataStr += "var dataList_" + tableID + "=result." + tableID + ";\n";
        dataStr += "if(dataList_" + tableID + "!=null){\n";
        dataStr += "for(i=0;i<dataList_" + tableID + ".length;i++){\n";
        dataStr += "var " + rowObjName + "=dataList_" + tableID + "[i];\n";
        dataStr += "str_" + tableID + "+=" + text + ";\n";
        dataStr += "}\n";
        dataStr += "}\n";
        dataStr += "if(str_" + tableID + "!=\"\"){\n";
        dataStr += "document.getElementById('" + tableID + "').innerHTML=str_" + tableID + ";\n";
        dataStr += "}\n";
        return dataStr;
    }

    private String doTableDisplay(ReplaceBiz actionBO,String tableID,String rowObjName,List colList){
        // Builds JavaScript that, for each entry of result.<tableID>, inserts a row at the end of
        // the table with id tableID and adds one cell for each column that passes judge. A null or
        // empty column list yields "".
        if(colList==null||colList.size()<1)
            return "";
        String dataStr = "var dataList_" + tableID + "= result." + tableID + ";\n";

        dataStr += "if(dataList_" + tableID + "!=null){\n";

        dataStr += "for(i=0;i<dataList_" + tableID + ".length;i++){\n";

        dataStr += "var " + rowObjName + "=dataList_" + tableID + "[i];\n";

        dataStr += "var rows = document.getElementById('" + tableID +
                   "').rows.length;\n";
        dataStr += "var comtr =  document.getElementById('" + tableID +
                   "').insertRow(rows);\n";
        FieldToPageObj toPageObj = new FieldToPageObj(actionBO);
        for (int i = 0; i < colList.size(); i++) {
            ElementVO tdVO = (ElementVO)colList.get(i);
            // Cell variables are named by index in colList, so skipped columns leave gaps such as
            // comtd0 and comtd2; the names stay unique within each loop pass.
            if(actionBO.judge(tdVO)){
                String fieldStr = "";
                List columnList = tdVO.getChildren("COLUMN");
                // A cell with no nested COLUMN nodes uses its own text, after replace and
                // replaceHH, as the innerHTML expression. Otherwise each passing nested COLUMN
                // adds getFieldString output for a new PageField, followed by "&nbsp;".
                if(columnList==null||columnList.size()<1){
                    fieldStr = tdVO.getText();
                    fieldStr = actionBO.replace(fieldStr);
                    fieldStr = MyString.replaceHH(fieldStr);
                }else{
                    for(int j=0;j<columnList.size();j++){
                        ElementVO div = (ElementVO)columnList.get(j);
                        if(actionBO.judge(div)){
                            PageField fieldModel = new PageField();
                            fieldStr += toPageObj.getFieldString(fieldModel,false,false)+"&nbsp;";
                        }
                    }
                }
                dataStr += "var comtd" + i +
                           " = document.createElement('td');\n";
                List attList = tdVO.getAttList();
                if(attList!=null&&attList.size()>0){
                    for(int j=0;j<attList.size();j++){
                        Attribute att = (Attribute)attList.get(j);
                        // Attributes named ETM or help, and names starting with EID_, are not
                        // copied; the others are written into setAttribute calls, with their
                        // values placed inside double quotes as given.
                        if(!(att.getName().equals("ETM")||
                                att.getName().equals("help")||
                                att.getName().startsWith("EID_"))){
                            dataStr += "comtd" + i + ".setAttribute(\"" +
                                       att.getName() +
                                       "\",\"" + att.getValue() + "\");\n";
                        }
                    }
                }

                // The cell is attached to the row before its innerHTML is assigned.
                dataStr += "comtr.appendChild(comtd" + i + ");\n";
              dataStr += "comtd" + i + ".innerHTML =" + fieldStr + ";\n";
            }
        }
        // Closes the for loop and the null check opened at the top of the script.
        dataStr += "}\n";
        dataStr += "}\n";
        return dataStr;
    }

    public void init(){
        // Reads the AJAX_BUFFALO folder under PUBLIC_PATH and parses each file whose name ends in
        // .xml, in any letter case. Every child of each root element is stored in ajaxHash under
        // its upper-cased name. A later element with the same name replaces an earlier one, and
        // entries are never removed, so a reload only adds or replaces.
        String fileName = BosConstants.PUBLIC_PATH+File.separator+"SYSTEM"+File.separator+"DYNAMICJSP"+File.separator+"DEFAULT"+File.separator+"AJAX_BUFFALO";
        File file = new File(fileName);


        if(!file.exists()){
            System.out.println("**********PATH IS NULL*****************");
            return;
        }
        File [] list = file.listFiles();
        if(list==null||list.length<1){
            System.out.println("**********SOFTNETS AJAX BUFFALO FILE IS NULL*****************");
            return;
        }
        for(int i=0;i<list.length;i++){
            // java.io.File.listFiles gives no fixed order, so when two files define the same name,
            // which one wins is not fixed.
            if(list[i].getPath().toLowerCase().endsWith(".xml")){
                Document doc = new XMLUtil().getDoc(list[i]);
                if(doc==null){
                    System.out.println("**********SOFTNETS AJAX BUFFALO IS NULL*****************");
                    continue;
                }
                List taskList = doc.getRoot().getChildren();
                if(taskList==null||taskList.size()<1){
                    System.out.println("**********SOFTNETS AJAX BUFFALO TASK SIZE IS 0*****************");
                    continue;
                }
                for(int j=0;j<taskList.size();j++){
                    Element element = (Element)taskList.get(j);
                    // Each put locks ajaxHash because the map is static and shared by all
                    // instances, while init may run on each loadData call.
                    synchronized(ajaxHash){
                        ajaxHash.put(element.getName().toUpperCase(), element);
                    }
                }
            }

        }
    }
    public static void main(String[] args){
        System.out.println(Integer.parseInt("002"));
    }

    /**
     * Maps upper-cased task element names to their XML Element; within this class only init writes
     * to it.
     */
    private static HashMap ajaxHash = new HashMap();
    /**
     * Reply key for the code-level message in loadData, set either to a fixed text or to
     * reh.getReturnMsg().
     */
    private static String retMsg = "AJAXMSG";
    /**
     * Reply key for the login flag, which loadData sets to "0".
     */
    private static String loginFlag = "loginFlag";
}
