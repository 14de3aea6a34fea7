/*
 * A raw HashMap subclass that adds no behavior beyond an explicit no-arg constructor.
 */
package com.galvivan.java.util;

import java.util.HashMap;

public class PBVector extends HashMap {
	public PBVector() {
		super();
	}
}
