/*
 * Fills the main RecyclerView from recordDatabaseHelper.readRecords(null, null), which returns a
 * list of record lists, one inner list per item. Each item shows the date of its first record and
 * a row per record, built by DailyListAdapter. The list starts empty and is only filled by
 * refresh. Click handlers capture the bound date or UUID and start DailyActivity or
 * AddItemActivity with it as an extra. A long press deletes the record by UUID and then refreshes.
 */
package it.welridor.costuary.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Activity.AddItemActivity;
import it.welridor.costuary.View.Activity.DailyActivity;

import java.util.LinkedList;

/**
 * One item per day, newest first, holding the date and a row for each of that day's records.
 * Tapping the date opens that day; tapping a record edits it; long-pressing a record deletes it.
 */
public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.DayViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private LinkedList<LinkedList<RecordBean>> records;

    public MainRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // MainFragment calls refresh in onResume, which reads the records.
        this.records = new LinkedList<>();
    }

    /**
     * Reads every record again and redraws the list.
     */
    public void refresh() {
        // Reads from the database on every call and redraws every item, so it runs on each resume
        // and after each delete.
        records = GlobalUtil.getInstance().recordDatabaseHelper.readRecords(null, null);
        notifyDataSetChanged();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_main_day, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        LinkedList<RecordBean> dayList = records.get(position);
        // Each inner list must hold at least one record, because getFirst throws on an empty list.
        // The date is final so that this item's listener keeps its own date even after the holder
        // is rebound.
        final String date = dayList.getFirst().getDate();
        holder.dateText.setText(date);
        holder.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DailyActivity.class);
                intent.putExtra("date", date);
                context.startActivity(intent);
            }
        });

        // The rows are the same as one day's list, so that list's adapter builds them.
        DailyListAdapter rows = new DailyListAdapter(context, dayList);
        // A recycled holder still holds the rows of the day it showed before, so they are cleared
        // before this day's rows are added.
        holder.recordLayout.removeAllViews();
        for (int i = 0; i < dayList.size(); i++) {
            // Passing null for convertView inflates a new row every time; rows are rebuilt on each
            // bind and never reused.
            View row = rows.getView(i, null, holder.recordLayout);

            // Each row captures its own record's UUID, so every click and long press acts only on
            // that record.
            final String uuid = dayList.get(i).getUUID();
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddItemActivity.class);
                    intent.putExtra("uuid", uuid);
                    context.startActivity(intent);
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The record is deleted at once, with no confirmation. refresh then reads the
                    // records again, so a day whose last record is removed drops out of the list.
                    GlobalUtil.getInstance().recordDatabaseHelper.removeRecord(uuid);
                    refresh();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also open the editor.
                    return true;
                }
            });
            holder.recordLayout.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Caches the date text and the layout that takes one row per record, so binding avoids
     * repeated view lookups.
     */
    static class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        LinearLayout recordLayout;

        DayViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.textView_date);
            recordLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout_records);
        }
    }
}
