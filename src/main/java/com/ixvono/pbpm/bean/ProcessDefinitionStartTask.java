/*
 * Concrete subclass of BaseProcessDefinitionStartTask that adds only a serialVersionUID and two
 * constructors, one taking a primitive long id, both forwarding to the base class.
 */
package com.ixvono.pbpm.bean;

import com.ixvono.pbpm.bean.base.BaseProcessDefinitionStartTask;

public class ProcessDefinitionStartTask extends BaseProcessDefinitionStartTask {
	private static final long serialVersionUID = 1L;

	public ProcessDefinitionStartTask() {
		super();
	}

	public ProcessDefinitionStartTask(long id) {
		super(id);
	}
}
