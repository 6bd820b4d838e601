/*
 * Refreshes MenuActivity's user name and phone on every status update, whatever the status code or
 * description.
 */
package cn.fenledor.ting;

import cn.fenledor.lib.bike.ApiListener;

class MenuEventListener extends ApiListener {

    final MenuActivity activity;
    MenuEventListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusUpdated(int status, String desc) {
        activity.refreshUserInfo();
    }
}
