/*
 * Feeds simulated sensor events through Robolectric's sensor manager. It checks that
 * OrientationSensor registers for the accelerometer, magnetic field and orientation sensors, and
 * turns readings into azimuth, pitch and roll for the change listener. It also checks that a left
 * tilt reaches the rotate listener, and that nothing arrives after unregistering.
 */
package com.oblelio.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tilt sensor library.
 */
@RunWith(RobolectricTestRunner.class)
public class OrientationSensorTest {
	/**
	 * Holds the callback names in the order they ran, so a check covers both which callbacks fired
	 * and their sequence.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final double[] angles = new double[3];

	/**
	 * Builds one high-accuracy event for the given sensor and hands it to the listeners the shadow
	 * manager holds for that sensor.
	 */
	private void send(ShadowSensorManager manager, Sensor sensor, float... values) {
		manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(values).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
	}

	@Test
	public void poseReachesListenersUntilUnregistered() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowSensorManager manager = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// Adding the three sensors to the manager is what lets the hasListener checks below find a
		// registration for each one.
		manager.addSensor(accelerometer);
		manager.addSensor(magnetic);
		manager.addSensor(orientation);

		OrientationSensor sensor = new OrientationSensor(context)
				.setOnSensorChangedListener(new OrientationSensor.OnSensorChangedListener() {
					public void onChanged(double azimuth, double pitch, double roll) {
						angles[0] = azimuth;
						angles[1] = pitch;
						angles[2] = roll;
						calls.add("changed");
					}
				})
				.setOnRotateListener(new OrientationSensor.OnRotateListener() {
					public void onNormal() { calls.add("normal"); }
					public void onReverse() { calls.add("reverse"); }
					public void onTiltToLeft() { calls.add("left"); }
					public void onTiltToRight() { calls.add("right"); }
				});
		sensor.registerSensor();
		assertTrue(manager.hasListener(sensor, accelerometer) && manager.hasListener(sensor, magnetic)
				&& manager.hasListener(sensor, orientation));

		// Held on its left edge, the magnetic field along the device's Y and down.
		send(manager, magnetic, 0f, 20f, -40f);
		// Together the two events give exactly one onChanged and then onTiltToLeft. Gravity along
		// +X with the field at (0, 20, -40) gives azimuth atan(20/40) = 26.57 degrees, pitch 0 and
		// roll -90.
		send(manager, accelerometer, 9.81f, 0f, 0f);
		assertEquals(26.57, angles[0], 0.01);
		assertEquals(0.0, angles[1], 0.01);
		assertEquals(-90.0, angles[2], 0.01);
		assertEquals(Arrays.asList("changed", "left"), calls);

		sensor.unregisterSensor();
		int before = calls.size();
		// A flat-lying reading would change the angles if the sensor were still registered, so an
		// unchanged call count shows the listener is detached.
		send(manager, accelerometer, 0f, 0f, 9.81f);
		assertEquals(before, calls.size());
	}
}
