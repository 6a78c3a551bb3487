/*
 * Builds a chain of spinners, one per market level in the signed-in user's hierarchy, and reports
 * the deepest selected market to a listener. onViewCreated reads arguments (a preselected market
 * key and a count of bottom levels to hide), loads the hierarchy and the user's role rank, sizes
 * the per-level lists and observes all cached markets. When markets arrive, the preselected
 * market's ancestor chain becomes selectedIds and the levels are rendered; the first visible level
 * loads its options by rank, and each spinner pick loads the next level filtered by the chosen
 * key. spinners, options, optionSources and selectedIds all share the same level index.
 */
package com.dalveno.generic.ui.market;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.MarketLevelFragmentBinding;
import app.log.Logger;
import app.model2.ReportRecord;
import app.repository.MarketCache;
import app.beacon.UserSession;
import app.util.CommonUtils;
import app.util.UiHelper;
import app.market2.PlainViewModel;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarketLevelFragment extends Fragment {

    private Context context;
    private MarketLevelFragmentBinding binding;
    private UserDTO user;
    /**
     * Ordered as the user's hierarchy returns them; level index i is rank i + 1 in the queries
     * made by loadOptions.
     */
    private List<MarketLevelDTO> levels;
    /**
     * This and the next two lists are fixed-size lists of length levels.size() -
     * removeBottomLevels, so only set is used on them.
     */
    private List<Spinner> spinners;
    private List<List<ReportRecord>> options;
    private List<LiveData<List<ReportRecord>>> optionSources;
    /**
     * Parent key of the market to preselect; stays null when the arguments carry none.
     */
    private Long marketId;
    /**
     * Keys of the preselected market and its ancestors, top first, rebuilt by buildSelectedPath on
     * every market update.
     */
    private List<Long> selectedIds;
    private MarketCache repository;
    private OnMarketLevelSelectedListener listener;
    /**
     * Stays -1 when the user's role has no ranked level. The render loop then starts at index 0.
     */
    private int initialRank = -1;
    /**
     * Number of deepest levels left out of rendering, loading and selection.
     */
    private int removeBottomLevels;

    public static MarketLevelFragment newInstance() {
        MarketLevelFragment fragment = new MarketLevelFragment();
        return fragment;
    }

    public static MarketLevelFragment newInstance(ReportRecord selectedMarket) {
        return newInstanceWithArgs(selectedMarket, 0);
    }

    public static MarketLevelFragment newInstanceWithArgs(ReportRecord selectedMarket, int removeBottomSteps) {
        MarketLevelFragment fragment = new MarketLevelFragment();
        Bundle args = new Bundle();
        // Only the record's parent key travels in the arguments; a record without one gives no
        // preselection.
        if (selectedMarket != null && selectedMarket.getParentKey() != null) {
            args.putLong("MARKET_ID", selectedMarket.getParentKey());
        }
        // Always written, so newInstance(market) passes 0 and no level is hidden.
        args.putInt("remove_bottom_market_level", removeBottomSteps);
        fragment.setArguments(args);
        return fragment;
    }

    private void renderLevels() {
        binding.container.removeAllViews();
        // Starts at initialRank - 1, floored at 0; for example rank 3 with five levels and one
        // hidden level renders indices 2 and 3 only.
        for (int i = Math.max(initialRank - 1, 0); i < levels.size() - removeBottomLevels; i++) {
            MarketLevelDTO level = levels.get(i);
            View view = createLevelView(level, i);
            if (view != null) {
                binding.container.addView(view);
            }
        }
        int indexToLoad = initialRank - 1;
        // With no rank (initialRank -1) indexToLoad is -2, so no options are loaded here and the
        // first visible spinner stays empty.
        if (levels != null && indexToLoad >= 0 && levels.size() - removeBottomLevels > 0 && indexToLoad < levels.size() - removeBottomLevels) {
            // Loads the top visible level by rank with no parent filter; deeper levels load only
            // after a selection above them.
            loadOptions(indexToLoad, levels.get(indexToLoad).getId(), initialRank, null);
        }
    }

    private View createLevelView(MarketLevelDTO level, int index) {
        if (level == null) return null;
        // Inflated without a parent; the caller adds it to the container.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_market_dropdown, null);
        TextView tvLabel = view.findViewById(R.id.tv_market_level);
        Spinner spinner = view.findViewById(R.id.spinner_market);
        // Stores the spinner at its level index so populateSpinner and getSelectedMarket can find
        // it; a null level leaves its slot null.
        spinners.set(index, spinner);
        String labelText = String.format("%s:", level.getName());
        tvLabel.setText(labelText);
        return view;
    }

    private void populateSpinner(int index) {
        List<ReportRecord> optionList = options.get(index);
        Spinner spinner = spinners.get(index);
        if (optionList == null) optionList = new ArrayList<>();
        List<Long> optionIds = new ArrayList<>();
        List<String> optionNames = new ArrayList<>();
        // Position 0 is always the "select" placeholder with a null id, so spinner position p maps
        // to options entry p - 1.
        optionIds.add(null);
        optionNames.add(getResources().getString(R.string.market_select));
        for (ReportRecord market : optionList) {
            String name;
            if (market != null) {
                optionIds.add(market.getParentKey());
                name = UiHelper.nonEmptyOrDummy(context, market.getLabel());
            } else {
                // Null entries keep a placeholder row so positions stay aligned with the options
                // list.
                optionIds.add(null);
                name = getResources().getString(R.string.market_select);
            }
            optionNames.add(name);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, optionNames);
        spinner.setAdapter(adapter);
        int selectedIndex = 0;
        int finalIndex = index;
        try {
            // Any failure here, such as a level deeper than the preselected path, falls back to
            // position 0; for example a path of two keys leaves index 2 on the placeholder.
            selectedIndex = UiHelper.indexOfId(optionIds, selectedIds.get(index));
        } catch (Exception e) {
            e.printStackTrace();
        }
        spinner.setSelection(selectedIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Logger.log("market level: " + finalIndex + " position:" + position);
                // Choosing the placeholder passes a null parent key, so the next level is queried
                // without a parent filter.
                Long selectedId = position == 0 ? null : options.get(finalIndex).get(position - 1).getParentKey();
                int nextIndex = finalIndex + 1;
                if (nextIndex < levels.size() - removeBottomLevels) {
                    // Passes rank nextIndex + 1 to match the index = rank - 1 mapping; levels
                    // below the next one refresh only when that spinner in turn reports a
                    // selection.
                    loadOptions(nextIndex, levels.get(nextIndex).getId(), nextIndex + 1, selectedId);
                }
                // The listener always receives the deepest selection across all levels, not this
                // spinner's pick, and may receive null.
                ReportRecord selectedMarket = getSelectedMarket();
                Logger.log("selectedMarketId: " + (selectedMarket != null ? selectedMarket.getParentKey() : "null"));
                if (listener != null) listener.onMarketSelected(selectedMarket);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PlainViewModel viewModel = new ViewModelProvider(this).get(PlainViewModel.class);
    }

    public void setListener(OnMarketLevelSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the market chosen on the deepest level that has a selection.
     */
    public ReportRecord getSelectedMarket() {
        try {
            // Scans from the deepest visible level upward and returns the first non-placeholder
            // pick with a parent key; for four levels, one hidden and rank 2, it checks index 2
            // then 1.
            for (int i = levels.size() - removeBottomLevels - 1; i >= initialRank - 1; i--) {
                Spinner sp = spinners.get(i);
                int pos = sp.getSelectedItemPosition();
                if (pos != 0) {
                    ReportRecord model = options.get(i).get(pos - 1);
                    if (model != null && model.getParentKey() != null) {
                        return model;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception during the scan ends it and the method returns null.
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for inflating level rows and building spinner adapters.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.market_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read first because initData sizes the lists with removeBottomLevels.
        readArguments();
        initData();
    }

    private void loadOptions(int index, Long prevKey, int rank, Long parentKey) {
        // Each call replaces the previous observer of this level. Because the spinner is rebuilt on
        // every load, the existing selection is replaced by the preselected path.
        LiveData<List<ReportRecord>> previous = optionSources.get(index);
        if (previous != null) {
            // Detaches the earlier query for this level so its later emissions cannot overwrite
            // the newer options.
            previous.removeObservers(getViewLifecycleOwner());
        }
        LiveData<List<ReportRecord>> source = repository.getMarketsByFilter(rank, parentKey);
        optionSources.set(index, source);
        // Every emission replaces the stored options and rebuilds the spinner at the same index.
        source.observe(getViewLifecycleOwner(), list -> {
            onOptionsLoaded(index, list);
        });
    }

    private void observeMarkets() {
        // Each emission of the full market list rebuilds the path and re-renders all levels,
        // recreating their spinners.
        repository.getMarkets().observe(getViewLifecycleOwner(), list -> {
            onMarketsLoaded(list);
        });
    }

    private void onOptionsLoaded(int index, List<ReportRecord> options) {
        this.options.set(index, options);
        populateSpinner(index);
    }

    private void onMarketsLoaded(List<ReportRecord> markets) {
        buildSelectedPath(markets, marketId);
    }

    /**
     * Linear search by parent key; the first match wins, and an empty or null list gives null.
     */
    private ReportRecord findMarketById(List<ReportRecord> markets, Long id) {
        if (CommonUtils.isNotEmpty(markets)) {
            for (ReportRecord m : markets) {
                if (m != null && CommonUtils.equalsLong(m.getParentKey(), id)) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Walks up from the given market to the top and stores the ids from top to bottom.
     */
    private void buildSelectedPath(List<ReportRecord> markets, Long selectedId) {
        selectedIds = new ArrayList<>();
        while (true) {
            ReportRecord current = findMarketById(markets, selectedId);
            if (current == null) break;
            // Inserting at the front keeps the path ordered top first; for example 30 (serial 20),
            // 20 (serial 10), 10 (serial null) gives [10, 20, 30].
            selectedIds.add(0, current.getParentKey());
            // A record's serial key is the parent key of the record above it, so the walk stops
            // once a lookup finds nothing.
            selectedId = current.getSerialKey();
        }
        renderLevels();
    }

    private void initData() {
        // Initialize repository with application database
        DalveNoApplication application = (DalveNoApplication) requireActivity().getApplication();
        // The repository must exist before observeMarkets subscribes to it.
        repository = MarketCache.getInstance(application.getDatabase());

        observeMarkets();
        user = UserSession.getUser(context);
        resolveInitialRank();
        loadLevels();

        // Sized only after loadLevels, so every per-level list has exactly one slot per visible
        // level.
        spinners = Arrays.asList(new Spinner[levels.size() - removeBottomLevels]);
        options = Arrays.asList(new List[levels.size() - removeBottomLevels]);
        optionSources = Arrays.asList(new LiveData[levels.size() - removeBottomLevels]);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("MARKET_ID")) {
                marketId = arguments.getLong("MARKET_ID");
            }
            // A missing key gives 0, hiding no levels.
            removeBottomLevels = arguments.getInt("remove_bottom_market_level", 0);
        }
    }

    private void loadLevels() {
        if (user != null) {
            levels = user.getMarketLevelHierarchy();
        }
        if (levels == null) {
            // A user without a hierarchy gets an empty list, so no levels are rendered and the
            // per-level lists are empty.
            levels = new ArrayList<>();
        }
    }

    private void resolveInitialRank() {
        // Every link of the role chain is checked; if any is null, initialRank stays -1.
        if (user != null && user.getUserRole() != null && user.getUserRole().getMarketLevel() != null && user.getUserRole().getMarketLevel().getRank() != null) {
            initialRank = user.getUserRole().getMarketLevel().getRank();
        }
    }

    /**
     * Listener interface for observing market level selection changes.
     */
    public interface OnMarketLevelSelectedListener {
        void onMarketSelected(ReportRecord parentMarket);
    }
}
