/*
 * Loads the SDK splash ad into the view group supplied by SplashActivityBase, using the uid as the
 * code id. Skip, dismiss, click and time-over each close the activity. Tick and exposure report a
 * successful fetch to the base class, and failure reports an unsuccessful one.
 */
package com.lt.plugin.qb;

import android.view.ViewGroup;

import com.lt.plugin.SplashActivityBase;
import com.tb.mob.TbManager;
import com.tb.mob.config.TbSplashConfig;

public class SplashActivity extends SplashActivityBase {
    @Override
    protected void fetchSplash(ViewGroup viewGroup, String uid, int defaultSkipTime) {
        TbManager.loadSplash(new TbSplashConfig.Builder()
                        .codeId(uid)
                        .container(viewGroup)
                        .build()
                , this, new TbManager.SplashLoadListener() {
                    @Override
                    public void onSkip() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }

                    // Runs on every countdown tick, so the base class is told of success again and
                    // again while the countdown runs, as well as on exposure.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        SplashActivity.this.setFetchStatus(true);
                    }

                    @Override
                    public void onFail(String s) {
                        SplashActivity.this.setFetchStatus(false);
                    }

                    // A click closes the splash in the same way as a skip or a dismissal.
                    @Override
                    public void onClicked() {
                        finish();
                    }

                    @Override
                    public void onExposure() {
                        SplashActivity.this.setFetchStatus(true);
                    }

                    @Override
                    public void onTimeOver() {
                        finish();
                    }
                });
    }
}
