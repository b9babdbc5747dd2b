/*
 * Shows one day's records of one record type: a list of the matching records, sized to fit all its
 * rows, and a pie chart of their amounts summed per subtype. The day's records are loaded once,
 * when the fragment gets its date and type. Each time the view is built, initView filters the
 * list, rebuilds the per-subtype sums in pieChartBeanList and draws the chart from them. Tapping a
 * slice opens a DetailDialog for that subtype, given the day's records and the fragment's type.
 */
package it.welridor.costuary.View.Fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.github.lzyzsd.randomcolor.RandomColor;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Adapter.DailyListAdapter;
import it.welridor.costuary.View.DetailDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The fields are set through the two-argument constructor, which also keeps date and type in the
 * arguments bundle; an instance the system makes again with the no-argument constructor reads
 * them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class DailyFragment extends Fragment implements OnChartValueSelectedListener {

    private View rootView;
    private ListView mListView;
    private DailyListAdapter dailyListAdapter;
    private PieChart mPieChart;

    /**
     * Per-subtype sums for the chart, one bean per distinct subtype, in the order each subtype was
     * first seen.
     */
    List<PieChartBean> pieChartBeanList = new ArrayList<>();
    /**
     * Records grouped into sub-lists as returned by readRecords; empty until the constructor or
     * onCreate loads them.
     */
    LinkedList<LinkedList<RecordBean>> beanList = new LinkedList<>();
    String date = null;
    GlobalUtil.RecordType type ;

    public DailyFragment(){}
    public DailyFragment(String date , GlobalUtil.RecordType type){
        this.date = date;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("date", date);
        args.putSerializable("type", type);
        setArguments(args);

        // Records are read here (or in onCreate for a fragment made again), with the same day as
        // both ends of the range; onResume does not read them again.
        beanList = GlobalUtil.getInstance().recordDatabaseHelper.readRecords(date, date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A type that is already set means the two-argument constructor ran and loaded the
        // records, so only an instance without one restores date, type and records from the
        // arguments. With no arguments, date and type stay null and beanList stays empty.
        if (type == null && getArguments() != null) {
            date = getArguments().getString("date");
            type = (GlobalUtil.RecordType) getArguments().getSerializable("type");
            beanList = GlobalUtil.getInstance().recordDatabaseHelper.readRecords(date, date);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_daily, container, false);
        initView();
        return rootView;
    }
    /**
     * Order matters here: the adapter must hold its data before the height pass, because
     * setListViewHeightBasedOnChildren measures rows through listView.getAdapter(). The sums must
     * also be rebuilt before drawPieChart reads them.
     */
    private void initView(){
        mListView = (ListView)rootView.findViewById(R.id.listView_daily);
        dailyListAdapter = new DailyListAdapter(getContext(),null);
        mListView.setAdapter(dailyListAdapter);
        dailyListAdapter.setData(filterDataByType());
        setListViewHeightBasedOnChildren(mListView);

        mPieChart = (PieChart)rootView.findViewById(R.id.pie_chart);
        // The view can be made again while the fragment lives, so the sums start afresh.
        pieChartBeanList.clear();
        initRawDataForPieChart();
        drawPieChart();
        Animation scaleAnimation = new ScaleAnimation(0f,1f,0f,1f,ScaleAnimation.RELATIVE_TO_SELF,0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(200);

    }

    /**
     * 根据listview的item的不同高度，重新计算listview的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView){
        // Adds up the measured height of every row view the adapter builds fresh, then adds one
        // divider between each pair of rows. The list then needs no scrolling of its own. Example:
        // three rows of 48 px with a 2 px divider give 48*3 + 2*2 = 148.
        ListAdapter listAdapter=listView.getAdapter();
        // With no adapter there is nothing to measure, so the layout height is left as it was.
        if (listAdapter==null){
            return;
        }
        int totalHeight=0;
        for (int i = 0; i <listAdapter.getCount(); i++) {
            View listItem=listAdapter.getView(i,null,listView);
            //需要提前告知listview子控件的大小，否则listview的高度不正确
            listItem.measure(0,0);
            totalHeight+=listItem.getMeasuredHeight();//listview子控件的高度
        }
        ViewGroup.LayoutParams params=listView.getLayoutParams();
        params.height=totalHeight+(
                listView.getDividerHeight()*(listAdapter.getCount()-1));
        listView.setLayoutParams(params);
    }
    /**
     * Keeps only the records of this fragment's type from the first sub-list, in their stored
     * order. When there are no sub-lists it returns a new empty list.
     */
    private LinkedList<RecordBean> filterDataByType(){
        LinkedList<RecordBean> list = new LinkedList<>();
        if(beanList.isEmpty()){
            list = new LinkedList<>();
            return list;
        }
        for(RecordBean bean :beanList.get(0)){
            if(bean.getType() == type){
                list.add(bean);
            }
        }
        return list;

    }
    /**
     * Turns each per-subtype sum into a slice labelled with its subtype. That label is what
     * onValueSelected later passes to DetailDialog.
     */
    private void drawPieChart(){
        Resources r =getResources();
        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < pieChartBeanList.size(); i++) {
            entries.add(new PieEntry ((float)pieChartBeanList.get(i).amount,pieChartBeanList.get(i).type));
        }
        // With no sums, the chart is disabled and gets no data and no listener, so it shows only
        // its no-data text, in white.
        if(entries.size() == 0){
            mPieChart.setNoDataTextColor(Color.WHITE);
            mPieChart.setEnabled(false);
        }else{
            // One colour is drawn at random for each slice, so the colours change on every draw.
            RandomColor randomColor = new RandomColor();
            int[] color=new int[1];
            if(!entries.isEmpty()){
                color = randomColor.randomColor(entries.size());
            }
            PieDataSet pieDataSet = new PieDataSet(entries,"");
            pieDataSet.setColors(color);
            pieDataSet.setValueTextColor(Color.WHITE);
            pieDataSet.setValueTextSize(10f);

            PieData pieData = new PieData(pieDataSet);

            mPieChart.setCenterText("");
            mPieChart.setCenterTextSize(20f);
            mPieChart.setCenterTextColor(r.getColor(R.color.colorPrimaryDark));
            mPieChart.setData(pieData);
            mPieChart.setHoleColor(r.getColor(R.color.colorLightBlue));
            mPieChart.setDescription("");
            Legend l = mPieChart.getLegend();
            l.setPosition(Legend.LegendPosition.LEFT_OF_CHART_INSIDE);
            l.setTextColor(r.getColor(R.color.colorPrimaryDark));
            mPieChart.setOnChartValueSelectedListener(this);
            mPieChart.invalidate();
        }

    }

    /**
     * Walks every sub-list and folds each record of this fragment's type into the sum for its
     * subtype.
     */
    private void initRawDataForPieChart(){
        for(int i = 0 ; i < beanList.size();i++){
            LinkedList<RecordBean> subList = beanList.get(i);
            for(int j = 0;j < subList.size();j++){
                RecordBean bean = subList.get(j);
                if(bean.getType() == type){
                    modifyPieChartBeanList(bean.getSubType(),bean.getAmount());
                }
            }
        }

    }
    /**
     * The parameter shadows the field type, so the match here is on the subtype string. A match
     * gets the amount added and the method returns; otherwise a new bean starts the sum. Example:
     * food 10, bus 5, food 3 gives [food 13, bus 5].
     */
    private void modifyPieChartBeanList(String type, double append){
        for (int i = 0; i < pieChartBeanList.size(); i++) {
            if(pieChartBeanList.get(i).type.equals(type)){
                pieChartBeanList.get(i).amount += append;
                return;
            }
        }
        pieChartBeanList.add(new PieChartBean(type,append));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Only the pie chart registers this listener, so the entry is a PieEntry; its label is the
     * subtype whose records the dialog shows.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        DetailDialog detailDialog = new DetailDialog(getContext(),beanList,((PieEntry) e).getLabel());
        detailDialog.setRecordType(type);
        detailDialog.show();
    }

    /**
     * Clearing a selection needs no action.
     */
    @Override
    public void onNothingSelected() {

    }
}
