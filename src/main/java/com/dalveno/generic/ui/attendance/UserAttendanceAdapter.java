/*
 * Binds attendance records to list rows and turns forward, approve and reject taps into
 * ActionListener calls. Every row shows the same user's name, code and role, beside each record's
 * time, type, coordinates, status and selfie. The adapter keeps its own items list, which getCount
 * and getItem read, and originalItems, the full list that AttendanceFilter searches and restores;
 * publishResults swaps items and redraws. Permissions are read once in the constructor, so button
 * visibility follows the permissions held at creation. A null items argument becomes one empty
 * list shared by both fields.
 */
package com.dalveno.generic.ui.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import app.beacon.ImageViewerIntents;
import app.beacon.PermissionChecks;
import app.beacon.RankPolicy;

import app.util.CommonUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.domain.Permission;

public class UserAttendanceAdapter extends ArrayAdapter<UserAttendanceDTO> {

  private Context context;
  private LayoutInflater layoutInflater;
  /**
   * Currently visible subset, replaced by the filter, while originalItems keeps the full list.
   */
  private List<UserAttendanceDTO> items;
  private List<UserAttendanceDTO> originalItems;
  private AttendanceFilter filter;
  /**
   * Owner of all records in this list; its name, code and role are shown on every row and used by
   * the filter.
   */
  private UserDTO user;

  private boolean canForward;
  private boolean canApprove;

  private ActionListener listener;

