/*
 * Builds JavaScript source that fills HTML tables and elements from an AJAX result, and loads
 * request parameters sent as XML into the request. setAjaxDisplay walks the DISPLAY and HTML
 * children of a settings element, gets a script per tableID from doTableDisplay or
 * doInnerHTMLDisplay, and stores it under "<tableID>_display" in the map. The public setReh parses
 * the XML and groups child texts by tag name; the private setReh writes them into the request hash
 * as string arrays.
 */
package com.galvivan.runtime.htmltask.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.framework.xml.domain.Attribute;
import com.galvivan.framework.xml.domain.Document;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.module.model.ElementVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.galvivan.framework.xml.domain.Element;

/**
 * 替换模板标签数据，包括ajax替换标签和普通标签
 */
public class AjaxDisplayBiz {

	/**
	 * 得到ajax显示模板数据
	 * @param	ajaxDisplay 显示数据设置元素
	 */
	public void setAjaxDisplay(Map map,ReplaceBiz replaceBiz, ElementVO ajaxDisplay) {
		if(ajaxDisplay==null){
			BDebug.println("ajaxDisplay is null");
			return;
		}
		ArrayList displayList = ajaxDisplay.getElementListByName("DISPLAY");
		BDebug.println("displayList size "+displayList.size());
		// A blank tableID is logged and skipped; a missing rowObjName defaults to "obj", the
		// variable each row is bound to in the script.
		for(int i=0;i<displayList.size();i++){
			ElementVO display = (ElementVO)displayList.get(i);
			String tableID = display.getAttributeValueReplaceNull("tableID");
			BDebug.println("第"+i+"个DISPLAY的tableID="+tableID);
			if(tableID.trim().equals("")){				
				BDebug.println("第"+i+"个DISPLAY的tableID为空");
			}
			else{
				String rowObjName = display.getAttributeValue("rowObjName");
				if(rowObjName==null||rowObjName.equals("")){
					rowObjName="obj";
				}
				String tableStr = doTableDisplay(replaceBiz,tableID,rowObjName,display);				
				BDebug.println("setData key="+tableID+"_display"+"    value=\n"+tableStr);
				map.put(tableID+"_display",tableStr);
			}
		}
		//处理HTML内置标签
		ArrayList htmlList = ajaxDisplay.getElementListByName("HTML");
		BDebug.println("htmlList size "+htmlList.size());
		// HTML entries run after DISPLAY ones under the same key, so when both name one tableID
		// the HTML script replaces the table script.
		for(int i=0;i<htmlList.size();i++){
			ElementVO html = (ElementVO)htmlList.get(i);
			String tableID = html.getAttributeValueReplaceNull("tableID");
			BDebug.println("第"+i+"个HTML的tableID="+tableID);
			if(tableID.trim().equals("")){				
				BDebug.println("第"+i+"个HTML的tableID为空");
			}
			else{
				String rowObjName = html.getAttributeValue("rowObjName");
				if(rowObjName==null||rowObjName.equals("")){
					rowObjName="obj";
				}
				map.put(tableID+"_display",doInnerHTMLDisplay(replaceBiz,tableID,rowObjName,html));
			}
		}
	}

	/**
	 * The replaced element text is spliced in as a JavaScript expression evaluated and
	 * concatenated once per row; for tableID "t1" the script reads result._OBJLIST_t1 and sets the
	 * innerHTML of "t1" only when str_t1 is non-empty.
	 */
	private String doInnerHTMLDisplay(ReplaceBiz replaceBiz ,String tableID,String rowObjName,ElementVO html){ 
		if(html==null){
			return "";
		}		
		String text = replaceBiz.replace(html.getText());
		text = MyString.replaceHH(text);		
		String dataStr="var str_"+tableID+"=\"\";\n";
		dataStr+="var dataList_"+tableID+"=result._OBJLIST_"+tableID+";\n";
		dataStr+="if(dataList_"+tableID+"!=null){\n";
		dataStr+="for(i=0;i<dataList_"+tableID+".length;i++){\n";
		dataStr+="var "+rowObjName+"=dataList_"+tableID+"[i];\n";
		dataStr+="str_"+tableID+"+="+text+";\n";
		dataStr+="}\n";
		dataStr+="}\n";
		dataStr+="if(str_"+tableID+"!=\"\"){\n";
		dataStr+="document.getElementById('"+tableID+"').innerHTML=str_"+tableID+";\n";
		dataStr+="}\n";		
		return dataStr;
	}
	
