package com.wellador.org.ff.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.org.ff.common.BasicActivity;
import com.wellador.org.ff.own.MainActivity;

/**
 * First-start guide: a few swipeable pages about the app; "跳过" or the last page's "立即体验" opens
 * MainActivity and closes the guide. The view is built in code.
 */
public class GuideActivity extends BasicActivity {

    private static final String[][] PAGES = {
            {"找技师 找商家", "附近的维修技师和门店一目了然，一键拨号、临时会话"},
            {"在线报修与保养", "聊天中发起维修、保养请求，技师接单、出账单，在线支付与评价"},
            {"车辆工具箱", "管理我的车辆，绑定CDT，保养提醒，故障码随时查看"},
    };
    private static final int[] COLORS = {0xFFFF8A1E, 0xFF3D8EE6, 0xFF2BB673};

    private ViewPager pager;
    private LinearLayout dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private View buildContentView() {
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setAdapter(new GuidePagerAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView skip = new TextView(this);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setPadding(dp(16), dp(16), dp(16), dp(16));
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        dots = new LinearLayout(this);
        dots.setGravity(Gravity.CENTER);
        for (int i = 0; i < PAGES.length; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(4), 0, dp(4), 0);
            dots.addView(dot, lp);
        }
        FrameLayout.LayoutParams dotsLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dotsLp.bottomMargin = dp(32);
        root.addView(dots, dotsLp);
        updateDots(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
        return root;
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == selected ? Color.WHITE : 0x66FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
    }

    private void enterApp() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(GuideActivity.this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(COLORS[position % COLORS.length]);
            page.setPadding(dp(32), 0, dp(32), 0);

            TextView title = new TextView(GuideActivity.this);
            title.setText(PAGES[position][0]);
            title.setTextColor(Color.WHITE);
            title.setTextSize(26);
            title.setGravity(Gravity.CENTER);
            page.addView(title);

            TextView desc = new TextView(GuideActivity.this);
            desc.setText(PAGES[position][1]);
            desc.setTextColor(Color.WHITE);
            desc.setTextSize(15);
            desc.setGravity(Gravity.CENTER);
            desc.setPadding(0, dp(16), 0, 0);
            page.addView(desc);

            if (position == PAGES.length - 1) {
                Button start = new Button(GuideActivity.this);
                start.setText("立即体验");
                start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp();
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(40);
                page.addView(start, lp);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
