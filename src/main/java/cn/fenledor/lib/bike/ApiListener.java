package cn.fenledor.lib.bike;

import java.util.ArrayList;

/**
 * Adapter with empty bodies, so subclasses override only what they need. Codes passed in: 0
 * success, 1 failure.
 */
public class ApiListener {

    public void onUnlockResult(int i, String r) {

    }

    public void onOrderFetched(int code, String r, String order) {

    }

    public void onNearbyBikes(ArrayList<BikeInfo> infoArrayList) {

    }

    public void onReserveResult(int code, String r) {

    }

    public void onCancelReserveResult(int code, String r) {

    }

    public void onStatusUpdated(int code, String r) {

    }

    public void onRefundResult(int i, String r) {

    }
}
