/*
 * Immutable pair of a DynamicTopic and its integer rank, compared and hashed by both fields
 * together, so the same topic at two ranks counts as two distinct values.
 */
package unnamed;

import com.dorvetor.hl.data.DynamicTopic;

public final class RankedDynamicTopic {
    public final DynamicTopic topic;
    public final int rank;

    public RankedDynamicTopic(DynamicTopic topic, int rank) {
        // Calling getClass rejects a null topic with NullPointerException before any field is set.
        topic.getClass();
        this.topic = topic;
        this.rank = rank;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RankedDynamicTopic)) return false;
        RankedDynamicTopic other = (RankedDynamicTopic) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(topic, other.topic)) return false;
        return rank == other.rank;
    }

    @Override
    public int hashCode() {
        int result = topic.hashCode();
        result = result * 31 + Integer.hashCode(rank);
        return result;
    }

    @Override
    public String toString() {
        return "RankedDynamicTopic(topic=" + topic + ", rank=" + rank + ")";
    }
}
