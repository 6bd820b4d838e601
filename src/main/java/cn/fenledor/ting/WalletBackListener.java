/*
 * Finishes WalletActivity when the toolbar navigation icon is tapped, as wired in
 * WalletActivity.onCreate.
 */
package cn.fenledor.ting;

import android.view.View;

class WalletBackListener implements View.OnClickListener {

    final WalletActivity activity;
    WalletBackListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
