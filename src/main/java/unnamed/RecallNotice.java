package unnamed;

/** A recall notice of the group chat: the recalled message's IM id and its sent time. */
public final class RecallNotice {
    public final String uid;
    public final long sentTime;

    public RecallNotice(String uid, long sentTime) {
        this.uid = uid;
        this.sentTime = sentTime;
    }
}
