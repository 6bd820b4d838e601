/*
 * Finishes SettingActivity when the toolbar navigation icon is tapped, returning without setting a
 * result.
 */
package cn.fenledor.ting;

import android.view.View;

class SettingBackListener implements View.OnClickListener {

    final SettingActivity activity;
    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
