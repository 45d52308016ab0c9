/*
 * Wraps one call to a static NativeClient helper, together with its arguments, as an IAction that
 * can be run later. The kind fixed at construction selects which of five helpers action() calls.
 * The three Object slots are cast to different types for each kind, so the caller must store
 * values that match the chosen kind, or a ClassCastException occurs when the action runs.
 */
package unnamed;

import io.rong.imlib.IExamineCallback;
import io.rong.imlib.IModifyMessageCallback;
import io.rong.imlib.IOperationCallback;
import io.rong.imlib.IResultCallback;
import io.rong.imlib.NativeClient;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.QuitGroupConfig;
import io.rong.imlib.model.ReadReceiptUsersOption;
import io.rong.imlib.thread.IAction;

import java.util.List;
import java.util.Map;

public final class NativeClientAction implements IAction {
   public final NativeClient client;
   public final String targetId;
   public final Object payload;
   public final Object option;
   public final Object callback;
   public final int kind;

   /**
    * This convenience constructor always sets kind 4, which action() routes to the default branch.
    * Its parameter order differs from the general constructor, so the list goes into payload and
    * the conversation goes into option.
    */
   public NativeClientAction(NativeClient client, String targetId, ConversationIdentifier option, IResultCallback callback, List payload) {
      this.kind = 4;
      this.client = client;
      this.targetId = targetId;
      this.option = option;
      this.callback = callback;
      this.payload = payload;
   }

   /**
    * The kind decides how payload, option and callback are read later. Values 0 to 3 each have
    * their own branch, and every other value falls to the default.
    */
   public NativeClientAction(NativeClient client, String targetId, Object payload, Object option, Object callback, int kind) {
      this.kind = kind;
      this.client = client;
      this.targetId = targetId;
      this.payload = payload;
      this.option = option;
      this.callback = callback;
   }

   @Override
   public final void action() {
      switch (this.kind) {
         case 0: NativeClient.v0(this.client, this.targetId, (List)this.payload, (QuitGroupConfig)this.option, (IOperationCallback)this.callback); return;
         case 1: NativeClient.m0(this.client, this.targetId, (String)this.payload, (String)this.option, (IModifyMessageCallback)this.callback); return;
         // For kind 2 the slots hold different types than their names suggest: option carries the
         // IResultCallback and callback carries the ReadReceiptUsersOption.
         case 2: NativeClient.Q(this.client, this.targetId, (ConversationIdentifier)this.payload, (IResultCallback)this.option, (ReadReceiptUsersOption)this.callback); return;
         case 3: NativeClient.B(this.client, this.targetId, (String)this.payload, (Map)this.option, (IExamineCallback)this.callback); return;
         // Kind 4, and any kind outside 0 to 3, comes here. This branch passes option before
         // callback and passes the list last.
         default: NativeClient.m(this.client, this.targetId, (ConversationIdentifier)this.option, (IResultCallback)this.callback, (List)this.payload); return;
      }
   }
}
