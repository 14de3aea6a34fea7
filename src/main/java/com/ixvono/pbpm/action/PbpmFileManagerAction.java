/*
 * Manages a tree of stored documents and folders in which each record has an fmId and an
 * fmParentId, with parent 0 as the root. Listing methods fill the shared fmList page from
 * fileManagerBiz using the search filter. Add and modify first copy any uploaded file, or create a
 * folder on disk under PBPMWEBOFFICEFILEPATH/userFiles, then save the fileManager record and list
 * the files again. Request binding must fill fileManager or search before the methods that read
 * them, because both fields start null.
 */
package com.ixvono.pbpm.action;

import com.ixvono.pbpm.action.base.BaseAction;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.FileFunction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmTFileManager;
import com.ixvono.pbpm.biz.FileManagerBiz;
import com.ixvono.pbpm.conf.PbpmBaseValueConstant;
import com.ixvono.pbpm.util.UpLoadFileUtil;

import java.io.File;

public class PbpmFileManagerAction extends BaseAction{
	private static final String className = PbpmFileManagerAction.class
			.getName();
	private final String fileRootDir = "userFiles";
	private PageList fmList = new PageList();
	private PbpmTFileManager fileManager = null;
	private PbpmTFileManager search = null;
	private FileManagerBiz fileManagerBiz = null;
	private String message = "";
	private String action = "add";
	private File file = null;
	private String fileName = null;
	private String fileContentType = null;

	public String searchFile() {

		String currentPageNumber = this.getRequest().getParameter(
				"currentPageNumber");
		if (!BaseFunction.checkStrEmpty(currentPageNumber))
			fmList
					.setCurrentPageNumber(Long.parseLong(currentPageNumber));
		// No filter means the root level: only records whose parent is 0 are listed.
		if (BaseFunction.checkObjectNull(search)) {
			search = new PbpmTFileManager();
			search.setFmParentId(new Long(0));
		}
		fileManagerBiz.findFileList(fmList, search);
		return SUCCESS;
	}

	public String searchParentFile() {
		// Turns the filter into a lookup of the parent record for a moment, then restores fmId and
		// sets the parent to the grandparent, so the listing moves up one level. Example: fmId 7
		// with parent 5, where the parent of 5 is 2, lists the children of 2.
		Long fmId = search.getFmId();
		search.setFmId(search.getFmParentId());
		search.setFmParentId(null);
		fileManager = fileManagerBiz.findFileDetail(search);
		search.setFmId(fmId);
		search.setFmParentId(fileManager.getFmParentId());
		searchFile();
		return SUCCESS;
	}

	public String searhFileDetail() {
		String currentPageNumber = this.getRequest().getParameter(
				"currentPageNumber");
		if (!BaseFunction.checkStrEmpty(currentPageNumber))
			fmList
					.setCurrentPageNumber(Long.parseLong(currentPageNumber));
		String fmId = this.getRequest().getParameter("fmId");
		if (!BaseFunction.checkStrEmpty(fmId)) {
			// fileManager must already be bound; the request fmId, when given, overrides its id
			// before the detail lookup.
			fileManager.setFmId(Long.parseLong(fmId));
		}
		fileManagerBiz.findFileList(fmList, search);
		fileManager = fileManagerBiz.findFileDetail(fileManager);
		// Marks the form as editing an existing record instead of adding one, which is the
		// default.
		action = "modify";
		return SUCCESS;
	}

	public String findDefaultFileList() {
		fileManagerBiz.findFileList(fmList, null);
		return SUCCESS;
	}

	public String findAllFile() {
		fileManagerBiz.findAllFile();
		return SUCCESS;
	}

	public String addFile() {
		uploadFile();
		message = fileManagerBiz.addFile(fileManager);
		searchFile();
		return SUCCESS;
	}
	/**
	 * 上传文档
	 */
	private void uploadFile() {
		// The target folder is the root plus the parent's stored directory path when the record is
		// not at the root.
		String fileDir = PbpmBaseValueConstant.PBPMWEBOFFICEFILEPATH
				+ File.separator + fileRootDir;
		if (BaseFunction.checkObjectNull(fileManager.getFmParentId())) {
			fileManager.setFmParentId(new Long(0));
		}
		if (fileManager.getFmParentId() != 0) {
			fileDir += File.separator
					+ fileManagerBiz.findParentFileDir(fileManager);
		}
		if (!BaseFunction.checkObjectNull(file)
				&& !BaseFunction.checkStrEmpty(fileName)) {
			try {
				UpLoadFileUtil.createDir(fileDir);
				// The stored name is the current millisecond count plus .doc, whatever the
				// uploaded name was; a count of 1234 gives 1234.doc.
				String _fileName = System.currentTimeMillis() + ".doc";
				FileFunction.copy(file, new File(fileDir + File.separator
						+ _fileName));
				fileManager.setFmName(_fileName);
			} catch (Exception e) {
				// A copy or folder error is rethrown unchecked, so fmName is not set and the
				// caller does not go on to save the record.
				throw new RuntimeException(e);
			}
		}
		// A non-empty real name with file type 0 creates a folder named from the current
		// date-time; when a file was also uploaded, this name replaces the .doc name.
		if (!BaseFunction.checkStrEmpty(fileManager.getFmRealName())
				&& BaseFunction.equalsStringTrim(String.valueOf(fileManager
						.getFmFileType()), "0")) {
			fileManager.setFmName(BaseFunction
					.getCurrentDateTimeReplaceSpecialCharacter());
			fileDir += File.separator + fileManager.getFmName();
			UpLoadFileUtil.createDir(fileDir);
		}
	}

	public String downFile() {
		String fileDir = PbpmBaseValueConstant.PBPMWEBOFFICEFILEPATH
				+ File.separator + fileRootDir;
		if (BaseFunction.checkObjectNull(fileManager.getFmParentId())) {
			fileManager.setFmParentId(new Long(0));
		}
		if (fileManager.getFmParentId() != 0) {
			fileDir += File.separator
					+ fileManagerBiz.findParentFileDir(fileManager);
		}
		// searhFileDetail reloads fileManager from the store, so the directory above comes from
		// the bound values and the file name below from the loaded record; fmName ends up holding
		// the full path for the download view.
		searhFileDetail();
		fileDir += File.separator + fileManager.getFmName();
		fileManager.setFmName(fileDir);
		return SUCCESS;
	}

	public String removeFile() {
		message = fileManagerBiz.deleteFile(fileManager);
		searchFile();
		return SUCCESS;
	}

	public String modifyFile() {
		uploadFile();
		message = fileManagerBiz.modifyFile(fileManager);
		searchFile();
		return SUCCESS;
	}

	public PageList getFmList() {
		return fmList;
	}

	public void setFmList(PageList fmList) {
		this.fmList = fmList;
	}

	public PbpmTFileManager getFileManager() {
		return fileManager;
	}

	public void setFileManager(PbpmTFileManager fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getFileContentType() {
		return fileContentType;
	}

	public void setFileContentType(String fileContentType) {
		this.fileContentType = fileContentType;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * The setter is named for fileFileName while the getter is getFileName, so the name is bound
	 * as fileFileName and read back as fileName.
	 */
	public void setFileFileName(String fileName) {
		this.fileName = fileName;
	}

	public PbpmTFileManager getSearch() {
		return search;
	}

	public void setSearch(PbpmTFileManager search) {
		this.search = search;
	}

	public FileManagerBiz getFileManagerBiz() {
		return fileManagerBiz;
	}

	public void setFileManagerBiz(FileManagerBiz fileManagerBiz) {
		this.fileManagerBiz = fileManagerBiz;
	}

}
