/*
 * Wraps a FileManagerDao, injected through its setter, to add, delete, modify, list and page file
 * records, turning each SQLException into a Chinese status message or a null result instead of
 * letting it escape. findParentFileDir climbs parent links through the DAO to build a record's
 * directory path.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.BaseFunction;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmTFileManager;
import com.ixvono.pbpm.biz.FileManagerBiz;
import com.ixvono.pbpm.dao.FileManagerDao;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

public class FileManagerBizImpl implements FileManagerBiz {
	
	private final static String className = FileManagerBizImpl.class.getName();
	
  private Logger log= Logger.getLogger(FileManagerBizImpl.class);

  /**
   * Starts null; setFileManagerDao must run before any method that uses it, or those calls end in
   * a NullPointerException.
   */
  private FileManagerDao fileManagerDao =null; 


	/**
	 * 新建一个文档
	 * 
	 * @param 文档信息
	 * @return 操作结果
	 */
	public String addFile(PbpmTFileManager fm) {
		Debug.println( "----------------invoke " + className + ":addFile");
		try {
			fileManagerDao.addFile(fm);
			return "保存成功！";

		} catch (SQLException e) {
			e.printStackTrace();
			// Only addFile also passes the exception to the log4j logger, at debug level; the
			// other methods only print the stack trace.
			log.debug(e);
			return "保存失败，请查看异常日志！";
		}
	}
	
	
	/**
	 * 删除一个文档
	 * 
	 * @param 文档信息
	 * @return 操作结果
	 */
	public String deleteFile(PbpmTFileManager fm) {
		Debug.println( "----------------invoke " + className + ":deleteFile");
		try {
			fileManagerDao.deleteFile(fm);
			return "操作成功！";

		} catch (SQLException e) {
			e.printStackTrace();
			return "操作失败，请查看异常日志！";
		}
	}
	
	/**
	 * 获取所有文档列表
	 * 
	 * @return 文档列表
	 */
	public List findAllFile() {
		Debug.println( "----------------invoke " + className + ":findAllFile");
		try {
			return fileManagerDao.findAllFile();

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * 根据条件获取文档列表
	 * 
	 * @param 分页工具bean
	 * @return 文档列表
	 */
	public PageList findFileList(PageList page,PbpmTFileManager fileManger) {
		Debug.println( "----------------invoke " + className + ":findFileList");
		try {
			
			// Counts matching records first and stores the total in the page; a total of zero
			// returns the page without fetching a list.
			page.setAllRecord(fileManagerDao.SelectFileRecord(fileManger));
			if(page.getAllRecord()==0){
				return page;
			}
			// Fetches only the rows between the page's start and end record numbers; a SQL failure
			// in either query returns null instead of the page.
			page.setList(fileManagerDao.findFileByCondition(fileManger,page.getStartRecordNumber(),page.getEndRecordNumber()));

			return page;

		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 修改一个文档
	 * 
	 * @param 文档信息
	 * @return 操作结果
	 */
	public String modifyFile(PbpmTFileManager fm) {
		Debug.println( "----------------invoke " + className + ":modifyFile");
		try {
			fileManagerDao.modifyFile(fm);
			return "修改成功！";

		} catch (SQLException e) {
			e.printStackTrace();
			return "修改失败，请查看异常日志！";
		}
	}
	
	
	
	
	/**
	 * 获取一个文档详细信息
	 * 
	 * @param 文档对象
	 * @return 文档bean
	 */
	public PbpmTFileManager findFileDetail(PbpmTFileManager fileManger){
		Debug.println( "----------------invoke " + className + ":findFileDetail");
		try {
			return fileManagerDao.findFile(fileManger);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * 获取文档全路径
	 * 
	 * @param 文档对象
	 * @return 文档全路径
	 */
	public String findParentFileDir(PbpmTFileManager fileManger){
		Debug.println( "----------------invoke " + className + ":findParentFileDir");
		// A null record gives null instead of an empty path.
		if(BaseFunction.checkObjectNull(fileManger)){
			return null;
		}
		// Starts from the record's parent and prepends each ancestor's name and a separator, so
		// the path excludes the record's own name and ends with a separator: for a record under B
		// under top-level A (parent id 0), the result is A/B/.
		String fileDir="";
		PbpmTFileManager _fileManger = new PbpmTFileManager();
		_fileManger.setFmId(fileManger.getFmParentId());
		while(true){
			try {
				if(!BaseFunction.checkObjectNull(_fileManger.getFmParentId())){
					// Reuses the bean just loaded as the next query key by moving its parent id
					// into its id.
					_fileManger.setFmId(_fileManger.getFmParentId());
				}
				_fileManger = fileManagerDao.findFile(_fileManger);
			} catch (SQLException e) {
				e.printStackTrace();
				return null;
			}
			// A lookup that finds nothing ends the walk and returns the path built so far.
			if(BaseFunction.checkObjectNull(_fileManger)){
				break;
			}
			if(!BaseFunction.checkObjectNull(_fileManger)){
				fileDir = _fileManger.getFmName()+File.separator+fileDir;
				// A parent id of 0 marks the top of the tree and ends the walk after that name is
				// added.
				if(_fileManger.getFmParentId()==0){
					break;
				}
			}
		}
		return fileDir;
	}


public FileManagerDao getFileManagerDao() {
	return fileManagerDao;
}


public void setFileManagerDao(FileManagerDao fileManagerDao) {
	this.fileManagerDao = fileManagerDao;
}
  
  
 

	
}
