/*
 * Receives the result of binding to GService. It stores the bound service in BikeClient's static
 * field and registers the owning client's handler as its reply callback. Disconnection only logs,
 * leaving BikeClient.service set.
 */
package cn.fenledor.lib.bike;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.fenledor.lib.ServiceBinder;

class ServiceConnectionImpl implements ServiceConnection {

    final BikeClient client;

    ServiceConnectionImpl(BikeClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Log.d(BikeClient.TAG, "onServiceConnected");
        BikeClient.service = ((ServiceBinder) binder).getService();
        BikeClient.service.setCallback(client.handler);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.d(BikeClient.TAG, "onServiceDisconnected");
    }
}
