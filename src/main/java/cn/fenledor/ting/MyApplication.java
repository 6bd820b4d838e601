/*
 * Creates one BikeClient per process in onCreate; the menu, pledge, setting and wallet screens
 * reach it by casting getApplication().
 */
package cn.fenledor.ting;

import android.app.Application;

import cn.fenledor.lib.bike.BikeClient;

public class MyApplication extends Application {

    public BikeClient account;

    @Override
    public void onCreate() {
        super.onCreate();
        account = new BikeClient(this);
    }
}
