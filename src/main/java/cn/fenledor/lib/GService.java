/*
 * Runs numbered API requests on a background thread and hands each response back on the main
 * thread to a single registered ResultCallback. sendRequest packs token and content into a Bundle
 * and posts it to workerHandler, where WorkerHandler calls handleRequest and then performRequest,
 * which makes a blocking call through httpClient. The response string is then posted, under the
 * same what code, to mainHandler, where MainHandler calls handleResult and deliverResult. A
 * repeating wakeup alarm fires TickReceiver, which restarts the service with CMD 1 so it takes a
 * timed partial wake lock. Nothing is sent before onCreate has built the handlers.
 */
package cn.fenledor.lib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

public class GService extends Service {
	private static final String TAG =GService.class.getSimpleName();
	private PowerManager.WakeLock wakeLock;
	private PendingIntent tickIntent;
	private Handler workerHandler;
	private Handler mainHandler;
	private ResultCallback callback;
	private final HandlerThread workerThread=new HandlerThread("GServiceThread");
	/**
	 * Host and port come from the ebike.host and ebike.port system properties, falling back to the
	 * listed defaults when these are unset.
	 */
	private final HttpSocketClient httpClient=new HttpSocketClient(System.getProperty("ebike.host", "api.ebike.example"), Integer.getInteger("ebike.port", 9000));
	/**
	 * Timed acquisitions end on their own after this many milliseconds, so a lock taken on each
	 * tick cannot stay held indefinitely.
	 */
	private int wakeLockTimeoutMillis=45000;
	
	private ServiceBinder binder=new ServiceBinder(this);
	
	/**
	 * Runs on the worker thread, and any code not listed is dropped without posting a result.
	 * Codes 2 and 4 pass here but have no case in performRequest, so their callback receives null.
	 */
	final void handleRequest(Message m){
		int cmd=m.what;
		switch(cmd){
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
			performRequest(m);
			break;
		}
	}
	
	/**
	 * Runs on the main looper, so the callback is always invoked on the main thread.
	 */
	final void handleResult(Message m){
		int cmd=m.what;
		switch(cmd){
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
			deliverResult(m);
			break;
		}
	}
	
	private void startTickAlarm(){
		Log.d(TAG,"startTickAlarm");
		AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);
		Intent intent=new Intent(this,TickReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, which
		// is what stopTickAlarm cancels.
		tickIntent=PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The first tick fires immediately, then every 300000 ms, waking the device if needed.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5*60*1000, tickIntent);
	}
	
	private void stopTickAlarm(){
		Log.d(TAG,"stopTickAlarm");
		// tickIntent is null only if startTickAlarm never ran.
		if(tickIntent!=null){
			AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);
			am.cancel(tickIntent);
		}
	}
	
	private void acquireWakeLock(){
		if(wakeLock!=null){
			// The isHeld check means a tick arriving while the lock is still held does not acquire
			// it again.
			if(! wakeLock.isHeld()){
				wakeLock.acquire(wakeLockTimeoutMillis);
			}
		}
	}
	
	private void releaseWakeLock(){
		if(wakeLock!=null){
			if(wakeLock.isHeld()){
				wakeLock.release();
			}
		}
	}
	
	/**
	 * Callable from any thread, since it only enqueues a message. It does nothing if onCreate has
	 * not yet created workerHandler.
	 */
	public void sendRequest(int what, String token, String content) {
		if(workerHandler!=null){
			Message msg=workerHandler.obtainMessage();
			Bundle b=new Bundle();
			b.putString("token", token);
			b.putString("content", content);
			msg.what=what;
			msg.setData(b);
			msg.sendToTarget();
		}
	}
	
	/**
	 * Blocks the worker thread for the whole socket exchange, so requests run strictly one after
	 * another. resp stays null for an unmapped code or an I/O error, and becomes "timeout" when
	 * the read times out.
	 */
	protected void performRequest(Message m) {
		
		String resp=null;
		Bundle b=m.getData();
		switch(m.what){
		case 1:				
			resp=httpClient.post("/api/user/smscode", b.getString("content"),b.getString("token"));
			break;
		case 3:
			resp=httpClient.post("/api/user/login", b.getString("content"),b.getString("token"));
			break;
		case 54:
			resp=httpClient.post("/api/user/ebike/lbs/nearbikes", b.getString("content"), b.getString("token"));
			break;
		case 51:
			resp=httpClient.post("/api/user/ebike/control", b.getString("content"), b.getString("token"));
			break;
		case 52:
			resp=httpClient.post("/api/user/ebike/control", b.getString("content"), b.getString("token"));
			break;
		case 53:
			resp=httpClient.post("/api/user/ebike/control", b.getString("content"), b.getString("token"));
			break;	
		case 5:
			resp=httpClient.get("/api/user/state", b.getString("content"), b.getString("token"));
			break;
		case 6:
			resp=httpClient.get("/api/user/pay/alipay/pledge/order", b.getString("content"), b.getString("token"));
			break;
		case 55:
			resp=httpClient.post("/api/user/ebike/control", b.getString("content"), b.getString("token"));
			break;
		case 7:
			resp=httpClient.post("/api/user/pay/alipay/balance/order", b.getString("content"), b.getString("token"));
			break;
		case 8:
			resp=httpClient.post("/api/user/pay/alipay/pledge/order/refund", b.getString("content"), b.getString("token"));
			break;	
		}
		
		// A result is posted even when resp is null, so every accepted request produces exactly
		// one callback.
		Message msg=mainHandler.obtainMessage();
		msg.what=m.what;
		msg.obj=resp;
		msg.sendToTarget();
	}
	
	/**
	 * Only one callback is kept, and passing null stops delivery.
	 */
	public void setCallback(ResultCallback callback){
		this.callback = callback;			
	}
	
	protected void deliverResult(Message m) {
		if(this.callback!=null)
			this.callback.onResult(m.what, (String)m.obj);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG,"onBind");
		return binder;
	}
		
	@Override
	public void onCreate(){
		super.onCreate();
		Log.d(TAG,"onCreate");
		
		PowerManager pm=(PowerManager)getSystemService(POWER_SERVICE);
		wakeLock=pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		startTickAlarm();
		
		// getLooper waits for the thread's looper to be ready, so the handler below is bound to
		// the live worker looper.
		workerThread.start();
		while(!workerThread.isAlive());
		workerHandler=new WorkerHandler(this, workerThread.getLooper());
		mainHandler=new MainHandler(this,Looper.getMainLooper());
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		stopTickAlarm();
		releaseWakeLock();
		workerThread.quit();
	}
	
	@Override
	public int onStartCommand(Intent intent,int flags,int startId){
		Log.d(TAG,"onStartCommand");
		if(intent!=null){
			// A missing extra yields -1 and only CMD 1, sent by TickReceiver, does anything.
			int cmd=intent.getIntExtra("CMD", -1);
			switch(cmd){
			case 1:
				acquireWakeLock();
			}
		}
		// With START_STICKY the system may restart the service with a null intent, which the null
		// check above handles.
		return START_STICKY;
	}
	
	@Override
	public boolean onUnbind(Intent intent){
		Log.d(TAG, "onUnbind");
		return super.onUnbind(intent);
	}
}
