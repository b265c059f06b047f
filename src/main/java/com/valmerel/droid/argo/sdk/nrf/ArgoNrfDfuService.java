/*
 * Configures the DFU library's background service so its notification opens RelaunchActivity and
 * its debug logging stays off.
 */
package com.valmerel.droid.argo.sdk.nrf;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

import app.launcher.RelaunchActivity;

public class ArgoNrfDfuService extends DfuBaseService {
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return RelaunchActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return false;
    }
}
