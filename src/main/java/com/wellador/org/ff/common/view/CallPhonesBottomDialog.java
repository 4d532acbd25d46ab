/*
 * Bottom sheet that lists phone numbers as tappable rows and, on a tap, closes itself and passes
 * the chosen number to AppUtils.call. The array given to the first constructor becomes one text
 * row per entry in onCreate, and each row carries its number as its tag. The cancel button shares
 * the same click handler but only dismisses.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.xutil.AppUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.UIUtil;

public class CallPhonesBottomDialog extends BottomSheetDialog implements View.OnClickListener {
    Context context;
    String[] contacts;

    public CallPhonesBottomDialog(@NonNull Context context, String[] contacts) {
        super(context);
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * This constructor leaves context and contacts unset, so initContactsView returns at once and
     * only the cancel button shows.
     */
    public CallPhonesBottomDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=getLayoutInflater().inflate(R.layout.dialog_call_contacts,null);
        ViewGroup contactsContainer=(ViewGroup)view.findViewById(R.id.ll_call_contacts_phones);
        view.findViewById(R.id.btn_call_contacts_cancel).setOnClickListener(this);
        initContactsView(contactsContainer);
        setContentView(view);
        UIUtil.setWidthToMatchParent(this);
    }

    private void initContactsView(ViewGroup contactsContainer) {
        if (contacts==null||contactsContainer==null)return;
        for (String contact :contacts) {
            TextView contactView=new TextView(context);
            // Converts 48dp to pixels and rounds to nearest by adding 0.5 before truncating; at
            // density 2.0, 96.0 + 0.5 gives 96 px.
            int height=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,48.0f,context.getResources().getDisplayMetrics())+0.5f);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            contactView.setText(contact);
            contactView.setLayoutParams(lp);
            contactView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            contactView.setGravity(Gravity.CENTER);
            contactsContainer.addView(contactView);
            // The tag holds the number that onClick casts back to String, and any view other than
            // the cancel button reaches that branch.
            contactView.setTag(contact);
            contactView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_call_contacts_cancel) {
            this.dismiss();
        }else {
            this.dismiss();
            AppUtils.call(context, (String)v.getTag());
        }
    }
}
