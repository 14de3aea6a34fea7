package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmTFileManager;
import java.util.List;

public interface FileManagerBiz {
	public String addFile(PbpmTFileManager fm);
	public String deleteFile(PbpmTFileManager fm);
	public List findAllFile();
	public PageList findFileList(PageList page,PbpmTFileManager fileManger);
	public String modifyFile(PbpmTFileManager fm);
	public PbpmTFileManager findFileDetail(PbpmTFileManager fileManger);
	public String findParentFileDir(PbpmTFileManager fileManger);
}
