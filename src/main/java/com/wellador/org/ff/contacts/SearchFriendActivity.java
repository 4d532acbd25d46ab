/*
 * Lets the user type a search term and, when the Enter key is released, shows a loading dialog and
 * asks RequestMethod to search for a friend. The reply comes back as a SearchFriendEvent to the
 * searchFriend subscriber method. The searching flag links the two steps: it is set just before
 * the request and checked and cleared when the event arrives. A status of 0 shows the empty-result
 * text, any other status opens UserDetialAddActivity with the found user under "userInfo", and an
 * invalid reply shows its message in a toast.
 */
package com.wellador.org.ff.contacts;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonSearchRow;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 添加好友搜索
 */
@ContentView(R.layout.activity_add_friend_search)
public class SearchFriendActivity extends TitleActivity {

    @ViewInject(R.id.row_search)
    CommonSearchRow searchRow;

    @ViewInject(R.id.tv_user_null)
    TextView tvSearchNull;

    /** Set while this screen's search is under way: other screens' look-ups answer with the same event. */
    private boolean searching;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        // Binds the @ContentView layout and the @ViewInject fields; it must run before initView,
        // which uses searchRow.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        setTitle("添加好友");
        searchRow.setOKListener(new OnKeyEvent());
    }

    @Subscribe
    public void searchFriend(ApiEvents.SearchFriendEvent<UserDetialSearchInfo> event) {
        // Events this screen did not ask for are dropped without touching the dialog or the views.
        if (!searching) return;
        searching = false;
        hideLoadingDialog();
        if (event.isValid()) {
            if (event.getStatus() == 0) {
                tvSearchNull.setVisibility(View.VISIBLE);
            } else {
                tvSearchNull.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfo", event.getData());
                toNextActivity(UserDetialAddActivity.class,bundle);
            }
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    class OnKeyEvent implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key release counts, so one press of Enter sends one request rather than one
            // for down and one for up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                if (!StringUtil.isNull(searchRow.getEditContent())) {
                    showLoadingDialog("搜索中....");
                    searching = true;
                    RequestMethod.getInstance().searchFriend(searchRow.getEditContent());
                } else {
                    ToastUtils.showShort(SearchFriendActivity.this, "请输入搜索内容");
                }

            }
            // Returning false leaves the key unconsumed, so the row's own key handling still runs.
            return false;
        }
    }

}
