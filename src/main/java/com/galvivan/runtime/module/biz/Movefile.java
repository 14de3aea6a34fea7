/*
 * Moves uploaded files from the upload folder into a folder under the public directory, one file
 * per entry of request arrays named after the element's "src" attribute, and can also send each
 * file on by FTP. Elements of type MOVEFILE sit in a static map shared by every instance; init and
 * reload fill it, and the add, remove and get methods edit it by element name. invoke asks the
 * base invokeFirst whether to go on, then doWithMoveFile reads the current element's attributes
 * and the parallel arrays. Both the delete and the move targets are checked with isInsideDir
 * against the target folder.
 */
package com.galvivan.runtime.module.biz;

import com.galvivan.framework.data.MyString;
import com.galvivan.framework.io.MoveFile;
import com.galvivan.framework.net.ftp.client.Upload;
import com.galvivan.framework.util.Debug;
import com.galvivan.framework.util.SysConstants;
import com.galvivan.framework.util.SysException;
import com.galvivan.framework.xml.biz.XMLUtil;
import com.galvivan.runtime.module.biz.common.Base;
import com.galvivan.runtime.module.biz.common.InitConfig;
import com.galvivan.runtime.module.model.ElementVO;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class Movefile extends Base {

	private static HashMap configHash = new HashMap();

	private final static String type = "MOVEFILE";
	/**
	 * Set to true after the first init, so each later construction passes true to initHash.
	 */
	private static boolean init = false;
	
	public Movefile(){
		init();
	}
	
	@Override
	public void reload(String fileName) {
		InitConfig d = new InitConfig();
		d.initXmlFile(configHash, type, fileName, new XMLUtil());
		
	}

	@Override
	public void init() {
		InitConfig d = new InitConfig();
		d.initHash(configHash, type, init);
		init = true;

	}
	
	@Override
	public void removeVOFromHash(ElementVO vo){
		configHash.remove(vo.getName());
	}
	
	@Override
	public void addVOToHash(ElementVO vo){
		configHash.put(vo.getName(), vo);	
	}
	
	
	
	@Override
	public ElementVO getVOFromHash(String code){
		return (ElementVO)configHash.get(code);
	}

	@Override
	public String invoke() throws Exception {
		// When invokeFirst returns false, the success message is returned and no file is moved.
		if (!this.invokeFirst(configHash)) {
			return getSuccess();
		}
		debug("--------------开始调用MOVEFILE-----------");

		doWithMoveFile();

		return getReturnMsg();
	}
	
	//按配置移动上传的文件：
	private void doWithMoveFile() throws Exception {
		String src 		= null;
		String synchro 	= null;
		replace.getDoWith();
		
		//源文件定义
		src=currentElementVO.getAttributeValue("src");
		if ((src == null) || (src.equals(""))) {
			setReturnMsg("不明确的文件移动请求");
			return ;
		}
		
		synchro = currentElementVO.getAttributeValue("synch");
		
		// These five arrays are read at the same index i, and the length of srcArr sets the loop
		// count.
		String[] srcArr		= replace.getReh().getArr(src);
		String[] srcTmpArr	= replace.getReh().getArr(src+"_tmp");
		String[] srcOldArr	= replace.getReh().getArr(src+"_OLD");
		String[] srcExistsArr	= replace.getReh().getArr(src+"_exists");
		String[] srcCheckArr	= replace.getReh().getArr(src+"_CHECK");
		String oldFile="",tmpFile="",attach="",oldExists="";
		String toPath   ="", toName="";
		boolean isLocal = true;
		
		for (int i=0; i<srcArr.length; i++) {
			//移动前删除原文件，这里要用oldfile
			oldFile = srcOldArr[i];
			// Values with a "|" keep only the element at index 1 of the split, so "a|b.jpg" gives
			// "b.jpg".
			if (!oldFile.equals("")&&(oldFile.indexOf("|")!=-1)) {
				oldFile = MyString.split(oldFile, "|")[1];
			}
			// 如果文件标示被删除
			if ((srcCheckArr!=null&& srcCheckArr[i].equals("1"))
					|| srcExistsArr[i].equals("1")) {
				// The delete runs before the exists check below, so the old file can go even when
				// no new file was uploaded.
				deleteOldFile(oldFile);
			}
			
			//要复制的源文件
			Debug.println("************oldFile="+oldFile);
			oldExists=srcExistsArr[i];
			if (oldExists.equals("0")) {
				Debug.println("文件没有上传，不用移动");
				continue;
			}
			
			attach = "";
			tmpFile = srcTmpArr[i];
			if (tmpFile.equals("")) {
				continue;
			}
			
			if (tmpFile.indexOf(".") != -1) {
				int idx = tmpFile.lastIndexOf(".");
				attach = tmpFile.substring(idx, tmpFile.length());
			}
			
			isLocal = true;
			String slocal = currentElementVO.getAttributeValue("local");
			// Only the exact string "false" sends the file by FTP; a missing or any other value
			// keeps it local.
			if ((slocal != null) && (slocal.equals("false"))){
				isLocal=false;
			}
			
			//要复制的目的文件：目前认为目的位置一定在应用程序发布的目录
			toName="";
			toPath = currentElementVO.getAttributeValue("toPath");
			if (toPath!=null&&!toPath.trim().equals("")){
				toPath = replace.replace(toPath);
				
				// The context path is cut out and one trailing slash is dropped, so "/app/files/"
				// with context "/app" becomes "/files".
				toPath=MyString.replace(toPath, replace.getReh().getReq().getContextPath(), "");
				toPath = getEFileName(toPath);
				
				toName = toPath+File.separator+tmpFile;
			}
			if (toName.equals("")){
				setReturnMsg("对不起，文件移动目标不明确");
				return ;
			}
			// The source is read from the upload folder under the working directory, with one
			// leading separator taken off the temporary name.
			String uploadFile = System.getProperty("user.dir")+File.separator+
			   SysConstants.DEFAULT_UPLOAD_PATH+File.separator+getSFileName(tmpFile);
			//默认操作，对象发布目录
			toName = SysConstants.PUBLIC_PATH+File.separator+getSFileName(toName);
			// The target folder is built from the same toPath, so a name that resolves outside it,
			// such as one holding "../", stops the whole request.
			File toDir = new File(SysConstants.PUBLIC_PATH+File.separator+getSFileName(toPath));
			if (!isInsideDir(toDir, new File(toName))) {
				setReturnMsg("对不起，文件移动目标不明确");
				return ;
			}
			
			//移动文件到发布目录
			MoveFile mf = new MoveFile();
			mf.move(uploadFile, toName, true,false);
			
			//非本地时通过 FTP 上传
			if (!isLocal){
				Debug.println("FTP上传文件:"+toName);
				Upload upload = new Upload();
				upload.setLocalRoot(SysConstants.PUBLIC_PATH);
				try{
					upload.open("pomFile");
					upload.uploadFile(toName);
				}catch(Exception e){
					// FTP errors are only logged and not thrown again, so the loop goes on, and
					// close runs in either case.
					SysException ex = new SysException(e);
					ex.log();
				}finally{
					upload.close();
				}
			}
			
			
			if (synchro != null) {
				if (synchro.equals("true")) {
				}
			}
			
		}
    }
	
	private void deleteOldFile(String oldFile){
		String toPath = currentElementVO.getAttributeValue("toPath");
		if (toPath!=null){
			toPath = replace.replace(toPath);
			toPath = MyString.replace(toPath, replace.getReh().getReq().getContextPath(), "");
			toPath = getEFileName(toPath);
			// Nothing is deleted when there is no old file name or when toPath is left empty after
			// cleanup.
			if (oldFile.equals("")||(toPath == null || toPath.equals(""))) {
				return;
			}
			File baseDir = new File(SysConstants.PUBLIC_PATH + File.separator + toPath);
			File oldF = new File(SysConstants.PUBLIC_PATH + File.separator + toPath
					+ File.separator + oldFile);
			Debug.println("delete file=" + oldF.getPath());
			if (!isInsideDir(baseDir, oldF))
				return;
			if (!oldF.exists())
				return;
			
			Debug.println("-----删除原文件:"+oldF.getPath());
			
			oldF.delete();
		}

	}
	
	/**
	 * Canonical paths resolve "." and ".." first, and the prefix ends in a separator so "/pub/a"
	 * does not match "/pub/ab"; an I/O error gives false.
	 */
	private boolean isInsideDir(File baseDir, File file){
		try {
			String basePath = baseDir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.equals(basePath) || filePath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Removes at most one trailing slash or backslash; an empty string comes back unchanged.
	 */
	private String getEFileName(String in){
		if (in.length() < 1) {
			return in;
		}
		
		if (in.endsWith("\\") || in.endsWith("/")) {
			in = in.substring(0, in.length()- 1);
		}
		return in;
	}
	
	/**
	 * Removes at most one leading slash or backslash, so the name can be joined after a separator.
	 */
	private String getSFileName(String in){
		if (in.length() < 1) {
			return in;
		}
		
		if (in.startsWith("\\") || in.startsWith("/")) {
			in = in.substring(1, in.length());
		}
		return in;
	}

}
