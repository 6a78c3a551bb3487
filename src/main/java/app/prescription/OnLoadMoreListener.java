package app.prescription;

/**
 * Told by a paged list's adapter when its last row comes into view, so the next page can load.
 */
public interface OnLoadMoreListener {
    /**
     * The flag is passed on exactly as the adapter reports it.
     */
    void onLoadMore(boolean visible);
}
