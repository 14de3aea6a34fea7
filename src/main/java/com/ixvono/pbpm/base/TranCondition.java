package com.ixvono.pbpm.base;

/**
 * <p>Title: TranCondition</p>
 * <p>Description: the condition of the transition</p>
 *
 */
public class TranCondition {

	/**
	 * Plain holder with no validation: every field stays null until set, and isDefault starts
	 * false. pdId together with nodeName and toName identifies one transition.
	 */
	private Long pdId; // the process definition id

	private String toName; // the to-name of the transition

	private String nodeName; // Parent node name

	private String condition; // TRUE FALSE Specific conditions

	private boolean isDefault = false; // whether default

	public Long getPdId() {
		return pdId;
	}

	public void setPdId(Long pdId) { // set the process definition id
		this.pdId = pdId;
	}

	public String getNodeName() { // get the node name
		return nodeName;
	}

	public void setNodeName(String nodeName) { // set the node name
		this.nodeName = nodeName;
	}

	public String getCondition() { // get the condition content
		return condition;
	}

	public void setCondition(String condition) { // set the condition content
		this.condition = condition;
	}

	public boolean isDefault() { // whether is default
		return isDefault;
	}

	public void setDefault(boolean isDefault) { // set the isDefault
		this.isDefault = isDefault;
	}

	public String getToName() { // get the to-name
		return toName;
	}

	public void setToName(String toName) { // set the to-name
		this.toName = toName;
	}

}
