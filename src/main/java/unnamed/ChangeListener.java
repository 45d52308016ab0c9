package unnamed;

/** Told when an item changes and when everything is reset. */
public interface ChangeListener {
    void onItemChanged(int position, Object model);

    void reset();
}
