/*
 * Binds wallet transaction records to list rows that show the amount, date, time and note. The
 * list is held by reference, so its owner changes it in place and then calls notifyDataSetChanged.
 * Each row's views are looked up once into a RecordViewHolder, which is stored as the row's tag
 * and reused when the list recycles the row.
 */
package com.wellador.org.ff.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellador.myxutls.xutil.DateUtils;
import com.wellador.org.ff.R;
import com.wellador.org.ff.wallet.bean.WalletTransationRecord;

import java.util.ArrayList;
import java.util.List;

public class TransationRecordAdapter extends BaseAdapter {
    List<WalletTransationRecord> records = new ArrayList<>();
    Context context;
    public TransationRecordAdapter(List<WalletTransationRecord> records,Context context){
        // This replaces the field's initial empty list with the caller's own list, so changes the
        // caller makes show up here.
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated and given a holder. Recycled rows already carry one in their
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_transation_record, null);
            RecordViewHolder vh = new RecordViewHolder(convertView);
            convertView.setTag(vh);
        }
        RecordViewHolder vh = (RecordViewHolder)convertView.getTag();
        vh.updateUI(records.get(position));
        return convertView;
    }

    class RecordViewHolder {
        TextView amountTv;
        TextView dateTv;
        TextView timeTv;
        TextView contentTv;
        public RecordViewHolder(View convertView){
            this.amountTv = (TextView)convertView.findViewById(R.id.tv_wallet_transation_record_amount);
            this.dateTv = (TextView)convertView.findViewById(R.id.tv_wallet_transation_record_date);
            this.timeTv = (TextView)convertView.findViewById(R.id.tv_wallet_transation_record_time);
            this.contentTv = (TextView)convertView.findViewById(R.id.tv_wallet_transation_record_content);
        }
        public void updateUI(WalletTransationRecord record){
            // For example, an amount whose toString is "12.5" is shown as "￥12.5".
            amountTv.setText(String.format("￥%s",record.getAmount().toString()));
            // The date and time fields are both formatted from the same createTime.
            dateTv.setText(DateUtils.formatDate(record.getCreateTime()));
            timeTv.setText(DateUtils.formatTime(record.getCreateTime()));
            contentTv.setText(record.getNote());
        }
    }
}
