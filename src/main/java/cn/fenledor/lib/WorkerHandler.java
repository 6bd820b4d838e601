/*
 * Worker-looper Handler that passes each request message to GService.handleRequest, keeping
 * network calls off the main thread.
 */
package cn.fenledor.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WorkerHandler extends Handler{	
	final GService service;
	
	WorkerHandler(GService service,Looper l){
		super(l);
		this.service=service;
	}
	
	@Override
	public void handleMessage(Message m){
		service.handleRequest(m);
	}
}
