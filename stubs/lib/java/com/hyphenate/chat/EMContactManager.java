/* Stand-in for the Hyphenate chat SDK (com.hyphenate): a plain in-process replacement written for this project. */
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Friend requests are kept per invited user and handed to the contact listener while that user is logged in. */
public class EMContactManager {
    private static final Map<String, List<String[]>> INVITATIONS = new HashMap<>();
    private EMContactListener listener;

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
        deliverInvitations();
    }

    /**
     * The stub never contacts a server. The request waits in INVITATIONS until the invited user is
     * logged in within this process with a contact listener set, whereas the SDK sends it through
     * the IM server.
     */
    public void addContact(String username, String reason) throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) throw new HyphenateException(EMClient.USER_NOT_LOGIN, "User is not logged in");
        if (username == null || username.isEmpty() || username.equals(me)) {
            throw new HyphenateException(EMClient.INVALID_USER_NAME, "Invalid user name: " + username);
        }
        synchronized (INVITATIONS) {
            List<String[]> list = INVITATIONS.get(username);
            if (list == null) INVITATIONS.put(username, list = new ArrayList<>());
            list.add(new String[]{me, reason});
        }
    }

    void deliverInvitations() {
        final EMContactListener l = listener;
        String me = EMClient.getInstance().getCurrentUser();
        if (l == null || me == null) return;
        final List<String[]> list;
        synchronized (INVITATIONS) {
            list = INVITATIONS.remove(me);
        }
        if (list == null) return;
        EMClient.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (String[] inv : list) l.onContactInvited(inv[0], inv[1]);
            }
        });
    }
}
