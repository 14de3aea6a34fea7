package com.ixvono.pbpm.biz;

import com.ixvono.pbpm.vo.IdentityVO;
import java.util.Map;

public interface GalviVanDbIdentityBiz {
	public Map getDbIdentity();
	public void setIdentity(String tableName, String tableId);
	public void deleteIdentity(String tableName);
	public IdentityVO getOneIdentity(String tableName);
	public void updateIdentity(String tableName, String tableId);
}
