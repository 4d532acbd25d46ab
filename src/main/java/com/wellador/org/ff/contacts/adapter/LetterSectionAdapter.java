/*
 * Shows a section header on a row only when that row opens a section: the first row, or a row
 * whose header text differs from the previous row's.
 */
package com.wellador.org.ff.contacts.adapter;

import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.wellador.org.ff.common.bean.SectionItem;

public class LetterSectionAdapter extends SectionAdapter {
    public LetterSectionAdapter(int selectType) {
        setSelectType(selectType);
    }

    public LetterSectionAdapter() {

    }

    @Override
    public void setHeaderLogic(SectionItem data, TextView headerTv, EasyRecyclerViewHolder holder, int position) {
        if (position == 0) {
            //此section的第一项,显示HeadView
            setHeader(true, headerTv, data.getHeader());
        } else {
            //获取上一项的内容
            SectionItem preData = (SectionItem) getItem(position - 1);
            // Rows must be ordered so that equal headers are adjacent; for headers A, A, B the
            // header shows at rows 0 and 2.
            if (!data.getHeader().equals(preData.getHeader())) {
                //开始新的section,显示HeaderView
                setHeader(true, headerTv, data.getHeader());
            } else {
                //仍是同一个section,无需显示headerView
                setHeader(false, headerTv, null);
            }
        }
    }
}
