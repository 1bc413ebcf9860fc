package com.sylatia.redplaid.billing;

/**
 * The outcome of an in-app billing operation: a billing response code and a message.
 */
public class BillingResult {
    /** Response code of a successful operation. */
    public static final int RESULT_OK = 0;
    /** Response code when the user cancelled. */
    public static final int RESULT_USER_CANCELED = 1;
    /** Response code when the billing service is not available. */
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    /** Response code when the billing service gave an answer that could not be read. */
    public static final int RESULT_BAD_RESPONSE = -1002;
    /** Response code when a purchase's signature did not verify. */
    public static final int RESULT_VERIFICATION_FAILED = -1003;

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
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + response + " " + message;
    }
}
