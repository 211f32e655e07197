// Stand-in for the star rating bar: a row of five stars (plain squares, filled ones amber and
// selected, empty ones grey). setStar(n) fills the stars k with k <= n. Once a rating listener is
// set, a click on star k fills k stars and reports k; without one the bar only shows a rating
// (so it does not take clicks from the list rows that hold it).
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = 0xFFBDBDBD;

    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        super(context);
        init();
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(16 * density);
        int gap = Math.round(2 * density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int star = i + 1;
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(gap, gap, gap, gap);
            view.setLayoutParams(params);
            view.setOnClickListener(v -> {
                setStar(star);
                if (listener != null) {
                    listener.onRatingChange(star);
                }
            });
            view.setClickable(false);
            addView(view);
        }
        setStar(0);
    }

    public void setStar(float value) {
        for (int i = 0; i < STAR_COUNT; i++) {
            View view = getChildAt(i);
            boolean filled = i + 1 <= value;
            view.setSelected(filled);
            view.setBackground(new ColorDrawable(filled ? FILLED_COLOR : EMPTY_COLOR));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
        for (int i = 0; i < STAR_COUNT; i++) {
            getChildAt(i).setClickable(listener != null);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }
}
