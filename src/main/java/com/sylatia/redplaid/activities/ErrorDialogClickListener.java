/*
 * Button handler for the video error dialog that HowToVideoErrorListener builds. Any click
 * finishes the video activity held by that listener.
 */
package com.sylatia.redplaid.activities;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final HowToVideoErrorListener parent;

    ErrorDialogClickListener(HowToVideoErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
