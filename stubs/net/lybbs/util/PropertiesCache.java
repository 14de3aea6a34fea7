/*
 * Stand-in for the forum product's settings cache (the product is served by no registry).
 * The stand-in forum asks for no validation code.
 */
package net.lybbs.util;

public class PropertiesCache {

	private static final PropertiesCache INSTANCE = new PropertiesCache();

	public static PropertiesCache getInstance() {
		return INSTANCE;
	}

	public boolean isValidateCodeEnabled() {
		return false;
	}

	public boolean isValidateCodeInGraphic() {
		return false;
	}
}
