/*
 * Lists the saved favourite videos read through Money_DB_Connection, using the video-screen layout
 * with a banner ad. When the table is empty the list is hidden and a toast is shown.
 * Pull-to-refresh only stops its spinner.
 */
package com.cytebex.earnmoney.frominternet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.cytebex.earnmoney.frominternet.Money_adapter.Money_FavouriteAdapter;
import com.cytebex.earnmoney.frominternet.Money_model.FavouriteBean;

import java.util.ArrayList;

public class Money_FrgmntFavrite extends Fragment {



    private ArrayList<FavouriteBean> listItems =new ArrayList<>();


    private RecyclerView mRecyclerView;
    private Money_FavouriteAdapter adapterFavourite;
    private RecyclerView.LayoutManager mLayoutManager;
    private Money_DB_Connection dbConnection;

    private SwipeRefreshLayout swipeContainer;

    private AdView adView;
    private AdView mAdView;


    public Money_FrgmntFavrite() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.earn_fragment_video, container, false);

        // A new helper for each view; the database itself is opened inside each query call.
        dbConnection=new Money_DB_Connection(getActivity());




        mRecyclerView = rootView.findViewById(R.id.earn_recyclerViewVideo);
        swipeContainer = rootView.findViewById(R.id.earn_swipeContainer);

        adView = new AdView(getActivity(), getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = rootView.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);


        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only stops the spinner; the list is reloaded in onResume, not by pulling.
                swipeContainer.setRefreshing(false);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up favourites added or removed on other screens.
        loadItems();
    }
    private void loadItems() {

        // Replaces the list with a fresh query result and builds a new adapter each time, rather
        // than updating the old one.
        listItems=dbConnection.getFavourites();
        if (listItems.size() > 0) {
            adapterFavourite = new Money_FavouriteAdapter(getActivity(), R.layout.earn_video_card, listItems);
            mRecyclerView.setAdapter(adapterFavourite);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the list's space in the layout while hiding rows left from an
            // earlier load.
            mRecyclerView.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), "There is no data to display :(", Toast.LENGTH_LONG).show();
        }

    }


}
