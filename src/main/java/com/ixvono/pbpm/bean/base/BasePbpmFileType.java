package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmFileType;

import java.io.Serializable;

/**
 * 文件类型
 */
public abstract class BasePbpmFileType  implements Serializable {

	public static String REF = "PbpmFileType";
	public static String PROP_FT_ID = "ftId";


	// constructors
	public BasePbpmFileType () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmFileType (Integer ftId) {
		this.setFtId(ftId);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Integer ftId;

	// fields



	/**
	 * Return the unique identifier of this class
	 */
	public Integer getFtId () {
		return ftId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param ftId the new ID
	 */
	public void setFtId (Integer ftId) {
		this.ftId = ftId;
		this.hashCode = Integer.MIN_VALUE;
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmFileType)) return false;
		else {
			PbpmFileType pbpmFileType = (PbpmFileType) obj;
			if (null == this.getFtId() || null == pbpmFileType.getFtId()) return false;
			else return (this.getFtId().equals(pbpmFileType.getFtId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getFtId()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getFtId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
