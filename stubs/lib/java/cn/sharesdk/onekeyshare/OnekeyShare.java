/* Stand-in for ShareSDK (cn.sharesdk.onekeyshare): a plain stand-in written for this project. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/** Collects the share content and offers it through Android's share sheet (title, text and link). */
public class OnekeyShare {
    private String title;
    private String text;
    private String url;

    /** There is no single sign-on here, so there is nothing to disable. */
    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Only the page link is shared; the title link is the same page in the app's calls. */
    public void setTitleUrl(String titleUrl) {
        if (url == null) url = titleUrl;
    }

    /** The share sheet carries text only, so the image link is not sent. */
    public void setImageUrl(String imageUrl) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text == null ? url : url == null ? text : text + "\n" + url);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof android.app.Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
