/*
 * Shows, in a dark alert dialog, the records of one category and one record type taken from a list
 * of record groups. The caller creates it with the groups and the category name, sets the record
 * type with setRecordType, and then calls show. Each show builds a new dialog. initDataForAdapter
 * flattens the groups and keeps the matching records as date, remark and amount rows for
 * DetailListAdapter. The heading names the category followed by "Cost" or "Income".
 */
package it.welridor.costuary.View;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.welridor.costuary.Bean.DetailBean;
import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Adapter.DetailListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DetailDialog {
    private String type;
    private Context context;
    private AlertDialog alertDialog;
    private ListView listView;
    private DetailListAdapter listAdapter;
    /**
     * Groups of records, flattened in order: each group's records in sequence, group after group.
     */
    private LinkedList<LinkedList<RecordBean>> rawBeanList = new LinkedList<>();
    private TextView listTitle;
    /**
     * Stays null until setRecordType is called. While null, only records whose type is null match,
     * and the heading keeps the text from the layout.
     */
    private GlobalUtil.RecordType recordType = null;
    private View rootView;

    public DetailDialog(Context mContext, LinkedList<LinkedList<RecordBean>> beanList,String mType) {
        this.context = mContext;
        this.rawBeanList = beanList;
        this.type = mType;
    }

    /**
     * Must be called before show, because show reads it both for filtering and for the heading.
     */
    public void setRecordType(GlobalUtil.RecordType type){
        this.recordType = type;
    }

    private void initView() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alertDialog = dialogBuilder.create();
        // Inflated without a parent because setView attaches it to the dialog.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_detail, null, false);
        alertDialog.setView(rootView);

        alertDialog.setTitle(context.getString(R.string.string_detail));
        listView = (ListView) rootView.findViewById(R.id.listView_details);

        listAdapter = new DetailListAdapter(context, initDataForAdapter());

        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

        listTitle = (TextView) rootView.findViewById(R.id.list_title);
        if(recordType != null){
            if(recordType == GlobalUtil.RecordType.RECORD_TYPE_COST){
                listTitle.setText(type + " " + "Cost");
            }else{
                listTitle.setText(type + " " + "Income");
            }
        }
    }

    private List<DetailBean> initDataForAdapter() {
        List<DetailBean> beanList = new ArrayList<>();
        for (LinkedList<RecordBean> subList : rawBeanList) {
            for (RecordBean subBean : subList) {
                // A record is listed only when its category string equals type and its type equals
                // recordType. For example, with type "Food" and the cost type, an income record
                // tagged "Food" is skipped.
                if (subBean.getSubType().equals(type)&&subBean.getType() == recordType) {
                    DetailBean bean = new DetailBean(
                            subBean.getDate(),
                            subBean.getRemark(),
                            subBean.getAmount());
                    beanList.add(bean);
                }
            }
        }
        return beanList;
    }

    /**
     * Each call builds a new dialog and filters the data again, so changes the caller makes to the
     * shared record groups appear on the next call.
     */
    public void show() {
        initView();
        alertDialog.show();
    }

}
