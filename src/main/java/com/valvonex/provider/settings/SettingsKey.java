/*
 * Holds the string names under which settings rows are stored and looked up in the settings
 * provider, grouped into fixed and mutable sets and, within each, by the value type the nested
 * class is named for. Callers pass these constants to the Settings getters and putters, and
 * SettingsProviderClient.init registers its cache-evicting observer on every FixedSettings key.
 */
package com.valvonex.provider.settings;

public final class SettingsKey {
    public static final class FixedSettings {
        /**
         * Every key in this class is registered with the default observer in
         * SettingsProviderClient.init, so a reported change to any of them evicts its cached
         * value.
         */
        public static final class BooleanType {
            public static final String HU_ACTIVATE_FLAG = "hu_activate_flag";
            public static final String HU_DISCLAIMER_FLAG = "hu_disclatmer_flag";
            public static final String HU_ACTIVE_OTA_PROCESS_FLAG = "hu_active_ota_process_flag";
            public static final String HU_MPU_OTA_FLAG = "hu_mpu_ota_flag";

            public static final String SET_MAP_PRIVACY_MODE = "set_map_privacy_mode";
            public static final String SET_TELEPHONE_PRIVACY_MODE = "set_telephone_privacy_mode";
            public static final String SET_DASHCAM_PRIVACY_MODE = "set_dashcam_privacy_mode";
            public static final String SET_VIDEO_PRIVACY_MODE = "set_video_privacy_mode";
            public static final String SET_WEBCHAT_PRIVACY_MODE = "set_webchat_privacy_mode";
            public static final String SET_MI_PRIVACY_MODE = "set_mi_privacy_mode";
            public static final String SET_SETTINGS_PRIVACY_MODE = "set_settings_privacy_mode";
            public static final String SET_VEHICLE_PRIVACY_MODE = "set_vehicle_privacy_mode";
            public static final String SPEECH_CUSTOM_WORDS_TOGGLE = "speech_custom_words_toggle";
        }

        /**
         * Like the boolean keys, each of these is observed from init, so a reported change drops
         * its cached value.
         */
        public static final class StringType {
            public static final String HU_SN = "hu_sn";
            public static final String VIN = "vin";
            public static final String TBOX_HW_VERSION = "tbox_hw_version";
            public static final String TBOX_SW_VERSION = "tbox_sw_version";

        }

        public static final class IntgerType {
        }

        public static final class FloatType {
        }
    }

    /**
     * The mutable groups declare no keys, so init observes nothing here; a key added here keeps
     * any cached value until some SettingsObserver is registered on it and reports a change.
     */
    public static final class MutableSettings {
        public static final class BooleanType {
        }

        public static final class StringType {
        }

        public static final class IntgerType {
        }

        public static final class FloatType {
        }
    }
}
