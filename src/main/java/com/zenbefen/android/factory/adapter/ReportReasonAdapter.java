package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;

import java.util.ArrayList;
import java.util.List;

/** The report reasons; a tapped one is shown activated (GridView sets the selected state itself) and told to the listener. */
public class ReportReasonAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    private final Context context;
    private final List<ReportReason> items = new ArrayList<>();
    private OnItemClickListener listener;
    private int selected = -1;

    public ReportReasonAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        items.clear();
        selected = -1;
        notifyDataSetChanged();
    }

    public void appendData(List<ReportReason> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.report_reason_item, parent, false));
        view.setText(items.get(position).getReason());
        view.setActivated(position == selected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClickListener(position);
                }
            }
        });
        return view;
    }
}
