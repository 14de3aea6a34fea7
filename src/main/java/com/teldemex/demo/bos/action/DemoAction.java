/*
 * Passes its fully qualified class name to the inherited bosSpring call when constructed, and adds
 * no other behaviour.
 */
package com.teldemex.demo.bos.action;

import com.teldemex.framework.logger.TeldeMexLogger;
import com.galvivan.framework.ssd.BosAction;

public class DemoAction extends BosAction
{
	private static final TeldeMexLogger logger = TeldeMexLogger.getLogger(DemoAction.class);
	private static final String className = DemoAction.class.getName();

	public DemoAction() {
    super.bosSpring(className);
  }


}
