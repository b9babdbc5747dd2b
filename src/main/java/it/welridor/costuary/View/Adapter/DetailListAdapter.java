/*
 * Turns a list of DetailBean into item_detail rows of date, remark and amount, reusing recycled
 * rows. The list is fixed when the adapter is built and there is no setter, so showing other rows
 * needs a new adapter.
 */
package it.welridor.costuary.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.welridor.costuary.Bean.DetailBean;
import it.welridor.costuary.R;

import java.util.List;

/**
 * One row per DetailBean: date, remark and amount.
 */
public class DetailListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DetailBean> beanList;

    public DetailListAdapter(Context context, List<DetailBean> beanList) {
        this.inflater = LayoutInflater.from(context);
        this.beanList = beanList;
    }

    @Override
    public int getCount() {
        // A null list is not handled here, unlike in DailyListAdapter, so callers must pass a
        // list, which may be empty.
        return beanList.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_detail, parent, false);
        }
        // The amount is shown through String.valueOf with no currency symbol, so 12.5 reads "12.5"
        // and 100 reads "100.0".
        DetailBean bean = beanList.get(position);
        ((TextView) convertView.findViewById(R.id.textView_detail_date)).setText(bean.getDate());
        ((TextView) convertView.findViewById(R.id.textView_detail_remark)).setText(bean.getRemark());
        ((TextView) convertView.findViewById(R.id.textView_detail_amount)).setText(String.valueOf(bean.getAmount()));
        return convertView;
    }
}
