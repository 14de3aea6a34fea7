package com.ixtaRel.framework.util;

import com.galvivan.framework.util.BosConstants;

/**
 * @Description:系统配置类
 */
public class SysConstants extends BosConstants
{
}
