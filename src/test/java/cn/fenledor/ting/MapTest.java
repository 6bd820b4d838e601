/*
 * Map-screen tests: location fixes, the locate button and compass, nearby bikes loaded from the
 * server around the camera centre, the bike details panel, network loss and the double back to
 * exit. Each test opens the map through AppCase.openMap, feeds a fix with fix, and waits for bike
 * markers with bikeMarkers and waitFor.
 */
package cn.fenledor.ting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppCase {
    /**
     * The fix used by most tests; the server's bikes 10001 to 10004 appear around this point.
     */
    static final double LAT = 39.9087;
    static final double LNG = 116.3975;

    @Test
    public void fixPlacesMyLocationAndLocateButtonAndCompassFollowIt() {
        MainActivity main = openMap();
        fix(LAT, LNG);
        // After a fix, the first marker on screen is the user's own location marker, and it does
        // not react to taps.
        Marker me = main.aMap.getMapScreenMarkers().get(0);
        assertFalse(me.isClickable());
        assertEquals(LAT, me.getPosition().latitude, 1e-9);
        // The first fix also moves the camera there at zoom 17.
        assertEquals(17f, main.aMap.getCameraPosition().zoom, 0);

        // The camera is moved away, and the locate button must bring the target back to the last
        // fix.
        main.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.95, 116.45), 12));
        main.findViewById(R.id.map_location).performClick();
        assertEquals(LAT, main.aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(LNG, main.aMap.getCameraPosition().target.longitude, 1e-9);

        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // With a heading of 90 the marker turns to 270, and with 180 it turns to 180 below,
        // consistent with 360 minus the heading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] {90, 0, 0}).build());
        assertEquals(270f, me.getRotateAngle(), 0);

        // After pause and resume, a new fix still moves the location marker and compass events
        // still turn it, so listeners must be registered again on resume.
        mapController.pause().resume();
        fix(LAT + 0.001, LNG);
        Marker again = main.aMap.getMapScreenMarkers().get(0);
        assertEquals(LAT + 0.001, again.getPosition().latitude, 1e-9);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] {180, 0, 0}).build());
        assertEquals(180f, again.getRotateAngle(), 0);
        // Bikes near the fix still load after the pause and resume.
        waitFor(() -> bikeMarkers(main).size() == 4);
    }

    @Test
    public void cameraMoveShowsIdleBikesNearTheCentreAndDropsThoseGone() {
        MainActivity main = openMap();
        fix(LAT, LNG);
        waitFor(() -> bikeMarkers(main).size() == 4);
        // The four idle bikes near the fix appear in sorted order, and the count label shows 4.
        assertEquals("[10001, 10002, 10003, 10004]", bikeMarkers(main).keySet().toString());
        assertEquals("4", text(main, R.id.target_bike_count));

        // Moving the camera loads bikes around the new centre; only 20001 remains there, so the
        // earlier four markers must be removed.
        main.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.93, 116.46), 17));
        waitFor(() -> bikeMarkers(main).keySet().toString().equals("[20001]"));
        assertEquals("1", text(main, R.id.target_bike_count));
    }

    @Test
    public void aNearbyBikeWithoutLocationIsSkippedAndTheOthersShown() throws Exception {
        MainActivity main = openMap();
        // The BackendServer is stopped so a raw HttpServer can take its port on loopback for this
        // one test.
        backend.stop();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("ebike.port")), 0);
        server.createContext("/", exchange -> {
            // Paths ending in nearbikes get two idle bikes, with 30001 lacking loc; every other
            // path gets an error object. loc is ordered longitude first, then latitude.
            byte[] reply = (exchange.getRequestURI().getPath().endsWith("nearbikes")
                    ? "[{\"sn\":\"30001\",\"state\":\"idle\",\"battery\":50},"
                            + "{\"sn\":\"30002\",\"state\":\"idle\",\"battery\":60,\"loc\":[116.3975,39.909]}]"
                    : "{\"error\":\"later\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            fix(LAT, LNG);
            // The bike without a location is skipped while 30002 is still shown, and the count
            // label shows 1.
            waitFor(() -> bikeMarkers(main).keySet().toString().equals("[30002]"));
            assertEquals("1", text(main, R.id.target_bike_count));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void bikeTapShowsDetailsAndMapTapHidesThem() {
        MainActivity main = openMap();
        fix(LAT, LNG);
        waitFor(() -> bikeMarkers(main).size() == 4);
        Marker bike = bikeMarkers(main).get("10002");
        // The icon is saved so the test can check that selecting the bike swaps it for a different
        // one.
        Object smallIcon = bike.getIcon();
        main.aMap.tap(bike.getPosition());
        // The address fills in after the tap rather than at once, so the test waits for it.
        waitFor(() -> text(main, R.id.bike_address).length() > 0);

        assertNotSame(smallIcon, bike.getIcon());
        assertSame(bike, main.selectedMarker);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bike_info).getVisibility());
        // Battery 75 is the value the server holds for bike 10002.
        assertEquals("75", text(main, R.id.bike_battery));
        float[] metres = new float[1];
        Location.distanceBetween(LAT, LNG, 39.9101, 116.3990, metres);
        // Distance is the whole-metre value from the fix to the bike at 39.9101, 116.3990.
        assertEquals("" + (int) metres[0], text(main, R.id.walk_distance));
        // Walk time is metres divided by 1.2, cut to an int, then divided by 60 in integer
        // minutes; for example 200 m gives 166, then 2.
        assertEquals("" + (int) (metres[0] / 1.2f) / 60, text(main, R.id.walktime));
        // The address shows latitude then longitude, each with six decimals.
        assertEquals("39.910100, 116.399000", text(main, R.id.bike_address));

        // A tap on empty map hides the panel, shows the centre pin again and clears the selection.
        main.aMap.tap(new LatLng(39.905, 116.39));
        assertEquals(View.GONE, main.findViewById(R.id.bike_info).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_center).getVisibility());
        assertEquals(null, main.selectedMarker);
    }

    @Test
    public void searchSaysNotImplemented() {
        MainActivity main = openMap();
        main.findViewById(R.id.search_view).performClick();
        // The search button only shows a fixed toast.
        assertEquals("搜索功能暂未实现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkLossLocksLocationUntilItComesBack() {
        MainActivity main = openMap();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is marked disconnected and mobile is removed, so no connected network remains.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The broadcast makes the app's connectivity receiver re-check; it then locks location and
        // shows the network error toast.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> main.isLocationLocked);
        assertEquals("网络异常，请稍后重试！", ShadowToast.getTextOfLatestToast());

        NetworkInfo up = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Marking Wi-Fi connected and broadcasting again must clear the lock.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, up);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        waitFor(() -> !main.isLocationLocked);
    }

    @Test
    public void firstBackAsksForASecondWhichMustComeWithinTwoSeconds() {
        MainActivity main = openMap();
        // The first back press does not exit: it shows the press-again toast and sets
        // backPressedOnce.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(main.backPressedOnce);
        // Two seconds of looper time clear the flag, so a later back press counts as a first one
        // again.
        advance(2000);
        assertFalse(main.backPressedOnce);
    }
}
