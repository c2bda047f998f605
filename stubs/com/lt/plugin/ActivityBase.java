// Stand-in for the app shell's activity (plugin API): its content is the container of the page.
package com.lt.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ActivityBase extends Activity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
    }

    public ViewGroup getWebViewContainer() {
        return container;
    }
}
