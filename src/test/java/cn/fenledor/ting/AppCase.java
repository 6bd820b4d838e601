/*
 * Base for every app test. Before each test it starts a BackendServer on the port from the
 * ebike.port system property and waits until BikeClient has bound its service. After each test it
 * stops the server and clears BikeClient's statics so the next test starts clean. waitFor, advance
 * and the helpers below let tests drive the main looper, log in, open the map and feed GPS fixes.
 */
package cn.fenledor.ting;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.fenledor.lib.bike.BikeClient;
import cn.fenledor.lib.bike.BikeInfo;

/**
 * Runs each test on a fresh app whose BikeClient has bound GService, with the backend stand-in on
 * the port GService is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Recreated for every test in startApp and stopped in stopApp.
     */
    BackendServer backend;
    MyApplication app;
    /**
     * Set only by openMap, so tests can later pause and resume the map activity.
     */
    ActivityController<MainActivity> mapController;

    @Before
    public void startApp() throws Exception {
        backend = new BackendServer(Integer.getInteger("ebike.port"));
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // BikeClient's static service field becomes non-null once binding completes on the looper,
        // and no request can be made before that.
        waitFor(() -> clientStatic("service") != null);
    }

    @After
    public void stopApp() throws Exception {
        backend.stop();
        // BikeClient keeps its service and listeners in statics, which outlive the test's app.
        Field service = BikeClient.class.getDeclaredField("service");
        service.setAccessible(true);
        // Clearing service makes the next test's startApp wait for a fresh bind instead of seeing
        // this test's binding.
        service.set(null, null);
        ((ArrayList<?>) clientStatic("listeners")).clear();
    }

    /**
     * Reads a static field of BikeClient by name through reflection. A missing field is turned
     * into an AssertionError so the test fails at once.
     */
    static Object clientStatic(String name) {
        try {
            Field field = BikeClient.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; replies come from the service's thread. */
    static void waitFor(BooleanSupplier condition) {
        // The wait is measured in wall-clock time because replies come from another thread: up to
        // 10 s, checked about every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs everything already queued on the main looper, so posted replies reach the app
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    static void advance(long millis) {
        // Moves the looper's fake clock forward and runs what falls due. It does not wait for
        // other threads; for example advance(2000) fires a 2 s timer at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs in through the app's client with the code the stand-in sent by SMS. */
    void login(String phone) {
        app.account.requestSmsCode(phone);
        // The server records the code it would send by SMS, and the test reads it back to log in.
        waitFor(() -> backend.smsCodeFor(phone) != null);
        app.account.login(phone, backend.smsCodeFor(phone));
        waitFor(() -> app.account.isLoggedIn());
    }

    /** Opens the map as the splash screen does, with location allowed and a compass present. */
    MainActivity openMap() {
        // Grants location and adds an orientation sensor before the map is built, because the map
        // activity's setup reads both.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        mapController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mapController.get();
        // Returns once the account has a bike state or any toast has appeared, so a failed status
        // request also ends the wait.
        waitFor(() -> app.account.getBikeState() != null || ShadowToast.shownToastCount() > 0);
        return main;
    }

    /** A GPS fix, as the device reports it. */
    void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy of 5 m and the current time make this look like a fresh precise fix.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the looper delivers the fix to the app's location listeners before the caller
        // inspects the map.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Bike markers on the map, by sn. */
    static Map<String, Marker> bikeMarkers(MainActivity main) {
        // A TreeMap keeps the sns sorted, so keySet().toString() gives a stable string such as
        // [10001, 10002] for comparisons.
        Map<String, Marker> bikes = new TreeMap<String, Marker>();
        for (Marker marker : main.aMap.getMapScreenMarkers()) {
            // Markers with no attached object, such as the user's own location marker, are
            // skipped.
            if (marker.getObject() != null) {
                bikes.put(((BikeInfo) marker.getObject()).getSn(), marker);
            }
        }
        return bikes;
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
