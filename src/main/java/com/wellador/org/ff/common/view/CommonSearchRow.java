/*
 * A search input row: an EditText with a hint from XML, optional dividers, and a delete icon that
 * clears the text. init inflates the layout, reads the hint and divider flags and calls initView
 * to bind them. Callers can then read the trimmed query, set text, change the input type, disable
 * input or attach a key listener.
 */
package com.wellador.org.ff.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellador.org.ff.R;

public class CommonSearchRow extends LinearLayout{
    private View rowView;
    EditText searchInput;
    private String hint;

    private boolean upLine;
    private boolean downLine;
    View viewUpLine;
    View viewDownLine;
    ImageView imgvDel;

    public CommonSearchRow(Context context) {
        super(context);
        init(null);
    }

    public CommonSearchRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    private void init(AttributeSet attrs) {
        rowView = LayoutInflater.from(getContext()).inflate(R.layout.view_common_search_row, this, false);
        addView(rowView);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CommonSearch);
        hint = ta.getString(R.styleable.CommonSearch_searchRow0Hint);
        upLine = ta.getBoolean(R.styleable.CommonSearch_searchRow1UpLine, false);
        downLine = ta.getBoolean(R.styleable.CommonSearch_searchRow2DownLine, false);
        ta.recycle();
        initView();
    }

    private void initView() {
        searchInput = (EditText) rowView.findViewById(R.id.et_search_content);
        viewUpLine = rowView.findViewById(R.id.view_up_divider);
        viewDownLine = rowView.findViewById(R.id.view_down_divider);
        imgvDel=(ImageView)rowView.findViewById(R.id.imgv_del);

        searchInput.setHint(hint);
        viewUpLine.setVisibility(upLine ? View.VISIBLE : View.GONE);
        viewDownLine.setVisibility(downLine ? View.VISIBLE : View.GONE);
        imgvDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing sets empty text rather than null, so getEditContent afterwards returns
                // an empty string.
                searchInput.setText("");
            }
        });
    }

    public String getEditContent() {
        // Leading and trailing whitespace is dropped, so an input of only spaces reads as an empty
        // string.
        return searchInput.getText().toString().trim();
    }

    public void setEditContent(CharSequence text){
        searchInput.setText(text);
    }

    /**
     * Disabling clears both clickable and enabled on the input, but only clickable on the delete
     * icon.
     */
    public void setOnClickAble(boolean clickable) {
        searchInput.setClickable(clickable);
        searchInput.setEnabled(clickable);
        imgvDel.setClickable(clickable);
    }

    public void setInputType(int type) {
        searchInput.setInputType(type);
    }

    /**
     * The listener receives every key event the EditText gets, so it must check the key code and
     * action itself.
     */
    public void setOKListener(OnKeyListener listener){
        searchInput.setOnKeyListener(listener);
    }

}
