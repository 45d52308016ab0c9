/*
 * A two-argument callback whose action is chosen by kind, using first and second as values
 * captured at construction. Kinds 0, 4 and 8 register item layouts for model classes on a
 * BindingAdapter and attach an onBind handler. Kinds 1 and 5 post an operation result to the UI
 * thread, and kinds 6 and 7 handle success or failure of a group member action. Kind 2 fills an
 * array slot using a shared counter. Kind 3 and the default delegate to Compose runtime helpers
 * and return their results; the other branches return k62.a.
 */
package unnamed;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RememberManager;
import androidx.compose.runtime.SlotWriter;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.hlim.huil0505.R;
import com.dorvetor.hl.data.ContactFriend;
import com.dorvetor.hl.data.DynamicFeedItem;
import com.dorvetor.hl.data.ImGroupMember;
import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.databinding.ActivityDynamicDetailBinding;
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity;
import com.dorvetor.hl.ui.mine.ProfileEditActivity;
import com.dorvetor.hl.ui.social.ChatRoomActivity;
import com.dorvetor.hl.ui.social.GroupInviteFriendActivity;
import com.dorvetor.hl.ui.social.GroupMemberListActivity;
import com.dorvetor.hl.viewmodel.ChatRoomViewModel;
import com.dorvetor.tybase.model.AvatarItem;
import com.dorvetor.tybase.utils.AppExtKt;

import java.lang.reflect.Modifier;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

public final class AdapterBinder implements bi0 {
    /**
     * Selects the branch in invoke. Any value not matched by cases 0 to 8 runs the default branch.
     */
    public final int kind;
    /**
     * The types of first and second depend on kind and are cast in each branch; for kind 6, first
     * is the GroupMemberListActivity and second is the member being acted on.
     */
    public final Object first;
    public final Object second;

