package com.sylatia.redplaid.activities;

final class AutoUploadListener extends net.hockeyapp.android.g {
    @Override
    public Boolean a_() {
        return true;
    }
}
