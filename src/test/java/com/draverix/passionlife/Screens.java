package com.draverix.passionlife;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: wait for the server's replies, and read what a screen shows. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the network threads have answered and nothing is left to do. */
    public static void settle() throws InterruptedException {
        // About one second in all (20 × 50 ms). No condition is awaited, so a reply slower than
        // that is missed.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // A last pass runs whatever arrived during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Line breaks become spaces so a wrapped label matches as one string.
                out.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The visible fragment of a support FragmentActivity. */
    public static Fragment shownFragment(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The support list can hold null slots; the first visible fragment wins.
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
