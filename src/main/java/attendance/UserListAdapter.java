/*
 * Backs a list view of users, showing each one's name, code, role and in/out time lines, with a
 * Filter that matches a query against name, code or role name. users is the displayed list and
 * allUsers the filtering source; the constructor makes both the same list and substitutes an empty
 * list when given null. getItem and getCount read users rather than the superclass's array, so a
 * published filter result changes what the list shows.
 */
package attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.util.CommonUtils;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends ArrayAdapter<UserDTO> {
    /**
     * Created lazily in getFilter and reused afterwards.
     */
    private UserFilter filter;

    /**
     * Caches the five text views of a row so recycled row views skip findViewById; it is stored on
     * the row with setTag.
     */
    class ViewHolder
    {
        TextView nameView;
        TextView codeView;
        TextView roleView;
        TextView inTimeView;
        TextView outTimeView;
    }

    public class UserFilter extends Filter
    {
        private boolean matchesUser(UserDTO user, String key)
        {
            // A null user never matches; otherwise the name, code and role name are tried in turn
            // and the first accepted field returns true.
            if(user == null) return false;

            boolean match = false;
            match = CommonUtils.equalsString(user.getName(), key);
            if(match) return true;

            match = CommonUtils.equalsString(user.getCode(), key);
            if(match) return true;

            match = user.getUserRole() != null &&
                    CommonUtils.equalsString(user.getUserRole().getName(), key);
            return match;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();

            // A null or empty query restores allUsers itself.
            if(charSequence == null || charSequence.length() == 0)
            {
                results.values = allUsers;
                results.count = allUsers.size();
            }
            else
            {
                String key = charSequence.toString();
                List<UserDTO> list = new ArrayList<>();
                // Runs on Filter's worker thread and only reads allUsers, building a new list for
                // the result.
                for(UserDTO user : allUsers)
                {
                    boolean match = matchesUser(user, key);
                    if(!match) continue;
                    list.add(user);
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            users = (List<UserDTO>) filterResults.values;
            // Runs on the UI thread; a null result becomes an empty list so getCount stays safe.
            if(users == null) users = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    private Context context;
    private List<UserDTO> users;
    private List<UserDTO> allUsers;
    private LayoutInflater inflater;

    public UserListAdapter(Context context, List<UserDTO> users) {
        // The superclass keeps the list passed in here, but this adapter's getItem and getCount
        // read users instead.
        super(context, R.layout.listitem_attendance_user, users);
        this.context = context;
        this.users = users;
        // Both fields start as the same list, so an empty query later shows exactly the
        // constructor's list.
        this.allUsers = this.users;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null input is replaced by one shared empty list for both fields.
        if (this.users == null) {
            this.allUsers = new ArrayList<>();
            this.users = allUsers;
        }
    }

    @Override
    public UserDTO getItem(int position) {
        return users.get(position);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Filter getFilter() {
        if(filter == null)
        {
            filter = new UserFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever a filter result changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row view is inflated only when no recycled view is passed in; otherwise the
            // cached holder is read back from its tag.
            convertView = inflater.inflate(R.layout.listitem_attendance_user, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);
            viewHolder.codeView = convertView.findViewById(R.id.tv_code);
            viewHolder.roleView = convertView.findViewById(R.id.tv_user_role);
            viewHolder.inTimeView = convertView.findViewById(R.id.tv_in_time);
            viewHolder.outTimeView = convertView.findViewById(R.id.tv_out_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads from the filtered users list, so position indexes the currently shown rows.
        UserDTO user = getItem(position);
        if (user != null) {
            // Formatting with %s renders a null name as the text null.
            viewHolder.nameView.setText(String.format("%s", user.getName()));

            String code = user.getCode();
            // An empty code is replaced by the dummy_string placeholder before it is inserted into
            // the common_code_tv format.
            if(CommonUtils.isEmptyString(code)) {
                code = context.getResources().getString(R.string.dummy_string);
            }
            viewHolder.codeView.setText(String.format(context.getResources().getString(R.string.common_code_tv), code));

            // A missing role object or an empty role name both fall back to the placeholder.
            String userRole = user.getUserRole() != null ? user.getUserRole().getName() : null;
            if(CommonUtils.isEmptyString(userRole)) {
                userRole = context.getResources().getString(R.string.dummy_string);
            }
            viewHolder.roleView.setText(String.format(context.getResources().getString(R.string.common_user_role_tv), userRole));

            // The user carries no in/out time, so both fall back to the placeholder text
            String inTime = null;
            if(CommonUtils.isEmptyString(inTime)) {
                inTime = context.getResources().getString(R.string.dummy_string);
            }
            viewHolder.inTimeView.setText(String.format(context.getResources().getString(R.string.attendance_in_time_tv), inTime));

            String outTime = null;
            // The out time shows the placeholder when it is empty or equal to the in time.
            if(CommonUtils.isEmptyString(outTime) || CommonUtils.equalsStringNullSafe(inTime, outTime)) {
                outTime = context.getResources().getString(R.string.dummy_string);
            }
            viewHolder.outTimeView.setText(String.format(context.getResources().getString(R.string.attendance_out_time_tv), outTime));
        }
        return convertView;
    }
}
