/*
 * Serializes a task context as a flat array of its elements. On deserialization, readResolve
 * rebuilds one context by folding each element into the empty context with plus, in array order;
 * an empty array yields EmptyTaskContext.INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class ContextSnapshot implements Serializable {
   private static final long serialVersionUID = 0L;
   private final TaskContext[] elements;

   public ContextSnapshot(TaskContext[] elements) {
      this.elements = elements;
   }

   private final Object readResolve() {
      TaskContext[] context = this.elements;
      TaskContext folded = EmptyTaskContext.INSTANCE;

      for(int i = 0; i < context.length; ++i) {
         TaskContext element = context[i];
         folded = folded.plus(element);
      }

      return folded;
   }
}
