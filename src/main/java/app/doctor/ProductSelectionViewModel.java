/*
 * Keeps a list of ReportRecord rows together with two parallel lists, one of RuleLabelRecord and
 * one of Integer, which addOrUpdateItem and removeItem keep aligned by index. Rows are matched by
 * parent key. A new key is appended to all three lists, and an existing key replaces its parallel
 * entries in place. Each change goes through setItems, which stores the list in latestItems and
 * posts it to LiveData observers.
 */
package app.doctor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import app.model2.ReportRecord;
import app.model2.RuleLabelRecord;

public class ProductSelectionViewModel extends AndroidViewModel {

	public ProductSelectionViewModel(Application application) {
		super(application);
	}

	// Bindable Fields
	private final MutableLiveData<List<ReportRecord>> items = new MutableLiveData<>();
	private volatile List<ReportRecord> latestItems;
	private List<Integer> selectedBrandIds;
	private List<RuleLabelRecord> selectedProducts;

	public void addOrUpdateItem(
		ReportRecord productBrandItem,
		RuleLabelRecord selectedBrand,
		Integer selectedMarket
	) {
		// Works on latestItems rather than the LiveData value, because postValue delivers the
		// value later; the same list object is changed and posted again.
		List<ReportRecord> items = latestItems;
		// On the first call all three lists start empty together, so their indices line up.
		if (items == null) {
			items = new ArrayList<>();
			selectedProducts = new ArrayList<>();
			selectedBrandIds = new ArrayList<>();
		}
		// A result of -1 means no row has the same parent key.
		int index = indexOfItem(items, productBrandItem);
		if (index == -1) {
			items.add(productBrandItem);
			selectedProducts.add(selectedBrand);
			selectedBrandIds.add(selectedMarket);
		} else {
			// The matched row keeps its position, and its active flag is cleared to null.
			items.get(index).setActive(null);
			selectedProducts.set(index, selectedBrand);
			selectedBrandIds.set(index, selectedMarket);
		}
		setItems(items);
	}

	/**
	 * Returns the first index whose parent key equals the target's by CommonUtils.equalsLong. Null
	 * entries are skipped, and a null list or target gives -1.
	 */
	private int indexOfItem(List<ReportRecord> items, ReportRecord targetItem) {
		if (items == null || targetItem == null) {
			return -1;
		}
		for (int i = 0; i < items.size(); i++) {
			ReportRecord item = items.get(i);
			if (item != null) {
				if (
					CommonUtils.equalsLong(
						targetItem.getParentKey(),
						item.getParentKey()
					)
				) {
					return i;
				}
			}
		}
		return -1;
	}

	public void setSelectedBrandIds(List<Integer> selectedBrandIds) {
		this.selectedBrandIds = selectedBrandIds;
	}

	public void setItems(List<ReportRecord> doctorBrands) {
		this.latestItems = doctorBrands;
		this.items.postValue(doctorBrands);
	}

	public LiveData<List<ReportRecord>> getItemsLive() {
		return items;
	}

	public List<Integer> getSelectedBrandIds() {
		return selectedBrandIds;
	}

	public void removeItem(int adapterPosition) {
		// The adapter position must be in range, or get throws IndexOutOfBoundsException.
		List<ReportRecord> items = getItemsLive().getValue();
		if (items != null) {
			ReportRecord item = items.get(adapterPosition);
			// saved items are only flagged, unsaved ones are dropped
			if (item == null || item.getSequence() == null) {
				items.remove(adapterPosition);
				selectedProducts.remove(adapterPosition);
				selectedBrandIds.remove(adapterPosition);
			} else {
				item.setActive(true);
			}
		}
		// Posts the list again even when it is null or nothing was removed.
		setItems(items);
	}

	public void setSelectedProducts(List<RuleLabelRecord> selectedProducts) {
		this.selectedProducts = selectedProducts;
	}

	public List<RuleLabelRecord> getSelectedProducts() {
		return selectedProducts;
	}
}
