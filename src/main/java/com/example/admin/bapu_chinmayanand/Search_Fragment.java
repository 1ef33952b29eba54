/*
 * Creates a vertical RecyclerView and gives Search_Adapter the result list MainActivity holds at
 * that moment, with the activity as the adapter's context.
 */
package com.example.admin.bapu_chinmayanand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.admin.bapu_chinmayanand.Adapters.Search_Adapter;

/**
 * Lists MainActivity.searchdatakatha, the merged katha and bhajan results of the last search.
 */
public class Search_Fragment extends Fragment {

    View view;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached yet; the fragment manager adds the returned view to container.
        view = inflater.inflate(R.layout.fragment_search, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.search_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new Search_Adapter(getActivity(), MainActivity.searchdatakatha));
        return view;
    }
}
