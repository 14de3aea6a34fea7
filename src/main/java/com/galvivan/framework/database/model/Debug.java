/*
 * Declares an empty class with no fields or methods.
 */
package com.galvivan.framework.database.model;

public class Debug {
}
