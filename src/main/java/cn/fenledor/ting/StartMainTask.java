/*
 * Run for ActivityStart: opens MainActivity, then finishes the start screen so that back
 * navigation skips it.
 */
package cn.fenledor.ting;

import android.content.Intent;

class StartMainTask implements Runnable {

    final ActivityStart activity;
    StartMainTask(ActivityStart activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
