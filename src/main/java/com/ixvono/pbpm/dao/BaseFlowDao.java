package com.ixvono.pbpm.dao;

/**
 *实体流转Dao覆盖基础接口
 */
public interface BaseFlowDao {
	/**
	 * 关闭dao资源
	 */
	void close();
}
