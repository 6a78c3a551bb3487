/*
 * Loads the trainings of the type passed in the arguments and shows them in a list that can be
 * filtered from a search menu. onActivityCreated gets the ViewModel, reads the type, builds the
 * RecyclerView and observes the trainings LiveData, then starts TrainingListLoader. The loader
 * reports to onResult, which stores the list in the ViewModel. The observer then pushes the list
 * into the adapter. Typing a query does not filter; only submitting it filters the adapter.
 */
package com.dalveno.generic.ui.training;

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

import app.util.CommonUtils;

import com.dalveno.generic.dto.TrainingDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.base.EmptyResult;
import app.base.ResultCallback;
import app.base.Result;

import app.databinding.TrainingListFragmentBindingBase;

import java.util.List;

import training.TrainingListLoader;

import trainingui.TrainingListAdapter;
import trainingui.TrainingListViewModel;

public class TrainingListFragment extends Fragment implements ResultCallback {
    private TrainingListFragmentBindingBase binding;
    private TrainingListViewModel viewModel;
    /**
     * Stays 0 when there are no arguments or no "TYPE" key, and is passed to the loader unchanged.
     */
    private int listType;
    private TrainingListAdapter adapter;
    /**
     * Set in onAttach and needed by the list setup and the loader.
     */
    private Context context;

    private void readTypeArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            listType = arguments.getInt("TYPE", 0);
        }
    }

    private void requestTrainingList() {
        fetchTrainings();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, layoutManager.getOrientation());
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.addItemDecoration(dividerItemDecoration);
        adapter = new TrainingListAdapter(context);
        binding.listView.setAdapter(adapter);
    }

    private void initList() {
        setupRecyclerView();
    }

    private void fetchTrainings() {
        TrainingListLoader loader = new TrainingListLoader(context, this);
        // The loader reports back through onResult with TrainingListLoader.requestId.
        loader.loadTrainings(listType);
    }


    private void observeTrainings() {
        observeTrainingList(viewModel.getTrainings());
    }

    private void observeTrainingList(LiveData<List<TrainingDTO>> data) {
        // The observer is tied to the view lifecycle, and each list the ViewModel receives goes
        // straight to the adapter.
        data.observe(getViewLifecycleOwner(), list -> showTrainings(list));
    }

    private void showTrainings(List<TrainingDTO> list) {
        if (adapter != null) {
            adapter.setTrainings(list);
        }
    }

    @Override
    public void onResult(Result result) {
        if (result == null) return;
        if (CommonUtils.equalsInteger(result.getRequestCode(), TrainingListLoader.requestId)) {
            try {
                // An EmptyResult is turned into an exception so the catch block handles it. That
                // block only prints it, so the ViewModel and the list keep their previous
                // contents.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // The cast is unchecked. A wrong element type would only fail later, when an
                // element is used.
                List<TrainingDTO> list = (List<TrainingDTO>) result.getData();
                viewModel.setTrainings(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TrainingListViewModel.class);
        binding.setData(viewModel);
        // The type is read before requestTrainingList so the loader gets it and not the default 0.
        readTypeArgument();
        initList();
        observeTrainings();
        requestTrainingList();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is inflated only because setHasOptionsMenu was called in onCreateView.
        inflater.inflate(R.menu.training_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) {
                    // Filtering happens only on submit. Clearing the text leaves the last filter
                    // in place until an empty query is submitted. Returning false lets the
                    // SearchView also run its default submit handling.
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.training_list_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Without this call onCreateOptionsMenu would not run, and the search menu would not
        // appear.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

}
