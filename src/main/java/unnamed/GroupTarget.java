package unnamed;

/** A scanned group code: the group's id as text (numeric id or IM group id). */
public final class GroupTarget extends SearchTarget {
    public final String id;

    public GroupTarget(String id) {
        super(id);
        this.id = id;
    }
}
