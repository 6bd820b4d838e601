/*
 * Returned from onBind so clients in the same process can reach the GService instance directly.
 */
package cn.fenledor.lib;

import android.os.Binder;

public class ServiceBinder extends Binder{
	final GService service;
	public ServiceBinder(GService service){
		this.service=service;
	}
	
	public GService getService(){
		return service;
	}
}
