/*
 * Page transformer that raises the centred card and lowers it as it slides away. Elevation falls
 * linearly from 20dp at position 0 to zero at position ±1, for example 10dp at ±0.5. Each page
 * must be a CardView.
 */
package com.braterex.xmind.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {
    private Context context;
    private float elevation;

    public ScaleTransformer(Context context) {
        this.context = context;
        // 20dp converted to pixels.
        this.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void transformPage(View view, float position) {
        // Pages more than one page width off centre keep their current elevation.
        if (position < -1.0f || position > 1.0f) {
            return;
        }
        if (position >= 0.0f) {
            ((CardView) view).setCardElevation(this.elevation * (1.0f - position));
        } else {
            ((CardView) view).setCardElevation(this.elevation * (position + 1.0f));
        }
    }
}
