/*
 * Value object carrying a field definition's id, type, name, length, code and validity flag
 * through plain getters and setters.
 */
package com.teldemex.provider.model;

import com.galvivan.framework.ssd.PObject;

public class PVfieldVO extends PObject {

    protected Long fieldId;
    protected Long fieldType;
    protected String fieldName;
    protected Long fieldLength;
    protected String fieldCode;
	protected Long isValid;

    /**
     * Overrides the PObject accessor, so the flag is read from and written to this class's own
     * field.
     */
    @Override
    public Long getIsValid() {
		return isValid;
	}

	@Override
	public void setIsValid(Long isValid) {
		this.isValid = isValid;
	}

    /**
     * Under JavaBeans naming this accessor pair gives the property fieldID, not fieldId as the
     * field is spelled.
     */
    public Long getFieldID() {
        return this.fieldId;
    }
    
    public void setFieldID(Long value) {
        this.fieldId = value;
    }

    public Long getFieldType() {
        return this.fieldType;
    }
    
    public void setFieldType(Long value) {
        this.fieldType = value;
    }

    public String getFieldName() {
        return this.fieldName;
    }
    
    public void setFieldName(String value) {
        this.fieldName = value;
    }

    public Long getFieldLength() {
        return this.fieldLength;
    }
    
    public void setFieldLength(Long value) {
        this.fieldLength = value;
    }

    public String getFieldCode() {
        return this.fieldCode;
    }
    
    public void setFieldCode(String value) {
        this.fieldCode = value;
    }
    
}
