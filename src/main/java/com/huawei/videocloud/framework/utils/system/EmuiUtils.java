/*
 * Reads the build system property named in readEmuiSdkInt once, when VERSION is first used, and
 * keeps it as a constant.
 */
package com.huawei.videocloud.framework.utils.system;

/**
 * EMUI facts about this device.
 */
public final class EmuiUtils {

    private EmuiUtils() {
    }

    /**
     * EMUI version of the device.
     */
    public static final class VERSION {
        /**
         * The EMUI SDK level from the "ro.build.hw_emui_api_level" system property; 0 when the
         * device has no EMUI.
         */
        public static final int EMUI_SDK_INT = readEmuiSdkInt();

        private VERSION() {
        }
    }

    private static int readEmuiSdkInt() {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection; any
            // failure, or a device without the property, gives 0.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("getInt", String.class, int.class)
                    .invoke(null, "ro.build.hw_emui_api_level", 0);
            return (Integer) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }
}
