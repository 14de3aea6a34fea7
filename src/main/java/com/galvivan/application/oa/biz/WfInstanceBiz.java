/*
 * Adds nothing to BaseBiz; it offers only the inherited members.
 */
package com.galvivan.application.oa.biz;

import com.galvivan.framework.base.biz.BaseBiz;

public class WfInstanceBiz extends BaseBiz{

}
