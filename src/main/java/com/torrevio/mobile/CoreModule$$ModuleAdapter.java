/*
 * Tells the Dagger object graph which keys CoreModule can serve, and when the graph is built hands
 * it one binding per provider method. Each binding holds the module instance and calls its method
 * in get. The singleton flag passed to each binding lets the graph keep the first result instead
 * of calling again.
 */
package com.torrevio.mobile;

import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.media.MediaManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Registers the provider methods of {@link CoreModule} as bindings.
 */
public final class CoreModule$$ModuleAdapter extends ModuleAdapter<CoreModule> {
  /**
   * Keys the module declares it injects; the "members/" ones ask for field injection into the two
   * fragments rather than a provided instance.
   */
  private static final String[] INJECTS = {
    "com.torrevio.mobile.datasource.DataSource",
    "com.torrevio.mobile.media.MediaManager",
    "members/com.torrevio.mobile.fragments.IndexFragment",
    "members/com.torrevio.mobile.fragments.SearchFragment",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public CoreModule$$ModuleAdapter() {
    // Not overriding other modules, complete (every dependency resolvable here) and library
    // (bindings nobody uses are not an error).
    super(CoreModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, CoreModule module) {
    // The string keys must match the INJECTS entries and the provided types' names, or lookups for
    // DataSource and MediaManager find no binding.
    map.contributeProvidesBinding("com.torrevio.mobile.datasource.DataSource", new ProvideDataSourceProvidesAdapter(module));
    map.contributeProvidesBinding("com.torrevio.mobile.media.MediaManager", new ProvideMediaManagerProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesBinding} which implements {@link Provider#get()}.
   */
  public static final class ProvideDataSourceProvidesAdapter extends ProvidesBinding<DataSource> implements Provider<DataSource> {
    private final CoreModule module;

    public ProvideDataSourceProvidesAdapter(CoreModule module) {
      // The module class and method names only describe the binding; IS_SINGLETON is what makes
      // the graph reuse one instance.
      super("com.torrevio.mobile.datasource.DataSource", IS_SINGLETON, "com.torrevio.mobile.CoreModule", "provideDataSource");
      this.module = module;
      setLibrary(true);
    }

    @Override public DataSource get() {
      // Delegates straight to the module; the one-instance rule is kept by the graph around this
      // binding, not here.
      return module.provideDataSource();
    }
  }

  /**
   * A {@code ProvidesBinding} which implements {@link Provider#get()}.
   */
  public static final class ProvideMediaManagerProvidesAdapter extends ProvidesBinding<MediaManager> implements Provider<MediaManager> {
    private final CoreModule module;

    public ProvideMediaManagerProvidesAdapter(CoreModule module) {
      super("com.torrevio.mobile.media.MediaManager", IS_SINGLETON, "com.torrevio.mobile.CoreModule", "provideMediaManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public MediaManager get() {
      return module.provideMediaManager();
    }
  }
}
