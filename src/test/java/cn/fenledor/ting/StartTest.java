/*
 * Launches the app's launcher activity and checks that its splash animation runs. It then advances
 * the clock by 2 s and expects MainActivity to start, the splash to finish and a service reference
 * to be set.
 */
package cn.fenledor.ting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppCase {

    @Test
    public void launcherShowsSplashThenOpensMapWithServiceBound() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ActivityStart.class.getName(), launch.getComponent().getClassName());
        ActivityController<ActivityStart> splash = Robolectric.buildActivity(ActivityStart.class, launch).setup();
        ImageView image = splash.get().findViewById(R.id.bike_start_imageview);
        assertTrue(((AnimationDrawable) image.getDrawable()).isRunning());

        advance(2000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // clientStatic is AppCase's helper; the test expects a non-null service reference once the
        // map opens.
        assertNotNull(clientStatic("service"));
    }
}
