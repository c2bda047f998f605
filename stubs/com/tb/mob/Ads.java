// Part of the ad SDK stand-in (com.tb.mob): an ad's placeholder view, main-thread posting.
package com.tb.mob;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

final class Ads {
    static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    static boolean failed(String codeId, Consumer<String> onFail) {
        if (TextUtils.isEmpty(codeId)) {
            onFail.accept("empty code id");
        }
        return TextUtils.isEmpty(codeId);
    }

    static int dp(Context c, int dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }

    /** A box reading text; its control closeText removes it. */
    static View placeholder(Context c, String text, int width, int height, Runnable onClick, String closeText, Runnable onClose) {
        FrameLayout box = new FrameLayout(c);
        TextView ad = new TextView(c);
        ad.setText(text);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> onClick.run());
        box.addView(ad, new FrameLayout.LayoutParams(width, height));
        TextView close = new TextView(c);
        close.setText(closeText);
        close.setOnClickListener(v -> {
            ((ViewGroup) box.getParent()).removeView(box);
            onClose.run();
        });
        box.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return box;
    }
}
