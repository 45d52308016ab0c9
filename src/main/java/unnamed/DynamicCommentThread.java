/*
 * Immutable value that pairs a root comment with the list of its replies. Equality, hash code and
 * text form are all built from both fields.
 */
package unnamed;

import com.dorvetor.hl.data.DynamicComment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicCommentThread {
   public final DynamicComment root;
   public final List<DynamicComment> replies;

   public DynamicCommentThread(DynamicComment root, List<DynamicComment> replies) {
      this.root = root;
      this.replies = replies;
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof DynamicCommentThread)) {
            return false;
         } else {
            DynamicCommentThread that = (DynamicCommentThread)other;
            // The root is compared with a null-tolerant check, but the replies list is compared by
            // calling its own equals, so replies must be non-null here unless both objects are the
            // same instance.
            if(!Intrinsics.areEqual(this.root, that.root) || !this.replies.equals(that.replies)) {
               return false;
            }
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Both fields must be non-null here. For example, a replies hash of 7 and a root hash of 2
      // give 7 + 2 * 31 = 69.
      return this.replies.hashCode() + this.root.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("DynamicCommentThread(root=");
      builder.append(this.root);
      builder.append(", replies=");
      builder.append(this.replies);
      builder.append(')');
      return builder.toString();
   }
}
