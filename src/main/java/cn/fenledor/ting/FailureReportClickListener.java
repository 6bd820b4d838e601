/*
 * Opens FailureReportActivity when its row in MenuActivity is tapped; the intent carries no
 * extras, and no result is awaited.
 */
package cn.fenledor.ting;

import android.content.Intent;
import android.view.View;

class FailureReportClickListener implements View.OnClickListener {

    final MenuActivity activity;
    FailureReportClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), FailureReportActivity.class);
        activity.startActivity(intent);
    }
}
