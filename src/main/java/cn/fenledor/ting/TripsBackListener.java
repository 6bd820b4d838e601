/*
 * Finishes TripsActivity when its toolbar navigation icon is tapped, as set up in
 * TripsActivity.onCreate.
 */
package cn.fenledor.ting;

import android.view.View;

class TripsBackListener implements View.OnClickListener {

    final TripsActivity activity;
    TripsBackListener(TripsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
