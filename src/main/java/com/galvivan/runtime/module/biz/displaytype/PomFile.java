/*
 * Renders a file-upload field whose VALUE holds the numeric id of an uploaded-file record. After
 * setFieldValue, hidden display types return early. Otherwise a hidden input is written, and
 * UploadFileDao loads the record over the default connection or the one named in EXTEND_dbConn. A
 * valid record shows a shortened name, its size and a download link. Without one, empty elements
 * with the same ids are written. Unless read-only, an upload iframe comes first, plus a clear
 * link. Errors are reported through addToSQLV, and the result is then "".
 */
package com.galvivan.runtime.module.biz.displaytype;

import com.galvivan.framework.database.pool.DBConnection;
import com.galvivan.framework.security.crypt.Base64;
import com.galvivan.runtime.htmltask.dao.UploadFileDao;
import com.galvivan.runtime.htmltask.model.UploadFileVO;
import com.galvivan.runtime.module.biz.common.DisplayType;
import com.galvivan.runtime.module.model.DisplayFieldVO;

public class PomFile extends DisplayType{
	
	/**
	 * 取得字段的html
	 * @param field
	 */
	public  String getFieldString(DisplayFieldVO field,Boolean isNew,Boolean isRead){
		try{

			if(field == null){
				return "";
			}			
			this.setFieldValue(isNew, field);
			
			String displayType = field.getValueReplaceNull("DISPLAYTYPE");
			if(displayType.trim().equals("H")){
				return this.getHiddenStr(field);
			}

			String name =  field.getName();
			String isRead2 =  field.getValueReplaceNull("ISREAD");
			// Without DISPLAYLEN or DISPLAYHEIGHT, the upload iframe is 280 by 25.
			String width = field.getValueReplaceNull("DISPLAYLEN");
			if(width.trim().equals("")){
				width = "280";
			}
			String height = field.getValueReplaceNull("DISPLAYHEIGHT");
			if(height.trim().equals("")){
				height = "25";
			}

			String value =  field.getValue().trim();
			
			String uploadJS =  field.getValueReplaceNull("EXTEND_uploadJS");		
			String downloadJS =  field.getValueReplaceNull("EXTEND_downloadJS");
			String dbConn =  field.getValueReplaceNull("EXTEND_dbConn");
			this.debug("downloadJS:" + downloadJS + "    uploadJS:" + uploadJS);
			String contextPath  = this.replace.getReh().getContextPath();
			
			String ret = "";
			// This hidden part is written on every visible path, before the iframe and links.
			ret += this.getHiddenStr(field,true);
			
			String id = this.getObjID(field);
			DBConnection dbc = null;
			// A blank EXTEND_dbConn uses the request's default connection; otherwise the trimmed
			// name picks a named connection.
			if(dbConn.trim().equals("")){
				dbc = this.replace.getReh().getDBC();
			}else{
				dbc = this.replace.getReh().getDBC(dbConn.trim());
			}
			UploadFileDao dao = new UploadFileDao();
			dao.setConnection(dbc);
			
			// The field is read-only when the argument is true or ISREAD is exactly "1". ISREAD is
			// not trimmed here, unlike in the other checks.
			boolean readFlag = isRead;
			if(!readFlag){
				if(isRead2.equals("1")){
					readFlag = true;
				}
			}
			try{

				UploadFileVO fileVO = null;
				if(!value.equals("")){
					try{
						// The parse normalises the id, so "007" is looked up as "7". A non-numeric
						// VALUE is reported using the object id. A record whose ISVALID is not "1"
						// is reported and then treated as absent, so the empty layout is shown.
						fileVO = dao.getInfo( Long.parseLong( value ) + "");
						if(fileVO != null && !fileVO.getIsValid().equals("1")){
							this.replace.getReh().addToSQLV("该文件上传后,字段:" + field.getId() + "(" + field.getValueReplaceNull("DISPLAYNAME") + ")" + "对应的(BOS_T_FIELD_UPLOAD:" + fileVO.getId() + ")的ISVALID字段没有设置为1,请检查配置是否正确");
							fileVO = null;
						}
					}catch(NumberFormatException e){
						this.replace.getReh().addToSQLV("文件上传对象:" + id + "不是数字型,请检查配置");
					}catch(Exception e){
						e.printStackTrace();
						this.replace.getReh().addToSQLV(e.getMessage());
					}

				}
				// The iframe, named fu_ plus the object id, loads iframe_upload_file.jsp with the
				// query from getSelectUrl.
				String iframeUrl = "<iframe id=fu_" + id + " name=fu_"+ id +" src=\""+contextPath+"/POM/support/iframe_upload_file.jsp" + this.getSelectUrl(field) + "\" frameborder=\"0\" marginwidth=\"0\" marginheight=\"0\" width=\"" + width + "\" height=\""+height+"\" scrolling=\"no\" allowtransparency=\"true\"></iframe>";
				
				if(fileVO != null){
					if(!readFlag){
						ret += iframeUrl;
					}					
					String fileName = fileVO.getName();
					// Names longer than 7 characters are cut. Example: "quarterly.xlsx" becomes
					// "quarter...", while the escaped full name goes in the title.
					if(fileName.length() > 7){
						fileName = fileName.substring(0,7) + "...";
					}
					// The download URL uses the raw VALUE as fileId, not the parsed number.
					String url = this.replace.getReh().getReq().getContextPath() + "/pomFileDownload?fileId=" + value;
					String target = "target=\"_blank\"";
					// With EXTEND_downloadJS set to "dl", the link becomes javascript:dl('<Base64
					// of url>') with no target attribute, so the script decides how to open the
					// file.
					if(!downloadJS.trim().equals("")){
						url = "javascript:" + downloadJS + "('" + new Base64().BASE64Encode(url) + "')";
						target = "";
					}
					ret +=  "<span id=\"" + id + "_NAME\" title=\"" + escapeHtml(fileVO.getName()) + "\">" + escapeHtml(fileName) + "</span><span id=\"" + id + "_SIZE\">(" + fileVO.getSize() + "字节)</span>" 
							+ "&nbsp;<a id=\"" + id + "_URL\" pageCode=\"" + this.replace.getCurrentPage() + "\"  pScope=\"" + this.replace.getCurrentLM() + "\"  pField=\"" + name + "\" href=\"" + url  +  "\"  " + this.baseCSS.getDefaultCSSString("url",this.replace.getReh().getBOSUserStyle()) + " " + target + ">下载</a>" + "&nbsp;";

					if(!readFlag){
						ret +="<a id=\"" + id + "_CLR\" href=\"javaScript:clearPomUploadFile('" + id + "','" + value + "');\"  " + this.baseCSS.getDefaultCSSString("url",this.replace.getReh().getBOSUserStyle()) + " >清空</a>";
					}
				}else{
					if(!readFlag){
						ret += iframeUrl;
					}
					// The empty layout still writes the _NAME, _SIZE, _URL and _CLR elements under
					// the same ids, with no text.
					ret +=  "<span id=\"" + id + "_NAME\"></span><span id=\"" + id + "_SIZE\">&nbsp;</span>" 
							+ "&nbsp;<a id=\"" + id + "_URL\" pageCode=\"" + this.replace.getCurrentPage() + "\"  pScope=\"" + this.replace.getCurrentLM() + "\"  pField=\"" + name + "\" href=\"\" "  + this.baseCSS.getDefaultCSSString("url",this.replace.getReh().getBOSUserStyle()) + " target=\"_blank\"></a>";

					if(!readFlag){
						ret +="&nbsp;<a id=\"" + id + "_CLR\" href=\"javaScript:clearPomUploadFile('" + id + "','');\"  " + this.baseCSS.getDefaultCSSString("url",this.replace.getReh().getBOSUserStyle()) + " ></a>";
					}
					ret += this.getAddedFieldStr(field);
				}
				return ret;
			}catch(Exception e){
				e.printStackTrace();
				this.replace.getReh().addToSQLV(e.getMessage());
			}

			
			
		}catch(Exception e){
			e.printStackTrace();
			this.replace.getReh().addToSQLV(e.getMessage());
		}
		return "";
	}	
	
