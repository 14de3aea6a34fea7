/*
 * Moves a file already staged in the upload temp directory to its storage place and records it as
 * a FileUpload row in BOS_T_FILE_UPLOAD. upload reads the file name, temp name, size, dimensions,
 * encryption and login flags from reh and fills both the returned UploadFileVO and the record. It
 * then checks with isInside that source and destination stay under their roots, and stores the
 * file locally, on a remote server or as bytes in the database. getPath turns a URL into a
 * filesystem path; failures inside the storage step come back as the VO message.
 */
package com.galvivan.runtime.htmltask;

import com.galvivan.application.bos.model.FileUpload;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.base.model.ByteObj;
import com.galvivan.framework.data.MyString;
import com.galvivan.framework.database.service.IndentityService;
import com.galvivan.framework.io.FileUtility;
import com.galvivan.framework.io.MoveFile;
import com.galvivan.framework.net.ftp.client.Upload;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.framework.util.Debug;
import com.galvivan.java.lang.BDebug;
import com.galvivan.runtime.framework.dynamicpage.ReplaceBiz;
import com.galvivan.runtime.htmltask.model.UploadFileVO;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class UploadFileService extends BaseBiz {
	private String id;
	private FileUtility fu = new FileUtility();

	/**
	 * uploadFileSave selects "local", "remote" or "db", and empty means local; any other value
	 * skips every branch yet still returns the new id.
	 */
	public UploadFileVO upload(String toPath, String uploadFileSave) throws Exception {
		UploadFileVO vo = new UploadFileVO();
		FileUpload fileUpload = new FileUpload();

		if (uploadFileSave.equals("")) {
			uploadFileSave = "local";
		}
		// A String key is added to the hidden list unless it starts with "_" or uppercasing leaves
		// it unchanged: "userName" is added, "PAGE_ID", "_token" and "123" are not.
		Set set = reh.getReqHash().keySet();
		BDebug.printMsg("getReqHash size:" + reh.getReqHash().size());
		Object[] ol = set.toArray();
		for (int i = 0; i < ol.length; i++) {
			BDebug.printMsg(ol[i].getClass().getName() + "=" + ol[i]);
			if (ol[i] instanceof String) {
				String name = (String) ol[i];
				if (!name.startsWith("_") && !name.toUpperCase().equals(name)) {
					BDebug.printMsg("hidden add:" + name);
					vo.getHiddenList().add(name);
				}
			}
		}
		if (toPath.equals("")) {
			vo.setMsg("对不起，指定目录为空");
			return vo;
		}
		ReplaceBiz replaceBiz = new ReplaceBiz(reh);
		BaseDao dao = new BaseDao();
		dao.setConnection(reh.getDBC());
		dao.setReplaceBiz(replaceBiz);
		String conPath = reh.getReq().getContextPath();
		// With context path "/app", a toPath of "/app/upload/img" becomes "upload/img"; other
		// paths are kept.
		if (toPath.startsWith(conPath + "/")) {
			toPath = toPath.substring(conPath.length() + 1, toPath.length());
		}
		String uploadFile = reh.get("uploadFile");
		String tmpFile = reh.get("uploadFile_tmp");// 提交到服务器上的临时文件名
		String size = reh.get("uploadFile_size");
		String width = reh.get("width");
		String height = reh.get("height");
		String fileEnc = reh.get("fileEnc").trim();// 是否加密
		String needLogin = reh.get("needLogin").trim();// 是否需要登录

		// Only "false" or "0" turn login off; anything else, empty included, requires login.
		if (needLogin.equals("true") || needLogin.equals("1")) {
			needLogin = "1";
		} else if (needLogin.equals("false") || needLogin.equals("0")) {
			needLogin = "0";
		} else {
			needLogin = "1";
		}

		boolean enc = false;
		if (fileEnc.equals("true")) { // 加密
			enc = true;
		}
		if (enc) {
			fileUpload.setIsEnc(1L);
		} else {
			fileUpload.setIsEnc(0L);
		}
		if (uploadFile.equals("")) {
			vo.setMsg("对不起，没有上传文件");
			return vo;
		}
		// 开始初始化相应值
		BDebug.printMsg("--------------start init fileVO------------------------------");
		vo.setHeight(height);
		fileUpload.setHeight(getPomBaseDao().dataChange.StringToLong(height));

		vo.setWidth(width);
		fileUpload.setWidth(getPomBaseDao().dataChange.StringToLong(width));
		vo.setIsValid("0");
		fileUpload.setIsValid(0L);
		vo.setName(uploadFile);
		fileUpload.setFileName(uploadFile);

		vo.setSize(size);
		
		fileUpload.setFileSize(getPomBaseDao().dataChange.StringToLong(size));
		vo.setUploadUserID(reh.getUserVO().getUserID());
		fileUpload.setUploadUserId(reh.getUserInfo().getUserLongID());
		fileUpload.setUploadEntId(reh.getUserInfo().getEntLongID());
		fileUpload.setNeedLogin(getPomBaseDao().dataChange.StringToLong(needLogin));
		// ---------------------
		// 将文件信息写入到数据库
		// ---------------------
		BDebug.printMsg("--------------start insert db------------------------------");
		// The URL must end with "/" because the temp file name is appended straight onto it to
		// build the destination.
		if (toPath.endsWith("/")) {
			vo.setUrl(replaceBiz.replace(toPath));
		} else {
			vo.setUrl(replaceBiz.replace(toPath) + "/");
		}
		fileUpload.setUrl(vo.getUrl());
		fileUpload.setSaveName(tmpFile);

		// Canonical paths catch ".." segments, so a tmpFile or URL that climbs out of
		// UPLOAD_TEMP_FILE_PATH or PUBLIC_PATH ends the upload before any record is written.
		if (!isInside(BosConstants.UPLOAD_TEMP_FILE_PATH, BosConstants.UPLOAD_TEMP_FILE_PATH + File.separator + tmpFile)) {
			vo.setMsg("对不起，文件路径不合法");
			return vo;
		}
		if (uploadFileSave.equals("local")
				&& !isInside(BosConstants.PUBLIC_PATH, BosConstants.PUBLIC_PATH + File.separator + this.getPath(vo.getUrl() + tmpFile))) {
			vo.setMsg("对不起，文件路径不合法");
			return vo;
		}
		if (uploadFileSave.equals("remote")
				&& !isInside(BosConstants.PUBLIC_PATH, BosConstants.PUBLIC_PATH + File.separator + this.getPath(vo.getUrl()) + tmpFile)) {
			vo.setMsg("对不起，文件路径不合法");
			return vo;
		}

		fileUpload.setFileId(IndentityService.next("BOS_T_FILE_UPLOAD"));
		try {
			if (uploadFileSave.equals("local")) {
				// ---------------------
				// 文件存在本地
				// ---------------------
				fileUpload.setSaveInDb(0L);
				vo.setSaveInDB("0");
				// The record is added before the move, so a failing move comes after a finished
				// add call and ends in the failure message.
				dao.add(fileUpload, "BOS_T_FILE_UPLOAD");
				BDebug.printMsg("--------------end insert db------------------------------");
				MoveFile mf = new MoveFile();
				mf.move(BosConstants.UPLOAD_TEMP_FILE_PATH + File.separator + tmpFile,BosConstants.PUBLIC_PATH + File.separator + this.getPath(vo.getUrl() + tmpFile), true, enc);
			} else if (uploadFileSave.equals("remote")) {
				// ---------------------
				// 文件存远程服务器
				// ---------------------
				fileUpload.setSaveInDb(2L);
				vo.setSaveInDB("2");
				BDebug.printMsg("--------------end insert db------------------------------");
				dao.add(fileUpload, "BOS_T_FILE_UPLOAD");
				new MoveFile().move(BosConstants.UPLOAD_TEMP_FILE_PATH + File.separator + tmpFile, BosConstants.PUBLIC_PATH + File.separator + this.getPath(vo.getUrl()) + tmpFile, true, enc);
				// The moved file is sent on through an Upload opened with "pomFile"; its boolean
				// result is only logged.
				Upload up = new Upload();
				up.open("pomFile");
				up.setLocalRoot(BosConstants.PUBLIC_PATH);
				boolean ret = up.uploadFile(BosConstants.PUBLIC_PATH + File.separator + this.getPath(vo.getUrl()) + tmpFile);
				Debug.println("-----------ret=" + ret + "-----------------");
				up.close();
			} else if (uploadFileSave.equals("db")) {
				// ---------------------
				// 文件存数据库
				// ---------------------
				vo.setSaveInDB("1");
				fileUpload.setSaveInDb(1L);
				BDebug.printMsg("--------------start insert db------------------------------");
				File file = new File(BosConstants.UPLOAD_TEMP_FILE_PATH
						+ File.separator + tmpFile);
				// In database mode the temp file's bytes become the record content and the file
				// stays in the temp directory.
				fileUpload.setContent(new ByteObj(fu.getFileByte(file)));
				dao.add(fileUpload, "BOS_T_FILE_UPLOAD");
			}
			vo.setJs("");
			// The id reaches the VO only if the chosen branch finishes; an exception there leaves
			// it unset and sets the failure message.
			vo.setId(BaseDao.dataChange.objToString(fileUpload.getFileId()));
			BDebug.printMsg("--------------end insert db------------------------------");
		} catch (Exception e) {
			e.printStackTrace();
			vo.setMsg("对不起，文件上传失败");
		}
		return vo;
	}

	/**
	 * Appending the separator to the base stops a sibling like "/data/tmp2/x" matching base
	 * "/data/tmp"; e.g. "/data/tmp/../etc/x" resolves to "/data/etc/x", lacks "/data/tmp/", so the
	 * result is false.
	 */
	private boolean isInside(String base, String path) throws IOException {
		String b = new File(base + File.separator).getCanonicalPath();
		String p = new File(path).getCanonicalPath();
		String prefix = b.endsWith(File.separator) ? b : b + File.separator;
		return p.equals(b) || p.startsWith(prefix);
	}

	/**
	 * Null or empty input comes back unchanged; a leading context path is replaced by PUBLIC_PATH,
	 * then "/" is turned into File.separator.
	 */
	private String getPath(String url) {
		if (url == null || url.equals("")) {
			return url;
		}
		String cp = reh.getReq().getContextPath();
		if (url.startsWith(cp)) {
			url = MyString.replace(url, cp, BosConstants.PUBLIC_PATH);
		}
		// linux下处理‘/’问题
		url = MyString.replace(url, "/", File.separator);
		return url;
	}
}
