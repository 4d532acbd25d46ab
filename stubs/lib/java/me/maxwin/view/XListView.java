/* Stand-in for XListView (me.maxwin.view): a small working replacement written for this project. */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and pull-up / footer-click load more. It always holds one
 * pull header (list position 0, not clickable) before any header the caller adds. Refresh and
 * load more stay off until a listener is set; nothing refreshes by itself.
 */
public class XListView extends ListView {
    private static final String PULL = "下拉刷新";
    private static final String RELEASE = "松开刷新数据";
    private static final String REFRESHING = "正在加载...";
    private static final String MORE = "查看更多";
    private static final String LOADING = "正在加载...";

    private final TextView headerText;
    private final TextView footerText;
    private final int triggerHeight;
    private IXListViewRefreshListener refreshListener;
    private IXListViewLoadMore loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        headerText = bar(context, PULL);
        LinearLayout header = new LinearLayout(context);
        // The pull header is only a line of text. The library's header also shows an arrow, a
        // progress spinner and the last update time.
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerText = bar(context, MORE);
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight));
        addFooterView(footer, null, false);
    }

    private static TextView bar(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /** Turns pull-down refresh on (or off with null). */
    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
        refreshListener = listener;
        if (listener == null) stopRefresh();
    }

    /** Turns load more on (or off with null); the footer shows while it is on. */
    public void setPullLoadEnable(IXListViewLoadMore listener) {
        loadMoreListener = listener;
        footerText.setVisibility(listener == null ? GONE : VISIBLE);
        if (listener == null) stopLoadMore();
    }

    /** Keeps the header collapsed: the list starts without a refresh. */
    public void NotRefreshAtBegin() {
        refreshing = false;
        setHeaderHeight(0);
        headerText.setText(PULL);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        headerText.setText(PULL);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText(MORE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = downY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerHeight();
                if (refreshListener != null && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    setHeaderHeight((int) (height + dy / 1.8f));
                    headerText.setText(headerHeight() >= triggerHeight ? RELEASE : PULL);
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerHeight() > 0) {
                    if (refreshListener != null && headerHeight() >= triggerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        // The header jumps straight to its new height. The library instead
                        // animates it with a scroller.
                        setHeaderHeight(triggerHeight);
                        headerText.setText(REFRESHING);
                        refreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY - ev.getRawY() >= triggerHeight
                        && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (loadMoreListener == null || loading) return;
        loading = true;
        footerText.setText(LOADING);
        loadMoreListener.onLoadMore();
    }

    private int headerHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        params.height = Math.max(0, height);
        headerText.setLayoutParams(params);
    }
}
