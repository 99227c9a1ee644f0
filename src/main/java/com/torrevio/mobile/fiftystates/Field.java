/*
 * Lists the columns of a state record, each with a value type and a labelless flag, and the
 * constant name doubles as the column name. DATA_FIELDS holds every constant in declaration order,
 * while TEST_FIELDS holds the eight fields used for quizzing.
 */
package com.torrevio.mobile.fiftystates;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.FieldType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Field implements CoreField {

	/**
	 * Constants without arguments are TEXT with a label; nickname and state are TEXT and
	 * labelless.
	 */
	admitted_order, area(FieldType.INT), area_rank, capital, code, highest_elevation(
			FieldType.INT), highest_point, joined, largest_city, largest_city_population(
			FieldType.INT), nickname(FieldType.TEXT, true), population(
			FieldType.INT), population_rank, state(FieldType.TEXT, true), state_bird, state_flower, torrevio, video_id;

	private FieldType type;
	
	private boolean labelless;

	public static final List<Field> DATA_FIELDS = Collections
			.unmodifiableList(Arrays.asList(Field.values()));
	
	public static final List<Field> TEST_FIELDS = Collections
			.unmodifiableList(Arrays.asList(new Field[] { Field.capital,
					Field.code, Field.nickname, Field.largest_city,
					Field.state_bird, Field.state_flower, Field.state,
					Field.highest_point }));

	private Field() {
		this(FieldType.TEXT, false);
	}
	
	private Field(FieldType type) {
		this(type, false);
	}
	
	private Field(FieldType type, boolean labelless) {
		this.type = type;
		this.labelless = labelless;
	}

	@Override
	public FieldType getType() {
		return type;
	}
	
	@Override
	public boolean isLabelless() {
		return labelless;
	}
	
	@Override
	public String getName() {
		// Enum toString returns the constant name since it is not overridden here, so e.g.
		// largest_city maps to "largest_city".
		return toString();
	}
}
