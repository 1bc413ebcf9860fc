/*
 * Receives the outcome of a chapters fetch; ChaptersListener null-checks it before each call.
 */
package com.sylatia.redplaid.network.requests;

public interface ChaptersCallback {
    public void onSuccess();
    public void onError();
}
