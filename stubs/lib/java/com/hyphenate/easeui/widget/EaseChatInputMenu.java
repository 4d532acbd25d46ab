/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellador.org.ff.R;

/** Text field, send button and a "+" button that shows or hides the extend menu. */
public class EaseChatInputMenu extends LinearLayout {
    /**
     * This stub's listener has only onSendMessage. EaseUI's ChatInputMenuListener also has
     * callbacks for the press-to-speak button and big expressions, and this menu offers neither.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    protected EditText editText;
    protected EaseChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.ease_widget_chat_input_menu, this);
        editText = (EditText) findViewById(R.id.ease_et_sendmessage);
        extendMenu = (EaseChatExtendMenu) findViewById(R.id.ease_extend_menu);
        findViewById(R.id.ease_btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (content.trim().isEmpty()) return;
                editText.setText("");
                if (listener != null) listener.onSendMessage(content);
            }
        });
        findViewById(R.id.ease_btn_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }
}
