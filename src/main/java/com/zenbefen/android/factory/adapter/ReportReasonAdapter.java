/*
 * Lists the report reasons as text rows and keeps one selected index. Tapping a row stores its
 * position and redraws the list so that only that row is activated. It then passes the position to
 * the listener, if one is set. clearData drops the selection before clearing the items.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ReportReason;
import com.zenbefen.android.factory.compreportstyle1.R;

/** The report reasons; a tapped one is shown activated (GridView sets the selected state itself) and told to the listener. */
public class ReportReasonAdapter extends DataListAdapter {

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    private final Context context;
    private OnItemClickListener listener;
    /**
     * -1 matches no position, so no row is activated until one is tapped.
     */
    private int selected = -1;

    public ReportReasonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void clearData() {
        // Resets the selection so an old index cannot activate a row of the next data.
        selected = -1;
        super.clearData();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The root of report_reason_item must be a TextView, or this cast fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.report_reason_item, parent, false));
        view.setText(((ReportReason) items.get(position)).getReason());
        // Set on every call because a reused row still carries the state of its last position.
        view.setActivated(position == selected);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                // Redraws every row, so the previously activated row turns off.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClickListener(position);
                }
            }
        });
        return view;
    }
}
