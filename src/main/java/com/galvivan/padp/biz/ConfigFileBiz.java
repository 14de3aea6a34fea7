/*
 * Lists, creates, renames, deletes and unlocks XML configuration files in the directory given by
 * getFilePath(), and reports on their contents. Most methods scan that directory for .xml files
 * that util.getDoc can parse, then filter them or summarize their lock state, root elements or
 * sizes. getTableList reads the parsed configuration cached by InitConfig instead of the files.
 * getAdepFileListTree builds a directory/type/file tree from the TYPES element of adpLabel, and
 * getAdpFileListTreeStr turns that tree into JavaScript. saveAs, delete and newFile keep the
 * XMLUtil document caches and the InitConfig hash in step with the files they change.
 */
package com.galvivan.padp.biz;

import com.galvivan.framework.data.CheckData;
import com.galvivan.framework.database.base.StatementFieldVO;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.padp.model.AdpFileVO;
import com.galvivan.padp.model.FileVO;
import com.galvivan.padp.model.TableVO;
import com.galvivan.runtime.module.biz.Dbtable;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.DocumentVO;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class ConfigFileBiz extends BaseBiz{
	
	/**
	 * Shared by saveAs, delete and newFile to update the cached configuration for this.type;
	 * getTableList uses its own instance instead.
	 */
	private InitConfig initConfig = new InitConfig();
	
	public static void main(String[] args){
		File f = new File("D:\\workspace\\POWERBOS2.0NEW\\WebRoot\\WEB-INF\\classes\\common_mq1.1.jar");
		System.out.println("size="+f.length());
	}
	
	
	
	public ConfigFileBiz() {
		super();
	}
	/**
	 * Gathers the names of the root element's children across every parseable XML file. It returns
	 * the names seen more than once, joined with '|' in order of their first repeat. A repeat
	 * within one file counts too: if a.xml has X and Y and b.xml has Y, the result is "Y". It
	 * returns "" when there are no repeats or no directory.
	 */
	public String checkTypeFile(){
		String path = getFilePath();
		if(path == null){
			this.debug("getPathFileList---------path is null---------");
			return "";
		}
		File pathFile = new File(path);
		if(!pathFile.exists()){
			this.debug("getPathFileList---------path file is not exist---------");
			return "";
		}
		Vector checkV = new Vector();
		Vector tmpV = new Vector();
		File[] files = pathFile.listFiles();
		String ret="";
		
		for(int i=0;i<files.length;i++){
			if(files[i].isDirectory()){
				continue;
			}
			if(!files[i].getName().toLowerCase().endsWith(".xml")){
				continue;
			}
			
			this.debug("getPathFileList---------file:"+files[i].getName()+"---------");
			DocumentVO doc = this.util.getDoc(files[i].getPath());
			if(doc  == null){
				this.debug("getPathFileList-------doc is null------");
				continue;
			}
			ArrayList subList = doc.getRootElement().getSubList();
			boolean check =false;
			for(int j=0;j<subList.size();j++){
				ElementVO tmpVO = (ElementVO)subList.get(j);
				// Tags each child with its root's name as a side effect on the parsed document.
				tmpVO.setParentName(doc.getRootElement().getName());
				if(!tmpV.contains(tmpVO.getName())){
					tmpV.add(tmpVO.getName());
				}else{
					if(!checkV.contains(tmpVO.getName())){
						checkV.add(tmpVO.getName());
					}
				}
			}
			
		
		}
		for(int i=0;i<checkV.size();i++){
			ret += ((String)checkV.get(i))+"|";
		}
		// Drops the trailing '|' left by the join loop.
		if(!ret.equals("")){
			ret = ret.substring(0,ret.length()-1);
		}
		this.debug("checkTypeFile-------ret="+ret+" -----");
		return ret;
	}
	
	
	/**
	 * Returns the names of the XML files that parse successfully, joined with '|', so unparseable
	 * or non-XML files are left out.
	 */
	public String getPathFileArrStr(){
		String path = getFilePath();
		if(path == null){
			this.debug("getPathFileList---------path is null---------");
			return "";
		}
		File pathFile = new File(path);
		if(!pathFile.exists()){
			this.debug("getPathFileList---------path file is not exist---------");
			return "";
		}
		File[] files = pathFile.listFiles();
		String ret="";
		
		for(int i=0;i<files.length;i++){
			if(files[i].isDirectory()){
				continue;
			}
			if(!files[i].getName().toLowerCase().endsWith(".xml")){
				continue;
			}
			
			this.debug("getPathFileList---------file:"+files[i].getName()+"---------");
			DocumentVO doc = this.util.getDoc(files[i].getPath());
			if(doc  == null){
				this.debug("getPathFileList-------doc is null------");
				continue;
			}
			
			ret += files[i].getName()+"|";
		}
		if(!ret.equals("")){
			ret = ret.substring(0,ret.length()-1);
		}
		return ret;
	}
	
	
	/**
	 * 根据type和请求条件取得配置文件列表
	 * @param type_s type
	 * @param fileName_s 文件名
	 * @param code_s  配置代码
	 * @param isLock_s 是否锁定
	 * @return ArrayList ret
	 */
	public ArrayList getPathFileList(String type_s,String fileName_s,String code_s,String isLock_s){
		this.debug("getPathFileList----type_s="+type_s+"---fileName_s="+fileName_s+"--code_s="+code_s+"--isLock_s="+isLock_s);
		String path = getFilePath();
		ArrayList retList = new ArrayList();
		if(path == null){
			this.debug("getPathFileList---------path is null---------");
			return retList;
		}
		File pathFile = new File(path);
		if(!pathFile.exists()){
			this.debug("getPathFileList---------path file is not exist---------");
			return retList;
		}
		Vector typeV = new Vector();
		HashMap codeHash = new HashMap();
		File[] files = pathFile.listFiles();
		for(int i=0;i<files.length;i++){
			if(files[i].isDirectory()){
				continue;
			}
			if(!files[i].getName().toLowerCase().endsWith(".xml")){
				continue;
			}
			this.debug("getPathFileList---------file:"+files[i].getName()+"---------");
			DocumentVO doc = this.util.getDoc(files[i].getPath());
			if(doc  == null){
				this.debug("getPathFileList-------doc is null------");
				continue;
			}
			
			// Keeps the file only if some root child's name, in lowercase, is one of the
			// '|'-separated codes.
			if(!code_s.equals("")){
				Vector tmpV = this.changeStrToVector(code_s,"|", true);
				ArrayList subList = doc.getRootElement().getSubList();
				boolean check =false;
				for(int j=0;j<subList.size();j++){
					ElementVO tmpVO = (ElementVO)subList.get(j);
					tmpVO.setParentName(doc.getRootElement().getName());
					if(tmpV.contains(tmpVO.getName().toLowerCase())){
						check = true;
						break;
					}
				}
				if(!check){
					continue;
				}
			}
			
			this.debug("getPathFileList--------code="+code_s+"---check is ok------");
			
			FileVO tmpFileVO = new FileVO();
			
			if(!fileName_s.equals("")){
				if(files[i].getName().toLowerCase().indexOf(fileName_s.toLowerCase()) == -1){
					continue;
				}
			}
			this.debug("getPathFileList--------fileName="+fileName_s+"---check is ok------");
			
			// "1" keeps only locked files and "0" only unlocked ones; any other non-empty value
			// filters nothing.
			if(!isLock_s.equals("")){
				boolean check = true;
				if(isLock_s.equals("1")){
					if(!doc.isLock()){
						check = false;
					}
				}
				if(isLock_s.equals("0")){
					if(doc.isLock() ){
						check = false;
					}
				}
				if(!check){
					continue;
				}
				
			}
			this.debug("getPathFileList--------isLock="+isLock_s+"---check is ok------");
			
			tmpFileVO.setFileName(files[i].getName());
			// Integer division gives whole kilobytes, so 2500 bytes becomes "2" and anything under
			// 1000 bytes becomes "0".
			tmpFileVO.setFileSize((files[i].length()/1000)+"");
			
			if(doc.isLock()){
				tmpFileVO.setIsLock("已锁定");	
			}else{
				tmpFileVO.setIsLock("未锁定");	
			}
			
			
			tmpFileVO.setLockTime(doc.getLockTime());
			tmpFileVO.setLockIp(doc.getLockIp());
			tmpFileVO.setLockUser(doc.getLockUser());
			retList.add(tmpFileVO);
		
		}
		this.debug("getPathFileList-------retList size="+retList.size()+" -----");
		return retList;
	}
	
	/**
	 * Returns a TableVO for each top-level element in the cached configuration of this.type that
	 * passes every non-empty filter. Matching is case-insensitive and by substring: tableName
	 * against the element name or its "name" attribute, dbType against "dbTableType", field
	 * against column names, and mapId against the codes of SQL child elements.
	 */
	public ArrayList getTableList(String tableName,String dbType,String field,String mapId){
		// Null and whitespace-only arguments all become "", which disables that filter.
		if(tableName == null || tableName.trim().equals("")){
			tableName = "";
		}
		if(dbType == null || dbType.trim().equals("")){
			dbType = "";
		}
		if(field == null || field.trim().equals("")){
			field = "";
		}
		if(mapId == null || mapId.trim().equals("")){
			mapId = "";
		}
		this.debug("getPathFileList----type_s="+this.type+"---fileName_s="+this.fileName+"--code_s="+field+" mapId="+mapId);
		String path = getFilePath();
		ArrayList retList = new ArrayList();
		if(path == null){
			this.debug("getPathFileList---------path is null---------");
			return retList;
		}
		File pathFile = new File(path);
		if(!pathFile.exists()){
			this.debug("getPathFileList---------path file is not exist---------");
			return retList;
		}
		Dbtable dbTable = new Dbtable();
		InitConfig initConfig = new InitConfig();
		HashMap hash = initConfig.getConfigHash(this.type);
		if(hash.size()==0){
			return retList;
		}
		Object[] typeKeys = hash.keySet().toArray();
		
		for(int i=0;i<typeKeys.length;i++){
			String tmpType = (String)typeKeys[i];
			this.debug("getTableList-------hash--type:"+tmpType+"---------");
			// Takes the text after the first '-' of the key as the file name, so "t-a.xml" gives
			// "a.xml". A key with no '-' gives indexOf -1 + 1 = 0, so the whole key is kept.
			String tmpFileName = tmpType.substring(tmpType.indexOf("-")+1,tmpType.length());
			HashMap voHash = (HashMap)hash.get(typeKeys[i]);
			if(voHash.size()<1){
				continue;
			}
			Object[] voKeys = voHash.keySet().toArray();
			for(int j=0;j<voKeys.length;j++){
				ElementVO tmpVO = (ElementVO)voHash.get(voKeys[j]);
				// Only elements with parent sequence 0 are treated as tables; nested elements are
				// skipped.
				if(tmpVO.getParentSeq() != 0){
					continue;
				}
				if(!tableName.equals("")){
					String name = tmpVO.getName();
					String displayName = tmpVO.getAttributeValueReplaceNull("name");
					if(name.toLowerCase().indexOf(tableName.toLowerCase()) == -1 && displayName.toLowerCase().indexOf(tableName.toLowerCase()) == -1){
						continue;
					}
				}
				if(!dbType.equals("")){
					String type = tmpVO.getAttributeValueReplaceNull("dbTableType");
					if(type.toLowerCase().indexOf(dbType.toLowerCase()) == -1){
						continue;
					}
				}
				String identityName = "";
				String fields = "";
				ArrayList subList = tmpVO.getSubList("DBCOLUMN");
				// A table with no DBCOLUMN children skips the field filter and is kept.
				if(subList.size() > 0){
					boolean check = false;
					
					for(int k=0;k<subList.size();k++){
						StatementFieldVO fieldTmpVO = dbTable.getStatementFieldVO((ElementVO)subList.get(k));
						// If several columns are marked as identity, the last one wins.
						if(fieldTmpVO.getIsIdentity().equals("1")){
							identityName = fieldTmpVO.getDbField();
						}
						fields += fieldTmpVO.getDbField()+"|";
						// When field is empty, indexOf("") returns 0, so the display-name test
						// already passes; the else branch covers the same case.
						if((!field.equals("") && fieldTmpVO.getDbField().toLowerCase().indexOf(field.toLowerCase()) != -1) || fieldTmpVO.getDisplayName().toLowerCase().indexOf(field.toLowerCase()) != -1){
							check = true;
						}else if(field.trim().equals("")){
							check = true;
						}
					}
					this.debug("field("+field+") flag="+check);
					if(!check){
						continue;
					}
				}
				if(!mapId.trim().equals("")){
					String[] tmpNames = new String[]{"SQL_QUERY","SQL_PROCEDURE","SQL_EXECUTE"};
					ArrayList mapList = tmpVO.getChildren(tmpNames);
					this.debug("mapId("+mapId+") mapList size="+mapList.size());
					boolean check = false;
					for(int k=0;k<mapList.size();k++){
						ElementVO mapTmpVO = (ElementVO)mapList.get(k);
						this.debug("mapId("+mapId+") code="+mapTmpVO.getAttributeValueReplaceNull("code"));
						if(mapTmpVO.getAttributeValueReplaceNull("code").toLowerCase().indexOf(mapId.toLowerCase()) != -1 ){
							check = true;
						}
					}
					this.debug("mapId("+mapId+") flag="+check);
					if(!check){
						continue;
					}
				}
				
				// Removes the trailing separator, giving e.g. "id|name".
				if(!fields.equals("")){
					fields = fields.substring(0,fields.length()-1);
				}
				
				TableVO retVO = new TableVO();
				retVO.setId(tmpVO.getSeq()+"");
				retVO.setName(tmpVO.getName());
				retVO.setDisplayName(tmpVO.getAttributeValueReplaceNull("name"));
				retVO.setDbType(tmpVO.getAttributeValueReplaceNull("dbTableType"));
				retVO.setFileName(tmpFileName);
				retVO.setIdentityName(identityName);
				retVO.setFields(fields);
				retList.add(retVO);
			}
		}
	
		this.debug("getPathFileList-------retList size="+retList.size()+" -----");
		return retList;
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Produces JavaScript source that builds a three-level WebFXTreeItem tree. Each directory
	 * becomes d<k> under `tree`, each type becomes t<i> under its d<k>, and the type's files are
	 * added to t<i>. The t<i> names restart at 0 for every directory; each new var assignment
	 * replaces the previous value before its files are added.
	 */
	public String getAdpFileListTreeStr(){
		AdpFileVO adpFile = getAdepFileListTree();
		String treeStr = "";
		
		for(int k=0;k<adpFile.getSubList().size();k++){
			AdpFileVO dirVO = (AdpFileVO)adpFile.getSubList().get(k);
			treeStr += "var d"+k+" = new WebFXTreeItem('"+dirVO.getFileName()+"',\"\",tree,\""+dirVO.getIco()+"\",\""+dirVO.getIco()+"\",\"content\");\n";
			for(int i=0;i<dirVO.getSubList().size();i++){
				AdpFileVO tmpVO = (AdpFileVO)dirVO.getSubList().get(i);
				// Type "src" opens loadClassTree(). A type with a non-blank URL links to that URL.
				// Any other type links to file_list.jsp with its type and display name.
				if(tmpVO.getType().equals("src")){
					treeStr += "var t"+i+" = new  WebFXTreeItem(\""+tmpVO.getFileName()+"\",\"javascript:loadClassTree()\",d"+k+",\""+tmpVO.getIco()+"\",\"\",\"\");\n";
				}else if(tmpVO.getUrl() != null && !tmpVO.getUrl().trim().equals("")){
					treeStr += "var t"+i+" = new WebFXTreeItem('"+tmpVO.getFileName()+"["+tmpVO.getType()+"]',\""+tmpVO.getUrl().trim()+"\",d"+k+",\""+tmpVO.getIco()+"\",\""+tmpVO.getIco()+"\",\"content\");\n";
				}else{
					treeStr += "var t"+i+" = new WebFXTreeItem('"+tmpVO.getFileName()+"["+tmpVO.getType()+"]',\"file_list.jsp?type="+tmpVO.getType()+"&typeName="+tmpVO.getFileName()+"\",d"+k+",\""+tmpVO.getIco()+"\",\""+tmpVO.getIco()+"\",\"content\");\n";
				}
				for(int j=0;j<tmpVO.getSubList().size();j++){
					AdpFileVO fileVO = (AdpFileVO)tmpVO.getSubList().get(j);
					// Sizes are whole kilobytes, so files under 1000 bytes show as "<1K" instead
					// of "0K". Only file entries pass their name and type through CheckData
					// encoding.
					if(fileVO.getSize()==0){
						treeStr += "t"+i+".add(new  WebFXTreeItem(\""+CheckData.jsEncode(fileVO.getFileName())+":<1K\",\"rightTool.jsp?type="+CheckData.URLencode(fileVO.getType())+"&fileName="+CheckData.URLencode(fileVO.getFileName())+"\",\"\",\""+fileVO.getIco()+"\",\"\",\"content\"));\n";
					}else{
						treeStr += "t"+i+".add(new  WebFXTreeItem(\""+CheckData.jsEncode(fileVO.getFileName())+":"+fileVO.getSize()+"K\",\"rightTool.jsp?type="+CheckData.URLencode(fileVO.getType())+"&fileName="+CheckData.URLencode(fileVO.getFileName())+"\",\"\",\""+fileVO.getIco()+"\",\"\",\"content\"));\n";
					}
				}
			}
		}
		return treeStr;
	}
	/**
	 * Builds the tree from the TYPES element. Each DIR with a non-blank code attribute becomes a
	 * child of the returned root. Each TYPE whose trimmed dir attribute equals that code becomes a
	 * child of the DIR, unless the TYPE's code is empty or "base". The .xml files found in the
	 * TYPE's path become its children. It returns an empty root when TYPES or DIR is absent.
	 */
	public AdpFileVO getAdepFileListTree(){
		AdpFileVO adpFile = new AdpFileVO();
		ElementVO typesVO = adpLabel.getAdpVO().getElementVOByName("TYPES");
		if(typesVO == null){
			return adpFile;
		}
		ArrayList dirList = typesVO.getElementListByName("DIR");
		if(dirList.size()==0){
			return adpFile;
		}
		ArrayList typeList = typesVO.getElementListByName("TYPE");
		for(int k=0;k<dirList.size();k++){
			ElementVO dirVO = (ElementVO)dirList.get(k); 
			AdpFileVO dirAdp = new AdpFileVO();
			dirAdp.setType(dirVO.getAttributeValueReplaceNull("code"));
			dirAdp.setFileName(dirVO.getElementTextReplaceNullByName("DISPLAY"));
			// DISPLAY falls back to the code attribute when it is empty.
			if(dirAdp.getFileName().equals("")){
				dirAdp.setFileName(dirAdp.getType());
			}
			dirAdp.setIco(dirVO.getElementTextReplaceNullByName("ICO"));
			if(replace != null){
				dirAdp.setIco(replace.replace(dirAdp.getIco()));
			}
			String dirCode = dirVO.getAttributeValueReplaceNull("code");
			dirCode = dirCode.trim();
			// The DIR node is filled in before this check, but it is added only when its code is
			// non-blank.
			if(dirCode.equals("")){
				continue;
			}
			adpFile.getSubList().add(dirAdp);
			
			for(int i=0;i<typeList.size();i++){
				ElementVO tVO = (ElementVO)typeList.get(i);
				String tmpDir = tVO.getAttributeValueReplaceNull("dir");
				if(tmpDir.trim().equals(dirCode)){
					if(tVO.getAttributeValueReplaceNull("code").equals("") || tVO.getAttributeValueReplaceNull("code").equals("base")){
						continue;
					}else{
						// The directory path for this type comes from adpLabel.
						String path = adpLabel.getPath(tVO);
						
						AdpFileVO tvoAdp = new AdpFileVO();
						tvoAdp.setType(tVO.getAttributeValueReplaceNull("code"));
						tvoAdp.setFileName(tVO.getElementTextReplaceNullByName("DISPLAY"));
						if(tvoAdp.getFileName().equals("")){
							tvoAdp.setFileName(tvoAdp.getType());
						}
						tvoAdp.setIco(tVO.getElementTextReplaceNullByName("ICO"));
						if(replace != null){
							tvoAdp.setIco(replace.replace(tvoAdp.getIco()));
						}
						String fileIco = tVO.getElementTextReplaceNullByName("FILEICO");
						if(replace != null){
							fileIco = replace.replace(fileIco);
						}
						String url = tVO.getElementTextReplaceNullByName("URL");
						if(replace != null){
							url = replace.replace(url);
						}
						tvoAdp.setUrl(url);
						
						if(path != null){
							File fileDir = new File(path);
							// A type whose path does not exist is left out of the tree. A type
							// whose path is null is still added, but with no files.
							if(!fileDir.exists()){
								continue;
							}
							if(fileDir.isDirectory()){
								File[] fileList = fileDir.listFiles();
								for(int j=0;j<fileList.length;j++){
									if(!fileList[j].getName().toLowerCase().endsWith(".xml")){
										continue;
									}
									AdpFileVO fileVO = new AdpFileVO();
									fileVO.setType(tvoAdp.getType());
									fileVO.setFileName(fileList[j].getName());
									fileVO.setIco(fileIco);
									fileVO.setSize(fileList[j].length() / 1000);
									tvoAdp.getSubList().add(fileVO);
								}
							}
						}
						dirAdp.getSubList().add(tvoAdp);
					}
				}
			}
		
		}
		return adpFile;
	}
	
		
	public ConfigFileBiz(String type,String fileName){
		super(type,fileName);
	
		if(this.fileName == null){
			return;
		}
		if(!this.fileName.trim().equals("")){
			return;
		}
		this.currentDoc = util.getDoc(this.getFileFullPath());
	}

	
	
	
	/**
	 * Treats a missing path or an unloaded document as locked, so callers that refuse locked files
	 * refuse these too.
	 */
	public boolean isLook(){
		String path = getFileFullPath();
		if(path == null){
			return true;
		}
		if(currentDoc == null){
			return true;
		}
		return currentDoc.isLock();
	}
	
	
	
	/**
	 * Returns one row per parseable XML file: name, "true"/"false" lock flag, lock user, lock IP
	 * and lock time. It returns null, not an empty array, when the directory is missing or empty
	 * or has no such files.
	 */
	public String[][] getFileArr(){
		String path = getFilePath();
		if(path == null){
			return null;
		}
		File pathFile = new File(path);
		if(!pathFile.exists()){
			return null;
		}
		File[] fileList = pathFile.listFiles();
		if(fileList == null ){
			return null;
		}
		if(fileList.length < 1){
			return null;
		}
		ArrayList rows = new ArrayList();
		for(int i=0;i<fileList.length;i++){
			String[] arr = new String[5];
			if(!fileList[i].getName().toLowerCase().endsWith(".xml")){
				continue;
			}
			DocumentVO tmpDoc = this.util.getDoc(fileList[i].getPath());
			if(tmpDoc == null){
				continue;
			}
			arr[0] = fileList[i].getName(); 
			arr[1] = tmpDoc.isLock()+"";
			arr[2] = tmpDoc.getLockUser();
			arr[3] = tmpDoc.getLockIp();
			arr[4] = tmpDoc.getLockTime();
			rows.add(arr);
		}
		if(rows.size() < 1){
			return null;
		}
		String[][] ret = new String[rows.size()][5];
		for(int i=0;i<rows.size();i++){
			ret[i] = (String[])rows.get(i);
		}
		return ret;
	}
	
	/**
	 * Both variants unlock the current file through util; this one passes a null login name, the
	 * other passes the caller's.
	 */
	public void unLock(){
		this.util.unLockDoc(this.getFileFullPath(), null);
	}
	public void unLock(String loginName){
		this.util.unLockDoc(this.getFileFullPath(), loginName);
	}
	
	/**
	 * Renames a file inside the configuration directory and moves its cache entries to the new
	 * path. It returns without action for blank names, identical names, names that resolve outside
	 * the directory, an existing target, or a failed rename.
	 */
	public void saveAs(String oldName,String newName){
		
		if(oldName == null || oldName.trim().equals("")){
			return;
		}
		if(newName == null || newName.trim().equals("")){
			return;
		}
		if(oldName.equals(newName)){
			return;
		}
		String path = getFilePath();
		if(path == null){
			this.debug("------saveAs  path is null------");
			return ;
		}
		File file = new File(path+File.separator+oldName);
		File newFile = new File(path+File.separator+newName);
		if(!isInDir(path, file) || !isInDir(path, newFile)){
			this.debug("------saveAs  file name is not valid------");
			return ;
		}
		
		
		if(newFile.exists() || !file.renameTo(newFile)){
			this.debug("------saveAs  rename failed------");
			return ;
		}
		this.debug(oldName+"--renameto---"+newName);
		// The new document is parsed before the old path's cache entries are removed, and is then
		// stored under the new path.
		Object newDoc = this.util.getDoc(newFile);
		XMLUtil.getDocHash().remove(file.getPath());
		XMLUtil.getModifyHash().remove(file.getPath());
		initConfig.removeConfigHash(type, file.getName());
		XMLUtil.getDocHash().put(newFile.getPath(), newDoc);
		
		// Rebuilds the cached module configuration for this type; a failure here is only printed,
		// and the rename stands.
		try{
			initConfig.initClassTypeModule(type);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves the current document, drops its configuration entry and its cached document, then
	 * deletes the file. It does nothing when the path is null or the file is missing.
	 */
	public void delete(){
		String filePath = getFileFullPath();
		if(filePath == null){
			this.debug("------delete file  path is null------");
			return ;
		}
		File file = new File(filePath);
		if(!file.exists()){
			this.debug("------delete file is not exist------");
			return ;
		}
		this.save();
		initConfig.removeConfigHash(type, fileName);
		this.util.getDoc(file);
		XMLUtil.getDocHash().remove(file.getPath());
		file.delete();
	}
	
	
	/**
	 * Creates an empty configuration file named by fileName in lowercase, so "Foo.XML" becomes
	 * foo.xml. On failure it returns null with a message in returnMsg. On success it clears the
	 * message and returns the new document.
	 */
	public DocumentVO newFile(){
		if(fileName == null){
			this.setReturnMsg("对不起,文件名为空");
			return null;
		}
		String fileName_s = fileName.toLowerCase();
		if(!fileName_s.endsWith(".xml")){
			this.setReturnMsg("对不起,文件名不合法");
			return null;
		}
		String path = getFilePath();
		if(path == null){
			this.setReturnMsg("配置文件所属目录为空");
			return null;
		}
		File pathFile = new File(path);
		File[] pathFiles = pathFile.listFiles();
		// The existence check ignores case, so Foo.xml blocks foo.xml. listFiles returns null for
		// a missing directory, and the loop guards against that.
		for(int i=0;pathFiles != null && i<pathFiles.length;i++){
			if(pathFiles[i].getName().equalsIgnoreCase(fileName_s)){
				this.setReturnMsg("对不起,该文件已经存在");
				return null;
			}
		}
		File file = new File(path+File.separator+fileName_s);
		if(!isInDir(path, file)){
			this.setReturnMsg("对不起,文件名不合法");
			return null;
		}
		String userID = "";
		String ip = "";
		this.debug("--configFileBiz create new file:"+file.getPath());
		
		// Lock user and IP come from the request holder only when replace is set; otherwise both
		// stay "".
		if(this.replace != null){
			userID  = this.replace.getReh().getUserInfo().getLoginName();
			ip = this.replace.getReh().getSessionHash().getString("IP");
		}
			
		try{
				
			DocumentVO doc = this.util.newFile(file.getPath(), type, userID, ip);
			if(doc == null){
				this.setReturnMsg("创建配置文件失败");
				return null;
			}
			
			// Registers the new root element under key "0" only when no entry exists yet for this
			// type and file, leaving any existing entry untouched.
			HashMap tmpHash = initConfig.getConfigHash(type, fileName_s);
			if(tmpHash == null){
				tmpHash = new HashMap();
				tmpHash.put("0",doc.getRootElement());
				initConfig.setConfigHash(type, fileName_s, tmpHash);
			}
			
			this.setReturnMsg(null);
			return doc;
		}catch(Exception e){
			e.printStackTrace();
			this.setReturnMsg("对不起,发生异常");
		}

		
		return null;
	}

	/**
	 * Compares the canonical parent of the file with the canonical directory. A name like
	 * "../x.xml" or "sub/x.xml" resolves to another parent and is rejected. An IOException while
	 * resolving also counts as outside.
	 */
	private boolean isInDir(String path, File file){
		try{
			String base = new File(path).getCanonicalPath();
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.getPath().equals(base);
		}catch(IOException e){
			return false;
		}
	}

}
