package com.wellador.org.ff.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.test.Host;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers for chat and contacts: data made earlier, the screens opened, the chat's rows. Use before screens open. */
public final class Chats {
    private Chats() {}

    /** Two users who became friends earlier (as chat/becomeFriend leaves them). */
    static void befriend(JSONObject a, JSONObject b) {
        Store store = Host.backend().store;
        synchronized (store) {
            store.friends.computeIfAbsent(a.getString("id"), k -> new JSONObject()).put(b.getString("id"), new JSONObject());
            store.friends.computeIfAbsent(b.getString("id"), k -> new JSONObject()).put(a.getString("id"), new JSONObject());
        }
    }

    /** A group of the owner (as org/createOrg leaves it). */
    public static JSONObject group(JSONObject owner, String name) {
        JSONObject group = new JSONObject();
        group.put("code", "org-" + name + owner.getString("id"));
        group.put("groupId", "grp-" + name + owner.getString("id"));
        group.put("name", name);
        group.put("members", new JSONObject());
        group.getJSONObject("members").put(owner.getString("id"), 1);
        group.put("invites", new JSONObject());
        Store store = Host.backend().store;
        synchronized (store) {
            store.groups.put(group.getString("code"), group);
        }
        return group;
    }

    /** A screen that the caller opened for a result, built with the caller's intent. */
    static final class Child<T extends Activity> {
        final Activity caller;
        final Intent intent;
        final T screen;

        Child(Activity caller, Intent intent, T screen) {
            this.caller = caller;
            this.intent = intent;
            this.screen = screen;
        }

        /** Hands the finished screen's result back to the caller under the request code it was opened with. */
        void answer() {
            shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            Host.until(() -> true);
        }
    }

    /** Waits until a screen of the class (or action) is opened, skipping the screens opened before it. */
    public static Intent opened(Activity caller, String classOrAction) {
        AtomicReference<Intent> found = new AtomicReference<>();
        Host.until(() -> {
            for (ShadowActivity.IntentForResult next; found.get() == null
                    && (next = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
                if (classOrAction.equals(next.intent.getAction()) || next.intent.getComponent() != null
                        && classOrAction.equals(next.intent.getComponent().getClassName())) found.set(next.intent);
            }
            return found.get() != null;
        });
        return found.get();
    }

    static <T extends Activity> Child<T> child(Activity caller, Class<T> cls) {
        Intent intent = opened(caller, cls.getName());
        return new Child<>(caller, intent, Robolectric.buildActivity(cls, intent).setup().get());
    }

    /** The chat with a user, opened as UserDetailActivity opens it. */
    static ChatActivity open(JSONObject with) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", with.getString("emchatId")).putExtra("title", with.getString("name")).putExtra("chatType", 1);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    static void send(Activity chat, String text) {
        Host.type(chat, R.id.ease_et_sendmessage, text);
        Host.click(chat, R.id.ease_btn_send);
    }

    /** Taps an item of the chat's extend menu by its name. */
    static void menu(Activity chat, String name) {
        Host.click(chat, R.id.ease_btn_more);
        if (!clickText(chat.findViewById(R.id.ease_extend_menu), name)) throw new AssertionError("no menu item " + name);
        Host.until(() -> true);
    }

    static ListView messages(Activity chat) {
        return (ListView) ((ViewGroup) chat.findViewById(R.id.ease_message_list)).getChildAt(0);
    }

    /** The row of message i, as the list shows it. */
    static View row(Activity chat, int i) {
        ListView list = messages(chat);
        return list.getAdapter().getView(i, null, list);
    }

    /** Clicks the view that shows the text (or its nearest clickable parent). */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** All the texts a view shows, joined. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }
}
