/*
 * Turns a LinkedList of RecordBean into item_record rows that show the category, the remark and
 * the amount after the primary currency symbol. setData swaps in a new list and redraws.
 * MainRecyclerAdapter also calls getView directly to build one day's rows outside any ListView.
 */
package it.welridor.costuary.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.Configuration;
import it.welridor.costuary.Util.CurrencyUtil;

import java.util.LinkedList;

/**
 * One row per record: category, remark and the amount in the primary currency. A null list
 * shows no rows.
 */
public class DailyListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LinkedList<RecordBean> beanList;

    public DailyListAdapter(Context context, LinkedList<RecordBean> beanList) {
        this.inflater = LayoutInflater.from(context);
        this.beanList = beanList;
    }

    /**
     * Keeps the reference it is given rather than a copy, so later changes to that list show on
     * the next redraw; null is allowed and counts as empty.
     */
    public void setData(LinkedList<RecordBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // getItem and getView do not check for null, which holds because a list view asks only for
        // positions below getCount.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only a null convertView inflates a new one, built
        // without attaching it so the parent supplies its layout params.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_record, parent, false);
        }
        // Every field is written on each bind because a reused row still holds the previous
        // record's text. The symbol is read from Configuration at bind time, and the amount is
        // joined as a double, so 30 shows as the symbol plus "30.0".
        RecordBean bean = beanList.get(position);
        ((TextView) convertView.findViewById(R.id.textView_category)).setText(bean.getSubType());
        ((TextView) convertView.findViewById(R.id.textView_remark)).setText(bean.getRemark());
        ((TextView) convertView.findViewById(R.id.textView_amount)).setText(
                CurrencyUtil.getCurrencySymbol(new Configuration().getPrimaryCurrency()) + bean.getAmount());
        return convertView;
    }
}
