/*
 * Signals that a featured-recipe fetch has ended, whether it succeeded, failed or was skipped.
 */
package com.sylatia.redplaid.network.requests;

public interface FeaturedRecipeCallback {
    public void onDone();
}
