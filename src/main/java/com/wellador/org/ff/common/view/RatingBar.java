/*
 * Builds a horizontal row of five ImageViews in the constructor, each with a click listener that
 * calls setRating with its 1-based position. setRating clamps the value, redraws the stars and
 * tells the listener, but only when the value changes.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellador.org.ff.R;

/**
 * Five tappable stars (whole stars). Tapping star n sets the rating to n and tells the listener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private static final int STAR_COUNT = 5;
    /**
     * Filled once in the constructor; updateStars needs all five entries to be non-null.
     */
    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private float rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 4 dp in pixels; at density 2.0 each star gets 8 px on each side.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(gap, 0, gap, 0);
            addView(star, lp);
            stars[i] = star;
            // Captured as final for the listener, so the first star (i = 0) sets 1 and the last
            // sets 5.
            final int value = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled bar ignores taps, but setRating called from code still works.
                    if (isEnabled()) {
                        setRating(value);
                    }
                }
            });
        }
        updateStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0; setting the current value again
        // neither redraws nor calls the listener.
        float r = Math.max(0, Math.min(STAR_COUNT, rating));
        if (r != this.rating) {
            this.rating = r;
            updateStars();
            if (listener != null) {
                listener.onRatingChange(r);
            }
        }
    }

    private void updateStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Star i is full when i < rating, so 2.5 fills stars 0, 1 and 2 and leaves the last
            // two hollow.
            stars[i].setImageResource(i < rating ? R.mipmap.full_star : R.mipmap.hollow_star);
        }
    }
}
