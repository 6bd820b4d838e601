/*
 * Launches the app from its manifest's launcher intent and follows each activity it starts,
 * printing every screen it reaches until no further activity is started.
 */
package cn.fenledor.ting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, not a test: launches the app from the launcher activity in its manifest under
 * Robolectric, with the backend stand-in running, and prints each screen it reaches. The host's
 * part is only to open each activity that the app starts. Run: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppCase {

    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, so it follows whatever launcher
        // activity the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Each pass builds the activity named by the last started intent and passes that intent
        // in, so its extras are kept.
        while (intent != null) {
            Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(activity, intent).setup().get();
            System.out.println("screen: " + activity.getName());
            // Two seconds of looper time let timed moves, such as a splash delay, start the next
            // screen.
            advance(2000);
            // A null result means the screen started nothing, which ends the walk with that screen
            // as the last one reached.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("reached: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
    }
}
