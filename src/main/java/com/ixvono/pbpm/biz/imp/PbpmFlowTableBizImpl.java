/*
 * Wraps a PbpmFlowTableDao in service methods that turn DAO results into a message string or a
 * fallback value instead of throwing. Each write method returns a success message after the DAO
 * call, or prints and debug-logs the exception and returns a failure message. Enable and disable
 * load the record by ID, return a not-found message when it is null, set ftStatus to 0 or 1 and
 * save it through modifyFlowTable. The two paged queries first store the total count on the
 * caller's PageList, stop when it is zero, and otherwise fetch the rows between its start and end
 * record numbers. setPbpmFlowTableDao must be called before any other method.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.base.PageList;
import com.ixvono.pbpm.bean.PbpmFlowTable;
import com.ixvono.pbpm.biz.PbpmFlowTableBiz;
import com.ixvono.pbpm.dao.PbpmFlowTableDao;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 流程表单信息表 业务处理接口类
 * 
 * @ClassName: PbpmFlowTableBizImpl 
 */
public class PbpmFlowTableBizImpl implements PbpmFlowTableBiz {

	/**
	 * Prefixed to every Debug trace so the output shows which class and method ran.
	 */
	private static final String className = PbpmFlowTableBizImpl.class
			.getName();

	private Logger log = Logger.getLogger(PbpmFlowTableBizImpl.class);

	private PbpmFlowTableDao pbpmFlowTableDao;

	/**
	 * 增加流程表单信息
	 */
	public String addFlowTable(PbpmFlowTable pbpmFlowTable) {
		Debug.println("----------------invoke " + className
				+ ":addFlowTable");
		try {
			// Only SQLException is caught, so runtime exceptions still reach the caller; callers
			// must compare the returned message to tell success from failure.
			pbpmFlowTableDao.addFlowTable(pbpmFlowTable);
			return "保存成功！";
		} catch (SQLException se) {
			se.printStackTrace();
			log.debug(se);
			return "保存失败，请查看异常日志！";
		}
	}

	/**
	 * 更改流程表单信息
	 */
	public String modifyFlowTable(PbpmFlowTable pbpmFlowTable) {

		Debug.println("----------------invoke " + className
				+ ":modifyFlowTable");
		try {
			pbpmFlowTableDao.modifyFlowTable(pbpmFlowTable);
			return "修改成功！";
		} catch (SQLException se) {
			se.printStackTrace();
			log.debug(se);
			return "修改失败，请查看异常日志！";
		}
	}

	/**
	 * 删除流程表单信息
	 */
	public String deleteFlowTable(PbpmFlowTable pbpmFlowTable) {
		Debug.println("----------------invoke " + className
				+ ":deleteFlowTable");
		try {
			// Unlike add and modify, this catches every Exception, so runtime failures also become
			// the failure message.
			pbpmFlowTableDao.deleteFlowTable(pbpmFlowTable);
			return "删除成功！";
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
			return "删除失败，请查看异常日志！";
		}
	}

	/**
	 * 禁用流程表单信息
	 */
	public String disableFlowTable(Long pbpmFlowTableID) {
		Debug.println("----------------invoke " + className
				+ ":disableFlowTable");
		try {
			// A null result is treated as a missing record, not an error; DAO exceptions go to the
			// catch block instead.
			PbpmFlowTable pbpmFlowTable = pbpmFlowTableDao
					.getPbpmFlowTable(pbpmFlowTableID);
			if (pbpmFlowTable == null)
				return "对不起,找不到该记录";
			// 0：启用 1：禁用
			pbpmFlowTable.setFtStatus(Long.parseLong("1"));
			// The whole reloaded record is written back, so the only field this method changes is
			// ftStatus.
			pbpmFlowTableDao.modifyFlowTable(pbpmFlowTable);
			return "禁用成功！";
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
			return "删除失败，请查看异常日志！";
		}
	}

