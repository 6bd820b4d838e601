/*
 * Click listener that closes the invite-friend screen by finishing its activity.
 */
package cn.fenledor.ting;

import android.view.View;

class InviteFriendCloseListener implements View.OnClickListener {
  final InviteFriendActivity activity;

  InviteFriendCloseListener(InviteFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
