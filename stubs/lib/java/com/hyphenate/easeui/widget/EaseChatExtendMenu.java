/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.org.ff.R;

/** The grid of extra actions (picture, location, ...) under the input field, four to a row, in registration order. */
public class EaseChatExtendMenu extends LinearLayout {
    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private static final int COLUMNS = 4;
    private LinearLayout currentRow;

    public EaseChatExtendMenu(Context context) {
        this(context, null);
    }

    public EaseChatExtendMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void registerMenuItem(String name, int drawableRes, final int itemId, final EaseChatExtendMenuItemClickListener listener) {
        if (currentRow == null || currentRow.getChildCount() == COLUMNS) {
            currentRow = new LinearLayout(getContext());
            currentRow.setWeightSum(COLUMNS);
            addView(currentRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        View item = LayoutInflater.from(getContext()).inflate(R.layout.ease_chat_menu_item, currentRow, false);
        ((ImageView) item.findViewById(R.id.ease_item_icon)).setImageResource(drawableRes);
        ((TextView) item.findViewById(R.id.ease_item_name)).setText(name);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(itemId, v);
            }
        });
        currentRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
