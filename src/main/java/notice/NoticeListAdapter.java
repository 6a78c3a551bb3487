/*
 * Binds notices to notice_list_item rows through data binding. submitList stores a copy of the
 * notices and shows all of them. The Filter then rebuilds shownNotices from allNotices:
 * performFiltering matches on a worker thread, and publishResults swaps the list in and refreshes
 * on the main thread. A tap on a row navigates to the details destination with the notice passed
 * as a Serializable argument.
 */
package notice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.NoticeBoardBinding;

import com.dalveno.generic.dto.NoticeBoardDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the notice board. The search filter keeps the notices whose title or announcement
 * contains the typed text; a tap opens the notice's details.
 */
public class NoticeListAdapter extends RecyclerView.Adapter<NoticeListAdapter.NoticeViewHolder> implements Filterable {
    private final Context context;
    private List<NoticeBoardDTO> allNotices = new ArrayList<>();
    /**
     * Either the same list as allNotices or the latest filter result. Rows and the count are read
     * only from this list.
     */
    private List<NoticeBoardDTO> shownNotices = new ArrayList<>();

    public NoticeListAdapter(Context context) {
        this.context = context;
    }

    public void submitList(List<NoticeBoardDTO> notices) {
        // Copied, so later changes to the caller's list do not alter the rows. A null list becomes
        // empty.
        allNotices = notices == null ? new ArrayList<>() : new ArrayList<>(notices);
        // A new list drops any earlier filter result until the filter runs again.
        shownNotices = allNotices;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NoticeBoardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.notice_list_item, parent, false);
        return new NoticeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        NoticeBoardDTO notice = shownNotices.get(position);
        holder.binding.setNoticeBoard(notice);
        holder.binding.executePendingBindings();
        // The lambda captures this row's notice, so a recycled holder gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> openDetails(notice));
    }

    @Override
    public int getItemCount() {
        return shownNotices.size();
    }

    private void openDetails(NoticeBoardDTO notice) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("notice", notice);
        // The context must be an Activity, because the nav host is found through the activity's
        // views.
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_notice_details, bundle);
    }

    private static boolean contains(String value, String text) {
        // The caller passes text that is already lower-cased. Locale.ROOT keeps case folding the
        // same whatever the device language. A null field never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Trimmed and lower-cased, so "  Holiday " becomes "holiday". An empty or null
                // constraint keeps every notice.
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<NoticeBoardDTO> matches = new ArrayList<>();
                for (NoticeBoardDTO notice : allNotices) {
                    if (text.isEmpty() || contains(notice.getTitle(), text) || contains(notice.getAnnouncement(), text)) {
                        matches.add(notice);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so shownNotices changes only here or in submitList.
                shownNotices = (List<NoticeBoardDTO>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        final NoticeBoardBinding binding;

        NoticeViewHolder(NoticeBoardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
