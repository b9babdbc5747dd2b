/*
 * Shows a vertical list in a RecyclerView backed by MainRecyclerAdapter; the list is built when
 * the view is created and the adapter is asked to refresh on every resume.
 */
package it.welridor.costuary.View.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.welridor.costuary.R;
import it.welridor.costuary.View.Adapter.MainRecyclerAdapter;

public class MainFragment extends Fragment {
    private View rootView;
    private RecyclerView mRecyclerView;
    private MainRecyclerAdapter mAdapter;
    public MainFragment() {

    }

    private void initView(){
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView_main);
        mAdapter = new MainRecyclerAdapter(rootView.getContext());
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so mAdapter is already set here; the refresh is
        // repeated each time the fragment returns to the foreground.
        mAdapter.refresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        initView();
        return rootView;
    }

}
