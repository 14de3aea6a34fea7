/*
 * Rewrites HTML form templates for process documents and reads field names out of them.
 * replaceOfficeTag turns each ${_PBPMWEBOFFICE:id} into a call that opens a modal dialog. The
 * dialog URL is an open-existing or create-new action, chosen by whether a process file with that
 * id exists for the instance; a script defining the dialog function is appended at the end.
 * replaceOfficeTag_Second replaces each ${file.name} with the stored real file name and then hands
 * the remaining text to getOpenUrl, which rewrites the next document placeholder into inline
 * dialog code. The query methods pull name attribute values from select, radio and checkbox tags,
 * and jsEscape protects values placed inside single-quoted script strings.
 */
package com.ixvono.pbpm.action.base.common.assemble;

import com.ixvono.pbpm.bean.PbpmTProcessFile;
import com.ixvono.pbpm.biz.PbpmProcessFileBiz;
import com.ixvono.pbpm.biz.imp.PbpmProcessFileBizImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegPatten {
	
	/**
	 * Matches ${_PBPMWEBOFFICE:} followed by zero or more word characters before the closing
	 * brace, e.g. ${_PBPMWEBOFFICE:42}.
	 */
	static String reg_pbpmweboffice="[$][{]_PBPMWEBOFFICE:(\\w)*[}]";
	/**
	 * Matches ${file.} followed by word characters before the closing brace, e.g. ${file.report}.
	 */
	static String reg_customwrite="[$][{]file[.](\\w)*[}]";
	
	
	/*select正则标签序列
	 * reg_selectTag: 匹配带name属性的select标签
	 * reg_selectBefore: 去除name值之前的部分（含引号）
	 * reg_selectEnd: 去除name值之后的部分（含引号）
	 * 截取完之后剩下的就是name值
	 */
	static String reg_selectTag="<[ ]*select[^>]*name[^>]*=[^>]*>";
	/**
	 * The class [('|\")] accepts either quote and also "(", "|" and ")"; this prefix pattern is
	 * greedy, so it removes up to the last name= in the tag.
	 */
	static String reg_selectBefore="<[ ]*select[^>]*name[\\s]*=[\\s]*[('|\")]";
	static String reg_selectEnd="[('|\")][^>]*>";
	
	//radio正则标签序列
	static String reg_radioTag="<[ ]*input[^>]*type[\\s]*=[\\s]*('|\")radio[^>]*>";
	static String reg_radioBefore="<[ ]*input[^>]*name[\\s]*=[\\s]*[('|\")]";
	static String reg_radioEnd="[('|\")][^>]*>";
	
	/*checkbox正则标签序列
	 * (1)第一步：获取页面元素名称
	 * reg_checkboxTag: <input[^>]*type[\\s]*=[\\s]*('|")checkbox[^>]*>
	 * reg_checkboxBefore: <[ ]*input[^>]*name[\\s]*=[\\s]*[('|")]
	 * reg_checkboxEnd: [('|")][^>]*>
	 * 
	 */
	static String reg_checkboxTag="<[ ]*input[^>]*type[\\s]*=[\\s]*('|\")checkbox[^>]*>";
	static String reg_checkboxBefore="<[ ]*input[^>]*name[\\s]*=[\\s]*[('|\")]";
	static String reg_checkboxEnd="[('|\")][^>]*>";
	
	/**
	 * office控件模板替换
	 * @param src 需要替换的字符串
	 * @param localPath 访问路径
	 * @param processInstanceId 流程实例id
	 * @return String 替换后的字符串
	 */
	public static String replaceOfficeTag(String src,String localPath,String processInstanceId){
		String openHttp = localPath+"/newWebOffice.action?";
		String addHttp = localPath+"/openWebOffice.action?";
		String addAddress = "";
		String httpAddress="";
		String functionName = "dialogReturnValue_webOfficeFun";
		String subString = "";
		// Null or empty input returns null, so the script block is not appended.
		if(src==null||src.equals("")){
			return null;
		}else{
			String tmp = RegexUtil.search(src, reg_pbpmweboffice);
			while(tmp!=null&&!tmp.equals("")){
				
				String fileAutoId = "";
				if(tmp!=null&&!tmp.equals("")){
					// Text between ":" and "}", e.g. "42" from ${_PBPMWEBOFFICE:42}; both this id
					// and processInstanceId must parse as longs, or parseLong throws
					// NumberFormatException.
					fileAutoId = tmp.substring(tmp.indexOf(":")+1, tmp.indexOf("}"));
				}
				// Drops the single character three positions before the placeholder start; a
				// placeholder that begins before index 3 makes substring throw.
				int left = RegexUtil.index(src, reg_pbpmweboffice)[0];
				left = left - 3;
				src = src.substring(0,left)+src.substring(left+1);
				httpAddress = "";
				PbpmProcessFileBiz pbpmProcessFileBiz=new PbpmProcessFileBizImpl();
				PbpmTProcessFile pbpmProcessFile = new PbpmTProcessFile();
				pbpmProcessFile.setPfRandomId(Long.parseLong(fileAutoId));
				pbpmProcessFile.setPfProcessInstanceId(Long.parseLong(processInstanceId));
				// The open-existing URL carries the file's real name, version, random id and temp
				// name, with the names passed through jsEscape; the create-new URL carries only
				// the random id and instance id.
				if(pbpmProcessFileBiz.isExsitProcessFile(pbpmProcessFile)){
					//打开指定word
					addAddress = addHttp+"realFileName="+jsEscape(pbpmProcessFile.getPfRealFileName())+"&pfversion="+pbpmProcessFile.getPfVersion()
							+"&randomId="+pbpmProcessFile.getPfRandomId()+"&tmpFileName="+jsEscape(pbpmProcessFile.getPfFileName())+"&processInstanceId="+processInstanceId;
				}else{
					//新建文档
					addAddress = openHttp+"randomId="+fileAutoId+"&processInstanceId="+processInstanceId;
				}
				// Example: dialogReturnValue_webOfficeFun('<url>',this); the URL sits in single
				// quotes, which is why names in it are escaped.
				httpAddress =functionName +"("+"'"+addAddress+"'"+",this);";
				src = RegexUtil.replaceFirst(src, reg_pbpmweboffice,Matcher.quoteReplacement(httpAddress));
				// Each round replaces only the first placeholder, and the loop ends when none is
				// left.
				tmp = RegexUtil.search(src, reg_pbpmweboffice);
			}
			// Appended once, even when there were no placeholders. The dialog URL gets
			// &pfFormFileName= plus the name of the first child of the clicked element's parent,
			// and a non-empty return value is written into that child's value.
			src += "<script>";
			src += "function "+functionName+"(makeUrl,obj){";
			src += "var dialogReturnValue_webOffice = window.showModalDialog("+"makeUrl+"+"\""+"&pfFormFileName="+"\""+"+obj.parentNode.firstChild.name"+","+"''"+","+"\"dialogWidth:1024px;dialogHeight:768px;center:yes;status:no;scroll:no;help:no;\");";
			src += "if(dialogReturnValue_webOffice !="+"'"+"'"+")"+"updateShowFileName(obj,dialogReturnValue_webOffice"+");";
			src += "}";
			src += "function updateShowFileName(obj,dialogReturnValue_webOffice){";
			src += "obj.parentNode.firstChild.value=dialogReturnValue_webOffice;";
			src += "}";
			src += "</script>";
			return src;
		}
		
	}
	/**
	 * 得到控件标签
	 * @param src 需要替换的字符串
	 * @param localPath 访问路径
	 * @param regExpress 控件标签的正则表达式
	 * @param pbpmProcessFile 流程文件
	 * @param formFileName 表单文件名
	 * @return
	 */
	public static String getOpenUrl(String src, String localPath,String regExpress,PbpmTProcessFile pbpmProcessFile,String formFileName){
		String addAddress = "";
		String httpAddress="";
		String openHttp = localPath+"/openWebOffice.action?";
		String functionName = "updateShowFileName";
		addAddress ="";
		// Null or empty input returns null; otherwise the helper script is appended whether or not
		// a placeholder was found.
		if(src!=null&&!src.equals("")){
			String tmp = "";
			tmp = RegexUtil.search(src, regExpress);
			if(tmp!=null&&!tmp.equals("")){
				httpAddress ="";
				//打开指定word
				addAddress = openHttp+"realFileName="+jsEscape(pbpmProcessFile.getPfRealFileName())+"&pfversion="+pbpmProcessFile.getPfVersion()
						+"&pfFormFileName="+formFileName+"&randomId="+pbpmProcessFile.getPfRandomId()+"&tmpFileName="+jsEscape(pbpmProcessFile.getPfFileName())+"&processInstanceId="+pbpmProcessFile.getPfProcessInstanceId();
				// Unlike replaceOfficeTag, the dialog code is written inline and passes window as
				// the dialog argument, and the opening URL includes formFileName directly.
				addAddress = "window.showModalDialog("+"'"+addAddress+"'"+",window,"+"'"+"dialogWidth:1024px;dialogHeight:768px;center:yes;status:no;scroll:no;help:no;');";
				httpAddress =""+"var dialogReturnValue_webOffice = "+addAddress+"";
				httpAddress += "if(dialogReturnValue_webOffice !="+"'"+"'"+")";
				httpAddress += functionName +"(this,dialogReturnValue_webOffice"+");";
				// Drops the single character three positions before the placeholder, as
				// replaceOfficeTag does; only the first placeholder is rewritten.
				int left = RegexUtil.index(src, regExpress)[0];
				left = left - 3;
				src = src.substring(0,left)+src.substring(left+1);
				src = RegexUtil.replaceFirst(src, regExpress, Matcher.quoteReplacement(httpAddress));
			}
			src += "<script>";
			src += "function "+functionName+"(obj,dialogReturnValue_webOffice){";
			src += "obj.parentNode.firstChild.value=dialogReturnValue_webOffice;";
			src += "}";
			src += "</script>";
			return src;
		}
		return null;
	}
	
	/**
	 * 后台文本填充替换
	 * @param src 需要替换的字符串
	 * @param localPath 文件路径
	 * @param processInstanceId 流程实例id
	 * @return String 替换后的字符串
	 */
	public static String replaceOfficeTag_Second(String src,String localPath,Long processInstanceId){
		if(src==null||src.equals("")){
			return null;
		}else{
			String tmp = RegexUtil.search(src, reg_customwrite);
			while(tmp!=null&&!tmp.equals("")){
				String fileAutoName = "";
				if(tmp!=null&&!tmp.equals("")){
					// Index 7 is the length of "${file.", so ${file.report} gives "report".
					fileAutoName = tmp.substring(7, tmp.indexOf("}"));
				}
				PbpmProcessFileBiz pbpmProcessFileBiz=new PbpmProcessFileBizImpl();
				PbpmTProcessFile pbpmProcessFile = pbpmProcessFileBiz.getPbpmTProcessFile(processInstanceId, fileAutoName);
				String newVal = "";
				int[] index = RegexUtil.index(src, reg_customwrite);
				if(pbpmProcessFile!=null){
					newVal = pbpmProcessFile.getPfRealFileName();
					// left marks where the placeholder started, which after the replacement below
					// is where the real file name begins.
					int left = index[0];
					src = RegexUtil.replaceFirst(src, reg_customwrite, newVal);
					// getOpenUrl works only on the tail from the file name onward, rewriting the
					// first document placeholder there and appending its own script; the head is
					// then joined back on, so each file found adds one script block.
					newVal = getOpenUrl(src.substring(left), localPath, reg_pbpmweboffice, pbpmProcessFile, fileAutoName);
					src = src.substring(0,left)+newVal;
				}else{
					// No stored file for this name means the placeholder is simply removed.
					src = RegexUtil.replaceFirst(src, reg_customwrite, "");
				}
				tmp = RegexUtil.search(src, reg_customwrite);
			}
			return src;
		}
		
	}
	
	/**
	 * 解析出 select 标签中的 name 值
	 * @param select_content select标签
	 * @return name值列表
	 */
	public static List<String> querySelectName(String select_content){
		System.out.println("parsetSelectContent--------------:"+select_content);
		List<String> data = new ArrayList<String>();
		String tmp="";
		String html = select_content;
		if(html==null||html.equals("")){
		}else{
			tmp = html;
			Pattern p=Pattern.compile(reg_selectTag,Pattern.CASE_INSENSITIVE);
			Pattern p1=Pattern.compile(reg_selectBefore,Pattern.CASE_INSENSITIVE);
			Pattern p2=Pattern.compile(reg_selectEnd,Pattern.CASE_INSENSITIVE);//Pattern.CASE_INSENSITIVE 忽略大小写
			Matcher m=p.matcher(tmp);
			// Each matching tag adds one entry in document order, and duplicates are kept.
			while(m.find()){
				tmp=m.group();
				// Removes everything through the opening quote of name, then everything from the
				// next quote to ">", e.g. <select name="sex"> becomes sex.
				tmp=p1.matcher(tmp).replaceAll("");
				tmp=p2.matcher(tmp).replaceAll("");
				System.out.println("\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7\u00d7key:"+tmp+"********************************");
				data.add(tmp);
			}
		}
		return data;
	}
	
	/**
	 * 解析出 radio 标签中的 name 值
	 * @param input_content html内容
	 * @return name值列表
	 */
	public static List<String> queryRadioName(String input_content){
		List<String> data = new ArrayList<String>();
		String tmp="";
		String html = input_content;
		// Null or empty input gives an empty list.
		if(html==null||html.equals("")){
		}else{
			tmp = html;
			Pattern p=Pattern.compile(reg_radioTag,Pattern.CASE_INSENSITIVE);
			Pattern p1=Pattern.compile(reg_radioBefore,Pattern.CASE_INSENSITIVE);
			Pattern p2=Pattern.compile(reg_radioEnd,Pattern.CASE_INSENSITIVE);//Pattern.CASE_INSENSITIVE 忽略大小写
			Matcher m=p.matcher(tmp);
			// Only input tags whose type is quoted "radio" match. For example, <input type="radio"
			// name="r1" value="x"> gives r1.
			while(m.find()){
				tmp=m.group();
				tmp=p1.matcher(tmp).replaceAll("");
				tmp=p2.matcher(tmp).replaceAll("");
				data.add(tmp);
			}
		}
		return data;
	}
	/**
	 * Collects one name per checkbox input, duplicates included, so three inputs named enjoy give
	 * enjoy three times.
	 */
	public static List<String> queryCheckboxName(String input_content){
		List<String> data = new ArrayList<String>();
		String tmp="";
		String html = input_content;
		if(html==null||html.equals("")){
		}else{
			tmp = html;
			Pattern p=Pattern.compile(reg_checkboxTag,Pattern.CASE_INSENSITIVE);
			Pattern p1=Pattern.compile(reg_checkboxBefore,Pattern.CASE_INSENSITIVE);
			Pattern p2=Pattern.compile(reg_checkboxEnd,Pattern.CASE_INSENSITIVE);//Pattern.CASE_INSENSITIVE 忽略大小写
			Matcher m=p.matcher(tmp);
			while(m.find()){
				tmp=m.group();
				tmp=p1.matcher(tmp).replaceAll("");
				tmp=p2.matcher(tmp).replaceAll("");
				System.out.println(tmp);
				data.add(tmp);
			}
		}
		return data;
	}
	private static String jsEscape(String s){
		if(s==null){
			return null;
		}
		StringBuilder out=new StringBuilder();
		for(char c : s.toCharArray()){
			if(c=='\\'||c=='\''||c=='"'||c=='<'||c=='>'||c=='&'||c<0x20){
				out.append(String.format("\\u%04x",(int)c));
			}else{
				out.append(c);
			}
		}
		return out.toString();
	}
	public static void main(String[] args) {
		StringBuilder sb=new StringBuilder();
		sb.append("<p>姓名:<input name=\"name\" value=\"aa\" type=\"text\" /></p>")
			.append("<p>性别:<select name=\"sex\">")
			.append("<option value=\"1\">男</option>")
			.append("<option value=\"0\">女</option>")
			.append("<option value=\"请选择\" selected=\"selected\">请选择</option>")
			.append("</select></p>")
			.append("<p>说明:<textarea rows=\"3\" name=\"shuoming\">aa</textarea></p>")
			.append("<p>是否毕业:<select name=\"isgraduate\">")
			.append("<option value=\"1\">是</option>")
			.append("<option value=\"0\">否</option>")
			.append("<option value=\"请选择\" selected=\"selected\">请选择</option>")
			.append("</select>&nbsp;</p>")
			.append("<p>性别取值:0</p>")
			.append("<p>&nbsp;</p>")
			.append("<p><input type=\"button\" onclick=\"savePageMessage(this); \" value=\"保存\" />&nbsp;")
			.append("<p><input type=\"submit\" name=\"tijiao\" value=\"提交\" />&nbsp;&nbsp;&nbsp;</p>")
			.append("<input type=\"checkbox\" name=\"enjoy\" value=\"on\" />1&nbsp; <input type=\"checkbox\" name=\"enjoy\" value=\"on\" />2 <input type=\"checkbox\" name=\"enjoy\" value=\"on\" />");
		// The sample holds two selects, so the returned list is [sex, isgraduate].
		RegPatten.querySelectName(sb.toString());
	}
}
