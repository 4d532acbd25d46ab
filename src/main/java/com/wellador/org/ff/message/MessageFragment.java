/*
 * Drives the message tab's title bar: once the activity exists it sets the title and two icon
 * buttons, and the base class calls onLeftClicked or onRightClicked when they are tapped. The left
 * button opens the contact screen, first restoring the default left icon that setMessage may have
 * swapped. The right button pops up a MessagePop beside it. The popup's add-friend entry closes it
 * and opens the friend search, and the popup is kept in a field so that listener can reach it.
 */
package com.wellador.org.ff.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleFragment;
import com.wellador.org.ff.common.view.MessagePop;
import com.wellador.org.ff.contacts.ContactActivity;
import com.wellador.org.ff.contacts.SearchFriendActivity;

import org.xutils.x;

public class MessageFragment extends TitleFragment {

    public MessageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
    }

    private void initTitle() {
        setTitle(R.string.message);
        setLeft(R.drawable.contact_friends);
        setRight(R.drawable.add_icon);
    }

    @Override
    public void onLeftClicked() {
        setMessageDisness();
        toNextActivity(ContactActivity.class);
    }

    MessagePop pop;

    @Override
    public void onRightClicked() {
        // Each tap builds a new popup, and the field then points at the latest one, which is the
        // one AddFriendEvent cancels.
        pop = new MessagePop(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        titleViewHolder.rightBtn.getLocationInWindow(location);
        pop.showAsDropDown(titleViewHolder.rightBtn);
        // The x offset moves the popup's left edge one reported popup width to the left of the
        // button's left edge, in window coordinates.
        pop.showAtLocation(titleViewHolder.rightBtn, Gravity.NO_GRAVITY, location[0]-pop.getWidth(), location[1]);

        pop.setAddFriendButton(new AddFriendEvent());
    }

    /**
     * Swaps the left icon to the group chat icon; setMessageDisness switches it back to the
     * contacts icon.
     */
    public void setMessage(){
        setLeft(R.mipmap.group_chat_icon);
    }

    public void setMessageDisness(){
        setLeft(R.drawable.contact_friends);
    }

    class GropChatEvent implements View.OnClickListener{
        @Override
        public void onClick(View v) {
        }
    }

    class AddFriendEvent implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if (pop != null) {
                pop.cancel();
            }
            toNextActivity(SearchFriendActivity.class);
        }
    }

}
