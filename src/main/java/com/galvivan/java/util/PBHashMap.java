package com.galvivan.java.util;

import java.util.HashMap;

/**
 * <p>
 * Description:Hash表
 * </p>
 */
public class PBHashMap extends HashMap {
}
