/*
 * Finds the launcher activity from the package manager's launch intent rather than naming it, and
 * builds it with Robolectric. It then renders the window's view tree to text with
 * TestSupport.screen and prints it. The assertions check that the launcher is AgeActivity and that
 * the text shows its header, the age3 layout and the submit button.
 */
package com.ralnelor.livetalk.girlsvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does and prints its first screen; README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherActivityOpensAndShowsItsViews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the activity the manifest marks for launching. If there is none, launch is null
        // and the next line fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, post-create, resume and visible, as a
        // normal launch would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        String screen = TestSupport.screen(activity.getWindow().getDecorView());
        System.out.println("The app shows " + launcher.getSimpleName() + ":\n" + screen);
        assertEquals(AgeActivity.class, launcher);
        assertTrue(screen, screen.contains("TextView #header \"Your age\""));
        assertTrue(screen, screen.contains("RelativeLayout #age3"));
        assertTrue(screen, screen.contains("Button #submit \"Submit\""));
    }
}
