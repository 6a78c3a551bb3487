/*
 * Base for paged list loaders. Subclasses override loadData to send one request for the current
 * page, then use checkResponse, updateCounts and the progress and dialog helpers while handling
 * the reply, and report to the ResultCallback. Paging state is the zero-based page, pageSize, and
 * the loaded and total counts taken from each response; isLastPage compares the two counts, and
 * nextPage followed by loadData fetches the next page. The finishing helpers cast context to
 * Activity, so they need an Activity context.
 */
package app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import app.exception.MissingDataException;
import app.util.CommonUtils;

import com.dalveno.generic.response.BaseListResponseData;
import com.dalveno.generic.response.BaseResponse;
import com.dalveno.seliconPlus.beacon2.R;

import retrofit2.Call;

public class BaseListController {
	protected Context context;

	private Integer loadedCount;
	/**
	 * When false, showProgress() shows nothing; setShowProgress returns this so it can be chained
	 * after construction.
	 */
	private boolean showProgress = true;
	/**
	 * Starts at 0 while loadedCount starts null, so isLastPage compares null with 0 until
	 * updateCounts runs.
	 */
	private Integer totalCount = 0;

	/**
	 * Zero-based: updateCounts treats page * pageSize items as already loaded before the current
	 * page.
	 */
	protected Integer page = 0;
	protected Integer pageSize = 100;
	protected ProgressDialog progressDialog;
	protected String errorMessage;
	protected ResultCallback callback;

	public BaseListController(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Returns RESULT_OK with COMMAND=REFRESH and closes the screen; context must be an Activity
	 * or the cast throws.
	 */
	private void onAlertConfirmed(DialogInterface dialog, int which) {
		Intent result = new Intent();
		result.putExtra("COMMAND", "REFRESH");
		((Activity) context).setResult(Activity.RESULT_OK, result);
		((Activity) context).finish();
	}

	/**
	 * Same REFRESH result and finish as onAlertConfirmed, used after an error message.
	 */
	private void onErrorConfirmed(DialogInterface dialog, int which) {
		Intent result = new Intent();
		result.putExtra("COMMAND", "REFRESH");
		((Activity) context).setResult(Activity.RESULT_OK, result);
		((Activity) context).finish();
	}

	public Integer getLoadedCount() {
		return loadedCount;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void nextPage() {
		// A null page restarts at 0 instead of failing on unboxing.
		page = (page != null) ? page + 1 : 0;
	}

	protected void checkResponse(BaseResponse response) throws MissingDataException {
		if (response == null) {
			throw new MissingDataException();
		}
	}

	protected void updateCounts(BaseListResponseData data) {
		// Loaded is the offset of this page plus its item count, e.g. page 2, pageSize 100 and
		// numberOfElements 37 give 237. A null page or pageSize makes the offset 0, and a missing
		// totalElements leaves the total at 0.
		int loaded = 0;
		if ((page != null) && (pageSize != null)) {
			loaded = page * pageSize;
		}
		int total = 0;
		if (data != null) {
			if (data.getTotalElements() != null) {
				total = data.getTotalElements();
			}
			if (data.getNumberOfElements() != null) {
				loaded += data.getNumberOfElements();
			}
		}
		totalCount = total;
		loadedCount = loaded;
	}

	/**
	 * True once the items loaded so far (updateCounts) reach the server's total.
	 */
	public boolean isLastPage() {
		// With total 237 and loaded 237 from the example in updateCounts, this reports the last
		// page.
		return CommonUtils.equalsInteger(getLoadedCount(), getTotalCount());
	}

	/**
	 * Does nothing here; each subclass supplies its own request.
	 */
	protected void loadData() {
	}

	/**
	 * Loads the current page; the result arrives through the callback.
	 */
	public void execute() {
		loadData();
	}

	public void load() {
		loadData();
	}

	/**
	 * Advances the page and loads only when lastVisible is below itemCount; a null itemCount
	 * throws on unboxing.
	 */
	public void loadNextIfBelow(int lastVisible, Integer itemCount) {
		if (lastVisible < itemCount) {
			nextPage();
			loadData();
		}
	}

	protected void loadNextIfLast(BaseListResponseData data) {
		// Continues only while CommonUtils.isFalse accepts the response's last flag; data must be
		// non-null.
		if (CommonUtils.isFalse(data.getLast())) {
			nextPage();
			loadData();
		}
	}

	protected void extractError(Call call) {
		try {
			// Keeps the request URL with the fixed server prefix removed, i.e. the endpoint path,
			// for use in MissingDataException messages; if reading the URL throws, a generic error
			// string is stored instead.
			errorMessage = call.request().url().toString().replace("https://s75.server.example/pharmaws/", "");
		} catch (Exception ex) {
			errorMessage = context.getResources().getString(R.string.error_string);
		}
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public BaseListController setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
		return this;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	@Deprecated
	protected void showAlert(@StringRes int title, @StringRes int message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(R.string.action_dialog_ok, null)
				.create()
				.show();
	}

	protected void showAlertWithListener(@StringRes int title, @StringRes int message, boolean cancellable, DialogInterface.OnClickListener onClickListener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(cancellable)
				.setPositiveButton(R.string.action_dialog_ok, onClickListener)
				.create()
				.show();
	}

	@Deprecated
	protected void showErrorAlert(@StringRes int title, String message) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(R.string.action_dialog_ok, null)
				.create()
				.show();
	}


	protected void showErrorWithListener(@StringRes int title, String message, DialogInterface.OnClickListener onClickListener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(R.string.action_dialog_ok, onClickListener)
				.create()
				.show();
	}

	protected void showAlertAndFinish(@StringRes int title, @StringRes int message) {
		// Not cancellable, so the user must press OK, which returns REFRESH and closes the screen.
		showAlertWithListener(title, message, false, this::onAlertConfirmed);
	}

	protected void showErrorAndFinish(@StringRes int title, String message) {
		// Cancellable: dismissing the dialog without pressing OK skips the listener and leaves the
		// screen open.
		showErrorWithListener(title, message, this::onErrorConfirmed);
	}

	protected void showProgress() {
		if (showProgress) {
			// Indeterminate and not cancellable; the dialog is kept so hideProgress can dismiss
			// it.
			progressDialog = ProgressDialog.show(context, "",
					context.getResources().getString(R.string.progress_dialog_message), true, false);
		}
	}

	protected void hideProgress() {
		// Does nothing when no dialog was shown or it has already been closed.
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
