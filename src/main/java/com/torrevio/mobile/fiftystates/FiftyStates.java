/*
 * Application class for the states app: supplies the injection modules, field lists and per-card
 * UI. onFillCard wires a video button to open the element's torrevio value as a URL and fills up
 * to three images whose resources are found by names built from the state name and code. Tapping
 * the first or third image swaps its picture with the second; tapping the second opens
 * ShowImageActivity with the drawable id held in its tag. getFormattedFieldValue formats integer
 * fields with locale grouping, appends related details for some fields and adds a coloured label
 * unless the field is labelless or no label is wanted.
 */
package com.torrevio.mobile.fiftystates;

import android.app.Application;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.ShowImageActivity;
import com.torrevio.mobile.android.api.practice.PracticeModule;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.datasource.FieldType;
import com.torrevio.mobile.strict.Utils;

import java.text.NumberFormat;
import java.util.List;

public class FiftyStates extends CoreApplication<Field> {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected Object[] getAppModules(Application context) {
		return new Object[] { new PracticeModule("50_states"),
				new StatesModule() };
	}

	@Override
	public void onFillCard(final View card, final Element element) {
		View videoButton = card.findViewById(R.id.video);
		// Card layouts without a video button skip this wiring.
		if (videoButton != null) {
			videoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					card.getContext().startActivity(
							Utils.createUrlViewIntent(element
									.getString(Field.torrevio)));
				}
			});
		}
		wireImages(card, element);
	}

	private void wireImages(final View card, final Element element) {
		ImageView image0 = (ImageView) card.findViewById(R.id.image0);
		// All image wiring depends on image0; image1 and image2 are then used without null checks.
		if (image0 != null) {
			final ImageView image1 = (ImageView) card.findViewById(R.id.image1);
			final ImageView image2 = (ImageView) card.findViewById(R.id.image2);

			int flagDrawable = Utils.getDrawableIdentifier(this, Utils
					.toRawName(element.getString(Field.state) + "_flag"));
			View.OnClickListener switchListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchImages(v, image1);
				}
			};
			View.OnClickListener showImageListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					card.getContext().startActivity(
							Utils.createIntent(card.getContext(),
									Action.SHOW_IMAGE, ShowImageActivity.DRAWABLE_RESOURCE,
									v.getTag(), ShowImageActivity.TITLE,
									element.getString(Field.state)));
				}
			};
			// The layout's "standalone" tag is read here, before the tag is replaced by the
			// drawable id on the next lines.
			if ("standalone".equals(image0.getTag())) {
				image0.setOnClickListener(showImageListener);
			} else {
				image0.setOnClickListener(switchListener);
			}
			image0.setImageDrawable(getResources().getDrawable(flagDrawable));
			// Each image's tag holds the id of the drawable it shows; switchImages and the
			// show-image listener read it.
			image0.setTag(flagDrawable);

			int regionDrawable = Utils.getDrawableIdentifier(this, Utils
					.toRawName(element.getString(Field.code) + "_region"));
			image1.setImageDrawable(getResources().getDrawable(regionDrawable));
			image1.setTag(regionDrawable);

			int stateDrawable = Utils.getDrawableIdentifier(this, Utils
					.toRawName(element.getString(Field.code) + "_state"));
			image2.setImageDrawable(getResources().getDrawable(stateDrawable));
			image2.setTag(stateDrawable);

			image1.setOnClickListener(showImageListener);
			image2.setOnClickListener(switchListener);
		}
	}

	/**
	 * Exchanges both the drawable ids in the tags and the shown images, so a second tap swaps them
	 * back.
	 */
	private void switchImages(View v, final ImageView image1) {
		Integer tag0 = (Integer) v.getTag();
		Integer tag1 = (Integer) image1.getTag();
		v.setTag(tag1);
		((ImageView) v).setImageResource(tag1);
		image1.setTag(tag0);
		image1.setImageResource(tag0);
	}

	@Override
	public CharSequence getFormattedFieldValue(CoreField practiceField,
			Element element, boolean includeLabel) {
		String fieldValue = null;
		// Integer fields use the default locale's grouping, e.g. 1234567 becomes "1,234,567" in US
		// English.
		if (practiceField.getType() == FieldType.INT) {
			fieldValue = getFormattedInt(element, practiceField);
		} else {
			fieldValue = element.getString(practiceField);
		}
		if (practiceField instanceof Field) {
			switch ((Field) practiceField) {
			// For area the result reads like "104,656 sq. mi. (Rank: 4)".
			case area:
				fieldValue += " sq. mi. (Rank: "
						+ getFormattedInt(element, Field.area_rank) + ")";
				break;
			case highest_point:
				fieldValue += " ("
						+ getFormattedInt(element, Field.highest_elevation)
						+ " feet)";
				break;
			case population:
				fieldValue += " (Rank: "
						+ getFormattedInt(element, Field.population_rank) + ")";
				break;
			case largest_city:
				fieldValue += " ("
						+ getFormattedInt(element, Field.largest_city_population)
						+ ")";
				break;
			case joined:
				// The admission order is appended as a plain int without locale formatting.
				fieldValue += " (#" + element.getInt(Field.admitted_order)
						+ ")";
				break;
			default:
				break;
			}
		}
		// Both cases hand formatting to the base class, which receives the field and element but
		// not the fieldValue built above.
		if (practiceField.isLabelless() || !includeLabel) {
			return super.getFormattedFieldValue(practiceField, element,
					includeLabel);
		}
		// The label is wrapped in a coloured font tag and followed by a colon and the extended
		// value.
		return Html.fromHtml("<font color='#933b01'>"
				+ Utils.getFieldLabel(practiceField, this) + ":</font> "
				+ fieldValue);
	}

	private String getFormattedInt(Element element, CoreField field) {
		return NumberFormat.getInstance().format(element.getInt(field));
	}



	@Override
	public List<Field> getDataFields() {
		return Field.DATA_FIELDS;
	}

	@Override
	public List<Field> getSearchFields() {
		return Field.DATA_FIELDS;
	}

	@Override
	public List<Field> getTestFields() {
		return Field.TEST_FIELDS;
	}

}
