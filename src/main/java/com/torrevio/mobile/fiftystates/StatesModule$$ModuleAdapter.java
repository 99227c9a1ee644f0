/*
 * Dagger adapter for StatesModule: it creates the module and registers its two provider methods
 * under keys joining the @Named qualifier and the CoreField type. Each nested binding keeps the
 * module instance and its get() calls the matching provider method. The constructor flags mirror
 * the @Module annotation: overrides, complete and library.
 */
package com.torrevio.mobile.fiftystates;

import com.torrevio.mobile.datasource.CoreField;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Registers the provider methods of {@link StatesModule} as bindings.
 */
public final class StatesModule$$ModuleAdapter extends ModuleAdapter<StatesModule> {
  /**
   * Empty arrays: the module declares no injection targets, static injections or included modules.
   */
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public StatesModule$$ModuleAdapter() {
    super(StatesModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public StatesModule newModule() {
    return new StatesModule();
  }

  @Override public void getBindings(BindingsGroup map, StatesModule module) {
    // The key string must match the @Named value and type at injection points exactly, so
    // "label-field" here pairs only with CoreField requests named "label-field".
    map.contributeProvidesBinding("@javax.inject.Named(value=label-field)/com.torrevio.mobile.datasource.CoreField", new ProvideLabelFieldProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=sort-field)/com.torrevio.mobile.datasource.CoreField", new ProvideSortFieldProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesBinding} which implements {@link Provider#get()}.
   */
  public static final class ProvideLabelFieldProvidesAdapter extends ProvidesBinding<CoreField> implements Provider<CoreField> {
    private final StatesModule module;

    public ProvideLabelFieldProvidesAdapter(StatesModule module) {
      // The false argument marks the binding as not a singleton, so each lookup calls
      // provideLabelField again.
      super("@javax.inject.Named(value=label-field)/com.torrevio.mobile.datasource.CoreField", false, "com.torrevio.mobile.fiftystates.StatesModule", "provideLabelField");
      this.module = module;
      setLibrary(true);
    }

    @Override public CoreField get() {
      return module.provideLabelField();
    }
  }

  /**
   * A {@code ProvidesBinding} which implements {@link Provider#get()}.
   */
  public static final class ProvideSortFieldProvidesAdapter extends ProvidesBinding<CoreField> implements Provider<CoreField> {
    private final StatesModule module;

    public ProvideSortFieldProvidesAdapter(StatesModule module) {
      // Same structure as the label binding, resolving to provideSortField.
      super("@javax.inject.Named(value=sort-field)/com.torrevio.mobile.datasource.CoreField", false, "com.torrevio.mobile.fiftystates.StatesModule", "provideSortField");
      this.module = module;
      setLibrary(true);
    }

    @Override public CoreField get() {
      return module.provideSortField();
    }
  }
}
