/*
 * Detects shaking from the accelerometer. register() subscribes the detector, and onSensorChanged
 * compares samples taken at least 70 ms apart. When the computed speed reaches 1500, it plays a
 * sound and calls the ShakeListener. unregister() stops events but keeps the detector reusable.
 * After release() drops the manager and player, register() returns without subscribing.
 */
package com.jalvedex.gamecenter.globalutils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;

/**
 * 手机摇动功能 <br>用于 摇一摇
 */
public class ShakeDetector implements SensorEventListener {

	private static String TAG = ShakeDetector.class.getSimpleName();
	private Context context = null;

	// 手机自带的传感器
	private SensorManager sensorManager;
	// 传感器
	private Sensor sensor;
	// 是否注册传感器
	private boolean registered;
	/**
	 * -1 means no sample has been taken yet, so the first event only records a baseline.
	 */
	private long lastTime = -1;
	// 上一次三轴加速度坐标
	private float lastX, lastY, lastZ;
	private MediaPlayer player;
	private ShakeListener listener;

	/**
	 * sensor stays null when the service or the accelerometer is missing. In that case register()
	 * never subscribes.
	 */
	public ShakeDetector(Context context) {
		sensor = null;
		registered = false;
		lastTime = -1;
		this.context = context;
		sensorManager = (SensorManager) this.context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// MediaPlayer.create returns null when the sound cannot be prepared, so each use checks
		// player first.
		player = MediaPlayer.create(this.context, R.raw.success_msg);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public final void register() {
		// A second registration would fail and unregister the first, so it is skipped.
		if (registered || sensorManager == null)
			return;
		if (sensor != null)
			registered = sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		// When registration did not happen or failed, this call removes any partial subscription.
		if (!registered) {
			sensorManager.unregisterListener(this);
		}
	}

	public final void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		double speed;
		long currentTime = System.currentTimeMillis();

		float nowX = event.values[SensorManager.DATA_X];
		float nowY = event.values[SensorManager.DATA_Y];
		float nowZ = event.values[SensorManager.DATA_Z];

		if (lastTime == -1) // 第一次摇晃
		{
			lastTime = currentTime;
			lastX = nowX;
			lastY = nowY;
			lastZ = nowZ;
		} else {
			long timeInterval = currentTime - lastTime;

			// Samples arriving sooner than 70 ms after the last accepted one are dropped without
			// moving the baseline, so the gap grows until it passes.
			if (timeInterval < 70) {
				return;
			}

			lastTime = currentTime;
			float deltaX = nowX - lastX;
			float deltaY = nowY - lastY;
			float deltaZ = nowZ - lastZ;
			lastX = nowX;
			lastY = nowY;
			lastZ = nowZ;
			// Scales the movement by 10000 over the interval. For example, deltas 6, 8, 0 over 70
			// ms give 10 * 10000 / 70 ≈ 1429, which is below the threshold. Deltas 9, 12, 0 over
			// 100 ms give 15 * 10000 / 100 = 1500, which triggers a shake.
			speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
					* deltaZ)
					* 10000.0 / timeInterval;

			AppLog.logError(TAG, "onSensorChanged speed=" + speed);

			if (speed >= 1500.0) {
				// The sound is not restarted while it still plays, but the listener is called for
				// every qualifying sample.
				if (player != null && !player.isPlaying())
					player.start();
				if (listener != null)
					listener.onShake();
			}
		}
	}

	public final void unregister() {
		// registered is cleared so that a later register() can subscribe again.
		if (sensor != null) {
			sensorManager.unregisterListener(this);
			registered = false;
		}
	}

	public final void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (context != null) {
			context = null;
		}
		if (sensor != null) {
			sensor = null;
		}
		if (listener != null) {
			listener = null;
		}
		// The listener is unregistered before the manager is dropped so that no further events
		// reach this object.
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
	}
}
