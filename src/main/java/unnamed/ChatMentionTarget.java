/*
 * Holds a chat mention's user id and display name as an immutable value, with equality and hashing
 * based on both fields.
 */
package unnamed;

public final class ChatMentionTarget {
    public final String userId;
    public final String name;

    public ChatMentionTarget(String userId, String name) {
        // Throws a NullPointerException when userId is null. Name is not checked, so equals and
        // hashCode throw if name is null.
        userId.getClass();
        this.userId = userId;
        this.name = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ChatMentionTarget) && java.util.Objects.equals(this.userId, ((ChatMentionTarget) obj).userId) && this.name.equals(((ChatMentionTarget) obj).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() + (this.userId.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return LogStringBuilder.join("ChatMentionTarget(userId=", this.userId, ", name=", this.name, ")");
    }
}
