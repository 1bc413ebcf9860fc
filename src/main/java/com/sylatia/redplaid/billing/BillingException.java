/*
 * Checked exception signalling a failed billing operation, with an optional message.
 */
package com.sylatia.redplaid.billing;

public class BillingException extends Exception {

	public BillingException() {
	}

	public BillingException(String msg) {
		super(msg);
	}
}
