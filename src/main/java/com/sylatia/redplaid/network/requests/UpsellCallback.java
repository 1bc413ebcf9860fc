/*
 * Receives up to two upsell chapters, either of which may be null, or a failure signal.
 */
package com.sylatia.redplaid.network.requests;

import com.sylatia.redplaid.transientmodels.UpsellChapter;

public interface UpsellCallback {
    public void onSuccess(UpsellChapter c1, UpsellChapter c2);
    public void onError();
}
