package com.torrevio.mobile.fragments;

import com.torrevio.mobile.datasource.CoreField;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<SearchFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * Owning the dependency links between {@code SearchFragment} and its
 * dependencies.
 *
 * Being a {@code MembersInjector<SearchFragment>}.
 */
public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment>
    implements MembersInjector<SearchFragment> {
  private Binding<CoreField> labelField;
  private Binding<CoreField> sortField;

  public SearchFragment$$InjectAdapter() {
    super(null, "members/com.torrevio.mobile.fragments.SearchFragment", NOT_SINGLETON, SearchFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    labelField = (Binding<CoreField>) linker.requestBinding("@javax.inject.Named(value=label-field)/com.torrevio.mobile.datasource.CoreField", SearchFragment.class, getClass().getClassLoader());
    sortField = (Binding<CoreField>) linker.requestBinding("@javax.inject.Named(value=sort-field)/com.torrevio.mobile.datasource.CoreField", SearchFragment.class, getClass().getClassLoader());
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
   * satisfying the contract for {@code Provider<SearchFragment>}.
   */
  @Override
  public void injectMembers(SearchFragment object) {
    object.labelField = labelField.get();
    object.sortField = sortField.get();
  }
}
