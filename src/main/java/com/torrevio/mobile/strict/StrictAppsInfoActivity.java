/*
 * Supplies the parent apps-info screen with its screen layout, the layout of each application
 * item, and the view ids for the description, install button, price and title, all taken from this
 * module's R resources.
 */
package com.torrevio.mobile.strict;

import com.torrevio.mobile.CoreAppsInfoActivity;
import com.torrevio.mobile.R;

public class StrictAppsInfoActivity extends CoreAppsInfoActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.application_info;
    }

    @Override
    protected int getApplicationInfoItemLayout() {
        return R.layout.application_info_item;
    }

    @Override
    protected int getDescriptionElementId() {
        return R.id.description;
    }

    @Override
    protected int getInstallButtonElementId() {
        return R.id.install;
    }

    @Override
    protected int getPriceElementId() {
        return R.id.price;
    }

    @Override
    protected int getTitleElementId() {
        return R.id.title;
    }
}
