/*
 * Keeps a single shared static e configuration, created when the class is initialized.
 */
package com.a.a.a;

class g {

	public static e config = new e();

}
