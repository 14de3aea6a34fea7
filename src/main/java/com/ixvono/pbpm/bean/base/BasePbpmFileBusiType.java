package com.ixvono.pbpm.bean.base;

import com.ixvono.pbpm.bean.PbpmFileBusiType;

import java.io.Serializable;

/**
 * 文件业务类型
 */
public abstract class BasePbpmFileBusiType  implements Serializable {

	public static String REF = "PbpmFileBusiType";
	public static String PROP_BT_ID = "btId";


	// constructors
	public BasePbpmFileBusiType () {
		initialize();
	}

	/**
	 * Constructor for primary key
	 */
	public BasePbpmFileBusiType (Long btId) {
		this.setBtId(btId);
		initialize();
	}

	protected void initialize () {}



	private int hashCode = Integer.MIN_VALUE;

	// primary key
	private Long btId;

	// fields



	/**
	 * Return the unique identifier of this class
	 */
	public Long getBtId () {
		return btId;
	}

	/**
	 * Set the unique identifier of this class
	 * @param btId the new ID
	 */
	public void setBtId (Long btId) {
		this.btId = btId;
		this.hashCode = Integer.MIN_VALUE;
	}




	public boolean equals (Object obj) {
		if (null == obj) return false;
		if (!(obj instanceof PbpmFileBusiType)) return false;
		else {
			PbpmFileBusiType pbpmFileBusiType = (PbpmFileBusiType) obj;
			if (null == this.getBtId() || null == pbpmFileBusiType.getBtId()) return false;
			else return (this.getBtId().equals(pbpmFileBusiType.getBtId()));
		}
	}

	public int hashCode () {
		if (Integer.MIN_VALUE == this.hashCode) {
			if (null == this.getBtId()) return super.hashCode();
			else {
				String hashStr = this.getClass().getName() + ":" + this.getBtId().hashCode();
				this.hashCode = hashStr.hashCode();
			}
		}
		return this.hashCode;
	}


	public String toString () {
		return super.toString();
	}


}
