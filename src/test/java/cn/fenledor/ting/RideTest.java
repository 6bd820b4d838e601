/*
 * Takes the map screen through reserving, cancelling, restoring a reservation after the activity
 * is destroyed, ringing a bike and unlocking one by scanning a QR code, all against the running
 * BackendServer. rider sets up a logged-in user on the map with four bike markers loaded, and
 * received searches the backend's request log. scan drives CaptureActivity through Robolectric's
 * camera and surface shadows and returns the scanner's result, which the tests then pass to
 * MainActivity.onActivityResult themselves.
 */
package cn.fenledor.ting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.fenledor.zbar.scan.CaptureActivity;

public class RideTest extends AppCase {

    /** A logged-in user on the map near the bikes, with a deposit only when asked for. */
    MainActivity rider(String phone, boolean deposit) {
        login(phone);
        if (deposit) {
            // 9900 cents; the backend refuses every bike action while a user's pledge is 0 or
            // less.
            backend.setDeposit(phone, 9900);
        }
        MainActivity main = openMap();
        // Account status arrives asynchronously, so this waits until the deposit flag matches the
        // request and a bike state has been loaded.
        waitFor(() -> app.account.hasDeposit() == deposit && app.account.getBikeState() != null);
        // The backend lists only bikes within NEAR_METRES (1000 m) of the asked point, so the
        // tests rely on exactly four bikes from bikes.json lying that close to this fix.
        fix(MapTest.LAT, MapTest.LNG);
        waitFor(() -> bikeMarkers(main).size() == 4);
        return main;
    }

    boolean received(String text) {
        // The backend appends to received inside synchronized(this) on its HTTP threads, so the
        // list is read under the same lock; its toString joins every entry, so the search spans
        // all requests and their bodies.
        synchronized (backend) {
            return backend.received.toString().contains(text);
        }
    }

    @Test
    public void reserveCountsDownCancelRestoresAndAReservationSurvivesARestart() {
        MainActivity main = rider("13800000001", true);
        Marker bike = bikeMarkers(main).get("10001");
        main.aMap.tap(bike.getPosition());
        main.appointmentButton.performClick();
        waitFor(() -> main.cancelReserveLayout.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.unreserver_bike), main.appointmentButton.getText().toString());
        assertEquals(View.GONE, main.reserveLayout.getVisibility());
        // While a bike is reserved, the other markers are hidden and only the reserved one shows.
        assertFalse(bikeMarkers(main).get("10002").isVisible());
        assertTrue(bike.isVisible());
        // The test expects a 15-minute countdown shown as minutes:seconds: advancing the clock by
        // 1000 ms turns 15:00 into 14:59.
        advance(1000);
        assertEquals("14:59", text(main, R.id.reserver_time));

        // The same button now cancels, as its switched text shows.
        main.appointmentButton.performClick();
        waitFor(() -> main.reserveLayout.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.reserver_bike), main.appointmentButton.getText().toString());
        assertTrue(bikeMarkers(main).get("10002").isVisible());
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        // Cancelling sets the bike and the user back to idle in the backend and clears the user's
        // bike serial; the account picks this up from a later status reply.
        waitFor(() -> "idle".equals(app.account.getBikeState()));

        main.aMap.tap(bike.getPosition());
        main.appointmentButton.performClick();
        waitFor(() -> main.cancelReserveLayout.getVisibility() == View.VISIBLE);
        // Destroys the first map activity while the backend still holds the user as reserved on
        // 10001, so the new activity has to rebuild the reservation from the state reply alone.
        mapController.pause().stop().destroy();
        MainActivity restarted = openMap();
        fix(MapTest.LAT, MapTest.LNG);
        waitFor(() -> "10001".equals(restarted.selectedBikeId));
        assertEquals(View.VISIBLE, restarted.cancelReserveLayout.getVisibility());
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.bike_info).getVisibility());
        assertFalse(bikeMarkers(restarted).get("10002").isVisible());
        // The test expects the restored countdown to be a ReservationRestoreTimer.
        assertTrue(restarted.countDownTimer instanceof ReservationRestoreTimer);
    }

    @Test
    public void reserveIsRefusedWithoutLoginOrDeposit() {
        // Without login the map still loads bikes, because the backend answers nearbikes before it
        // checks the session.
        MainActivity stranger = openMap();
        fix(MapTest.LAT, MapTest.LNG);
        waitFor(() -> bikeMarkers(stranger).size() == 4);
        stranger.aMap.tap(bikeMarkers(stranger).get("10001").getPosition());
        stranger.appointmentButton.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        MainActivity main = rider("13800000002", false);
        main.aMap.tap(bikeMarkers(main).get("10001").getPosition());
        main.appointmentButton.performClick();
        assertEquals("\u60a8\u8fd8\u6ca1\u6709\u5145\u503c\u62bc\u91d1\uff0c\u8bf7\u5148\u5145\u503c\uff01", ShadowToast.getTextOfLatestToast());
        // A refused reservation leaves no bike selected and sends nothing to the backend; since
        // received scans every request, any reserve call would fail this.
        assertEquals(null, main.selectedBikeId);
        assertFalse(received("reserve"));
    }

    @Test
    public void bellRingsTheSelectedBike() {
        MainActivity main = rider("13800000003", true);
        main.aMap.tap(bikeMarkers(main).get("10004").getPosition());
        main.findViewById(R.id.search_bike_bell).performClick();
        // The match is on the exact request body, so the key order (action before sn) and the
        // absence of spaces both matter.
        waitFor(() -> received("{\"action\":\"ring\",\"sn\":\"10004\"}"));
    }

    /** Shows the camera a frame holding a QR code of the text and returns what the scanner answers. */
    Intent scan(MainActivity main, String code) throws Exception {
        main.findViewById(R.id.scancode).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, request).setup();
        CaptureActivity capture = controller.get();
        // The camera is a private field of CaptureActivity, reached by reflection.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Parameters parameters = camera.getParameters();
        // The preview size is set to 240x240 so that the frame built below has the dimensions the
        // scanner decodes with.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        SurfaceHolder holder = ((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder();
        // Robolectric creates no real surface, so each registered callback is told by hand that
        // the surface exists; the assert after the loop expects this to start the preview.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(shadowOf(camera).isPreviewing());

        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        // A YUV 4:2:0 frame of 240x240 takes 240*240*3/2 = 86400 bytes: 57600 of brightness
        // followed by 28800 of colour. Only the brightness part is filled; the colour bytes stay
        // 0.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Dark modules get brightness 0 and light ones 255, one byte per pixel, with row y
                // starting at offset y*240.
                frame[y * 240 + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback at once, so the scanner has decoded it and
        // finished by the next line.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Pausing the capture screen must release the camera.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        return shadowOf(capture).getResultIntent();
    }

    @Test
    public void scannedDigitCodeUnlocksThatBikeAndOtherCodesAreDropped() throws Exception {
        MainActivity main = rider("13800000004", true);
        // A URL still comes back from the scanner as a result; it is passed on to MainActivity,
        // which must drop it, as the last assert checks.
        Intent notABike = scan(main, "https://example.org/x");
        main.onActivityResult(4099, Activity.RESULT_OK, notABike);
        // A code made of digits comes back in the barcode extra.
        Intent bike = scan(main, "10003");
        assertEquals("10003", bike.getStringExtra("barcode"));
        main.onActivityResult(4099, Activity.RESULT_OK, bike);
        // The backend unlocks an idle bike and sets both the bike and the user to using, which the
        // account then picks up.
        waitFor(() -> "开锁成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "using".equals(app.account.getBikeState()));
        assertFalse(received("example.org"));
    }
}
