/*
 * Passes organisation-tree lookups to an injected OrgTreeDao, which must be set through
 * setOrgTreeDao before either lookup runs. Both lookups forward the action string unchanged and
 * return the DAO's TreeVO array. A BosException is printed, logged at debug level and turned into
 * a null result.
 */
package com.ixvono.pbpm.biz.imp;

import com.galvivan.framework.exception.BosException;
import com.galvivan.framework.util.Debug;
import com.ixvono.pbpm.biz.OrgTreeBiz;
import com.ixvono.pbpm.dao.OrgTreeDao;
import com.ixvono.pbpm.vo.TreeVO;

import org.apache.log4j.Logger;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 *  创建org分类树
 */
public class OrgTreeBizImpl extends HibernateDaoSupport implements OrgTreeBiz {

	private static final String className = OrgTreeBizImpl.class.getName();
	private Logger log = Logger.getLogger(OrgTreeBizImpl.class);
	

	private OrgTreeDao orgTreeDao; // 执行操作的 OrgTreeDao 实现

	
	/*获取*/
	public OrgTreeDao getOrgTreeDao() {
		return orgTreeDao;
	}

	public void setOrgTreeDao(OrgTreeDao orgTreeDao) {
		this.orgTreeDao = orgTreeDao;
	}

	// 获取所有的类别
	public TreeVO[] getAllCategory(String thisAction) {
		Debug.println("----------------invoke "+className+":getAllCategory");
		try {
			return orgTreeDao.getAllCategory(thisAction);
		} catch (BosException e) {
			e.printStackTrace();
			log.debug(e);
		}
		// Callers get null, not an empty array, when the DAO throws BosException.
		return null;
	}

	// 获取某个节点下的所有孩子
	public TreeVO[] getChildren(int nodeId, String thisAction) {
		Debug.println("----------------invoke "+className+":getChildren");
		try {
			return orgTreeDao.getChildren(nodeId, thisAction);
		} catch (BosException e) {
			e.printStackTrace();
			log.debug(e);
		}
		return null;
	}




}