	/**
	 * Without a TR child the result is empty; otherwise each row of the result list is appended as
	 * the table's new last row, one cell per COLUMN that replaceBiz.judge accepts.
	 */
	private String doTableDisplay(ReplaceBiz replaceBiz ,String tableID,String rowObjName,ElementVO table){
		List att=null;
		table.getElementVOByName(replaceBiz,"TH");
		ElementVO tr  =table.getElementVOByName(replaceBiz,"TR");
		if(tr==null){
			return "";
		}
		ArrayList colList = tr.getElementListByName("COLUMN");
		String dataStr = "var dataList_"+tableID+"= result._OBJLIST_"+tableID+";\n";
		dataStr+="if(dataList_"+tableID+"!=null){\n";
		dataStr+="for(i=0;i<dataList_"+tableID+".length;i++){\n";
		dataStr+="var "+rowObjName+"=dataList_"+tableID+"[i];\n";
		dataStr+="var rows = document.getElementById('"+tableID+"').rows.length;\n";
		dataStr+="var comtr =  document.getElementById('"+tableID+"').insertRow(rows);\n";
		// Cell variables use the column index, so skipped columns leave gaps like comtd0, comtd2;
		// every attribute but "help" is copied onto the cell.
		for(int i=0;i<colList.size();i++){
			ElementVO td = (ElementVO)colList.get(i);
			if(replaceBiz.judge(td)){
				String text = replaceBiz.replace(td.getText());
				text = MyString.replaceHH(text);
				dataStr+="var comtd"+i+" = document.createElement('td');\n";
				att = td.getAttList();
				if(att!=null &&att.size()>0){
					for(int j=0;j<att.size();j++){
						Attribute a = (Attribute)att.get(j);
						if(a.getName().equals("help")){
							continue;
						}
						BDebug.println("第"+i+"列第"+j+"个属性:"+a.getName()+"="+a.getValue());
						dataStr+="comtd"+i+".setAttribute(\""+a.getName()+"\",\""+a.getValue()+"\");\n";
					}
				}
				dataStr+="comtr.appendChild(comtd"+i+");\n";
				dataStr+="comtd"+i+".innerHTML ="+text+";\n";
			}
		}
		dataStr+="}\n";
		dataStr+="}\n";
		return dataStr;
	}

	
	/**
	 * 根据传入XML参数，设置Request，比如分页数据
	 * <?xml version="1.0" encoding="GBK"?>
	 * <request_param>
	 * <page_id>1</page_id>
	 * <orderByColumn>COMPANY_NO desc</orderByColumn>
	 * </request_param>
	 * @return XML不合法时返回false
	 */
	public boolean setReh(ServletHttpReqRes reh,Map map,String param) throws Exception{
		// Blank input or a root without children returns true and leaves the request as it was;
		// only a document buildDoc cannot build returns false with an alert in the map.
		if(param==null||param.trim().equals("")){	
			BDebug.println("param is null");
			return true;
		}
		BDebug.println(param);
		Document doc = new XMLUtil().buildDoc(param,null);
		if(doc==null){
			map.put("HASH_ALERT_MESSAGE","请求XML不合法");
			return false;
		}
		HashMap tmpHash = new HashMap();
		List paramList = doc.getRoot().getChildren();
		if(paramList==null||paramList.size()<1){
			BDebug.println("doc has no child");
			return true;
		}
		// Repeated tags collect in document order, e.g. two page_id elements holding 1 and 2
		// become page_id -> {"1","2"}.
		for(int i=0;i<paramList.size();i++){
			Element el= (Element)paramList.get(i);
			String key = el.getName();
			if(tmpHash.containsKey(key)){
				Vector v = (Vector)tmpHash.get(key);
				v.add(el.getText());
				tmpHash.put(key,v);
			}
			else{
				Vector v = new Vector();
				v.add(el.getText());
				tmpHash.put(key,v);
			}	
		}
		setReh(reh,tmpHash);	
		return true;
	}
	
	
	/**
	 * 根据传入参数，设置Request输入，比如分页数据
	 */
	private void setReh(ServletHttpReqRes reh,HashMap tmpHash){
		// Each key replaces any existing request entry of the same name.
		Object[] ol = tmpHash.keySet().toArray();
		for(int i=0;i<ol.length;i++){
			Vector v = (Vector)tmpHash.get(ol[i]);
			BDebug.println("******request key="+ol[i]+"*****size="+v.size());
			String[] value = new String[v.size()];
			for(int m=0;m<v.size();m++){
				value[m] = (String)v.get(m);
			}
			reh.getReqHash().put(ol[i],value);
		}
	}
}
