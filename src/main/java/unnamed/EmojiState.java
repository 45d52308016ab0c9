package unnamed;

import java.util.List;

/** Shared base of several copied library classes; holds the push SDK structs' field skipping and list ordering. */
public class EmojiState {
    /** Reads past a field value of [type] the reader does not know. */
    public static void skipField(WireProtocol protocol, byte type) throws StructException {
        protocol.skip(type);
    }

    /** Orders lists by size, then element by element. */
    @SuppressWarnings("unchecked")
    public static int compareLists(List first, List second) {
        int result = Integer.compare(first.size(), second.size());
        for (int i = 0; result == 0 && i < first.size(); i++) {
            result = ((Comparable) first.get(i)).compareTo(second.get(i));
        }
        return result;
    }
}
