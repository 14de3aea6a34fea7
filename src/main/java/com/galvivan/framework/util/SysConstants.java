/*
 * Subclass of BosConstants with no members of its own, exposing the inherited constants.
 */
package com.galvivan.framework.util;

public class SysConstants extends BosConstants {

}
