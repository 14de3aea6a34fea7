/*
 * Declares an empty public class with no fields or methods.
 */
package com.galvivan.framework.test;

public class PiTest {
}
