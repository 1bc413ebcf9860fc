/*
 * Checks RequestThrottle's due logic for a request with a one-hour throttle interval and for one
 * with none. A fresh throttle is due, and recording a request alone keeps it due. Only
 * recordUpdate makes the throttled request wait out its interval.
 */
package com.tellelio.detools.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sylatia.redplaid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestThrottleTest {

    @Test
    public void requestIsDueAgainOnlyAfterItsInterval() {
        Context context = RuntimeEnvironment.getApplication();
        // Confirms that the app's resources are loaded, since the throttle is created against this
        // context.
        assertEquals("Red Plaid", context.getString(R.string.app_name));

        HttpRequest request = new HttpRequest();
        request.setUrl("http://127.0.0.1/rest/iplaid/v2/pack/all");
        request.setThrottleInterval(60 * 60 * 1000);
        RequestThrottle throttle = RequestThrottle.create(context, request);
        assertTrue(throttle.isDue());

        throttle.recordRequest();
        assertTrue(throttle.isDue());

        throttle.recordUpdate();
        assertFalse(throttle.isDue());

        HttpRequest always = new HttpRequest();
        always.setUrl("http://127.0.0.1/other");
        RequestThrottle unthrottled = RequestThrottle.create(context, always);
        // With no interval set, even a recorded update leaves the request due.
        unthrottled.recordUpdate();
        assertTrue(unthrottled.isDue());
    }
}
