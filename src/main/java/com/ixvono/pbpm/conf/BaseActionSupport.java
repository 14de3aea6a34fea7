/*
 * Base for actions that must implement execute and return a result name.
 */
package com.ixvono.pbpm.conf;

import com.ixvono.pbpm.action.base.BaseAction;

public abstract class BaseActionSupport extends BaseAction {

	public abstract String execute();

}
