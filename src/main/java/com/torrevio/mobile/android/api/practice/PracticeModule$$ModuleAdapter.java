/*
 * Tells the object graph that PracticeModule serves ActivityTracker and gives it one binding that
 * calls provideActivityTracker. The singleton flag on the binding lets the graph reuse the first
 * tracker it gets.
 */
package com.torrevio.mobile.android.api.practice;

import com.torrevio.mobile.ActivityTracker;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Registers the provider methods of {@link PracticeModule} as bindings.
 */
public final class PracticeModule$$ModuleAdapter extends ModuleAdapter<PracticeModule> {
  private static final String[] INJECTS = {
    "com.torrevio.mobile.ActivityTracker",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public PracticeModule$$ModuleAdapter() {
    super(PracticeModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, PracticeModule module) {
    // The key string must equal the INJECTS entry and the tracker type's name for lookups to find
    // this binding.
    map.contributeProvidesBinding("com.torrevio.mobile.ActivityTracker", new ProvideActivityTrackerProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesBinding} which implements {@link Provider#get()}.
   */
  public static final class ProvideActivityTrackerProvidesAdapter extends ProvidesBinding<ActivityTracker> implements Provider<ActivityTracker> {
    private final PracticeModule module;

    public ProvideActivityTrackerProvidesAdapter(PracticeModule module) {
      super("com.torrevio.mobile.ActivityTracker", IS_SINGLETON, "com.torrevio.mobile.android.api.practice.PracticeModule", "provideActivityTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActivityTracker get() {
      // The module builds a new tracker on each call; only the singleton handling around the
      // binding limits it to one.
      return module.provideActivityTracker();
    }
  }
}
