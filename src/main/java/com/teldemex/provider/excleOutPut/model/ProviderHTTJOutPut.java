package com.teldemex.provider.excleOutPut.model;

/**
 * 合同金额统计导出条件
 */
public class ProviderHTTJOutPut {
    private String providerId;
    private String providerName;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }
}
