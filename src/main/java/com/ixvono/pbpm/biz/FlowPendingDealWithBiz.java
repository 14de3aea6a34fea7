package com.ixvono.pbpm.biz;

public interface FlowPendingDealWithBiz {
}
