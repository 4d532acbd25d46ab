/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.wellador.org.ff.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null || username == null ? null : provider.getUser(username);
    }

    /** The provider's nick name, else the id itself. */
    public static void setUserNick(String username, TextView view) {
        if (view == null) return;
        EaseUser user = getUserInfo(username);
        view.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username);
    }

    /** The provider's avatar (loaded through xUtils, circular), else the default avatar. */
    public static void setUserAvatar(Context context, String username, ImageView view) {
        if (view == null) return;
        view.setImageResource(R.drawable.ease_default_avatar);
        EaseUser user = getUserInfo(username);
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            x.image().bind(view, user.getAvatar(), new ImageOptions.Builder().setCircular(true)
                    .setLoadingDrawableId(R.drawable.ease_default_avatar)
                    .setFailureDrawableId(R.drawable.ease_default_avatar).build());
        }
    }
}
