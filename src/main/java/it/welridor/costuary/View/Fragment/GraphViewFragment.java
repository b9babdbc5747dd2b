/*
 * Hosts two tabbed pages, expense first and then income, each a GraphFragment for the period in
 * viewType, and sets the action bar title for that period. Both pages are made once per view in
 * onCreateView. initView runs there and again on every onResume, relinking the tabs and giving a
 * new adapter the same two page instances.
 */
package it.welridor.costuary.View.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.welridor.costuary.R;
import it.welridor.costuary.Util.GlobalUtil;
import it.welridor.costuary.View.Adapter.MyViewPagerAdapter;

@SuppressLint("ValidFragment")
public class GraphViewFragment extends Fragment {
    private View rootView;
    /**
     * A GlobalUtil.GRAPH_VIEW_* value taken from the two-argument constructor; it picks the title
     * and is passed to both pages.
     */
    private int viewType;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyViewPagerAdapter adapter;
    private GraphFragment costGraphFragment;
    private GraphFragment earnGraphFragment;


    public GraphViewFragment(){}
    public GraphViewFragment(int type){
        this.viewType = type;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_graph_view, container, false);
        costGraphFragment = new GraphFragment(viewType, GlobalUtil.RecordType.RECORD_TYPE_COST);
        earnGraphFragment = new GraphFragment(viewType, GlobalUtil.RecordType.RECORD_TYPE_EARN);
        initView();
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initView(){
        // The host must be an AppCompatActivity with a support action bar for this cast and call
        // to work. An unknown viewType leaves the title unchanged.
        if(viewType == GlobalUtil.GRAPH_VIEW_WEEK){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.string_weekly_graph);
        }else if(viewType == GlobalUtil.GRAPH_VIEW_MONTH){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.string_monthly_graph);
        }else if(viewType == GlobalUtil.GRAPH_VIEW_YEAR){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(R.string.string_yearly_graph);
        }

        viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabs);
        // Tabs are cleared and relinked on every call, since initView also runs from onResume.
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager();
    }
    public void setupViewPager(){
        // The child fragment manager makes the pages children of this fragment; tab titles follow
        // the order added, expense then income.
        adapter = new MyViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(costGraphFragment, getResources().getString(R.string.title_expense));
        adapter.addFragment(earnGraphFragment, getResources().getString(R.string.title_income));
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
