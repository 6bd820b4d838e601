/*
 * Finishes UserInfoActivity when the view it is attached to is tapped, leaving that screen.
 */
package cn.fenledor.ting;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {

    final UserInfoActivity activity;
    UserInfoBackListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
