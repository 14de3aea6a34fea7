/*
 * Declares one query returning pending items for a raw parameter list.
 */
package com.ixvono.pbpm.dao;

import java.util.List;

public interface FlowPendingInfoDao {
	
	public List getPendingInfo( List parameters ) throws Exception ;

}
