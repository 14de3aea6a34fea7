package com.galvivan.runtime.htmltask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvivan.framework.http.ServletHttpReqRes;
import com.galvivan.framework.util.BosConstants;
import com.galvivan.runtime.RuntimeTestSupport;
import com.galvivan.runtime.htmltask.dao.UploadFileDao;
import com.galvivan.runtime.htmltask.model.UploadFileVO;
import com.galvivan.runtime.module.servlet.PomFileDownloadServlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * a file posted to the upload frame is stored under the web root and recorded in
 * BOS_T_FILE_UPLOAD; once the form's action marks it valid, /pomFileDownload returns its bytes. The web
 * root is a temporary folder here so nothing is written into the project.
 */
public class UploadDownloadTest {

	@BeforeClass
	public static void start() throws Exception {
		RuntimeTestSupport.start();
	}

	@Test
	public void uploadedFileIsRecordedAndDownloaded() throws Exception {
		String publicPath = BosConstants.PUBLIC_PATH;
		String tempPath = BosConstants.UPLOAD_TEMP_FILE_PATH;
		File root = Files.createTempDirectory("rt_root").toFile();
		File temp = Files.createTempDirectory("rt_upload").toFile();
		try {
			BosConstants.PUBLIC_PATH = root.getPath();
			BosConstants.UPLOAD_TEMP_FILE_PATH = temp.getPath();
			FileOutputStream f = new FileOutputStream(new File(temp, "u1.tmp"));
			f.write("hello".getBytes("UTF-8"));
			f.close();

			ServletHttpReqRes reh = RuntimeTestSupport.reh(RuntimeTestSupport.params("uploadFile", "hello.txt", "uploadFile_tmp", "u1.tmp",
					"uploadFile_size", "5", "needLogin", "false"), null);
			UploadFileVO vo;
			try {
				UploadFileService service = new UploadFileService();
				service.setReh(reh);
				vo = service.upload("upload/demo", "local");
				assertEquals("", vo.getMsg());
				assertTrue(new File(root, "upload/demo/u1.tmp").exists());
				UploadFileDao dao = new UploadFileDao();
				dao.setConnection(reh.getDBC());
				assertEquals("hello.txt", dao.getInfo(vo.getId()).getName());
				dao.updateValid(vo.getId());
			} finally {
				reh.clear();
			}

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			new PomFileDownloadServlet().service(RuntimeTestSupport.request(RuntimeTestSupport.params("fileId", vo.getId()), RuntimeTestSupport.session()),
					RuntimeTestSupport.response(new String[1], new StringWriter(), bytes));
			assertEquals("hello", new String(bytes.toByteArray(), "UTF-8"));
		} finally {
			BosConstants.PUBLIC_PATH = publicPath;
			BosConstants.UPLOAD_TEMP_FILE_PATH = tempPath;
		}
	}
}
