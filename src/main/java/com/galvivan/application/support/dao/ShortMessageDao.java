/*
 * Queues a short message by inserting it into MsgBuff. The row id comes from IndentityService and
 * is also stored on the VO.
 */
package com.galvivan.application.support.dao;

import com.galvivan.application.support.domain.ShortMessageVO;
import com.galvivan.framework.base.dao.BaseDao;
import com.galvivan.framework.database.service.IndentityService;

public class ShortMessageDao extends BaseDao {
	public ShortMessageDao() {
	}

	public void add(ShortMessageVO vo) throws Exception {
		String sql = "insert into MsgBuff(MsgIndex,MobileNo,Msg) values(@,'#','#')";

		// The id is allocated before building the SQL because it fills the first '@' placeholder,
		// and the caller can read it from the VO afterward.
		vo.setId(""+IndentityService.next("MsgBuff"));
		String [] key={vo.getId(),vo.getTo(),vo.getContent()};
		sql = makeUp.makeUp(key,sql);
		dbc.insertDB(sql);
	}
}
