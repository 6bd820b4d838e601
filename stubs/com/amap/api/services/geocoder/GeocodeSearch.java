// Stand-in for AMap's search SDK (no address server can be had here): the address of a point is
// its coordinates written out, answered on the main thread as the SDK does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Always answers with code 1000; the real search can report failure codes.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final String address = String.format(Locale.US, "%.6f, %.6f", query.point.getLatitude(), query.point.getLongitude());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), 1000);
                }
            }
        });
    }
}
