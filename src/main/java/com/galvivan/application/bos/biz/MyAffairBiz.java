/*
 * Stores an affair and its reader rows through DBThreadService, first assigning an ID from
 * IndentityService when the affair has none, so readers can refer to it.
 */
package com.galvivan.application.bos.biz;

import com.galvivan.application.bos.model.Affair;
import com.galvivan.application.bos.model.AffairReader;
import com.galvivan.framework.base.biz.BaseBiz;
import com.galvivan.framework.database.service.DBThreadService;
import com.galvivan.framework.database.service.IndentityService;

public class MyAffairBiz extends BaseBiz {
	public void addSingleMyAffair(Affair affair, Long userId) throws Exception {
		if (affair.getAffairId() == null) {
			affair.setAffairId(IndentityService.next("BOS_T_AFFAIR"));
		}
		// Adds one unread reader for userId to the affair's own reader list, so the caller's list
		// grows by one, and then stores every reader in that list.
		AffairReader affairReader = new AffairReader();
		affairReader.setAffairId(affair.getAffairId());
		affairReader.setReaderId(userId);
		affairReader.setIsRead(0L);
		affair.getReaderList().add(affairReader);
		DBThreadService.addPObject(affair, "BOS_T_AFFAIR");
		for (int i = 0; i < affair.getReaderList().size(); i++) {
			AffairReader reader = (AffairReader) affair.getReaderList().get(i);
			DBThreadService.addPObject(reader, "BOS_R_AFFAIR_READER");
		}
	}

	public void addMyAffair(Affair affair) throws Exception {
		if (affair.getAffairId() == null) {
			affair.setAffairId(IndentityService.next("BOS_T_AFFAIR"));
		}
		DBThreadService.addPObject(affair, "BOS_T_AFFAIR");
	
		for (int i = 0; i < affair.getReaderList().size(); i++) {
			AffairReader reader = (AffairReader) affair.getReaderList().get(i);
			// Each reader gets the affair's ID before it is stored, so readers built without one
			// still point at this affair.
			reader.setAffairId(affair.getAffairId());
			DBThreadService.addPObject(reader, "BOS_R_AFFAIR_READER");
		}
	}
}
