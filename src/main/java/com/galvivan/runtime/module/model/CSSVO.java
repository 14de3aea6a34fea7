/*
 * Holds one style entry's type, CSS text, width, height and display name. Every field starts as
 * "", and only the CSS getter cleans its value before returning it.
 */
package com.galvivan.runtime.module.model;

public class CSSVO {
	private String type = "";
	private String css = "";
	private String width = "";
	private String height = "";
	private String disName = "";

	public void setType(String _type) {
		type = _type;
	}

	public void setCSS(String _css) {
		css = _css;
	}

	public void setWidth(String _width) {
		width = _width;
	}

	public void setHeigth(String _height) {
		height = _height;
	}

	public void setDisName(String _disName) {
		disName = _disName;
	}

	public String getType() {
		return type;
	}

	public String getCSS() {
		// A null stored through setCSS is replaced by "" and kept that way. Surrounding whitespace
		// is trimmed on every read.
		if (css == null) {
			css = "";
		}
		return css.trim();
	}

	public String getWidth() {
		return width;
	}

	public String getHeigth() {
		return height;
	}

	public String getDisName() {
		return disName;
	}

}
