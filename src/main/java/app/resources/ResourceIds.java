package app.resources;

/**
 * Class for storing resource Ids.
 */
public final class ResourceIds {

    /**
     * Fixed resource id; it must stay equal to the id the build generated for this title.
     */
    public static final int titleResId = 2131231826;
}
