/*
 * ArrayAdapter that shows users and supports text filtering. It keeps two lists: allUsers, the
 * full source, and users, the rows currently shown. getItem and getCount read users. UserFilter
 * builds a subset from allUsers, and publishResults swaps users and refreshes the list. Rows reuse
 * a ViewHolder kept in the view tag, and each user's image is loaded with Picasso into a circular
 * icon.
 */
package syvanor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.CircleTransform;
import app.util.CommonUtils;

import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends ArrayAdapter<UserDTO> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * The unfiltered source; filtering reads it and never replaces it.
     */
    private List<UserDTO> allUsers;
    /**
     * The rows being shown; publishResults replaces it.
     */
    private List<UserDTO> users;
    private UserFilter filter;

    public UserListAdapter(Context context, List<UserDTO> objects) {
        super(context, R.layout.listitem_field_force, objects);
        this.context = context;
        this.users = objects;
        this.allUsers = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list is swapped for one empty list shared by both fields; otherwise both fields
        // refer to the list passed in.
        if (users == null) {
            users = new ArrayList<>();
            allUsers = users;
        }
    }

    @Override
    public UserDTO getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a user's id changes when filtering moves it.
        return position;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored in the tag; a recycled row returns its
        // holder, skipping the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_field_force, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_user);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.codeView = (TextView) convertView.findViewById(R.id.tv_code);
            holder.roleView = (TextView) convertView.findViewById(R.id.tv_user_role);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserDTO user = getItem(position);
        if (user != null) {
            // Formatting with "%s" shows a null name as the text "null".
            holder.nameView.setText(String.format("%s", user.getName()));
            String usrCode = user.getCode();
            // An empty code is shown as the dummy string inside the common_code_tv format.
            if (CommonUtils.isEmptyString(usrCode)) {
                usrCode = context.getResources().getString(R.string.dummy_string);
            }
            holder.codeView.setText(String.format(context.getResources().getString(R.string.common_code_tv), usrCode));
            // Stays null when the user has no role, and then falls back to the dummy string below.
            String role = null;
            if (user.getUserRole() != null) {
                role = user.getUserRole().getName();
            }
            if (CommonUtils.isEmptyString(role)) {
                role = context.getResources().getString(R.string.dummy_string);
            }
            holder.roleView.setText(String.format(context.getResources().getString(R.string.common_user_role_tv), role));

            // Shows the user icon while loading and on error, and crops the loaded image to a
            // circle.
            Picasso.get().load(CommonUtils.formatString(user.getImage()))
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_user))
                    .error(context.getResources().getDrawable(R.drawable.ic_user))
                    .transform(new CircleTransform())
                    .into(holder.icon);
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused.
        if (filter == null) {
            filter = new UserFilter();
        }
        return filter;
    }

    class ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView codeView;
        TextView roleView;
    }

    public class UserFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint restores the full list, the same object as allUsers.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = allUsers;
                filterResults.count = allUsers.size();
            } else {
                String filterString = constraint.toString();
                List<UserDTO> filteredList = new ArrayList<>();
                // Android runs performFiltering on a worker thread; the loop only reads allUsers.
                for (UserDTO user : allUsers) {
                    if (matches(user, filterString)) {
                        filteredList.add(user);
                    }
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
            }
            return filterResults;
        }

        /**
         * Tests name, then code, then role name with CommonUtils.equalsString, and returns true on
         * the first match. A null user never matches. A user without a role can still match by
         * name or code.
         */
        private boolean matches(UserDTO user, String filterText) {
            if (user != null) {
                if (CommonUtils.equalsString(user.getName(), filterText)) {
                    return true;
                } else if (CommonUtils.equalsString(user.getCode(), filterText)) {
                    return true;
                } else if (user.getUserRole() != null && CommonUtils.equalsString(user.getUserRole().getName(), filterText)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread; a null result becomes an empty list so getCount and getItem
            // keep working.
            users = (List<UserDTO>) filterResults.values;
            if (users == null) {
                users = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
    }
}
