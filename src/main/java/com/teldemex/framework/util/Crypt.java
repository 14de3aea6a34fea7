package com.teldemex.framework.util;

/**
 * 许可证解密。许可证的加密算法不在本工程中,这里不做解密:decrypt总是抛出异常,
 * 所以TeldeMexLicense.isActive()返回false,许可检查保持有效。
 */
public class Crypt {

	public String decrypt(String text) {
		throw new UnsupportedOperationException("license cipher not available");
	}
}
