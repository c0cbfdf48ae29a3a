/*
 * Stand-in for com.github.chrisbanes:PhotoView (served only by JitPack).
 * The app uses PhotoView only as an ImageView (setImageBitmap, Glide into(), width/height)
 * and inflates it from XML, so it is an AppCompatImageView with the three View constructors.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
