package com.torrevio.mobile.android.injection;

/**
 * Supplies an object with its dependencies from the object graph.
 */
public interface Injector {

    void inject(Object instance);
}
