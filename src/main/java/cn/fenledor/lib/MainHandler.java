/*
 * Main-looper Handler that passes each result message to GService.handleResult.
 */
package cn.fenledor.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler{
	final GService service;
	
	MainHandler(GService service,Looper l){
		super(l);
		this.service=service;
	}
	
	@Override
	public void handleMessage(Message m){
		service.handleResult(m);
	}
}
