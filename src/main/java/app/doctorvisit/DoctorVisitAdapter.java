/*
 * Shows doctor visits in a RecyclerView, sorted by user name and then newest visit first, with a
 * header row before each run of visits by the same user. setVisits sorts the list and rebuilds the
 * flat row list items, which mixes NameCount headers (view type 1) and DoctorVisitDTO rows (view
 * type 0). The filter narrows visits and rebuilds items the same way. Checkbox touches and
 * selectAll fill selectedIds with ids of visits not yet approved, and callers read them through
 * getSelectedIds. Tapping a visit row navigates to the details destination with the row position
 * and the visit.
 */
package app.doctorvisit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.UserSession;

import app.util.CommonUtils;
import app.util.DateUtils;

import app.databinding.BaseItemTextBinding;
import app.databinding.DoctorVisitBinding;

import app.model.NameCount;

import com.dalveno.generic.dto.DoctorVisitDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DoctorVisitAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
  implements Filterable {

  /**
   * Created lazily by getFilter and reused after that.
   */
  private VisitFilter filter;

  /**
   * Rows actually displayed, headers included; RecyclerView positions index into this list.
   */
  private List<Object> items = new ArrayList<>();
  /**
   * Full sorted list that the filter searches; setVisits never leaves it null.
   */
  private List<DoctorVisitDTO> visits = new ArrayList<>();

  /**
   * Null means nothing is selected. It is created on first selection and reset to null by
   * clearSelection or selectAll(false), so getSelectedIds may return null.
   */
  private Set<Long> selectedIds;
  private Context context;
  /**
   * Passed to each visit binding as its selected variable; setting it does not rebind rows by
   * itself.
   */
  private boolean groupByUser;

  public DoctorVisitAdapter(Context context) {
    this.context = context;
  }

  public static class VisitViewHolder extends RecyclerView.ViewHolder {

    DoctorVisitBinding binding;

    public VisitViewHolder(DoctorVisitBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  public class VisitFilter extends Filter {

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      List<DoctorVisitDTO> filteredList;
      FilterResults results = new FilterResults();
      if (constraint == null || constraint.length() == 0) {
        filteredList = visits;
      } else {
        filteredList = new ArrayList<>();
        String filter = constraint.toString();
        for (DoctorVisitDTO item : visits) {
          if (!matches(item, filter)) {
            continue;
          }
          filteredList.add(item);
        }
      }
      results.values = filteredList;
      results.count = filteredList.size();
      return results;
    }

    /**
     * A visit matches when CommonUtils.equalsString finds the filter equal to any of these: the
     * raw visit time, the time as reformatted by DateUtils, the user's name or code, or the
     * doctor's name. Null user or doctor parts are skipped.
     */
    private boolean matches(DoctorVisitDTO item, String filter) {
      if (item == null) return false;
      if (CommonUtils.equalsString(item.getVisitedAt(), filter) || CommonUtils.equalsString(DateUtils.reformatDateTime(item.getVisitedAt()), filter)) {
        return true;
      }
      if (item.getUser() != null) {
        if (CommonUtils.equalsString(item.getUser().getName(), filter)) {
          return true;
        }
        if (CommonUtils.equalsString(item.getUser().getCode(), filter)) {
          return true;
        }
      }
      if (item.getDoctor() != null) {
        return CommonUtils.equalsString(item.getDoctor().getName(), filter);
      }
      return false;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      setItems((List<DoctorVisitDTO>) results.values);
    }

  }

  /**
   * Orders by user name ascending, then by visit time descending. For two visits by "Ana" at 09:00
   * and 10:00, the 10:00 visit comes first, and any "Ana" visit comes before a "Ben" one.
   */
  private static class VisitComparator implements Comparator<DoctorVisitDTO> {

    @Override
    public int compare(DoctorVisitDTO v1, DoctorVisitDTO v2) {
      // A null visit, user, name or time sorts after a non-null one, and two nulls count as equal.
      if (v1 == null || v2 == null) return nullOrder(v1, v2);
      UserDTO u1 = v1.getUser();
      UserDTO u2 = v2.getUser();
      if (u1 == null || u2 == null) return nullOrder(u1, u2);
      String s1 = u1.getName();
      String s2 = u2.getName();
      if (s1 == null || s2 == null) return nullOrder(s1, s2);
      int r = s1.compareTo(s2);
      if (r != 0) return r;
      Calendar c1 = DateUtils.parseDateTime(v1.getVisitedAt());
      Calendar c2 = DateUtils.parseDateTime(v2.getVisitedAt());
      if (c1 == null || c2 == null) return nullOrder(c1, c2);
      // The reversed arguments put the newest visit first.
      return c2.compareTo(c1);
    }

    /**
     * Called only when at least one argument is null. It returns 1 when only a is null, 0 when
     * both are null, and -1 when only b is null.
     */
    private static int nullOrder(Object a, Object b) {
      if (a == null) return b == null ? 0 : 1;
      return -1;
    }
  }

  // Groups consecutive visits of the same user under a header row
  private List<Object> buildRows(List<DoctorVisitDTO> visits) {
    // Relies on visits being sorted so that each user's visits sit next to each other. Visits by
    // A, A and B yield [header A with count 2, visit, visit, header B with count 1, visit]. A null
    // visit, or one without a user, gets a null label. A following visit with no user never counts
    // as the same, so each of these gets its own header.
    List<Object> rows = new ArrayList<>();
    if (CommonUtils.isNotEmpty(visits)) {
      for (int i = 0; i < visits.size();) {
        DoctorVisitDTO current = visits.get(i);
        String currentUserName = null;
        if (current != null) {
          UserDTO user = current.getUser();
          if (user != null) {
            currentUserName = UserSession.formatUserLabel(context, user);
          }
        }
        // Counts the current visit plus each directly following visit whose formatted label is
        // equal; the scan stops at the first mismatch.
        int elementCount = 1;
        for (int j = i + 1; j < visits.size(); j++) {
          DoctorVisitDTO next = visits.get(j);
          boolean same = false;
          if (next != null) {
            UserDTO user = next.getUser();
            if (user != null) {
              same = CommonUtils.equalsStringNullSafe(
                     currentUserName,
                      UserSession.formatUserLabel(context, user)
                      );
            }
          }
          if (same) {
            elementCount++;
          } else {
            break;
          }
        }
        NameCount header = new NameCount();
        header.setLabel(currentUserName);
        header.setValue(elementCount);
        rows.add(header);
        for (int k = 0; k < elementCount; k++) {
          rows.add(visits.get(i + k));
        }
        // Skips past the whole group, so each visit is added exactly once.
        i += elementCount;
      }
    }
    return rows;
  }

  @Override
  public int getItemViewType(int position) {
    // Must agree with onCreateViewHolder and onBindViewHolder: 1 for headers and 0 for visits.
    if (items.get(position) instanceof NameCount) return 1;
    return 0;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static class GroupViewHolder extends RecyclerView.ViewHolder {

    BaseItemTextBinding binding;

    public GroupViewHolder(BaseItemTextBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  /**
   * Does nothing unless the context is an Activity, because the NavController is looked up from
   * that activity's nav host view. The position passed counts header rows too.
   */
  private void openDetails(int position, DoctorVisitDTO visit, View view) {
    if (context instanceof Activity) {
      Bundle args = new Bundle();
      args.putInt("POSITION_KEY", position);
      args.putSerializable("DOCTOR_VISIT", visit);
      Activity activity = (Activity) context;
      Navigation.findNavController(activity.findViewById(R.id.my_nav_host_fragment))
              .navigate(R.id.dest_doctor_visit_details, args);
    }
  }

  /**
   * Creates the set even when the visit is then skipped for having no id. A checked visit is added
   * only when getIsApproved is null.
   */
  private void updateSelection(DoctorVisitDTO visit, boolean checked) {
    if (selectedIds == null) selectedIds = new HashSet<>();
    if (visit == null || visit.getId() == null) {
      return;
    }
    if (checked && visit.getIsApproved() == null) {
      selectedIds.add(visit.getId());
    } else {
      // Visits that already have an approval decision are never selected
      selectedIds.remove(visit.getId());
    }
  }

  /**
   * Replaces every row and redraws the whole list.
   */
  private void setItems(List<DoctorVisitDTO> visits) {
    items = buildRows(visits);
    notifyDataSetChanged();
  }

  /**
   * Does not redraw, so checkboxes keep their look until their rows are rebound.
   */
  public void clearSelection() {
    selectedIds = null;
  }

  public Set<Long> getSelectedIds() {
    return selectedIds;
  }


  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new VisitFilter();
    }
    return filter;
  }

  @Override
  public void onBindViewHolder(
      @NonNull RecyclerView.ViewHolder holder, final int position
  ) {
    if (holder.getItemViewType() == 0) {
      VisitViewHolder visitViewHolder = (VisitViewHolder) holder;
      final DoctorVisitDTO visit = (DoctorVisitDTO) items.get(position);
      visitViewHolder.binding.setDoctorVisit(visit);
      visitViewHolder.binding.setSelected(groupByUser);
      CheckBox checkBox = visitViewHolder.binding.checkBox;
      // A recycled view still carries the listener from its previous bind, so this setChecked can
      // fire that listener for an older visit. The isPressed check inside the listener lets only
      // user touches change selectedIds.
      checkBox.setChecked(
          selectedIds != null && selectedIds.contains(visit.getId())
      );
      visitViewHolder.binding.executePendingBindings();
      visitViewHolder.binding.checkBox.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
              // True only while the user is touching the box, not when binding sets its state.
              if (view.isPressed()) {
                updateSelection(visit, isChecked);
              }
            }
          }
      );
      visitViewHolder.itemView.setOnClickListener(
          view -> openDetails(position, visit, view)
      );
    } else if (holder.getItemViewType() == 1) {
      GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
      final NameCount nameCount = (NameCount) items.get(position);
      groupViewHolder.binding.setNameCount(nameCount);
      groupViewHolder.binding.executePendingBindings();
    }
  }


  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType
  ) {
    // Headers use the group layout; every other type is inflated as a visit row.
    if (viewType == 1) {
      BaseItemTextBinding itemBinding = DataBindingUtil
          .inflate(
              LayoutInflater.from(parent.getContext()),
              R.layout.doctor_visit_list_group_by_user_item,
              parent,
              false
          );
      return new GroupViewHolder(itemBinding);
    } else {
      DoctorVisitBinding itemBinding = DataBindingUtil
          .inflate(
              LayoutInflater.from(parent.getContext()),
              R.layout.doctor_visit_list_item,
              parent,
              false
          );
      return new VisitViewHolder(itemBinding);
    }
  }

  /**
   * Selects only the displayed visits, which means those passing the current filter, and of those
   * only the unapproved ones, through updateSelection. Unchecking, or an empty list, drops the
   * selection to null. All rows are then redrawn so the checkboxes match.
   */
  public void selectAll(boolean isChecked) {
    if (isChecked && CommonUtils.isNotEmpty(items)) {
      if (selectedIds == null) selectedIds = new HashSet<>();
      for (Object obj : items) {
        if (obj instanceof DoctorVisitDTO) {
          DoctorVisitDTO visit = (DoctorVisitDTO) obj;
          updateSelection(visit, isChecked);
        }
      }
    } else {
      selectedIds = null;
    }
    notifyDataSetChanged();
  }

  /**
   * Sorts the given list in place, so the caller's list is reordered; a null list becomes an empty
   * one. Rebuilding rows from the full list drops any filtered view.
   */
  public void setVisits(List<DoctorVisitDTO> visits) {
    this.visits = visits;
    if (this.visits == null) this.visits = new ArrayList<>();
    Collections.sort(this.visits, new VisitComparator());
    setItems(this.visits);
  }

  /**
   * Takes effect on rows as they are next bound.
   */
  public void setGroupByUser(boolean groupByUser) {
    this.groupByUser = groupByUser;
  }
}
