package unnamed;

/** What a scanned code asks the contact search for: the search keyword. */
public abstract class SearchTarget {
    public final String query;

    protected SearchTarget(String query) {
        this.query = query;
    }
}
