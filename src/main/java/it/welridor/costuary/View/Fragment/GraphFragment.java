/*
 * Charts one week, month or year of records of one type in two ways: a line chart of the amount
 * per day of week, day of month or month, and a pie chart of the amount per subtype. initView uses
 * mode to pick the records to load, the number of x positions and the label for the pie's centre.
 * It then rebuilds both sets of sums from beanList, draws both charts and scales their cards in.
 * Tapping a pie slice opens a DetailDialog for that subtype with the whole period's records. mode
 * and recordType are set only by the two-argument constructor.
 */
package it.welridor.costuary.View.Fragment;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.github.lzyzsd.randomcolor.RandomColor;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import it.welridor.costuary.Bean.RecordBean;
import it.welridor.costuary.R;
import it.welridor.costuary.Util.DateUtil;
import it.welridor.costuary.Util.DayAxisValueFormatter;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.Util.YValueFormatter;
import it.welridor.costuary.View.DetailDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GraphFragment extends Fragment implements OnChartValueSelectedListener {
    private static final String TAG = "GraphFragment";
    private View rootView;
    /**
     * One of GlobalUtil.GRAPH_VIEW_WEEK, GRAPH_VIEW_MONTH or GRAPH_VIEW_YEAR; any other value
     * skips the period setup in initView.
     */
    private int mode;
    private LineChart mLineChart;
    private PieChart mPieChart;
    private GlobalUtil.RecordType recordType;
    /**
     * Period label followed by the expense or income label, rebuilt in initView and shown in the
     * pie's hole.
     */
    private String pieCenterText = "";

    LinkedList<LinkedList<RecordBean>> beanList = new LinkedList<>();
    /**
     * One bean per sub-list of beanList, holding the x position (indexOfDay) at which its sum is
     * plotted.
     */
    List<LineChartBean> lineChartBeanList = new ArrayList<>();
    List<PieChartBean> pieChartBeanList = new ArrayList<>();

    /**
     * Number of x positions on the line chart: 7 for a week, DateUtil.getMonthTotalDay() for a
     * month, 12 for a year.
     */
    private int totalItemOfLineChart = 0;


    public GraphFragment(){}
    public GraphFragment(int mode, GlobalUtil.RecordType type){
        this.mode = mode;
        this.recordType = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_graph, container, false);
        initView();
        return rootView;
    }
    private void initView(){

        if(mode == GlobalUtil.GRAPH_VIEW_WEEK){
            totalItemOfLineChart = 7;
            beanList = GlobalUtil.getInstance().recordDatabaseHelper.readWeekRecords();
            pieCenterText = getResources().getString(R.string.string_weekly);

        }else if(mode == GlobalUtil.GRAPH_VIEW_MONTH){
            totalItemOfLineChart = DateUtil.getMonthTotalDay();
            beanList = GlobalUtil.getInstance().recordDatabaseHelper.readMonthlyRecords();
            pieCenterText = getResources().getString(R.string.string_monthly);

        }else if(mode == GlobalUtil.GRAPH_VIEW_YEAR){
            totalItemOfLineChart = 12;
            beanList = GlobalUtil.getInstance().recordDatabaseHelper.readYearlyRecords();
            pieCenterText = getResources().getString(R.string.string_yearly);
        }

        // Any type other than cost gets the income label.
        if(recordType == GlobalUtil.RecordType.RECORD_TYPE_COST){
            pieCenterText +=getResources().getString(R.string.string_expense);
        }else{
            pieCenterText +=getResources().getString(R.string.string_income);
        }

        mLineChart = (LineChart)rootView.findViewById(R.id.line_chart);
        mPieChart = (PieChart)rootView.findViewById(R.id.pie_chart);

        // The view is made again each time GraphViewFragment resumes, so the sums start afresh.
        lineChartBeanList.clear();
        pieChartBeanList.clear();
        initRawDataForLineChart();
        initRawDataForPieChart();

        drawLineChart();
        drawPieChart();
        startAnimation();
    }
    /**
     * Grows both chart cards from zero to full size about their centres over 200 ms; one Animation
     * object drives both views.
     */
    private void startAnimation(){
        Animation scaleAnimation = new ScaleAnimation(0f,1f,0f,1f,ScaleAnimation.RELATIVE_TO_SELF,0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(200);
        rootView.findViewById(R.id.card_view_barChart).startAnimation(scaleAnimation);
        rootView.findViewById(R.id.card_view_piChart).startAnimation(scaleAnimation);

    }
    /**
     * Builds slices the same way as the daily chart, but puts the period and type label in the
     * hole. An empty period disables the chart and leaves only its no-data text, in white.
     */
    private void drawPieChart(){
        Resources r =getResources();
        List<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < pieChartBeanList.size(); i++) {
            entries.add(new PieEntry ((float)pieChartBeanList.get(i).amount,pieChartBeanList.get(i).type));
        }
        if(entries.size() == 0){
            mPieChart.setNoDataTextColor(Color.WHITE);
            mPieChart.setEnabled(false);
        }else{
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

            mPieChart.setCenterText(pieCenterText);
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
     * Plots one point for each x position from 1 to totalItemOfLineChart, using 0 where no sum
     * exists, so positions without records still appear on the line. Example: a week with a sum
     * only on day 3 (15.0) gives seven points, all 0 except (3, 15).
     */
    private void drawLineChart(){
        Resources r = getResources();
        mLineChart.setDescription("");

        List<Entry> entries = new ArrayList<>();
        for (int i = 1; i <= totalItemOfLineChart;i++){
            entries.add(new Entry(i,(float)getAmountByDay(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries,recordType == GlobalUtil.RecordType.RECORD_TYPE_COST ? "COST" : "INCOME");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(r.getColor(R.color.colorAccent));
        lineDataSet.setCircleColor(r.getColor(R.color.colorAccent));
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setValueTextColor(r.getColor(R.color.colorPrimaryDark));
        lineDataSet.setFillColor(r.getColor(R.color.colorWhite));

        // Only the month view can have more than 12 points. There, value labels are hidden and the
        // x-axis text is set to size 5 below.
        if(entries.size() > 12){
            lineDataSet.setDrawValues(false);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        LineData data = new LineData(dataSets);
        //My X-Axis Value Formatter
        AxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(mLineChart) ;

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // One label per point, with granularity 1, so labels fall on whole positions, which
        // DayAxisValueFormatter turns into text.
        xAxis.setLabelCount(entries.size());
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setXOffset(0);
        xAxis.setTextColor(r.getColor(R.color.colorPrimaryDark));
        if(entries.size()>12){
            xAxis.setTextSize(5f);
        }
        //My Y-Axis Value Formatter
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setLabelCount(10,false);

        leftAxis.setDrawGridLines(true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setValueFormatter(new YValueFormatter());
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextColor(r.getColor(R.color.colorPrimaryDark));

        leftAxis.resetAxisMinValue();
        leftAxis.resetAxisMaxValue();
        // Touch is off, so the line chart never selects a value, and only the pie chart reaches
        // onValueSelected.
        mLineChart.setTouchEnabled(false);
        mLineChart.getAxisRight().setEnabled(false);

        mLineChart.setData(data);
        mLineChart.invalidate();
        mLineChart.setDrawGridBackground(false);
    }

    /**
     * Sums each sub-list's records of recordType into one bean. The x position comes from the date
     * of the sub-list's first record, whatever that record's type: day of week, day of month or
     * month of year, depending on mode. Example in month mode: a sub-list dated the 12th with
     * costs of 20 and 5 yields (12, 25.0).
     */
    private void initRawDataForLineChart(){
        for(int i = 0; i< beanList.size();i++){
            LinkedList<RecordBean> subList = beanList.get(i);
            // A sub-list with no record of recordType adds a bean at index 0, which is never plotted.
            int indexOfDay = 0;
            double amount = 0.0;
            for(int j = 0;j < subList.size(); j++){
                RecordBean bean = subList.get(j);
                if(bean.getType() == recordType){
                    amount += bean.getAmount();
                    if(mode == GlobalUtil.GRAPH_VIEW_WEEK){
                        indexOfDay = DateUtil.getDayOfWeek(subList.get(0).getDate());
                    }
                    else if(mode == GlobalUtil.GRAPH_VIEW_MONTH){
                        indexOfDay = DateUtil.getDayOfMonth(subList.get(0).getDate());
                    }
                    else if(mode == GlobalUtil.GRAPH_VIEW_YEAR){
                        indexOfDay = DateUtil.getMonthOFYear(subList.get(0).getDate());
                    }
                }
            }
            lineChartBeanList.add(new LineChartBean(indexOfDay,amount));
        }
    }
    /**
     * Folds every record of recordType across the period into the sum for its subtype.
     */
    private void initRawDataForPieChart(){
        for(int i = 0 ; i < beanList.size();i++){
            LinkedList<RecordBean> subList = beanList.get(i);
            for(int j = 0;j < subList.size();j++){
                RecordBean bean = subList.get(j);
                if(bean.getType() == recordType){
                    modifyPieChartBeanList(bean.getSubType(),bean.getAmount());
                }
            }
        }

    }
    /**
     * Adds to the bean whose subtype string equals type, or else appends a new one, so each
     * subtype has one bean, in first-seen order. Example: salary 1000, bonus 200, salary 50 gives
     * [salary 1050, bonus 200].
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
    /**
     * Returns the first sum whose indexOfDay equals day, or 0.0 when none matches. Each point
     * scans the whole list.
     */
    private double getAmountByDay(int day){
        for(int i=0;i<lineChartBeanList.size();i++){
            if(lineChartBeanList.get(i).indexOfDay == day){
                return lineChartBeanList.get(i).amount;
            }
        }
        return 0.0;
    }

    /**
     * The cast to PieEntry holds because only the pie chart gets this listener. The slice label is
     * the subtype, and the dialog gets it along with the whole period's sub-lists and recordType.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        Log.d(TAG,((PieEntry)e).getLabel());
        DetailDialog detailDialog = new DetailDialog(getContext(),beanList,((PieEntry) e).getLabel());
        detailDialog.setRecordType(recordType);
        detailDialog.show();
    }

    @Override
    public void onNothingSelected() {

    }

}
