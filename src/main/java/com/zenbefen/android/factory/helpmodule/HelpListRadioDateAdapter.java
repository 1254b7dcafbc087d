/*
 * A RecyclerView adapter that shows a list of dates and highlights one chosen row with a darker
 * text colour and a visible triangle view. replaceDate loads the list, picks today's entry as the
 * chosen row (or the last row if none matches), and asks the callback to scroll to it. Taps on
 * rows and markPrev, markCurrent and markNext only report a row to CB.onClick. The highlight moves
 * only when the caller calls markChosen, so the callback decides the final choice.
 */
package com.zenbefen.android.factory.helpmodule;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.modcommunitystyle1.R;

import java.util.ArrayList;
import java.util.List;

public class HelpListRadioDateAdapter extends RecyclerView.Adapter<HelpListRadioDateAdapter.VH> {
    private List<HelpRadioBean> datas = new ArrayList<>();
    private CB mCB;

    public void setCB(CB cb) {
        mCB = cb;
    }

    public interface CB {
        void onClick(int position, HelpRadioBean bean);

        void scrollToPosition(int postion, HelpRadioBean bean);
    }

    /**
     * Index into datas of the highlighted row; -1 means no row is chosen.
     */
    private int chosen = -1;
    /**
     * The chosen row uses the darker grey; every other row uses the lighter defaultColor.
     */
    private int chosenColor = Color.parseColor("#999999");
    private int defaultColor = Color.parseColor("#D6D6D6");

    /**
     * Copies the items into datas, so later changes to the caller's list do not affect the adapter
     * until replaceDate is called again.
     */
    public void replaceDate(List<HelpRadioBean> data) {
        datas.clear();
        datas.addAll(data);
        // Day and month are compared as decimal strings, so a bean whose date is "5" matches day
        // 5, but one whose date is "05" would not.
        int day = InternalDateUtil.getCurrentDate();
        int month = InternalDateUtil.getCurrentMonth();
        for (int i = 0; i < data.size(); i++) {
            HelpRadioBean c = data.get(i);
            String cMonth = c.getMonth();
            String cDate = c.getDate();
            if (String.valueOf(day).equals(cDate) && String.valueOf(month).equals(cMonth)) {
                // A chosen index set by an earlier load or by markChosen is kept, so a matching
                // date only sets chosen while it is still -1.
                if (chosen == -1) {
                    chosen = i;
                }
                break;
            }
        }

        // With no match and nothing chosen, the last row is used; for an empty list this gives -1,
        // which still means no choice.
        if (chosen == -1) {
            chosen = data.size() - 1;
        }

        // The range check is needed because a chosen index kept from a longer list can lie past
        // the end; for example, chosen 7 with 5 items skips the scroll.
        if (mCB != null && chosen >= 0 && chosen < data.size()) {
            mCB.scrollToPosition(chosen, data.get(chosen));
        }

        notifyDataSetChanged();
    }

    public void markChosen(int position) {
        chosen = position;
        notifyDataSetChanged();
    }

    /**
     * Only reports the neighbour to the callback; chosen changes when markChosen is called. The
     * index is clamped at 0, so chosen 0 reports 0 again, and to the last row, as a chosen row
     * kept from a longer list can lie past the end.
     */
    public void markPrev() {
        if (datas.size() == 0) return;
        int newPosition = chosen - 1;
        if (newPosition < 0) newPosition = 0;
        if (newPosition > datas.size() - 1) newPosition = datas.size() - 1;
        if (mCB != null) {
            mCB.onClick(newPosition, datas.get(newPosition));
        }
    }

    /**
     * Returns true only when chosen is inside the list and a callback received it.
     */
    public boolean markCurrent() {
        if (datas.size() == 0) return false;
        if (chosen <= -1 || chosen >= datas.size()) return false;
        if (mCB != null) {
            mCB.onClick(chosen, datas.get(chosen));
            return true;
        }
        return false;
    }

    /**
     * From chosen -1 this reports row 0; from the last row, or from past the end, it reports the
     * last row.
     */
    public void markNext() {
        if (datas.size() == 0) return;
        int newPosition = chosen + 1;
        if (newPosition > datas.size() - 1) newPosition = datas.size() - 1;
        if (mCB != null) {
            mCB.onClick(newPosition, datas.get(newPosition));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.community_item_radio_date, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final HelpRadioBean bean = datas.get(position);
        holder.tvDate.setText(bean.getDate());
        // The highlight is decided on every bind, so markChosen's notifyDataSetChanged repaints
        // both the old and the new chosen row.
        if (position == chosen) {
            holder.tvDate.setTextColor(chosenColor);
            holder.tri.setVisibility(View.VISIBLE);
        } else {
            holder.tvDate.setTextColor(defaultColor);
            holder.tri.setVisibility(View.INVISIBLE);
        }
        // The listener captures the position at bind time; every change to datas or chosen calls
        // notifyDataSetChanged, which binds the rows again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCB != null) {
                    mCB.onClick(position, bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    class VH extends RecyclerView.ViewHolder {
        TextView tvDate;
        View tri;

        public VH(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tri = itemView.findViewById(R.id.tri);
        }
    }
}
