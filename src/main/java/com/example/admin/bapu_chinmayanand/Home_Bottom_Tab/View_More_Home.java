/*
 * Builds a two-column grid over one category's albums taken from Home_Json, and publishes its
 * progress bar through the static field so the adapter can reach it.
 */
package com.example.admin.bapu_chinmayanand.Home_Bottom_Tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.admin.bapu_chinmayanand.Adapters.View_More_Adapter;
import com.example.admin.bapu_chinmayanand.Home_Json;
import com.example.admin.bapu_chinmayanand.R;

/**
 * Every album of one home category, in a grid. The argument "position" is the category's index
 * in Home_Json.home_cat_Data.
 */
public class View_More_Home extends Fragment {

    /**
     * Hidden by View_More_Adapter once a row binds.
     */
    public static ProgressBar progressbar;

    RecyclerView recyclerView;
    View_More_Adapter view_more_adapter;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public View_More_Home() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_more_home, container, false);

        // Reassigned on every view creation, so the adapter always reaches this view's bar.
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Arguments must be set before the fragment is shown; a missing key reads as 0, the first
        // category.
        int position = getArguments().getInt("position");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        view_more_adapter = new View_More_Adapter(getActivity(), Home_Json.home_cat_Data.get(position));
        recyclerView.setAdapter(view_more_adapter);

        return view;
    }
}
