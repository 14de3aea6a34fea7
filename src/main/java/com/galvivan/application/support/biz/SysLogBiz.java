/*
 * Writes a system log record through a new SysLogDao. It uses the connection of the request
 * wrapper given at construction or by setReh, and returns the dao's result string.
 */
package com.galvivan.application.support.biz;

import com.galvivan.application.support.dao.SysLogDao;
import com.galvivan.application.support.domain.SysLogVO;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.http.ServletHttpReqRes;

public class SysLogBiz extends BaseBiz {
	private ServletHttpReqRes reh;

	public SysLogBiz(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public void setReh(ServletHttpReqRes reh) {
		this.reh = reh;
	}

	public String add(SysLogVO vo) throws Exception {
		SysLogDao dao = new SysLogDao();
		dao.setConnection(reh.getDBC());
		return dao.add(vo);
	}

}
