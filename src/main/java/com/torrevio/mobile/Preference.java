package com.torrevio.mobile;

/**
 * Keys in the default SharedPreferences.
 */
public enum Preference {
    GROUP, STORED_DATASET_VERSION, STORED_DATASET_LOCALE, PRACTICE_FIELD, EXAMINATION_ORDER
}
