/*
 * Shows the swipeable first-start guide and then hands over to MainActivity. onCreate injects the
 * views and loads the title and description arrays before it sets the pager adapter, because the
 * adapter takes its page count and page text from those arrays. A page-change listener keeps the
 * dot indicator in step with the visible page. The skip link and the start button on the last page
 * both go through enterApp, which opens MainActivity and finishes this activity, so Back does not
 * return to the guide.
 */
package com.wellador.org.ff.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.BasicActivity;
import com.wellador.org.ff.own.MainActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * First-start guide: a few swipeable pages about the app; "跳过" or the last page's "立即体验" opens
 * MainActivity and closes the guide.
 */
@ContentView(R.layout.activity_guide)
public class GuideActivity extends BasicActivity {

    /**
     * Page backgrounds, cycled by page index: with three colours, a fourth page at position 3
     * would wrap to COLORS[0].
     */
    private static final int[] COLORS = {R.color.guide_page_1, R.color.guide_page_2, R.color.guide_page_3};

    @ViewInject(R.id.vp_guide)
    ViewPager pager;
    @ViewInject(R.id.ll_guide_dots)
    LinearLayout dots;
    private String[] titles;
    /**
     * Read at the same index as titles, so it needs at least as many entries as titles.
     */
    private String[] descs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        titles = getResources().getStringArray(R.array.guide_titles);
        descs = getResources().getStringArray(R.array.guide_descs);
        pager.setAdapter(new GuidePagerAdapter());
        // Marks the first dot at start, since the listener only reports later page selections.
        updateDots(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    @Event({R.id.tv_guide_skip})
    private void onSkipClicked(View view) {
        enterApp();
    }

    private void updateDots(int selected) {
        // Works over however many dots the layout holds; a position past the last dot leaves every
        // dot unselected.
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(i == selected);
        }
    }

    private void enterApp() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows titles alone; a shorter descs array would throw at the last
            // positions in instantiateItem.
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own View, because instantiateItem returns the inflated
            // page itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.item_guide_page, container, false);
            // Colour by position modulo the palette size, e.g. position 4 with three colours gives
            // 4 % 3 = 1, the second colour.
            page.setBackgroundResource(COLORS[position % COLORS.length]);
            ((TextView) page.findViewById(R.id.tv_guide_title)).setText(titles[position]);
            ((TextView) page.findViewById(R.id.tv_guide_desc)).setText(descs[position]);
            // Only the last page shows and wires the start button; with three titles that is
            // position 2.
            if (position == titles.length - 1) {
                View start = page.findViewById(R.id.btn_guide_start);
                start.setVisibility(View.VISIBLE);
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp();
                    }
                });
            }
            // The adapter must attach the page itself, and destroyItem removes the same view when
            // the pager drops it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
