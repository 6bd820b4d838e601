/*
 * Turns orientation sensor readings into rotations of a map Marker. start registers for
 * TYPE_ORIENTATION readings and stop unregisters; setMarker can be called at any time, because the
 * angle is tracked even without a marker. Each reading is adjusted for the screen rotation and
 * wrapped into the range -180 to 180. It is applied only when at least 100 ms have passed since
 * the last applied update and the angle differs from the last applied one by at least 3 degrees.
 */
package cn.fenledor.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

public class CompassListener implements SensorEventListener{
	private SensorManager sensorManager;
	private Sensor sensor;
	private Marker marker;
	private float lastAngle;
	/**
	 * This is set only when an angle is applied, so rejected readings do not restart the 100 ms
	 * window.
	 */
	private long lastUpdateTime = 0;
	private final int minInterval =100; // minimum time in ms between two marker rotation updates
	private Context context;
	
	/**
	 * ROTATION_270 is reported as -90, which is the same turn modulo 360, and an unknown value
	 * gives 0.
	 */
	public static int getDisplayRotation(Context context) {
	    switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
	        case Surface.ROTATION_0:
	            return 0;
	        case Surface.ROTATION_90:
	            return 90;
	        case Surface.ROTATION_180:
	            return 180;
	        case Surface.ROTATION_270:
	            return -90;
	    }
	    return 0;
	}
	
	public CompassListener(Context c){
		super();
		context = c;
		sensorManager=(SensorManager)c.getSystemService(Context.SENSOR_SERVICE);
		sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}
	
	public void start(){
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	public void setMarker(Marker m){
		marker=m;
	}
	
	public void stop(){
		sensorManager.unregisterListener(this,sensor);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {	
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		if(currentTime - lastUpdateTime < minInterval){
			return;
		}
		switch (event.sensor.getType()) { 
			case Sensor.TYPE_ORIENTATION: 
				
				// Java's % keeps the sign. For example, azimuth 350 plus 90 gives 80, while
				// azimuth 10 plus -90 gives -80. Azimuth 300 plus 0 gives 300, which the step
				// below turns into -60.
				float angle =  (event.values[0] + getDisplayRotation(context)) % 360;
				if (angle > 180) {
					angle -= 360;
				} else if (angle < -180) {
					angle += 360;
				}
				// ignore changes smaller than 3 degrees
				if (Math.abs(lastAngle - angle) < 3) {
					return;
				}
				// A NaN reading is stored as 0, so later comparisons stay numeric.
				lastAngle = Float.isNaN(angle) ? 0 : angle;
				if(marker!=null){
					// The marker gets 360 minus the angle. For example, -60 gives 420 and 80 gives
					// 280.
					marker.setRotateAngle(360-lastAngle);
				}
				lastUpdateTime = System.currentTimeMillis();
				break;
			default: break; 
		}
	}

}
