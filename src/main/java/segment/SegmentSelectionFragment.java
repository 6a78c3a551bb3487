/*
 * newInstance packs the two flags and the earlier picks into the arguments. onActivityCreated
 * unpacks them and observes a segment list, and every emission rebuilds the screen in
 * showSegments. That method filters the segments, adds a label and spinner for each, and observes
 * each segment's sub-segments. showSubSegments fills a spinner and preselects an earlier pick. A
 * spinner change stores the pick in chosen at its segment's index, and reportChosen sends the
 * non-null picks. segments and chosen always have the same size and order. setListener must be
 * called before segments arrive, or that segment report is missed.
 */
package segment;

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

import app.databinding.RootLayoutBindingBase;
import app.model2.FlagRecord;
import app.model2.SiteRouteRecord;
import app.repository.SegmentCache;
import app.repository.SubSegmentRepository;
import app.util.CommonUtils;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * One sub-segment spinner per segment (segments for doctors, for chemists, or both). The chosen
 * sub-segment of each segment (routeId, with the segment as code) goes to the listener on every
 * change; the shown segments go to it once they are loaded. A preselection puts each spinner on
 * the sub-segment already chosen for its segment.
 */
public class SegmentSelectionFragment extends Fragment {
    /**
     * Set in onAttach; every label, spinner and adapter is built with it.
     */
    private Context context;
    private RootLayoutBindingBase binding;
    private SegmentSelectionListener listener;
    private boolean forDoctor;
    private boolean forChemist;
    /**
     * Earlier picks from the arguments, empty when none were given; selection only reads them.
     */
    private List<SiteRouteRecord> selected = new ArrayList<>();
    private List<FlagRecord> segments = new ArrayList<>();
    /**
     * One slot per shown segment, in the order of segments, holding null while that spinner is on
     * the prompt.
     */
    private final List<SiteRouteRecord> chosen = new ArrayList<>();

    public static SegmentSelectionFragment newInstance(boolean forDoctor, boolean forChemist, List<SiteRouteRecord> selected) {
        SegmentSelectionFragment fragment = new SegmentSelectionFragment();
        Bundle args = new Bundle();
        args.putBoolean("FOR_DOCTOR", forDoctor);
        args.putBoolean("FOR_CHEMIST", forChemist);
        // The list travels as JSON text and is parsed back in onActivityCreated. A null list is
        // written as "null", parses back to null, and leaves selected empty.
        args.putString("SELECTED", new Gson().toJson(selected));
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SegmentSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.segment_sub_segment_fragment, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            forDoctor = args.getBoolean("FOR_DOCTOR", false);
            forChemist = args.getBoolean("FOR_CHEMIST", false);
            List<SiteRouteRecord> list = new Gson().fromJson(args.getString("SELECTED"),
                    new TypeToken<ArrayList<SiteRouteRecord>>() {}.getType());
            if (list != null) selected = list;
        }
        // With forDoctor false, which includes the chemist-only case, the active-segment query is
        // observed.
        AppDatabase database = ((DalveNoApplication) requireActivity().getApplication()).getDatabase();
        // The cache answers doctor segments and chemist segments by separate queries.
        SegmentCache cache = SegmentCache.getInstance(database);
        (forDoctor ? cache.getSegments() : cache.getActiveSegments()).observe(getViewLifecycleOwner(), this::showSegments);
    }

    /** FlagRecord: groupId/title are the segment, active = for doctors, pinned = for chemists. */
    private void showSegments(List<FlagRecord> all) {
        // A fresh list each time, so a list the listener kept from an earlier report is never
        // changed afterwards.
        segments = new ArrayList<>();
        chosen.clear();
        // Old views and picks are dropped together, so no pick from a previous set of segments is
        // reported again.
        binding.rootLayout.removeAllViews();
        if (all != null) {
            for (FlagRecord segment : all) {
                if (segment == null) continue;
                // For example, with forDoctor true and forChemist false, a segment whose active
                // flag is true is kept, and one with only pinned true is skipped.
                if ((forDoctor && CommonUtils.isTrue(segment.getActive())) || (forChemist && CommonUtils.isTrue(segment.getPinned()))) {
                    segments.add(segment);
                    // The null placeholder keeps chosen the same size as segments.
                    chosen.add(null);
                }
            }
        }
        AppDatabase database = ((DalveNoApplication) requireActivity().getApplication()).getDatabase();
        for (int i = 0; i < segments.size(); i++) {
            FlagRecord segment = segments.get(i);
            TextView label = new TextView(context);
            label.setText(segment.getTitle());
            Spinner spinner = new Spinner(context);
            binding.rootLayout.addView(label);
            binding.rootLayout.addView(spinner);
            // A per-iteration copy of i, because the lambda needs an effectively final value.
            int index = i;
            // Each emission for this segment refills the same spinner.
            SubSegmentRepository.getInstance(database).getBySegmentId(segment.getGroupId())
                    .observe(getViewLifecycleOwner(), subSegments -> showSubSegments(index, spinner, subSegments));
        }
        // The listener is called even when no segment passes the filter, with an empty list.
        if (listener != null) listener.onFlagsSelected(segments);
    }

    private void showSubSegments(int index, Spinner spinner, List<SiteRouteRecord> subSegments) {
        // A null emission is treated as empty, leaving only the prompt in the spinner.
        List<SiteRouteRecord> options = subSegments != null ? subSegments : new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // The prompt takes position 0, so option i shows at position i + 1.
        labels.add(getString(R.string.common_please_select));
        int selection = 0;
        for (int i = 0; i < options.size(); i++) {
            SiteRouteRecord option = options.get(i);
            labels.add(option.getName());
            for (SiteRouteRecord pick : selected) {
                // An earlier pick counts only when CommonUtils.isNotTrue accepts its active flag
                // and its routeId matches. If several options match, the last one wins. With
                // options A and B and a pick matching B, selection becomes 2.
                if (pick != null && CommonUtils.isNotTrue(pick.getActive()) && CommonUtils.equalsLong(pick.getRouteId(), option.getRouteId())) {
                    selection = i + 1;
                }
            }
        }
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels));
        // With no match the selection stays 0, on the prompt.
        spinner.setSelection(selection);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is shifted back by one, so position 2 takes options.get(1), and the
                // prompt stores null.
                chosen.set(index, position > 0 ? pickFor(options.get(position - 1)) : null);
                reportChosen();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The chosen sub-segment, keeping the link id (sortOrder) of an earlier pick of it. */
    private SiteRouteRecord pickFor(SiteRouteRecord option) {
        // Every matching earlier pick is checked and the last one wins. Its sortOrder is written
        // into the option record itself, not into a copy.
        for (SiteRouteRecord pick : selected) {
            if (pick != null && CommonUtils.equalsLong(pick.getRouteId(), option.getRouteId())) {
                option.setSortOrder(pick.getSortOrder());
            }
        }
        return option;
    }

    private void reportChosen() {
        // Picks are listed in segment order with empty slots skipped, so a screen with nothing
        // chosen reports an empty list.
        List<SiteRouteRecord> picks = new ArrayList<>();
        for (SiteRouteRecord pick : chosen) {
            if (pick != null) picks.add(pick);
        }
        if (listener != null) listener.onSubSegmentsSelected(picks);
    }

    public interface SegmentSelectionListener {
        void onSubSegmentsSelected(List<SiteRouteRecord> subSegments);

        void onFlagsSelected(List<FlagRecord> segments);
    }
}
