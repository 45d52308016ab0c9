/*
 * Singleton idle EmojiState whose only shown behavior is its string form.
 */
package unnamed;

public final class IdleState extends EmojiState {

    static {
        INSTANCE = new IdleState();
    }

    @Override
    public final String toString() {
        return "Idle()";
    }

    public static final IdleState INSTANCE;
}
