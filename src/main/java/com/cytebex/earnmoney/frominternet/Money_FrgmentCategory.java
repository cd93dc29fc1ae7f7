/*
 * Shows a fixed list of fifteen categories in a RecyclerView above a banner ad and filters it from
 * a toolbar SearchView. loadItems fills listItems on the first onResume, or on a pull-to-refresh
 * while it is empty, and onItemsLoadComplete hands the list to Money_CategoryAdapter. The fragment
 * instance keeps listItems, so a re-created view reuses the loaded entries. Search text is trimmed
 * and lower-cased, then passed to the adapter's filter.
 */
package com.cytebex.earnmoney.frominternet;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.cytebex.earnmoney.frominternet.Money_adapter.Money_CategoryAdapter;
import com.cytebex.earnmoney.frominternet.Money_model.CategoryBean;
import com.cytebex.earnmoney.frominternet.Money_parsing.ConnectionDetector;
import com.cytebex.earnmoney.frominternet.Money_parsing.Constants;

import java.util.ArrayList;

public class Money_FrgmentCategory extends Fragment {

    private final static String TAG = Money_FrgmentCategory.class.getSimpleName();


    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    /**
     * loadItems appends without clearing, so each caller checks that the list is empty first;
     * otherwise entries would be duplicated.
     */
    private ArrayList<CategoryBean> listItems=new ArrayList<>();
    private ArrayList<CategoryBean> listItemsResult=new ArrayList<>();
    private View rootView;
    private ProgressBar progressCategory;

    private SearchView searchView;
    /**
     * Last search text, trimmed and lower-cased, as passed to the adapter's filter.
     */
    private String keyword="";

    private SwipeRefreshLayout swipeContainer;

    private AdView adView;
    private Money_CategoryAdapter lsCategoryAdapter;

    public Money_FrgmentCategory() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.earn_fragment_category, container, false);

        // Needed for onCreateOptionsMenu to be called, which adds the search item.
        setHasOptionsMenu(true);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Choose Category");


        swipeContainer = rootView.findViewById(R.id.earn_swipeContainer);
        mRecyclerView = rootView.findViewById(R.id.earn_recyclerViewCategory);
        progressCategory = rootView.findViewById(R.id.earn_progressCategory);


        mRecyclerView.setHasFixedSize(true);
        // A new banner is made for every view and released in onDestroyView.
        adView = new AdView(getActivity(), getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = rootView.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();


        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A re-created view shows the categories already loaded.
        if (listItems.size() > 0) {
            onItemsLoadComplete();
        }

        // Pull-to-refresh loads only while the list is empty; otherwise the spinner is stopped at
        // once, since nothing else would clear it.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listItems.size()==0) {
                    loadItems();
                } else {
                    swipeContainer.setRefreshing(false);
                }
            }
        });


        return rootView;
    }



    private void loadItems() {


        // The first string joins words with '+' and the second is the label with a leading space;
        // all fifteen entries share one drawable.
        listItems.add(new CategoryBean("apps"," Apps",R.drawable.asas));
        listItems.add(new CategoryBean("building+own+sites"," Building Own Sites",R.drawable.asas));
        listItems.add(new CategoryBean("youtube"," Youtube",R.drawable.asas));
        listItems.add(new CategoryBean("facebook"," Facebook",R.drawable.asas));
        listItems.add(new CategoryBean("google"," Google",R.drawable.asas));
        listItems.add(new CategoryBean("twitter"," Twitter",R.drawable.asas));
        listItems.add(new CategoryBean("blogs"," Blogs",R.drawable.asas));
        listItems.add(new CategoryBean("shoping+sites"," Shopping Websites",R.drawable.asas));
        listItems.add(new CategoryBean("online+courses"," Online Courses",R.drawable.asas));
        listItems.add(new CategoryBean("freelance+writing"," Freelance Writing",R.drawable.asas));
        listItems.add(new CategoryBean("freelancer+websites"," Freelancer Websites",R.drawable.asas));
        listItems.add(new CategoryBean("sponsored+posts"," Sponsored Posts",R.drawable.asas));
        listItems.add(new CategoryBean("dailymotion"," Dailymoton",R.drawable.asas));
        listItems.add(new CategoryBean("review+websites & apps"," Review Websites & Apps",R.drawable.asas));
        listItems.add(new CategoryBean("fiverr"," Fiverr",R.drawable.asas));

        onItemsLoadComplete();

    }



    private void onItemsLoadComplete() {
        // The adapter is set only while the fragment is added. Until then lsCategoryAdapter stays
        // null and search filtering is skipped.
        if (isAdded()) {
            lsCategoryAdapter = new Money_CategoryAdapter(getActivity(), R.layout.card_category, listItems);
            mRecyclerView.setAdapter(lsCategoryAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.search, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The searchable configuration is looked up for the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setQueryHint("Search Category");


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Example: "  YouTube " becomes "youtube" before filtering. Returning false lets
                // the SearchView also carry out its default submit handling.
                keyword = query.trim().toLowerCase();


                if (lsCategoryAdapter != null) {
                    lsCategoryAdapter.filter(keyword);
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, so clearing the box passes an empty keyword.
                keyword = newText.trim().toLowerCase();


                if (lsCategoryAdapter != null) {
                    lsCategoryAdapter.filter(keyword);
                }
                return false;
            }
        });



    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the shared connectivity flag on each resume.
        Constants.IS_INTERNET = new ConnectionDetector(getActivity()).isConnectingToInternet();

        // The first resume fills the list; later resumes find it non-empty and skip the load.
        if (listItems.size() == 0) {
            loadItems();
        }


    }

    /**
     * length == 0 shows a short snackbar, any other value a long one. Does nothing while the
     * fragment isn't visible.
     */
    private void showError(String msg, int length) {

        if (!isVisible()) {
            return;
        }

        if (length==0) {
             Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT).show();

        } else {
             Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();

        }


    }



}
