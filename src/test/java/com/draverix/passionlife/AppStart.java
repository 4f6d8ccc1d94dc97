/*
 * Drives the app's real start under Robolectric. Each test resets the static login flags and the
 * local server. launch looks up the launcher activity from the manifest, sets it up and waits for
 * network replies, and the tests then check which fragment and texts the first screen and each tab
 * show.
 */
package com.draverix.passionlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.draverix.passionlife.ui.AboutMeFragmentPage;
import com.draverix.passionlife.ui.HomeFragmentPage;
import com.draverix.passionlife.ui.LifeFragmentPage;
import com.draverix.passionlife.ui.ProductPageFragment;
import com.draverix.passionlife.ui.ShoppingCartFragmentPage;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The app's start, as its host runs it: the Application from the manifest, then the launcher
 * activity, against the server stand-in. README: {@code mvn -q test -Dtest=AppStart} prints what
 * the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Before
    public void server() {
        // Starts the local server once per JVM, or reloads its data, so each test begins from the
        // same tables.
        TestServer.start();
        // These flags are static, so they are cleared here rather than left as an earlier test set
        // them.
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    /** Starts the launcher activity that the manifest names and lets the replies arrive. */
    public static Activity launch() throws Exception {
        PassionLifeApp app = (PassionLifeApp) RuntimeEnvironment.getApplication();
        // Uses the same lookup the system launcher does, so the test follows whatever activity the
        // manifest marks as launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start and resume and makes the window visible; settle then lets
        // queued replies reach the screen.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        Screens.settle();
        return activity;
    }

    @Test
    public void startsOnHomeTab() throws Exception {
        Activity main = launch();
        List<String> shown = Screens.texts(main);
        // Printing the collected texts lets a run show what the first screen holds, even when the
        // assertions pass.
        System.out.println("The first screen shows:\n  " + String.join("\n  ", shown));
        assertTrue(Screens.shownFragment(main) instanceof HomeFragmentPage);
        assertTrue(shown.contains("体验小区"));
    }

    @Test
    public void eachTabShowsItsScreen() throws Exception {
        Activity main = launch();
        Class<?>[] pages = {HomeFragmentPage.class, LifeFragmentPage.class, ProductPageFragment.class,
                ShoppingCartFragmentPage.class, AboutMeFragmentPage.class};
        int[] tabs = {R.id.tab_home, R.id.tab_life, R.id.tab_mall, R.id.tab_shopping_cart, R.id.tab_me};
        // Tabs are clicked from last to first so that home, which is shown at start, is clicked
        // only after switching away. A forward loop would pass its first check without any switch.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            Screens.settle();
            assertEquals(pages[i], Screens.shownFragment(main).getClass());
        }
    }
}