    public AdapterBinder(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k62 unit = k62.a;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (this.kind) {
            case 0:
                ContactAdapterHelper contactAdapterHelper = (ContactAdapterHelper) obj4;
                ShareCardPickerDialog shareCardPickerDialog = (ShareCardPickerDialog) obj3;
                BindingAdapter bindingAdapter = (BindingAdapter) obj;
                // Puts the ContactFriend layout in the interface pool or the type pool, depending
                // on what LayoutUtils.isInterfaceModel reports.
                if (LayoutUtils.isInterfaceModel(bindingAdapter, (RecyclerView) obj2, ContactFriend.class)) {
                    bindingAdapter.getInterfacePool().put(KClassMapper.toKClass(ContactFriend.class), new ContactFriendInterfaceLayout());
                } else {
                    bindingAdapter.getTypePool().put(KClassMapper.toKClass(ContactFriend.class), new ContactFriendTypeLayout());
                }
                // The bind callback receives the captured helper and dialog, so item binding can
                // reach them.
                bindingAdapter.onBind(new DispatchCallback(3, contactAdapterHelper, shareCardPickerDialog));
                return unit;
            case 1:
                ChatRoomActivity chatRoomActivity = (ChatRoomActivity) obj4;
                SocialChatMessage socialChatMessage = (SocialChatMessage) obj3;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                int i = ChatRoomActivity.DEFAULT_FLAG;
                // Null-checks the message before posting, so a null string fails on the calling
                // thread rather than inside the UI task.
                str.getClass();
                // Passing the work to runOnUiThread lets the task touch views whichever thread
                // invoked this callback.
                chatRoomActivity.runOnUiThread(new UiResultTask(booleanValue, str, chatRoomActivity, socialChatMessage, 0));
                return unit;
            case 2:
                uz[] contexts = (uz[]) obj4;
                IntHolder counter = (IntHolder) obj3;
                k62 unit2 = (k62) obj;
                ContextElement contextElement = (ContextElement) obj2;
                unit2.getClass();
                contextElement.getClass();
                // Post-increment writes to the slot the counter held and then advances it; with
                // element 2, the context goes to contexts[2] and the counter becomes 3. The array
                // needs room for every call, or an ArrayIndexOutOfBoundsException is thrown.
                int i2 = counter.element;
                counter.element = i2 + 1;
                contexts[i2] = contextElement;
                return unit;
            case 3:
                // Unboxes the Integer argument, passes it with the captured RememberManager and
                // SlotWriter, and returns the helper's result directly.
                return ComposerKt.b((RememberManager) obj4, (SlotWriter) obj3, ((Integer) obj).intValue(), obj2);
            case 4:
                DynamicDetailActivity act = (DynamicDetailActivity) obj4;
                ActivityDynamicDetailBinding binding = (ActivityDynamicDetailBinding) obj3;
                BindingAdapter bindingAdapter2 = (BindingAdapter) obj;
                RecyclerView it = (RecyclerView) obj2;
                Json json = DynamicDetailActivity.json;
                if (LayoutUtils.isInterfaceModel(bindingAdapter2, it, DynamicFeedItem.class)) {
                    bindingAdapter2.getInterfacePool().put(KClassMapper.toKClass(DynamicFeedItem.class), new DynamicFeedInterfaceLayout());
                } else {
                    bindingAdapter2.getTypePool().put(KClassMapper.toKClass(DynamicFeedItem.class), new DynamicFeedTypeLayout());
                }
                // These registrations test Modifier.isInterface on the class itself. String is a
                // final class, so its layout goes to the type pool.
                if (Modifier.isInterface(String.class.getModifiers())) {
                    bindingAdapter2.getInterfacePool().put(KClassMapper.toKClass(String.class), new DetailTextInterfaceLayout());
                } else {
                    bindingAdapter2.getTypePool().put(KClassMapper.toKClass(String.class), new DetailTextTypeLayout());
                }
                if (Modifier.isInterface(DynamicCommentThread.class.getModifiers())) {
                    bindingAdapter2.getInterfacePool().put(KClassMapper.toKClass(DynamicCommentThread.class), new CommentThreadInterfaceLayout());
                } else {
                    bindingAdapter2.getTypePool().put(KClassMapper.toKClass(DynamicCommentThread.class), new CommentThreadTypeLayout());
                }
                if (Modifier.isInterface(ResultEvent.class.getModifiers())) {
                    bindingAdapter2.getInterfacePool().put(KClassMapper.toKClass(ResultEvent.class), new ResultEventInterfaceLayout());
                } else {
                    bindingAdapter2.getTypePool().put(KClassMapper.toKClass(ResultEvent.class), new ResultEventTypeLayout());
                }
                // Item binding receives the activity and its view binding.
                bindingAdapter2.onBind(new DynamicDetailItemBinder(act, binding, 0));
                return unit;
            case 5:
                GroupInviteFriendActivity groupInviteFriendActivity = (GroupInviteFriendActivity) obj4;
                ContactFriend contactFriend = (ContactFriend) obj3;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                String str2 = (String) obj2;
                int i3 = GroupInviteFriendActivity.DEFAULT_VALUE;
                str2.getClass();
                groupInviteFriendActivity.runOnUiThread(new UiResultTask(booleanValue2, groupInviteFriendActivity, contactFriend, str2));
                return unit;
            case 6:
                GroupMemberListActivity groupMemberListActivity = (GroupMemberListActivity) obj4;
                ImGroupMember imGroupMember = (ImGroupMember) obj3;
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                String str3 = (String) obj2;
                int i4 = GroupMemberListActivity.DEFAULT_VALUE;
                str3.getClass();
                // On success, the member is removed from the local list and the count is lowered
                // before the title and the list are refreshed.
                if (booleanValue3) {
                    ListUtils.removeMatching(new ClickHandler(imGroupMember, 14), groupMemberListActivity.members);
                    int i5 = groupMemberListActivity.totalCount;
                    // Keeps totalCount from going negative; with 0 it stays 0, but the member is
                    // still removed.
                    if (i5 > 0) {
                        groupMemberListActivity.totalCount = i5 - 1;
                    }
                    groupMemberListActivity.updateMemberCountTitle();
                    groupMemberListActivity.refreshMembers();
                    String string = groupMemberListActivity.getString(R.string.group_member_kick_success);
                    string.getClass();
                    AppExtKt.showToast(string);
                } else {
                    // A blank message is replaced by the generic failure string, so the toast does
                    // not show empty text.
                    if (StringUtils.isBlank(str3)) {
                        str3 = groupMemberListActivity.getString(R.string.group_member_manage_fail);
                        str3.getClass();
                    }
                    AppExtKt.showToast(str3);
                }
                return unit;
            case 7:
                String str4 = (String) obj4;
                GroupMemberListActivity groupMemberListActivity2 = (GroupMemberListActivity) obj3;
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                String str5 = (String) obj2;
                int i6 = GroupMemberListActivity.DEFAULT_VALUE;
                str5.getClass();
                if (booleanValue4) {
                    // On success, shows the captured text and asks the view model to fetch members
                    // again instead of editing the list locally.
                    AppExtKt.showToast(str4);
                    ((ChatRoomViewModel) groupMemberListActivity2.getViewModel()).fetchMembers(groupMemberListActivity2.groupId, 1, 100);
                } else {
                    if (StringUtils.isBlank(str5)) {
                        str5 = groupMemberListActivity2.getString(R.string.group_member_manage_fail);
                        str5.getClass();
                    }
                    AppExtKt.showToast(str5);
                }
                return unit;
            case 8:
                ProfileEditActivity profileEditActivity = (ProfileEditActivity) obj4;
                RecyclerView recyclerView = (RecyclerView) obj3;
                BindingAdapter bindingAdapter3 = (BindingAdapter) obj;
                RecyclerView recyclerView2 = (RecyclerView) obj2;
                int i7 = ProfileEditActivity.REQUEST_CODE;
                if (LayoutUtils.isInterfaceModel(bindingAdapter3, recyclerView2, AvatarItem.class)) {
                    bindingAdapter3.getInterfacePool().put(KClassMapper.toKClass(AvatarItem.class), new AvatarOptionLayout());
                } else {
                    bindingAdapter3.getTypePool().put(KClassMapper.toKClass(AvatarItem.class), new AvatarItemTypeLayout());
                }
                // Item binding receives the activity and the captured RecyclerView, which is
                // second rather than the view passed to invoke.
                bindingAdapter3.onBind(new DispatchingLambda(1, profileEditActivity, recyclerView));
                return unit;
            default:
                // Any kind not matched above, including negative values, delegates to the Compose
                // saver serialization helper.
                return SerializableSaverKt.b((KSerializer) obj4, (SerialContext) obj3, (SaverScope) obj, obj2);
        }
    }
}
