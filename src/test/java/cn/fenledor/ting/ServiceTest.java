/*
 * Checks that account requests leave the main thread while their replies come back on it, and that
 * the periodic TickReceiver starts GService with a wake lock only while a network is active.
 */
package cn.fenledor.ting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;

import cn.fenledor.lib.GService;
import cn.fenledor.lib.TickReceiver;
import cn.fenledor.lib.bike.ApiListener;

public class ServiceTest extends AppCase {

    @Test
    public void requestsRunOffTheMainThreadAndRepliesReachListenersOnIt() {
        List<Thread> replyThreads = new ArrayList<Thread>();
        // The listener records the thread of every status reply; login should cause exactly one.
        app.account.addListener(new ApiListener() {
            @Override
            public void onStatusUpdated(int code, String r) {
                replyThreads.add(Thread.currentThread());
            }
        });
        login("13800000031");
        assertEquals(1, replyThreads.size());
        assertEquals(Looper.getMainLooper().getThread(), replyThreads.get(0));
        // received.get(1) is the second request the backend saw, so the login POST is expected to
        // follow exactly one earlier request.
        assertTrue(backend.received.get(1).startsWith("POST /api/user/login"));
    }

    @Test
    public void tickStartsTheServiceWithItsWakeLockOnlyWhileOnline() {
        // Clears earlier starts, so the next started service is the one this tick causes.
        shadowOf(app).clearStartedServices();
        new TickReceiver().onReceive(app, new Intent(app, TickReceiver.class));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("CMD", -1));
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(GService.class, started).create().startCommand(0, 1);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // The test expects the wake lock to be released once 46 seconds have been advanced.
        advance(46000);
        assertFalse(wakeLock.isHeld());

        // With no active network, the same tick must start nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new TickReceiver().onReceive(app, new Intent(app, TickReceiver.class));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
