/*
 * Handles the repeating alarm broadcast. When the network is available, it starts GService with
 * CMD 1 so the service takes its timed wake lock, and otherwise it does nothing.
 */
package cn.fenledor.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenledor.lib.bike.NetworkHelper;

public class TickReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if(NetworkHelper.isNetworkAvailable(ctx)){
			Intent i = new Intent(ctx,GService.class);
			i.putExtra("CMD", 1);
		    ctx.startService(i);
		}
	}

}
