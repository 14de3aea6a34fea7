/*
 * Adds no members to BaseBiz; all its behaviour is inherited.
 */
package com.galvivan.application.bos.biz;

import com.galvivan.framework.base.biz.BaseBiz;

public class RoleFunctionJdbcBiz extends BaseBiz{
}
