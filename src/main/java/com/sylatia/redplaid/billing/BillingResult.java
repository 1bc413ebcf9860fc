/*
 * Immutable value pairing a response code with a message; success means exactly code 0, so every
 * other code, including 3, counts as failure.
 */
package com.sylatia.redplaid.billing;

/**
 * The outcome of an in-app billing operation: a billing response code and a message.
 */
public class BillingResult {
    /** Response code of a successful operation. */
    public static final int RESULT_OK = 0;
    /** Response code when the billing service is not available. */
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == RESULT_OK;
    }

    public boolean isFailure() {
        // Defined as the negation, so every result is exactly one of success or failure.
        return !isSuccess();
    }

    @Override
    public String toString() {
        // For example, setup's result prints as "BillingResult: 3 Billing service unavailable on
        // device.".
        return "BillingResult: " + response + " " + message;
    }
}
