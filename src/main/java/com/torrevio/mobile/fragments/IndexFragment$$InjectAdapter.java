package com.torrevio.mobile.fragments;

import com.torrevio.mobile.datasource.CoreField;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<IndexFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * Owning the dependency links between {@code IndexFragment} and its
 * dependencies.
 *
 * Being a {@code MembersInjector<IndexFragment>}.
 */
public final class IndexFragment$$InjectAdapter extends Binding<IndexFragment>
    implements MembersInjector<IndexFragment> {
  private Binding<CoreField> labelField;
  private Binding<CoreField> sortField;

  public IndexFragment$$InjectAdapter() {
    super(null, "members/com.torrevio.mobile.fragments.IndexFragment", NOT_SINGLETON, IndexFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    labelField = (Binding<CoreField>) linker.requestBinding("@javax.inject.Named(value=label-field)/com.torrevio.mobile.datasource.CoreField", IndexFragment.class, getClass().getClassLoader());
    sortField = (Binding<CoreField>) linker.requestBinding("@javax.inject.Named(value=sort-field)/com.torrevio.mobile.datasource.CoreField", IndexFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(labelField);
    injectMembersBindings.add(sortField);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<IndexFragment>}.
   */
  @Override
  public void injectMembers(IndexFragment object) {
    object.labelField = labelField.get();
    object.sortField = sortField.get();
  }
}