	/**
	 * 启用流程表单信息
	 */
	public String enableFlowTable(Long pbpmFlowTableID) {
		Debug.println("----------------invoke " + className
				+ ":enableFlowTable");
		try {
			PbpmFlowTable pbpmFlowTable = pbpmFlowTableDao
					.getPbpmFlowTable(pbpmFlowTableID);
			if (pbpmFlowTable == null)
				return "对不起,找不到该记录";
			// 0：启用 1：禁用
			pbpmFlowTable.setFtStatus(Long.parseLong("0"));
			pbpmFlowTableDao.modifyFlowTable(pbpmFlowTable);
			return "禁用成功！";
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
			return "删除失败，请查看异常日志！";
		}
	}

	/**
	 * 查找所有流程表单信息
	 */
	public List findAllFlowTable() {
		Debug.println("----------------invoke " + className
				+ ":findAllFlowTable");
		try {
			// On any exception null is returned, so a caller cannot tell a failure from a DAO that
			// itself returned null.
			return pbpmFlowTableDao.findAllFlowTable();
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
		}
		return null;
	}

	/**
	 * 按条件查找流程表单信息明细
	 */
	public PbpmFlowTable findFlowTableDetail(PageList pageList,
			PbpmFlowTable pbpmFlowTable) {
		Debug.println("----------------invoke " + className
				+ ":findFlowTableDetail");
		try {
			// The count is stored on the caller's PageList, which is changed in place; when it is
			// zero the list is never set.
			pageList.setAllRecord(pbpmFlowTableDao
					.SelectFlowTableRecord(pbpmFlowTable));
			if (pageList.getAllRecord() == 0) {
				return pbpmFlowTable;
			}
			// Fills pageList with the current page as a side effect, while the return value comes
			// from a separate single-record lookup.
			pageList.setList(pbpmFlowTableDao.findFlowTableByCondition(
					pbpmFlowTable, pageList.getStartRecordNumber(), pageList
							.getEndRecordNumber()));
			System.out.println("pageList():" + pageList.getList());
			return pbpmFlowTableDao.findFlowTable(pbpmFlowTable);
		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
		}
		// Reached only after an SQLException; a zero count instead returns the input condition
		// object unchanged.
		return null;

	}

	/**
	 * 按条件查找流程表单信息列表
	 */
	public PageList findFlowTableList(PageList pageList,
			PbpmFlowTable pbpmFlowTable) {
		Debug.println("----------------invoke " + className
				+ ":findFlowTableList");
		try {
			pageList.setAllRecord(pbpmFlowTableDao
					.SelectFlowTableRecord(pbpmFlowTable));
			// With no matching rows the same PageList comes back holding only the zero count.
			if (pageList.getAllRecord() == 0) {
				return pageList;
			}
			pageList.setList(pbpmFlowTableDao.findFlowTableByCondition(
					pbpmFlowTable, pageList.getStartRecordNumber(), pageList
							.getEndRecordNumber()));

		} catch (SQLException e) {
			e.printStackTrace();
			log.debug(e);
			// Null marks a database failure, which keeps it apart from an empty result that
			// returns the PageList.
			return null;
		}
		return pageList;
	}

	/**
	 * 取得流程表单信息最大的ID
	 * 
	 */
	public long getMaxFlowTableId() {
		Debug.println("----------------invoke " + className
				+ ":getMaxFlowTableId");
		try {
			return pbpmFlowTableDao.getFlowTableId();
		} catch (Exception e) {
			e.printStackTrace();
			log.debug(e);
			// Returns 0 on any exception, which a caller cannot tell apart from a DAO result of 0.
			return 0;
		}
	}

	public PbpmFlowTableDao getPbpmFlowTableDao() {
		return pbpmFlowTableDao;
	}

	public void setPbpmFlowTableDao(PbpmFlowTableDao pbpmFlowTableDao) {
		this.pbpmFlowTableDao = pbpmFlowTableDao;
	}

	/**
	 * 根据流程表单信息ID获取pojo
	 */
	public PbpmFlowTable getPbpmFlowTable(Long pbpmFlowTableID) {
		Debug.println("----------------invoke " + className
				+ ":getPbpmFlowTable");
		PbpmFlowTable pbpmFlowTable = null;
		// There is no try block, so any runtime exception from the DAO reaches the caller
		// directly.
		pbpmFlowTable = pbpmFlowTableDao.getPbpmFlowTable(pbpmFlowTableID);
		return pbpmFlowTable;
	}
}
