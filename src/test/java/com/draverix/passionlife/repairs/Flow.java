package com.draverix.passionlife.repairs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Steps shared by the tests of this package, done as a user does them. */
final class Flow {
    private Flow() {
    }

    /** Taps view {@code id} of {@code from}, logs in on the login screen it opens, taps again: the screen then opened. */
    static Intent loginThenTap(Activity from, int id, String user) throws Exception {
        // Tapped while logged out, the view opens the login screen instead of its own screen.
        from.findViewById(id).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_bt).performClick();
        Screens.settle();
        // After login the same tap now starts the real screen, whose intent is returned.
        from.findViewById(id).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen of {@code intent} and lets its replies arrive. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.settle();
        return a;
    }

    /** Taps the shown view whose text is {@code text}. */
    static void tapText(Activity a, String text) throws Exception {
        // Throws NullPointerException if no shown view has exactly that text.
        find(a.getWindow().getDecorView(), text).performClick();
        Screens.settle();
    }

    /** Taps the row of {@code list} that shows {@code text}. */
    static void tapRow(ListView list, String text) throws Exception {
        View row = row(list, text);
        // The position from getPositionForView includes header rows, which is what
        // performItemClick expects.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        Screens.settle();
    }

    /** The shown row of {@code list} that shows {@code text}. */
    static View row(ListView list, String text) {
        // Only rows laid out now are searched; a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static View find(View v, String text) {
        // Invisible and gone views are skipped with all their children, so hidden text never
        // matches.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Text of the latest toast: the app's own toast view or a plain one. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The app's own toast view keeps its text in R.id.text, so ShadowToast's text would be
        // empty for it.
        return t.getView() != null ? ((TextView) t.getView().findViewById(R.id.text)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    /** Asks the server stand-in directly (for what no owner screen shows). */
    static String call(String json) throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_base) + "/app/terminalapi/call");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        // Enabling output makes HttpURLConnection send a POST, with a form-encoded body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("requestValue=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // A non-2xx reply throws IOException here instead of returning its body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
