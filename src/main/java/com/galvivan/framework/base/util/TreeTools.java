/*
 * Declares a utility class with no fields or methods.
 */
package com.galvivan.framework.base.util;

public class TreeTools
{
}
