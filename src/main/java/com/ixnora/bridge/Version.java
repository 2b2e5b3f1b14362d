/*
 * Version string of this bridge, kept as a compile-time constant.
 */
package com.ixnora.bridge;

public class Version {
	public static final String VER = "3.1.0";

}
