/*
 * Finishes PledgeActivity when the toolbar navigation icon that PledgeActivity.onCreate attaches
 * it to is tapped.
 */
package cn.fenledor.ting;

import android.view.View;

class PledgeBackListener implements View.OnClickListener {

    final PledgeActivity activity;
    PledgeBackListener(PledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
