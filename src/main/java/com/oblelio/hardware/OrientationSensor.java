/*
 * Turns raw sensor events into azimuth, pitch and roll, and into rotation callbacks. Once both
 * accelerometer and magnetic readings have arrived, the angles come from a rotation matrix
 * remapped for the screen orientation read at construction. Until then, the legacy orientation
 * sensor's values are used directly. After each event, the angles go to the change listener and
 * are sorted into normal, reverse or tilt callbacks, with thresholds that depend on which source
 * is active. Events only arrive between registerSensor and unregisterSensor.
 */
package com.oblelio.hardware;

import java.util.List;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class OrientationSensor implements SensorEventListener {
	private static final int ORIENTATION_MATRIX_SIZE = 3;
	private static final String TAG = "OrientationSensor";
	private static final int VECTOR_SIZE = 16;
	private OnRotateListener mOnRotateListener;
	private OnSensorChangedListener mOnSensorChangedListener;
	private boolean mSensorRegistered = false;
	private Axis mOrientationAxis = new Axis();
	private Axis mMagneticAxis = new Axis();
	private Axis mAccelerometerAxis = new Axis();
	private Context mContext;
	private SensorManager mSensorManager;
	/**
	 * Read once in the constructor, so a later configuration change is not seen by this instance.
	 */
	private final int SCREEN_ORIENTATION;
	private float[] mInR = new float[VECTOR_SIZE];
	private float[] mOutR = new float[VECTOR_SIZE];
	/**
	 * Set to true the first time both accelerometer and magnetic values exist, and never reset; it
	 * selects the radian-to-degree conversion in Axis.setMatrix and the rotation thresholds.
	 */
	private boolean mEnableNewOrientationSensor = false;

	public OrientationSensor(Context context) {
		mContext = context;
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		SCREEN_ORIENTATION = mContext.getResources().getConfiguration().orientation;
	}

	public OrientationSensor setOnSensorChangedListener(
			OnSensorChangedListener onSensorChangedListener) {
		mOnSensorChangedListener = onSensorChangedListener;
		return this;
	}

	public OrientationSensor setOnRotateListener(
			OnRotateListener onRotateListener) {
		mOnRotateListener = onRotateListener;
		return this;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent sensorEvent) {
		if (SensorManager.SENSOR_STATUS_UNRELIABLE == sensorEvent.accuracy) {
			// sensor accuracy unreliable, ignoring readings
			return;
		}

		switch (sensorEvent.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			mAccelerometerAxis.setMatrix(sensorEvent.values);
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			mMagneticAxis.setMatrix(sensorEvent.values);
			break;
		case Sensor.TYPE_ORIENTATION:
			// Use this info only for old-style devices !
			if (false == mEnableNewOrientationSensor) {
				mOrientationAxis.setMatrix(sensorEvent.values);
			}
			break;
		}
		// we now try to calculate our orientation, the only way is with
		// TYPE_ACCELEROMETER and TYPE_MAGNETIC_FIELD so first check if these
		// arrays are usable

		if ((null != mAccelerometerAxis.values)
				&& (null != mMagneticAxis.values)) {
			// Must be set before setMatrix is called below, so that the radians from
			// getOrientation are converted to degrees.
			mEnableNewOrientationSensor = true;
			// When no matrix can be computed, the orientation axis keeps its previous values.
			if (SensorManager.getRotationMatrix(mInR, null,
					mAccelerometerAxis.values, mMagneticAxis.values)) {
				switch (SCREEN_ORIENTATION) {
				case Configuration.ORIENTATION_PORTRAIT:
					SensorManager.remapCoordinateSystem(mInR,
							SensorManager.AXIS_X, SensorManager.AXIS_Z, mOutR);
					break;
				case Configuration.ORIENTATION_LANDSCAPE:
					// Landscape maps device Y to world X and device minus X to world Y.
					SensorManager.remapCoordinateSystem(mInR,
							SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X,
							mOutR);
					break;
				}
				// getOrientation writes azimuth, pitch and roll in radians into mInR, reusing it
				// as the output array, and returns it.
				mOrientationAxis.setMatrix(SensorManager.getOrientation(mOutR,
						mInR));
			}
		}
		if (null != mOrientationAxis.values) {
			if (null != mOnSensorChangedListener) {
				mOnSensorChangedListener.onChanged(mOrientationAxis.azimuth,
						mOrientationAxis.pitch, mOrientationAxis.roll);
			}
			Log.d(TAG,mOrientationAxis.toString());
			if (null != mOnRotateListener) {
				if (isNewInterface()) {
				// Thresholds are in degrees. For example, pitch -50 and roll 10 gives onNormal.
				// The roll checks here have only an upper bound, so a roll of -90 with pitch -50
				// also counts as normal.
				if ((-40.0 > mOrientationAxis.pitch) && (30.0 > mOrientationAxis.roll)) {
					mOnRotateListener.onNormal();
				} else if ((40.0 < mOrientationAxis.pitch) && (30.0 > mOrientationAxis.roll)) {
					mOnRotateListener.onReverse();
				} else if (45.0 < mOrientationAxis.roll && 135.0 > mOrientationAxis.roll && -30.0 < mOrientationAxis.pitch && 30.0 > mOrientationAxis.pitch) {
					mOnRotateListener.onTiltToRight();
				} else if (-135.0 < mOrientationAxis.roll && -45.0 > mOrientationAxis.roll && -30.0 < mOrientationAxis.pitch && 30.0 > mOrientationAxis.pitch) {
					mOnRotateListener.onTiltToLeft();
				}} else {
					// Legacy path: pitch is tested before roll, so pitch 80 with roll 90 gives
					// onNormal, not onTiltToRight.
					if (70.0 < mOrientationAxis.pitch) {
						mOnRotateListener.onNormal();
					}
					else if (-70.0 > mOrientationAxis.pitch) {
						mOnRotateListener.onReverse();
					}
					else if (-70.0 > mOrientationAxis.roll) {
						mOnRotateListener.onTiltToLeft();
					}
					else if (70.0 < mOrientationAxis.roll) {
						mOnRotateListener.onTiltToRight();
					}
				}
			}
		}
	}

	/**
	 * Registers each accelerometer, magnetic or orientation sensor found. The flag is set only if
	 * at least one matches.
	 */
	public void registerSensor() {
		final List<Sensor> sensors = mSensorManager
				.getSensorList(Sensor.TYPE_ALL);
		for (final Sensor sensor : sensors) {
			if ((Sensor.TYPE_ACCELEROMETER == sensor.getType())
					|| (Sensor.TYPE_MAGNETIC_FIELD == sensor.getType())
					|| (Sensor.TYPE_ORIENTATION == sensor.getType())) {
				mSensorManager.registerListener(this, sensor,
						SensorManager.SENSOR_DELAY_UI);
				mSensorRegistered = true;
			}
		}
	}

	/**
	 * unregisterListener(this) removes every registered sensor at once; the flag stops a call when
	 * nothing was registered.
	 */
	public void unregisterSensor() {
		if (mSensorRegistered) {
			mSensorManager.unregisterListener(this);
			mSensorRegistered = false;
		}
	}
	
	public boolean isNewInterface() {
		return mEnableNewOrientationSensor;
	}

	public static interface OnSensorChangedListener {
		public void onChanged(double azimuth, double pitch, double roll);
	}

	private class Axis {
		private float[] values;
		private double azimuth;
		private double pitch;
		private double roll;

		public Axis() {

		}

		/**
		 * Null input is ignored, and fewer than three elements throws. On the legacy landscape
		 * path, the axes swap; for example, [0, 20, 5] gives pitch 5 and roll -20.
		 */
		public void setMatrix(float[] values) {
			if (null != values) {
				if (ORIENTATION_MATRIX_SIZE > values.length) {
					throw new IllegalArgumentException(
							"Axis constructor's argument need three elements");
				}
				this.values = values.clone();
				if (mEnableNewOrientationSensor) {
					azimuth = Math.toDegrees(values[0]);
					pitch = Math.toDegrees(values[1]);
					roll = Math.toDegrees(values[2]);
				} else {
					azimuth = values[0];
					switch (SCREEN_ORIENTATION) {
					case Configuration.ORIENTATION_PORTRAIT:
						pitch = values[1];
						roll = values[2];
						break;
					case Configuration.ORIENTATION_LANDSCAPE:
						pitch = values[2];
						roll = -values[1];
						break;
					}
				}
			}
		}

		/**
		 * Prints floored pitch, roll, azimuth, in that order, for the debug log.
		 */
		public String toString() {
			return new StringBuilder().append(Math.floor(pitch)).append(",")
					.append(Math.floor(roll)).append(",")
					.append(Math.floor(azimuth)).toString();
		}
	}

	/**
	 * A class with empty bodies, so callers override only the callbacks they need.
	 */
	public static class OnRotateListener {
		public void onNormal() {
		}

		public void onReverse() {
		}

		public void onTiltToLeft() {
		}

		public void onTiltToRight() {
		}
	}
}
