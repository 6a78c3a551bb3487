/*
 * Lists notices in a RecyclerView with a search box in the options menu. onCreateView inflates the
 * binding and enables the menu. onActivityCreated binds the ListEntry ViewModel and records a
 * notification-click time if the arguments ask for it. It then builds the list and observes the
 * ViewModel's notices before starting NoticeBoardListPresenter. onResult stores the returned list
 * in the ViewModel, and the observer pushes it into NoticeListAdapter. The search listeners filter
 * that adapter.
 */
package com.dalveno.generic.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.EmptyResult;
import app.base.Result;
import app.base.ResultCallback;
import app.databinding.RecyclerOnlyBindingBase;
import app.noticeboard.NoticeBoardListPresenter;
import notice.ListEntry;
import notice.NoticeListAdapter;
import app.util.CommonUtils;
import app.util.PreferenceUtils;

import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class NoticeListFragment extends Fragment implements ResultCallback {
    private Context context;
    private RecyclerOnlyBindingBase binding;
    /**
     * ViewModel holding the notices LiveData; passed to the layout through setEntry.
     */
    private ListEntry viewModel;
    /**
     * Created in setupRecyclerView and null before that, which the search listeners and
     * submitNotices check.
     */
    private NoticeListAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ListEntry.class);
        binding.setEntry(viewModel);
        readNotificationClick();
        // setupList must come before observeNotices so the adapter exists when the first list is
        // delivered; submitNotices drops lists while the adapter is null.
        setupList();
        observeNotices();
        // Runs after observing, so the presenter's result reaches the adapter through the
        // observer.
        refreshNotices();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.notice_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                if (adapter != null) {
                    // Submitting filters the adapter by the typed text.
                    adapter.getFilter().filter(text);
                }
                // Returning false lets the SearchView also perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Typing does not filter live; only when the text is cleared is the filter
                // reapplied with empty text.
                if (adapter != null && text.isEmpty()) {
                    adapter.getFilter().filter(text);
                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.notice_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }


    private void readNotificationClick() {
        Bundle bundle = getArguments();
        // The current time is stored under "notice_notification_click_timestamp" only when this
        // flag is present and true.
        if (bundle != null && bundle.containsKey("clicked_from_notice_notification")) {
            boolean isClicked = bundle.getBoolean("clicked_from_notice_notification");
            if (isClicked) {
                PreferenceUtils.putLong(context, "notice_notification_click_timestamp", System.currentTimeMillis());
            }
        }
    }

    private void refreshNotices() {
        requestNotices();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Dividers follow the same vertical orientation as the layout manager.
        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(decoration);
        adapter = new NoticeListAdapter(context);
        binding.recyclerView.setAdapter(adapter);
    }

    private void setupList() {
        setupRecyclerView();
    }

    private void requestNotices() {
        // A new presenter is made per request; its result returns through onResult under
        // NoticeBoardListPresenter.callbackId.
        NoticeBoardListPresenter presenter = new NoticeBoardListPresenter(context, this);
        presenter.execute();
    }

    private void observeNotices() {
        observeNoticeList(viewModel.getNotices());
    }

    private void observeNoticeList(LiveData<List<NoticeBoardDTO>> notices) {
        // Tied to the view lifecycle, so updates stop when the view is destroyed and a new view
        // observes again.
        notices.observe(getViewLifecycleOwner(), this::submitNotices);
    }

    private void submitNotices(List<NoticeBoardDTO> notices) {
        if (adapter != null) {
            adapter.submitList(notices);
        }
    }

    @Override
    public void onResult(Result result) {
        if (result == null) {
            return;
        }
        int requestCode = result.getRequestCode();
        if (CommonUtils.equalsInteger(requestCode, NoticeBoardListPresenter.callbackId)) {
            try {
                // An EmptyResult, or data of the wrong type, ends in the catch block and leaves
                // the previous list in the ViewModel.
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                @SuppressWarnings("unchecked")
                List<NoticeBoardDTO> tmpNotices = (List<NoticeBoardDTO>) result.getData();
                // Setting the list fires the observer, which calls submitNotices and updates the
                // adapter.
                viewModel.setNotices(tmpNotices);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