  public UserAttendanceAdapter(
      Context context, ActionListener listener, List<UserAttendanceDTO> items, UserDTO user) {
    super(context, R.layout.listitem_attendance_details, items);
    this.context = context;
    this.listener = listener;
    this.items = items;
    this.originalItems = items;
    this.user = user;
    this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (this.items == null) {
      this.items = this.originalItems = new ArrayList<>();
    }
    loadPermissions();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new AttendanceFilter();
    }
    return filter;
  }

  @Override
  public long getItemId(int position) {
    // Ids are row positions, so they shift whenever the filter changes the visible list.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // Child views are inflated and looked up only for new rows; recycled rows reuse the ViewHolder
    // stored in the view tag.
    if (convertView == null) {
      convertView = layoutInflater.inflate(R.layout.listitem_attendance_details, null);
      holder = new ViewHolder();
      holder.nameText = convertView.findViewById(R.id.tv_name);
      holder.codeText = convertView.findViewById(R.id.tv_code);
      holder.roleText = convertView.findViewById(R.id.tv_user_role);
      holder.timeText = convertView.findViewById(R.id.tv_time);
      holder.typeText = convertView.findViewById(R.id.tv_type);
      holder.longitudeText = convertView.findViewById(R.id.tv_longitude);
      holder.latitudeText = convertView.findViewById(R.id.tv_latitude);
      holder.statusText = convertView.findViewById(R.id.tv_status);
      holder.userImage = convertView.findViewById(R.id.iv_user);
      holder.forwardButton = convertView.findViewById(R.id.btn_forward);
      holder.approveButton = convertView.findViewById(R.id.btn_approve);
      holder.rejectButton = convertView.findViewById(R.id.btn_reject);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    final UserAttendanceDTO item = getItem(position);
    if (user != null) {
      holder.nameText.setText(String.format("%s", user.getName()));
      String code = user.getCode();
      // Empty codes and roles fall back to the placeholder string, so the formatted label never
      // shows a blank value.
      if (CommonUtils.isEmptyString(code))
        code = context.getResources().getString(R.string.dummy_string);
      holder.codeText.setText(
          String.format(context.getResources().getString(R.string.common_code_tv), code));

      String role = null;
      if (user.getUserRole() != null) role = user.getUserRole().getName();
      if (CommonUtils.isEmptyString(role))
        role = context.getResources().getString(R.string.dummy_string);
      holder.roleText.setText(
          String.format(context.getResources().getString(R.string.common_user_role_tv), role));
    }
    if (item != null) {
      String value = item.getCreatedAt();
      if (CommonUtils.isEmptyString(value))
        value = context.getResources().getString(R.string.dummy_string);
      holder.timeText.setText(String.format(context.getResources().getString(R.string.attendance_details_time_tv), value));

      value = item.getAttendanceType();
      if (CommonUtils.isEmptyString(value))
        value = context.getResources().getString(R.string.dummy_string);
      holder.typeText.setText(
          String.format(context.getResources().getString(R.string.attendance_details_type_tv), value));

      holder.longitudeText.setText(
          UiHelper.formatResource(
              context, R.string.attendance_details_longitude_tv, item.getLongitude()));

      holder.latitudeText.setText(
          UiHelper.formatResource(
              context, R.string.attendance_details_latitude_tv, item.getLatitude()));

      holder.statusText.setText(UiHelper.getColoredStatus(context, item.getStatus()),
              TextView.BufferType.SPANNABLE);

      // The selfie loads asynchronously with a placeholder and an error image. Rows without a
      // selfie hide the image view, so a recycled row does not display another record's picture.
      if (!CommonUtils.isBlank(item.getSelfieImage())) {
        holder.userImage.setVisibility(View.VISIBLE);
        Picasso.get().load(item.getSelfieImage())
            .placeholder(context.getResources().getDrawable(R.drawable.ic_user))
            .error(context.getResources().getDrawable(R.drawable.baseline_sync_problem_black_48))
            .into(holder.userImage);
        holder.userImage.setOnClickListener((v) -> showSelfie(item, v));
      } else {
        holder.userImage.setVisibility(View.GONE);
      }
      // apply actions
      final boolean canForwardCreated = RankPolicy.isRankRestricted(context, item.getCreatedBy());
      UiHelper.setVisibleOrGone(
              holder.forwardButton,
              UiHelper.isForwardable(canForward, canForwardCreated, item));
      UiHelper.setVisibleOrGone(
              holder.approveButton,
              UiHelper.isForwardPending(canForward, canApprove, canForwardCreated, item));
      UiHelper.setVisibleOrGone(
              holder.rejectButton,
              UiHelper.isApprovable(canForward, canApprove, canForwardCreated, item));

      // set listeners
      holder.forwardButton.setOnClickListener((v) -> onForwardClicked(item, v));
      holder.approveButton.setOnClickListener((v) -> onApproveClicked(item, v));
      holder.rejectButton.setOnClickListener((v) -> onRevertClicked(item, v));
    }
    return convertView;
  }

  @Override
  public UserAttendanceDTO getItem(int position) {
    return items.get(position);
  }

  private void approve(UserAttendanceDTO item) {
    notifyListener(item, null, true);
  }

  private void forward(UserAttendanceDTO item) {
    notifyListener(item, true, null);
  }

  /**
   * Reject sends forward=false for a record never forwarded (forwarded null), and approve=false
   * for a record forwarded but still undecided. A record with forwarded false, or one already
   * decided, produces no call.
   */
  private void revertAction(UserAttendanceDTO item) {
    if (item == null) return;
    if (item.getForwarded() == null) {
      notifyListener(item, false, null);
    }
    else if (item.getForwarded() && item.getIsApproved() == null) {
      notifyListener(item, null, false);
    }
  }

  private void loadPermissions() {
    canForward = PermissionChecks.hasPermission(context, Permission.FORWARD_USER_ATTENDANCE);
    canApprove = PermissionChecks.hasPermission(context, Permission.APPROVE_ATTENDANCE);
  }

  private void showSelfie(UserAttendanceDTO item, View v) {
    ImageViewerIntents.openImage(context, item.getSelfieImage());
  }

  private void onForwardClicked(UserAttendanceDTO item, View v) {
    forward(item);
  }

  private void onApproveClicked(UserAttendanceDTO item, View v) {
    approve(item);
  }

  private void onRevertClicked(UserAttendanceDTO item, View v) {
    revertAction(item);
  }

  /**
   * The two flags have three values. Approve sends (null, true), forward sends (true, null), and
   * reject sends (false, null) or (null, false). With no listener set, the tap is ignored.
   */
  private void notifyListener(UserAttendanceDTO item, Boolean forward, Boolean approve){
    if (listener != null) {
      listener.onAttendanceAction(item, forward, approve);
    }
  }

  class ViewHolder {
    TextView nameText;
    TextView codeText;
    TextView roleText;
    TextView timeText;
    TextView typeText;
    TextView longitudeText;
    TextView latitudeText;
    TextView statusText;
    ImageView userImage;
    Button forwardButton;
    Button approveButton;
    Button rejectButton;
  }

  public class AttendanceFilter extends Filter {

    /**
     * User fields are checked first and are the same for every row. If the text matches the user's
     * name, code or role, every record is kept; otherwise only records whose creation time or
     * attendance type match stay. Matching follows CommonUtils.equalsString.
     */
    private boolean matchesSearch(UserAttendanceDTO t, String text) {
      if (user != null) {
        if (CommonUtils.equalsString(user.getName(), text)) return true;
        else if (CommonUtils.equalsString(user.getCode(), text)) return true;
        else if (user.getUserRole() != null && CommonUtils.equalsString(user.getUserRole().getName(), text)) return true;
      }
      if (t != null) {
        if(CommonUtils.equalsString(t.getCreatedAt(), text)) return true;
        else if(CommonUtils.equalsString(t.getAttendanceType(), text)) return true;
      }
      return false;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
      FilterResults results = new FilterResults();
      int count = 0;
      if (text != null && text.length() != 0) {
        List<UserAttendanceDTO> filteredItems = new ArrayList<>();
        for (UserAttendanceDTO p : originalItems) {
          if (matchesSearch(p, text.toString())) filteredItems.add(p);
        }
        results.values = filteredItems;
        count = filteredItems.size();
      } else {
        results.values = originalItems;
        count = originalItems.size();
      }
      results.count = count;
      return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence searchText, FilterResults results) {
      // A null result becomes an empty list, so getCount and getItem never see null.
      items = (List<UserAttendanceDTO>) results.values;
      if (items == null) {
        items = new ArrayList<>();
      }
      notifyDataSetChanged();
    }
  }

  public interface ActionListener{
    /**
     * Either flag may be null; notifyListener lists the combinations that are sent.
     */
    void onAttendanceAction(UserAttendanceDTO item, Boolean forward, Boolean approve);
  }
}
