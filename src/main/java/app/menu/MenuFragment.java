/*
 * Shows menu entries passed in through fragment arguments as a vertical RecyclerView list with
 * dividers. newInstance stores the list under the key MENU_HOLDER, onCreate reads it back or falls
 * back to an empty list, and onCreateView builds the list with a MenuAdapter. The host activity is
 * given to the adapter as its context, which the adapter's navigation route requires.
 */
package app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TabItem;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing a list of menu entries.
 */
public class MenuFragment extends Fragment {
    private List<TabItem> menuItems;

    public MenuFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment showing the given menu entries.
     */
    public static MenuFragment newInstance(ArrayList<TabItem> items) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate; the entries travel as Parcelables inside
        // the fragment arguments.
        args.putParcelableArrayList("MENU_HOLDER", items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get incoming parameters
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Menu Entry
            menuItems = bundle.getParcelableArrayList("MENU_HOLDER");
        }
        // Missing arguments or a missing key leave an empty menu rather than a null list.
        if (menuItems == null) menuItems = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        FragmentActivity fragmentActivity = getActivity();
        // Without an attached activity, the bare layout is returned with no list setup and no
        // adapter.
        if (fragmentActivity == null) return rootView;
        // Setup menu
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration itemDecor = new DividerItemDecoration(fragmentActivity, layoutManager.getOrientation());
        // Fixed size tells the RecyclerView that changes to its rows do not resize the list view
        // itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecor);
        MenuAdapter adapter = new MenuAdapter(fragmentActivity, menuItems);
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
