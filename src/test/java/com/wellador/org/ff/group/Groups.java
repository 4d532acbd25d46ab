package com.wellador.org.ff.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.activity.ChoosePlaceActivity;
import com.wellador.org.ff.common.activity.ItemSelectedSingleActivity;
import com.wellador.org.ff.common.bean.Contacts;
import com.wellador.org.ff.contacts.ChatActivity;
import com.wellador.org.ff.contacts.ContactActivity;
import com.wellador.org.ff.own.MainActivity;
import com.wellador.test.Host;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Backend;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the group tests share: who is logged in, friends, groups made earlier, moving between screens. */
public final class Groups {
    private Groups() {}

    /** The stand-in's state (Host.backend() would also reset the app's EventBus). */
    public static Store store() {
        return Backend.start().store;
    }

    /** Logs the user in and opens the main screen, which loads the user's profile. */
    public static MainActivity as(JSONObject user) {
        Host.login(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.until(() -> App.getInstance().getUserInfo() != null && user.getString("id").equals(App.getInstance().getUserInfo().getId()));
        return main;
    }

    /** Users who became friends earlier (Store.friends, as ChatRoutes keeps them). */
    public static void friends(JSONObject user, JSONObject... others) {
        synchronized (store()) {
            for (JSONObject o : others) {
                store().friends.computeIfAbsent(user.getString("id"), k -> new JSONObject()).put(o.getString("id"), new JSONObject());
                store().friends.computeIfAbsent(o.getString("id"), k -> new JSONObject()).put(user.getString("id"), new JSONObject());
            }
        }
    }

    /** A group that the logged-in user made earlier in CreateGroupActivity, with these friends in it. */
    public static JSONObject made(String name, JSONObject... members) {
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.view_group_name).findViewById(R.id.et_content)).setText(name);
        Host.click(create, R.id.view_group_type);
        answer(create, started(create, ItemSelectedSingleActivity.class), new Intent().putExtra("RESULTFLAG", 0));
        Host.click(create, R.id.view_group_address);
        answer(create, started(create, ChoosePlaceActivity.class), new Intent().putExtra("address", "广州市天河区"));
        ArrayList<Contacts> picked = new ArrayList<>();
        for (JSONObject member : members) {
            Contacts contact = new Contacts();
            contact.setFriendId(member.getString("id"));
            picked.add(contact);
        }
        Host.click(create, R.id.view_group_members);
        answer(create, started(create, ContactActivity.class), new Intent().putExtra("content", picked));
        Host.click(create, R.id.btn_create_group);
        Host.until(create::isFinishing);
        return group(name);
    }

    public static JSONObject group(String name) {
        synchronized (store()) {
            for (JSONObject g : store().groups.values()) if (name.equals(g.getString("name"))) return g;
        }
        return null;
    }

    /** The group's chat, as My groups opens it. */
    public static ChatActivity chat(JSONObject group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", group.getString("groupId")).putExtra("chatType", 2);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /** The group screen, opened with the chat's title button, once its details have arrived. */
    public static GroupManagerActivity manager(ChatActivity chat) {
        chat.findViewById(R.id.title_bar).findViewById(R.id.right_layout).performClick();
        GroupManagerActivity manager = next(chat, GroupManagerActivity.class);
        Host.until(() -> !text(manager.getWindow().getDecorView(), R.id.tv_group_name).isEmpty());
        return manager;
    }

    /** The screen that `from` started (or its fragment did), opened with the Intent it gave. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    public static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the finished child's result to the screen that started it. */
    public static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers a started screen that the test doesn't open itself (RESULT_OK with this data). */
    public static void answer(Activity parent, Intent started, Intent data) {
        shadowOf(parent).receiveResult(started, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a letter-section list that shows this name; null when there is none. */
    public static View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.section_rv);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.section_name_tv))) return list.getChildAt(i);
        }
        return null;
    }

    public static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.section_rv);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The items that the screen's list (an AdapterView) shows. */
    public static List<Object> items(Activity activity, int listId) {
        Adapter adapter = ((AdapterView<?>) activity.findViewById(listId)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) if (adapter.getItem(i) != null) items.add(adapter.getItem(i));
        return items;
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static int role(JSONObject group, JSONObject user) {
        synchronized (store()) {
            return group.getJSONObject("members").getIntValue(user.getString("id"));
        }
    }

    /** A car the user added earlier (Store.cars, with the keys the toolbox keeps). */
    public static JSONObject car(JSONObject owner, String plate) {
        JSONObject car = new JSONObject();
        car.put("id", Backend.start().nextId());
        car.put("brandName", "解放 J6");
        car.put("plateNumber", plate);
        car.put("userId", owner.getString("id"));
        car.put("userIds", new JSONArray());
        car.getJSONArray("userIds").add(owner.getString("id"));
        car.put("maintainList", new JSONArray());
        synchronized (store()) {
            store().cars.put(car.getString("id"), car);
        }
        return car;
    }
}