	private static String escapeHtml(String s){
		if(s == null){
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++){
			char c = s.charAt(i);
			switch(c){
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
	 * Builds the iframe query from the object id, EXTEND as toPath, EXTEND_uploadFileSave,
	 * EXTEND_fileEnc and EXTEND_needLogin, inserted as they are.
	 */
	private String getSelectUrl(DisplayFieldVO field){
		
		String id = this.getObjID(field);
		String uploadFileSave =  field.getValueReplaceNull("EXTEND_uploadFileSave");
		String ret = "?objID=" + id + "&toPath=" + field.getValueReplaceNull("EXTEND") + "&uploadFileSave=" + uploadFileSave + "&fileEnc="+field.getValueReplaceNull("EXTEND_fileEnc")+ "&needLogin="+ field.getValueReplaceNull("EXTEND_needLogin") ; 
		return ret;
	}
	/**
	 * Returns "" when read-only. Otherwise it returns a button that calls openPomUploadFile with
	 * the object id, EXTEND, uploadFileSave and fileEnc.
	 */
	private String getSelectButton(DisplayFieldVO field,boolean isRead){

		if(isRead == true){
			return "";
		}
		
		String id = this.getObjID(field);
		String uploadFileSave =  field.getValueReplaceNull("EXTEND_uploadFileSave");
		String ret = "<input type=\"button\" " + this.baseCSS.getDefaultCSSString("button",this.replace.getReh().getBOSUserStyle()) + " ";
		ret += "  value=\"选择\"   onClick=\"javaScript:openPomUploadFile('" + id + "','" + field.getValueReplaceNull("EXTEND") + "','" + uploadFileSave + "','"+field.getValueReplaceNull("EXTEND_fileEnc")+"')\">";
		return ret;
	}

	public static void main(String[] args){

        try{
        	System.out.println(Long.parseLong("110000000000000002"));
        }catch(Exception e){
        	e.printStackTrace();
        }		
	}
}
