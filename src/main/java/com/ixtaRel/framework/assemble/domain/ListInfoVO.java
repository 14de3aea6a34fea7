package com.ixtaRel.framework.assemble.domain;

import com.ixtaRel.framework.database.DBPageInfo;

/**
 * 该VO对象以弃用，以DBPageInfo代替。用于记录UI分页信息的VO。
 */
@Deprecated
public class ListInfoVO extends DBPageInfo{
	
}
