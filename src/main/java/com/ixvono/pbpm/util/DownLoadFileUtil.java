/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixvono.pbpm.util;

public class DownLoadFileUtil{
}
