// Stand-in for the app shell's splash screen base (plugin API).
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class SplashActivityBase extends Activity {
    public static void show(ActivityBase activity, Class<? extends SplashActivityBase> cls, boolean bottom, int skipMillis, String uid) {
        activity.startActivity(new Intent(activity, cls)
                .putExtra("bottom", bottom).putExtra("skip", skipMillis).putExtra("uid", uid));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        FrameLayout container = new FrameLayout(this);
        // "bottom" keeps room for the shell's logo
        container.setPadding(0, 0, 0, intent.getBooleanExtra("bottom", false) ? Utils.dpToPx(this, 100) : 0);
        setContentView(container);
        fetchSplash(container, intent.getStringExtra("uid"), intent.getIntExtra("skip", 5000));
    }

    protected abstract void fetchSplash(ViewGroup container, String uid, int skipMillis);

    /** A failed fetch closes the splash screen. */
    protected void setFetchStatus(boolean fetched) {
        if (!fetched) {
            finish();
        }
    }
}
