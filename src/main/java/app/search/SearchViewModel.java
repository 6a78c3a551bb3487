package app.search;

import androidx.lifecycle.ViewModel;

/**
 * View model of the search list dialogs (product_brand_dialog_fragment). Their layouts bind none
 * of its values, so it has no members of its own.
 */
public class SearchViewModel extends ViewModel {
}
