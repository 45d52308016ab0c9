package unnamed;

/** What an ItemFilter tests. */
public interface Item {
}
