// Stand-in for the video content SDK's page: a Fragment whose placeholder video plays 5 s while resumed.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.function.Consumer;

public class KsContentPage {
    private final PageFragment fragment = new PageFragment();

    public KsContentPage(String text, Consumer<String> listener) {
        fragment.text = text;
        fragment.listener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public static class PageFragment extends Fragment {
        private String text;
        private Consumer<String> listener;
        private boolean started, completed;
        private final Runnable complete = () -> {
            completed = true;
            listener.accept("complete");
        };

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText(text);
            view.setBackgroundColor(Color.DKGRAY);
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (!completed) {
                listener.accept(started ? "resume" : "start");
                started = true;
                getView().postDelayed(complete, 5000);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (!completed) {
                getView().removeCallbacks(complete);
                listener.accept("pause");
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            listener.accept("leave");
        }
    }
}
