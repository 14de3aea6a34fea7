package com.ixvono.pbpm.biz;

import java.util.Map;

public interface EditJspToConfigBiz {
	public Map getEditConfig(String mb_filePath);
}
