/*
 * Custom RelativeLayout that shows a rating as five star images inflated from
 * view_rating_star_small. It picks full, half or hollow artwork for each star from a fractional
 * value clamped by setStarNum. The star views are looked up only outside the layout editor.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellador.org.ff.R;

/**
 * 评分的五角星自定义View
 *
 */
public class ViewRatingStarSmall extends RelativeLayout {
    protected static final String TAG = "ViewRatingStar";

    /**
     * Holds the five star views in left-to-right index order 0..4. It stays null in edit mode,
     * where init skips inflation.
     */
    private ImageView[] iv_stars;
    private float starNum;

    public ViewRatingStarSmall(Context context) {
        super(context);
        init(context);
    }

    public ViewRatingStarSmall(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewRatingStarSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            // With attachToRoot set to true, inflate returns this view with the layout attached,
            // so findViewById on it reaches the stars.
            View view = LayoutInflater.from(context).inflate(R.layout.view_rating_star_small, this, true);
            iv_stars = new ImageView[5];
            iv_stars[0] = (ImageView) view.findViewById(R.id.iv_star_0);
            iv_stars[1] = (ImageView) view.findViewById(R.id.iv_star_1);
            iv_stars[2] = (ImageView) view.findViewById(R.id.iv_star_2);
            iv_stars[3] = (ImageView) view.findViewById(R.id.iv_star_3);
            iv_stars[4] = (ImageView) view.findViewById(R.id.iv_star_4);
        }
    }

    /**
     * 设置星星个数
     *
     * @param starNum 星星个数，限制在 0 到 5 之间
     */
    public void setStarNum(float starNum) {

        // Out-of-range values are clamped: -1 shows five hollow stars and 7 shows five full stars.
        if (starNum < 0) {
            starNum = 0;
        } else if (starNum > 5) {
            starNum = 5;
        }
        this.starNum = starNum;
        updateStar();
    }

    /**
     * Stars before the integer part are full, and the star at that index reflects the fraction. A
     * fraction of 0.8 or more gives a full star, 0.3 or more a half star, and anything less a
     * hollow one. All later stars are hollow. Example: 3.5 gives num 3, stars 0 to 2 full, star 3
     * half (p = 0.5) and star 4 hollow. With 2.85, star 2 becomes full. With 5, the fractional
     * branch is never reached.
     */
    private void updateStar() {
        int num = (int) starNum;
        for (int i = 0; i < 5; i++) {
            if (i <= num - 1) {
                iv_stars[i].setImageResource(R.mipmap.full_star);
            } else if (i == num) {
                float p = starNum - num;
                if (p >= 0.8) {
                    iv_stars[i].setImageResource(R.mipmap.full_star);
                } else if (p >= 0.3) {
                    iv_stars[i].setImageResource(R.mipmap.half_star);
                } else {
                    iv_stars[i].setImageResource(R.mipmap.hollow_star);
                }
            } else {
                iv_stars[i].setImageResource(R.mipmap.hollow_star);
            }
        }
    }
}
