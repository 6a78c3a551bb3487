/*
 * Backs a searchable list of bank accounts. The adapter keeps the full list and a filtered view of
 * it, and each row shows the account's bank name. BankAccountFilter scores every account against
 * the search words with Tally, keeps the non-zero scores, sorts them and publishes the result into
 * items, and notifyDataSetChanged then redraws the list. Both lists start as the same object, so
 * items equals allItems until a filter runs.
 */
package app.bankaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.beacon.Tally;

import app.model.ScoredItem;

import app.util.CommonUtils;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BankAccountAdapter extends ArrayAdapter<BankAccountDTO> {

  private Context context;
  private LayoutInflater inflater;
  private BankAccountFilter filter;

  // all original items
  private List<? extends BankAccountDTO> allItems;
  // filtered items
  private List<? extends BankAccountDTO> items;

  public BankAccountAdapter(final Context context, final List<? extends BankAccountDTO> items) {
    // Only the layout goes to the base class, so ArrayAdapter's own list stays empty; getItem and
    // getCount are overridden to read items instead.
    super(context, R.layout.listitem_bank_account);
    this.context = context;
    this.items = items;
    this.allItems = items;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A null list becomes one empty list shared by both fields, so getCount returns 0 and
    // filtering finds nothing instead of throwing.
    if (this.items == null) {
      this.items = this.allItems = new ArrayList<BankAccountDTO>();
    }
  }

  @Override
  public BankAccountDTO getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new BankAccountFilter();
    }
    return filter;
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions in the current filtered list, so an account's id changes when a filter
    // reorders items.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A row is inflated once and its ViewHolder stored as the tag; recycled rows take the cached
    // name view from the tag and skip findViewById.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.listitem_bank_account, null);
      holder = new ViewHolder();
      holder.nameView = (TextView) convertView.findViewById(R.id.tv_bank_name);
      TextView branch = (TextView) convertView.findViewById(R.id.tv_bank_branch);
      TextView accountNumber = (TextView) convertView.findViewById(R.id.tv_bank_account_number);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    BankAccountDTO item = getItem(position);
    if (item != null) {
      // A blank bank name shows the dummy_string resource instead.
      String placeholder = context.getResources().getString(R.string.dummy_string);
      String name = (CommonUtils.isNotBlank(item.getBankName()) ? item.getBankName() : placeholder);
      holder.nameView.setText(String.format("%s", name));
    }
    return convertView;
  }

  public class BankAccountFilter extends Filter {

    /**
     * Scores the account's bank name, branch and account number against the search words.
     */
    private double matchScore(BankAccountDTO item, String[] searchText) {
      Tally tally = new Tally(searchText);
      tally.addAmounts(item.getBankName(), item.getBranch(), item.getAccountNumber());
      return tally.getTotal();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      List<? extends BankAccountDTO> list = null;
      // An empty or null constraint restores the full list, unscored and unsorted.
      if (constraint == null || constraint.length() == 0) {
        results.values = allItems;
        list = allItems;
      } else {
        List<ScoredItem<BankAccountDTO>> filteredItems = new ArrayList<>();
        // Words are split on single spaces: "city bank" gives ["city", "bank"], and a double space
        // adds an empty word.
        String[] searchText = constraint.toString().split(" ");
        for (BankAccountDTO item : allItems) {
          double score = matchScore(item, searchText);
          // Accounts whose total CommonUtils.notEqualsDouble finds equal to 0.0 are dropped.
          if (CommonUtils.notEqualsDouble(score, 0.0)) {
            ScoredItem<BankAccountDTO> scoredItem = new ScoredItem<>(item, score);
            filteredItems.add(scoredItem);
          }
        }
        Collections.sort(filteredItems);
        List<? extends BankAccountDTO> bankAccountList = Tally.collectValues(filteredItems);
        results.values = bankAccountList;
        list = bankAccountList;
      }
      results.count = list.size();
      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // A null results.values falls back to an empty list, so getCount and getItem never hit null.
      items = (List<? extends BankAccountDTO>) results.values;
      if (items == null) items = new ArrayList<BankAccountDTO>();
      notifyDataSetChanged();
    }
  }

  class ViewHolder {
    TextView nameView;
  }
}
