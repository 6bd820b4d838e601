/*
 * Base class whose callbacks all do nothing, so a subclass overrides only the events it needs;
 * ResponseHandler calls them with code 0 on success and 1 on failure.
 */
package cn.fenledor.lib.bike;

import java.util.ArrayList;

public class ApiListener {

    public void onUnlockResult(int code, String errMsg) {

    }

    public void onOrderFetched(int code, String errMsg, String order) {

    }

    public void onNearbyBikes(ArrayList<BikeInfo> infoArrayList) {

    }

    public void onReserveResult(int code, String errMsg) {

    }

    public void onCancelReserveResult(int code, String errMsg) {

    }

    public void onStatusUpdated(int code, String errMsg) {

    }

    public void onRefundResult(int code, String errMsg) {

    }
}
