/*
 * Holds a custom permission name as a constant string inside a nested permission class.
 */
package com.norveren.tea;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.norveren.tea.permission.JPUSH_MESSAGE";
	}
}
