/*
 * Turns accelerometer samples into coarse screen-orientation changes for video playback. start()
 * looks up the sensor service and the default accelerometer once, keeps both, and registers this
 * listener; stop() unregisters it. At most once per second, onSensorChanged converts the x/y
 * gravity components into a 0–359 degree tilt. It maps that tilt to portrait or to one of two
 * landscape values, depending on the last recorded orientation. On a match it stores the result
 * and calls callback, so callback must be assigned before any detection runs.
 */
package com.huawei.videocloud.logic.impl.player.core.sensor;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 视频播放页面方向监听（加速度传感器）
 */
public final class OrientationListener implements SensorEventListener {
    /**
     * Milliseconds that must pass between two samples of the three-axis block below; this gate is
     * only checked when state is non-null.
     */
    private static final int SHAKE_THRESHOLD = 80;// 两次采样最小间隔时间
    /**
     * Orientation is evaluated at most once per 1000 ms, so a device held between bands cannot
     * fire the callback on every sensor event.
     */
    private static final int MIN_INTERVAL_TIME = 1000;// 两次方向检测最小间隔时间，避免重复触发
    private static final int UNKNOWN_FLAG = -1;// 无效方向标记
    /**
     * Values 8 and 0 match ActivityInfo's reverse-landscape and landscape constants, so reported
     * directions can be compared with ActivityInfo orientations such as
     * SCREEN_ORIENTATION_PORTRAIT.
     */
    private static final int LEFT_LANDSCAPE = 8;// 左横屏
    private static final int RIGHT_LANDSCAPE = 0;// 右横屏

    public OrientationCallback callback;// 方向改变回调

    private float lastX;// 最后一次X轴
    private float lastY;// 最后一次Y轴
    private float lastZ;// 最后一次Z轴
    private long lastShakeTime;// 最后一次采样时间
    private long lastOrientationTime;// 最后一次记录方向时间
    /**
     * Starts as portrait, so the first detection only looks for the two landscape bands.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;// 记录的一个方向(每次只记录最后一个方向，直到有其他方向)

    private OrientationMarker state;
    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;

    public OrientationListener(Context context) {
        this.context = context;
    }

    /**
     * The sensor manager and sensor are fetched lazily and reused by later calls; if the device
     * has no accelerometer, nothing is registered and no events arrive.
     */
    public void start() {
        if (null == sensorManager) {
            sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
        }

        if (null != sensorManager && null == sensor) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        if (null != sensorManager && null != sensor) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    public void stop() {
        if (null != sensorManager) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long interval = (currentTime - lastShakeTime);

        if (null != state && interval > SHAKE_THRESHOLD) {
            // 记录三轴加速度变化
            lastShakeTime = currentTime;

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float dx = x - lastX;
            float dy = y - lastY;
            float dz = z - lastZ;

            lastX = x;
            lastY = y;
            lastZ = z;

            Math.sqrt(dx * dx + dy * dy + dz * dz);
        }

        // This gate is independent of the sampling gate above; the one-second throttle restarts
        // from lastOrientationTime even when no direction is found.
        interval = (currentTime - lastOrientationTime);
        if (null != callback
                && interval > MIN_INTERVAL_TIME) {
            lastOrientationTime = currentTime;

            float[] values = event.values;
            float ax = -values[0];
            float ay = -values[1];
            float az = -values[2];
            // Only the squared x/y magnitude is used, and the test below rejects the angle when z
            // dominates. Example: lying flat, values (0, 0, 9.8) give magnitude 0 against az² ≈
            // 96, so rotation stays -1 and nothing is reported.
            float magnitude = ax * ax + ay * ay;

            int rotation = UNKNOWN_FLAG;

            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= az * az) {
                float oneEightyOverPi = 57.29577957855f;
                // Example: values (9.8, 0, 0) give ax = -9.8 and -ay = 0, so atan2 returns π and
                // angle is 180; orientation = 90 - 180 = -90, which normalises to 270.
                float angle = (float) Math.atan2(-ay, ax) * oneEightyOverPi;
                int orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
                rotation = orientation;
            }

            // record & notify
            Integer direction = null;
            // This reads the field, not the local declared inside the block above. In portrait
            // only the bands 60–120 and 240–300 (both exclusive) count, so the 270 example gives
            // RIGHT_LANDSCAPE.
            if (orientation
                    == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (rotation > 60
                        && rotation < 120) {
                    direction = LEFT_LANDSCAPE;
                } else if (rotation > 240
                        && rotation < 300) {
                    direction = RIGHT_LANDSCAPE;
                }
            } else {
                // From a landscape state, near-upright readings switch back to portrait; exactly
                // 0, the band edges and -1 match nothing.
                if ((rotation > 330 && rotation < 360)
                        || (rotation > 0 && rotation < 30)) {
                    direction = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (rotation > 60
                        && rotation < 120) {
                    direction = LEFT_LANDSCAPE;
                } else if (rotation > 240
                        && rotation < 300) {
                    direction = RIGHT_LANDSCAPE;
                }
            }

            // 检测到方向时记录并通知调用方
            if (null != direction) {
                // The recorded direction decides which branch the next reading uses; the callback
                // fires whenever a band matched, even if the direction equals the current one.
                orientation = direction;
                callback.onOrientationChanged(direction);
            }
        }
    }

    /**
     * 方向改变回调接口
     */
    public static interface OrientationCallback {
        void onOrientationChanged(int targetOrientation);
    }

    /**
     * 方向检测状态
     */
    public interface OrientationMarker {
    }
}
