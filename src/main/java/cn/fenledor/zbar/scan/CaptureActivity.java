/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause. The preview starts on whichever comes last: the surface being created or onResume
 * finding the surface already valid. Each preview frame is handed to onPreviewFrame, which tries
 * one ZXing decode. The first success sets the result and finishes, and later frames are ignored.
 */
package cn.fenledor.zbar.scan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.fenledor.ting.R;

/**
 * QR scanner. Camera preview frames are decoded as QR codes; the first code read goes back as the
 * "barcode" extra with RESULT_OK. Back leaves with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * One reader is shared by every frame; the finally block resets it after each attempt so
     * nothing carries over between frames.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // camera is non-null only between onResume and onPause, and the other callbacks test it
        // for that reason.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // After a pause the surface may still exist, and surfaceCreated will not fire again, so
        // the preview is started here by calling it directly.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before stopPreview and release so that no frame reaches
            // onPreviewFrame from a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The surface can be created while the camera is closed; the preview then starts later
        // from onResume.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            // On failure the preview simply does not start; the screen stays open with no frames.
            Log.e(TAG, "preview failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera previewCamera) {
        // The guard drops frames that arrive after pause or after a decode has already called
        // finish, so only the first code becomes the result.
        if (camera == null || isFinishing()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is used as the luminance area, with no crop and no horizontal mirroring.
        // In the default NV21 preview format, the first width times height bytes are luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws ReaderException when no readable QR code is found in the frame, which
            // skips the result code below.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Intent barcode = new Intent();
            barcode.putExtra("barcode", result.getText());
            setResult(RESULT_OK, barcode);
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            reader.reset();
        }
    }
}
