package com.wellador.org.ff.contacts;

import android.os.Bundle;

import com.wellador.org.ff.common.BasicActivity;

/**
 * Chat screen: hosts ChatFragment with this Intent's extras as its arguments ("userId" = chat user
 * or group id, "chatType" 1 single / 2 group, optional "title", optional group data).
 */
public class ChatActivity extends BasicActivity {

    private static final String FRAGMENT_TAG = "chat";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, chatFragment, FRAGMENT_TAG)
                    .commit();
        }
    }
}
