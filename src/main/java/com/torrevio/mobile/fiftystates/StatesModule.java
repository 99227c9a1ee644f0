/*
 * Supplies the state field as both the label field and the sort field; overrides = true lets these
 * bindings replace same-keyed ones in the graph built from CoreModule.
 */
package com.torrevio.mobile.fiftystates;

import com.torrevio.mobile.CoreModule;
import com.torrevio.mobile.datasource.CoreField;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module(addsTo = CoreModule.class, library = true, overrides = true)
public class StatesModule {

	@Provides
	@Named("label-field")
	CoreField provideLabelField() {
		return Field.state;
	}

	@Provides
	@Named("sort-field")
	CoreField provideSortField() {
		return Field.state;
	}

}
