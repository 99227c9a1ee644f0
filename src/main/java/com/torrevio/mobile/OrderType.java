package com.torrevio.mobile;

/**
 * The order of a session's elements.
 */
public enum OrderType {
    IN_ORDER, SHUFFLE, SMART_STUDY
}
