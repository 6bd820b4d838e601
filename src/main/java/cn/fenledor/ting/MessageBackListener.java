/*
 * Finishes MessageActivity when the view it is attached to is tapped, returning to the previous
 * screen.
 */
package cn.fenledor.ting;

import android.view.View;

class MessageBackListener implements View.OnClickListener {

    final MessageActivity activity;
    MessageBackListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
