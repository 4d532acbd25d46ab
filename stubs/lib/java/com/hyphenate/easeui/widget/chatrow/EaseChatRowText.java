/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.wellador.org.ff.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/** The default row: text, a picture (clicking opens a viewer) or a location's address, in a sent or received bubble. */
public class EaseChatRowText extends EaseChatRow {
    private TextView contentView;
    private ImageView imageView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.ease_chatcontent);
        imageView = (ImageView) findViewById(R.id.ease_chatimage);
    }

    @Override
    protected void onSetUpView() {
        // Unlike EaseUI, whose text row shows only text bodies and leaves pictures to a separate
        // image row, this stub also shows image bodies here and opens them from onBubbleClick.
        boolean image = message.getBody() instanceof EMImageMessageBody;
        imageView.setVisibility(image ? View.VISIBLE : View.GONE);
        contentView.setVisibility(image ? View.GONE : View.VISIBLE);
        if (image) {
            x.image().bind(imageView, ((EMImageMessageBody) message.getBody()).getLocalUrl(),
                    new ImageOptions.Builder().setRadius(8).setUseMemCache(true).build());
        } else {
            contentView.setText(EaseCommonUtils.getMessageDigest(message, context));
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        if (!(message.getBody() instanceof EMImageMessageBody)) return;
        String url = ((EMImageMessageBody) message.getBody()).getLocalUrl();
        Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
    }
}
