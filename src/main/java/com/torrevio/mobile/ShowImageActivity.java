/*
 * Displays one image with an optional title, both taken from the launching intent; a file path
 * takes precedence, otherwise a drawable resource id is shown.
 */
package com.torrevio.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ShowImageActivity extends CoreActivity {

    public static final String FILE_PARAMETER_NAME = "file";
    public static final String TITLE = "title";
    public static final String DRAWABLE_RESOURCE = "drawable_resource";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image);

        TextView title = (TextView) findViewById(R.id.title);
        Intent intent = getIntent();
        // Without the extra, the title is made INVISIBLE rather than GONE, so it still takes up
        // its space in the layout.
        if (intent.hasExtra(TITLE)) {
            title.setVisibility(View.VISIBLE);
            title.setText(intent.getStringExtra(TITLE));
        } else {
            title.setVisibility(View.INVISIBLE);
        }
        BigImage img = (BigImage) findViewById(R.id.image);
        String file = intent.getStringExtra(FILE_PARAMETER_NAME);
        if (file != null) {
            img.setImageFile(file);
        } else {
            // When neither extra is present, the resource id defaults to 0.
            int resource = intent.getIntExtra(DRAWABLE_RESOURCE, 0);
            img.setImageResource(resource);
        }
    }

}
