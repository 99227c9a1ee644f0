package com.torrevio.mobile;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The full-screen image of {@link ShowImageActivity}, from a drawable resource or a file.
 */
public class BigImage extends ImageView {

    public BigImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageFile(String file) {
        setImageBitmap(BitmapFactory.decodeFile(file));
    }
}
