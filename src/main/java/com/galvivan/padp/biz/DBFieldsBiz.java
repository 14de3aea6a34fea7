/*
 * Edits the DBCOLUMN children of the current element as a grid, one row per column and one cell
 * per attribute. showDBFields reads the attribute names declared under the DBCOLUMN template in
 * adpLabel, renders the HTML table and puts it into the request parameter hash with a
 * comma-separated key list and the row count. setDBFields reads the posted arrays back, writes
 * each value onto the column whose seq matches, then saves. Both methods first need initCurrentVO
 * to succeed, and return without any effect when it does not.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.padp.model.ObjVO;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.model.ElementVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class DBFieldsBiz extends BaseBiz{

	private CheckData check = new CheckData();
	

	public DBFieldsBiz() {
		super();
	}
	
	public DBFieldsBiz(String type,String fileName) {
		super(type,fileName);
	}
	

	/**
	 * The posted arrays are parallel: entry i of every attribute array belongs to seqs[i],
	 * matching the row order showDBFields renders. For example, seqs {"7","9"} with length
	 * {"10","20"} sets length 10 on column 7 and 20 on column 9.
	 */
	public void setDBFields(String currentSeq,String javascript)
	{
		if(!this.initCurrentVO(currentSeq))
		{
			return;
		}
		ElementVO adpColumnVO = adpLabel.getElementByName("DBCOLUMN");
		String[] seqs =  replace.getReh().getArr("seq");
		// A missing seq array means no rows were posted, so a message is returned and nothing is
		// saved.
		if(seqs==null)
		{
			debug("setDBFields-------------- no need save record");
			setReturnMsg("对不起,没有需要保存的字段记录");
			return;
		}
		Dbtable dbTable = new Dbtable();
		ElementVO dbColumn = null;
		
		HashMap tmpHash = new HashMap();
		ElementVO sub = null;
		String name = "";
		List attList = adpColumnVO.getChildren("ATT");
		for(int i=0;i<attList.size();i++) {
			sub = (ElementVO)attList.get(i);  
			name = sub.getAttributeValueReplaceNull("name");
			if(name.trim().equals(""))
			{
				continue;
			}
			debug("setDBFields-----------put name:"+name+"  to tmpHash arr("+name.toLowerCase()+")");
			// The map key keeps the template's case for setAtt, while the lookup uses the
			// lowercase name because the rendered inputs are named in lowercase.
			tmpHash.put(name,replace.getReh().getArr(name.toLowerCase()));
		}
		String elName = "";
		Object[] arr = null;
		Object[] keys = tmpHash.keySet().toArray(); 
		for(int i=0;i<seqs.length;i++)
		{
			// A non-numeric seq makes parseLong throw; a seq with no matching element is only
			// logged.
			dbColumn = currentElementVO.getElementVOBySeq(Long.parseLong(seqs[i]));
			if(dbColumn != null)
			{
				for(int j=0;j<keys.length;j++)
				{
					elName = (String)keys[j];
					// Every attribute array must exist and hold an entry for each seq index.
					arr = (String[])tmpHash.get(keys[j]);
					debug("setDBFields set name:"+elName+"  value:"+arr[i]);
					dbColumn.setAtt(elName,(String)arr[i]);
				}
			}
			else
			{
				debug("setDBFields get seq:"+seqs[i]+"  obj is null");
			}
		}
		this.save();
		this.setReturnMsg(null);
	}
	
	public void showDBFields(String currentSeq,String javascript) {
		if(!this.initCurrentVO(currentSeq))
		{
			return;
		}
		
		try
		{
		ArrayList columnList = this.currentElementVO.getElementListByName("DBCOLUMN");
		// With no columns, all three keys are still set, so the page gets an empty table and a
		// length of "0".
		if(columnList.size()<1)
		{
			replace.getReh().getParamHash().put("_fieldKeys", "");
			replace.getReh().getParamHash().put("_allFieldStr", "");
			replace.getReh().getParamHash().put("_fieldLen", "0");
			return;
		}
		
		Vector fieldNames = new Vector();
		String fieldStr = "";
		// "seq" goes first in the list but is skipped when headers and cells are built; it is
		// appended to _fieldKeys last instead.
		fieldNames.add("seq");
		ElementVO sub = null;
		String name = "";
		ElementVO adpColumnVO = adpLabel.getElementByName("DBCOLUMN");
		ArrayList attNodes = adpColumnVO.getChildren("ATT");
		for(int i=0;i< attNodes.size();i++) {
			sub = (ElementVO)attNodes.get(i);
			name = sub.getAttributeValueReplaceNull("name");
			if(name.trim().equals(""))
			{
				continue;
			}
			fieldStr += name.toLowerCase()+",";
			fieldNames.add(name);
		}
		// Template names Name and Length give "name,length,seq".
		fieldStr += "seq";
		replace.getReh().getParamHash().put("_fieldKeys", fieldStr);

		String retStr = "";

		//显示表的字段
		int len = fieldNames.size()+1;
		retStr = "<table class=list id=allFieldTable cellSpacing=1 cellPadding=5 width=\"100%\" bgColor=#cccccc border=0>\n";
		retStr += "<thead>\n";
		retStr += "<tr>\n";
		retStr += "<th>&nbsp;</th>\n";

		for(int i=0;i<fieldNames.size();i++)
		{
			String dis = (String)fieldNames.get(i);
			if(dis.equals("seq"))
			{
				continue;
			}
			// The header shows the DISPLAY text of the same-named adpLabel element when one
			// exists, otherwise the raw attribute name.
			ElementVO adpVO = adpLabel.getElementByName(dis);
			if(adpVO!=null)
			{
				dis = adpVO.getElementTextByName("DISPLAY");
			}
			debug("showDBFields table th:"+dis);
			retStr += "<th>"+dis+"</th>\n";
		}
		retStr += "</tr>\n";
		retStr += "<tbody>\n";
		String css = "";
		ElementVO column = null;
		String subStr = "";
		String attName = "";
		String attValue = "";
		Class fieldClass = Class.forName("com.galvivan.padp.model.FieldVO");
		Object fieldInstance = fieldClass.newInstance();
		HashMap attHash = new HashMap();
		ElementVO adpVO = null;
		ArrayList optionNodes = new ArrayList();
		ArrayList options = null;
		HashMap optionHash = new HashMap();

		// Builds optionHash from lowercase attribute names to lists of ObjVO, each holding the
		// trimmed option value as name and the option text as value. attHash caches the
		// getAttByName lookups.
		for(int j=0;j<fieldNames.size();j++)
		{
			String elName = (String)fieldNames.get(j);
			adpVO = null;
			if(attHash.containsKey(elName))
			{
				adpVO = (ElementVO)attHash.get(elName);
			}
			else
			{
				adpVO = adpLabel.getAttByName(elName);
				attHash.put(elName,adpVO);
			}
		
			optionNodes = new ArrayList();
			if(adpVO != null)
			{
				optionNodes = adpVO.getElementListByName("OPTION");
			}
			// An attribute with no OPTION children gets no optionHash entry, so its cells render
			// as text inputs.
			if(optionNodes.size()<1)
			{
				continue;
			}
			options = new ArrayList();
			ElementVO vo = null;
			for(int m=0;m<optionNodes.size();m++)
			{
				vo = (ElementVO)optionNodes.get(m);
				if(vo.getAttributeValueReplaceNull("value").trim().equals(""))
				{
					continue;
				}

				ObjVO obj = new ObjVO();
				obj.setName(vo.getAttributeValueReplaceNull("value").trim());
				obj.setValue(vo.getText());
				options.add(obj);
			}      
			optionHash.put(elName.toLowerCase(),options);
		}

		replace.getReh().getParamHash().put("_fieldLen", ""+columnList.size());
		for(int i=0;i<columnList.size();i++)
		{
			// Row classes alternate by index: even rows get rows1 and odd rows get rows2.
			css = "rows1";
			if(i%2==1)
			{
				css = "rows2";
			}
			retStr += "<tr class="+css+">\n";
			column = (ElementVO)columnList.get(i);
			
			Class columnFieldClass = Class.forName("com.galvivan.padp.model.FieldVO");
			// A new FieldVO per row receives seq and each attribute value through setFieldVO.
			fieldInstance = fieldClass.newInstance();

			this.setFieldVO("seq",""+column.getSeq(),columnFieldClass,fieldInstance);
			subStr = "rightTool.jsp?type="+type+"&fileName="+fileName+"&currentSeq="+column.getSeq();
			// The hidden seq input supplies the seq array that setDBFields reads; the row index i
			// suffixes every id in the row.
			retStr += "<td><a href=\""+subStr+"\" class=\"edit\" title=\"编辑\"></a><input type=\"hidden\"  id=\"seq_"+i+"\"  name=\"seq\" value=\""+column.getSeq()+"\"></td>\n";

			for(int j=0;j<fieldNames.size();j++)
			{
				attName = (String)fieldNames.get(j);
				debug("showDBFields table att:"+attName);
				if(attName.equals("seq"))
				{
					continue;
				}
				attValue = column.getAttributeValueReplaceNull(attName);
				this.setFieldVO(attName,attValue,columnFieldClass,fieldInstance);
				if(optionHash.containsKey(attName.toLowerCase()))
				{
					retStr += "<td><select name=\""+attName.toLowerCase()+"\"  id=\""+attName.toLowerCase()+"_"+i+"\" >";
					options = (ArrayList)optionHash.get(attName.toLowerCase());
					String selected = "";
					ObjVO obj = null;
					for(int m=0;m<options.size();m++)
					{
						obj = (ObjVO)options.get(m);
						selected = "";
						// An option is marked selected only when the stored value equals its name
						// exactly.
						if(attValue.equals(obj.getName()))
						{
							selected = "selected";
						}
						retStr += "<option value=\""+obj.getName()+"\" "+selected+" >"+obj.getValue()+"</option>";
					}
					retStr += "</select></td>\n";
				}
				else
				{
					retStr += "<td><input type=\"text\" name=\""+attName.toLowerCase()+"\" id=\""+attName.toLowerCase()+"_"+i+"\" value=\""+CheckData.htmlEncode(attValue)+"\"></td>\n";
				}
			}
			retStr += "</tr>\n";
		}
		retStr += "</tbody>\n";
		retStr += "</table>\n";
		replace.getReh().getParamHash().put("_allFieldStr", retStr);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			replace.getReh().getParamHash().put("_allFieldStr", "");
		}
		
	}
	
	/**
	 * Derives the setter name by lowercasing the whole name and then capitalising the first
	 * letter, so "DataType" becomes "setDatatype". The value is HTML-encoded before it is passed
	 * to the setter.
	 */
	private void setFieldVO(String name,String value,Class voClass,Object voInstance) throws Exception
	{
		java.lang.Class[] paramTypes = new java.lang.Class[1];
		paramTypes[0] = Class.forName("java.lang.String");
		name = name.toLowerCase();
		String method = "set"+ name.substring(0,1).toUpperCase()+ name.substring(1,name.length());

		Method setter = voClass.getMethod(method, paramTypes);
		Object[] args =  new Object[1];
		args[0] = CheckData.htmlEncode(value);
		setter.invoke(voInstance, args);
	}
}
