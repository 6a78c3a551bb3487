package app.list;

import androidx.lifecycle.ViewModel;

/**
 * View model of a list header (ListLayoutBinding). The layout binds none of its values, so it has
 * no members of its own.
 */
public class ListHeaderViewModel extends ViewModel {
}
