/* Stand-in for EaseUI (com.hyphenate.easeui), the Hyphenate chat UI kit: a small working replacement written for this project. */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.wellador.org.ff.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The logged-in user's conversations that have messages, newest first, under a title bar (id title_bar).
 * Reloaded by refresh() and whenever the fragment is resumed or shown again.
 */
public class EaseConversationListFragment extends Fragment {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    protected EaseTitleBar titleBar;
    protected ListView conversationListView;
    protected final List<EMConversation> conversationList = new ArrayList<>();
    protected EaseConversationAdapter adapter;
    private EaseConversationListItemClickListener listItemClickListener;
    private EaseConversationAdapter.CustomHolderUpdater holderUpdater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
        titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        conversationListView = (ListView) view.findViewById(R.id.ease_list);
        conversationListView.setEmptyView(view.findViewById(R.id.ease_empty));
        adapter = new EaseConversationAdapter(getContext(), conversationList);
        adapter.setCustomHolderUpdater(holderUpdater);
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (listItemClickListener != null) listItemClickListener.onListItemClicked(adapter.getItem(position));
            }
        });
        refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    /** Reloads the list; may be called from any thread. */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        if (adapter == null) return;
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (c.getLastMessage() != null) list.add(c);
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                EMMessage x = a.getLastMessage();
                EMMessage y = b.getLastMessage();
                return Long.compare(y.getMsgTime(), x.getMsgTime());
            }
        });
        conversationList.clear();
        conversationList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    public void setCustomHolderUpdater(EaseConversationAdapter.CustomHolderUpdater updater) {
        holderUpdater = updater;
        if (adapter != null) adapter.setCustomHolderUpdater(updater);
    }
}
