/*
 * Runs one of many unrelated two-argument actions, chosen by the int type fixed at construction
 * and applied to the stored target. Most cases set up a BindingAdapter for a RecyclerView: they
 * register a layout for each model class in either the interface pool or the type pool, then
 * attach a bind callback built from the target activity, and return k62.a. Three cases post a
 * success flag and a message onto the UI thread, and several pass their arguments straight to
 * library helpers. One records a picked emoji as most recent. Cases 24 and 25 search a
 * CharSequence from a start index and return the position and match length as a TabItem, or null
 * when nothing matches.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.RectF;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RememberManager;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.text.AndroidParagraph;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.dorvetor.hl.data.ContactApplyItem;
import com.dorvetor.hl.data.ContactFriend;
import com.dorvetor.hl.data.ContactSearchGroup;
import com.dorvetor.hl.data.ContactSearchUser;
import com.dorvetor.hl.data.ContactSectionHeader;
import com.dorvetor.hl.data.DynamicFeedItem;
import com.dorvetor.hl.data.DynamicTopic;
import com.dorvetor.hl.data.FeedbackItem;
import com.dorvetor.hl.data.GroupAnnouncement;
import com.dorvetor.hl.data.ImBlacklistItem;
import com.dorvetor.hl.data.ImGroup;
import com.dorvetor.hl.data.ImGroupMember;
import com.dorvetor.hl.data.ImMessageSummary;
import com.dorvetor.hl.ui.contact.AddContactsActivity;
import com.dorvetor.hl.ui.contact.NewContactsActivity;
import com.dorvetor.hl.ui.contact.SearchContactsActivity;
import com.dorvetor.hl.ui.dynamic.DynamicNoticeActivity;
import com.dorvetor.hl.ui.dynamic.DynamicTopicDetailActivity;
import com.dorvetor.hl.ui.dynamic.DynamicTopicSelectActivity;
import com.dorvetor.hl.ui.mine.BlacklistActivity;
import com.dorvetor.hl.ui.mine.FeedbackActivity;
import com.dorvetor.hl.ui.social.ChatDetailActivity;
import com.dorvetor.hl.ui.social.ChatHistorySearchActivity;
import com.dorvetor.hl.ui.social.DiscoverGroupActivity;
import com.dorvetor.hl.ui.social.GroupInfoActivity;
import com.dorvetor.hl.ui.social.GroupInviteFriendActivity;
import com.dorvetor.hl.ui.social.GroupManageActivity;
import com.dorvetor.hl.ui.social.GroupMemberListActivity;
import com.dorvetor.hl.ui.social.GroupNoticeActivity;
import com.dorvetor.hl.ui.social.GroupTextEditActivity;
import com.dorvetor.hl.ui.social.SystemNoticeActivity;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt;
import kotlinx.coroutines.future.FutureKt;

/**
 * Each instance is tied to one case for its whole life. The runtime class of target, and of the
 * two arguments, must match the casts of that case, or invoke throws ClassCastException.
 */
public final class BindingDispatcher implements SuspendFunction2 {
    /**
     * Values 0 through 25 have their own case. Any other value, 26 included, falls to the default
     * branch and treats the target as a SystemNoticeActivity.
     */
    public final int type;
    /**
     * Its role depends on type: an activity for the adapter and UI-thread cases, a char array for
     * case 24, a list of strings for case 25, or a library object for the forwarding cases.
     */
    public final Object target;

    /**
     * The object comes first and the case selector second, so callers must pass them in that
     * order.
     */
    public BindingDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * For the adapter cases obj is the BindingAdapter and obj2 its RecyclerView. For cases 3, 15
     * and 18 they are a Boolean and a String. For cases 24 and 25 they are the text and an Integer
     * start index.
     */
    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        // Only case 24 assigns this, so it is returned as null whenever no character is found.
        TabItem tabItem = null;
        switch (this.type) {
            case 0:
                AddContactsActivity activity = (AddContactsActivity) this.target;
                BindingAdapter bindingAdapter = (BindingAdapter) obj;
                RecyclerView recyclerView = (RecyclerView) obj2;
                int stable = AddContactsActivity.stableFlags;
                // LayoutUtils decides which pool receives the layout for this model class. The
                // layout is put in exactly one of the two pools, keyed by the Kotlin class from
                // KClassMapper.
                if (LayoutUtils.isInterfaceModel(bindingAdapter, recyclerView, ContactSectionHeader.class)) {
                    bindingAdapter.getInterfacePool().put(KClassMapper.toKClass(ContactSectionHeader.class), new AddContactsHeaderInterfaceLayout());
                } else {
                    bindingAdapter.getTypePool().put(KClassMapper.toKClass(ContactSectionHeader.class), new AddContactsHeaderTypeLayout());
                }
                // The second and third model classes are checked with Modifier.isInterface on the
                // class itself rather than through LayoutUtils. A concrete class lands in the type
                // pool.
                if (Modifier.isInterface(ContactSearchUser.class.getModifiers())) {
                    bindingAdapter.getInterfacePool().put(KClassMapper.toKClass(ContactSearchUser.class), new AddContactsUserInterfaceLayout());
                } else {
                    bindingAdapter.getTypePool().put(KClassMapper.toKClass(ContactSearchUser.class), new AddContactsUserTypeLayout());
                }
                if (Modifier.isInterface(ContactSearchGroup.class.getModifiers())) {
                    bindingAdapter.getInterfacePool().put(KClassMapper.toKClass(ContactSearchGroup.class), new AddContactsGroupInterfaceLayout());
                } else {
                    bindingAdapter.getTypePool().put(KClassMapper.toKClass(ContactSearchGroup.class), new AddContactsGroupTypeLayout());
                }
                // The bind callback is attached after all layouts are registered, so one callback
                // serves rows of every registered model class.
                bindingAdapter.onBind(new AddContactsCallback(activity, 5));
                return k62.a;
            case 1:
                // Passes the two rectangles to the paragraph helper with the stored strategy and
                // returns its result unchanged.
                return AndroidParagraph.a((TextInclusionStrategy) this.target, (RectF) obj, (RectF) obj2);
            case 2:
                BlacklistActivity activity2 = (BlacklistActivity) this.target;
                BindingAdapter bindingAdapter2 = (BindingAdapter) obj;
                RecyclerView recyclerView2 = (RecyclerView) obj2;
                int stable2 = BlacklistActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter2, recyclerView2, ImBlacklistItem.class)) {
                    bindingAdapter2.getInterfacePool().put(KClassMapper.toKClass(ImBlacklistItem.class), new BlacklistItemInterfaceLayout());
                } else {
                    bindingAdapter2.getTypePool().put(KClassMapper.toKClass(ImBlacklistItem.class), new BlacklistItemTypeLayout());
                }
                bindingAdapter2.onBind(new BlacklistActivityHandler(activity2, 3));
                return k62.a;
            case 3:
                ChatDetailActivity activity3 = (ChatDetailActivity) this.target;
                // Unboxing throws NullPointerException if the flag is null. The same happens in
                // cases 15 and 18.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String message3 = (String) obj2;
                int stable3 = ChatDetailActivity.stableFlags;
                // Forces a NullPointerException on a null message here, before anything is posted
                // to the UI thread.
                message3.getClass();
                // The callback may arrive off the main thread, so the work is posted with
                // runOnUiThread. That call runs it at once if already on the UI thread. The int
                // passed to ResultRunnable is 1 here, 3 in case 15 and 4 in case 18, so one
                // runnable class serves all three screens.
                activity3.runOnUiThread(new ResultRunnable(activity3, booleanValue, 1, message3));
                return k62.a;
            case 4:
                ChatHistorySearchActivity activity4 = (ChatHistorySearchActivity) this.target;
                BindingAdapter bindingAdapter3 = (BindingAdapter) obj;
                RecyclerView recyclerView3 = (RecyclerView) obj2;
                ChatHistoryState sharedState = ChatHistorySearchActivity.sharedState;
                // This screen registers a single model class, so every row of this adapter must be
                // a SearchResultItem.
                if (LayoutUtils.isInterfaceModel(bindingAdapter3, recyclerView3, SearchResultItem.class)) {
                    bindingAdapter3.getInterfacePool().put(KClassMapper.toKClass(SearchResultItem.class), new ChatHistoryResultInterfaceLayout());
                } else {
                    bindingAdapter3.getTypePool().put(KClassMapper.toKClass(SearchResultItem.class), new ChatHistoryResultTypeLayout());
                }
                bindingAdapter3.onBind(new ChatHistorySearchBinder(activity4, 6));
                return k62.a;
            case 5:
                // Passes the Integer and the raw second argument to the composer helper with the
                // stored remember manager as its first argument.
                return ComposerKt.a((RememberManager) this.target, (Integer) obj, obj2);
            case 6:
                DiscoverGroupActivity activity6 = (DiscoverGroupActivity) this.target;
                BindingAdapter bindingAdapter4 = (BindingAdapter) obj;
                RecyclerView recyclerView4 = (RecyclerView) obj2;
                int stable6 = DiscoverGroupActivity.stableFlags;
                // Group rows in the discover list use this one layout, registered in whichever
                // pool LayoutUtils selects.
                if (LayoutUtils.isInterfaceModel(bindingAdapter4, recyclerView4, ImGroup.class)) {
                    bindingAdapter4.getInterfacePool().put(KClassMapper.toKClass(ImGroup.class), new DiscoverGroupInterfaceLayout());
                } else {
                    bindingAdapter4.getTypePool().put(KClassMapper.toKClass(ImGroup.class), new DiscoverGroupTypeLayout());
                }
                bindingAdapter4.onBind(new DiscoverGroupActionHandler(activity6, 3));
                return k62.a;
            case 7:
                DynamicNoticeActivity activity7 = (DynamicNoticeActivity) this.target;
                BindingAdapter bindingAdapter5 = (BindingAdapter) obj;
                RecyclerView recyclerView5 = (RecyclerView) obj2;
                int stable7 = DynamicNoticeActivity.stableFlags;
                // ImMessageSummary is also the model class in the default branch, registered there
                // with different layouts for system notices.
                if (LayoutUtils.isInterfaceModel(bindingAdapter5, recyclerView5, ImMessageSummary.class)) {
                    bindingAdapter5.getInterfacePool().put(KClassMapper.toKClass(ImMessageSummary.class), new DynamicNoticeInterfaceLayout());
                } else {
                    bindingAdapter5.getTypePool().put(KClassMapper.toKClass(ImMessageSummary.class), new DynamicNoticeTypeLayout());
                }
                bindingAdapter5.onBind(new DynamicNoticeBinder(activity7, 3));
                return k62.a;
            case 8:
                DynamicTopicDetailActivity activity8 = (DynamicTopicDetailActivity) this.target;
                BindingAdapter bindingAdapter6 = (BindingAdapter) obj;
                RecyclerView recyclerView6 = (RecyclerView) obj2;
                int stable8 = DynamicTopicDetailActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter6, recyclerView6, DynamicFeedItem.class)) {
                    bindingAdapter6.getInterfacePool().put(KClassMapper.toKClass(DynamicFeedItem.class), new TopicFeedInterfaceLayout());
                } else {
                    bindingAdapter6.getTypePool().put(KClassMapper.toKClass(DynamicFeedItem.class), new TopicFeedTypeLayout());
                }
                bindingAdapter6.onBind(new DynamicTopicDetailHandler(activity8, 7));
                return k62.a;
            case 9:
                DynamicTopicSelectActivity activity9 = (DynamicTopicSelectActivity) this.target;
                BindingAdapter bindingAdapter7 = (BindingAdapter) obj;
                RecyclerView recyclerView7 = (RecyclerView) obj2;
                int stable9 = DynamicTopicSelectActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter7, recyclerView7, DynamicTopic.class)) {
                    bindingAdapter7.getInterfacePool().put(KClassMapper.toKClass(DynamicTopic.class), new TopicSelectInterfaceLayout());
                } else {
                    bindingAdapter7.getTypePool().put(KClassMapper.toKClass(DynamicTopic.class), new TopicSelectTypeLayout());
                }
                bindingAdapter7.onBind(new DynamicTopicSelectHandler(activity9, 2));
                return k62.a;
            case 10:
                EmojiPickerView emojiPickerView = (EmojiPickerView) this.target;
                EmojiCell emojiCell = (EmojiCell) obj;
                PickedEmoji pickedEmoji = (PickedEmoji) obj2;
                boolean pickerFlag = EmojiPickerView.l;
                // These calls only force a NullPointerException when either argument is null. The
                // cell itself is not used further.
                emojiCell.getClass();
                pickedEmoji.getClass();
                EmojiConsumer consumer = emojiPickerView.k;
                // With no consumer the pick is not reported to anyone, but it is still recorded as
                // recent below.
                if (consumer != null) {
                    consumer.accept(pickedEmoji);
                }
                RecentEmojiStore recentStore = emojiPickerView.e;
                String str = pickedEmoji.emoji;
                // Assumes the picker's store is the preferences-backed one; any other
                // RecentEmojiStore implementation throws ClassCastException here.
                PrefsRecentEmojiStore prefsStore = (PrefsRecentEmojiStore) recentStore;
                prefsStore.getClass();
                str.getClass();
                // Move the picked emoji to the front of the recent list and persist it
                List recentList = (ArrayList) prefsStore.recentEmojis;
                // Removing before inserting keeps each emoji in the list once. Picking b from [a,
                // b, c] gives [b, a, c], and picking d gives [d, a, b, c].
                recentList.remove(str);
                recentList.add(0, str);
                ((SharedPreferences) prefsStore.preferences).edit().putString("pref_key_recent_emoji", bu.n0(recentList, ",", null, null, null, 62)).commit();
                emojiPickerView.f = true;
                return k62.a;
            case 11:
                FeedbackActivity activity11 = (FeedbackActivity) this.target;
                BindingAdapter bindingAdapter8 = (BindingAdapter) obj;
                RecyclerView recyclerView8 = (RecyclerView) obj2;
                int stable11 = FeedbackActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter8, recyclerView8, FeedbackItem.class)) {
                    bindingAdapter8.getInterfacePool().put(KClassMapper.toKClass(FeedbackItem.class), new FeedbackItemInterfaceLayout());
                } else {
                    bindingAdapter8.getTypePool().put(KClassMapper.toKClass(FeedbackItem.class), new FeedbackItemTypeLayout());
                }
                bindingAdapter8.onBind(new FeedbackListHandler(activity11, 3));
                return k62.a;
            case 12:
                // Passes the completion value and the throwable to the future helper with the
                // stored deferred, and returns its result.
                return FutureKt.c((CompletableDeferred) this.target, obj, (Throwable) obj2);
            case 13:
                GroupInfoActivity activity13 = (GroupInfoActivity) this.target;
                BindingAdapter bindingAdapter9 = (BindingAdapter) obj;
                RecyclerView recyclerView9 = (RecyclerView) obj2;
                int stable13 = GroupInfoActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter9, recyclerView9, ImGroupMember.class)) {
                    bindingAdapter9.getInterfacePool().put(KClassMapper.toKClass(ImGroupMember.class), new GroupInfoMemberInterfaceLayout());
                } else {
                    bindingAdapter9.getTypePool().put(KClassMapper.toKClass(ImGroupMember.class), new GroupInfoMemberTypeLayout());
                }
                // Two model classes share this adapter: members and action items, each with its
                // own pair of layouts.
                if (Modifier.isInterface(GroupInfoActionItem.class.getModifiers())) {
                    bindingAdapter9.getInterfacePool().put(KClassMapper.toKClass(GroupInfoActionItem.class), new GroupInfoActionInterfaceLayout());
                } else {
                    bindingAdapter9.getTypePool().put(KClassMapper.toKClass(GroupInfoActionItem.class), new GroupInfoActionTypeLayout());
                }
                bindingAdapter9.onBind(new GroupInfoClickHandler(activity13, 7));
                return k62.a;
            case 14:
                GroupInviteFriendActivity activity14 = (GroupInviteFriendActivity) this.target;
                BindingAdapter bindingAdapter10 = (BindingAdapter) obj;
                RecyclerView recyclerView10 = (RecyclerView) obj2;
                int stable14 = GroupInviteFriendActivity.stableFlags;
                // Friend rows here use invite layouts. Case 22 registers the same ContactFriend
                // class with search layouts on a different adapter.
                if (LayoutUtils.isInterfaceModel(bindingAdapter10, recyclerView10, ContactFriend.class)) {
                    bindingAdapter10.getInterfacePool().put(KClassMapper.toKClass(ContactFriend.class), new InviteFriendInterfaceLayout());
                } else {
                    bindingAdapter10.getTypePool().put(KClassMapper.toKClass(ContactFriend.class), new InviteFriendTypeLayout());
                }
                bindingAdapter10.onBind(new GroupInviteFriendHandler(activity14, 3));
                return k62.a;
            case 15:
                GroupManageActivity activity15 = (GroupManageActivity) this.target;
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                String message15 = (String) obj2;
                int stable15 = GroupManageActivity.stableFlags;
                message15.getClass();
                // Same pattern as case 3, with 3 as the int passed to ResultRunnable.
                activity15.runOnUiThread(new ResultRunnable(activity15, booleanValue2, 3, message15));
                return k62.a;
            case 16:
                GroupMemberListActivity activity16 = (GroupMemberListActivity) this.target;
                BindingAdapter bindingAdapter11 = (BindingAdapter) obj;
                RecyclerView recyclerView11 = (RecyclerView) obj2;
                int stable16 = GroupMemberListActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter11, recyclerView11, ImGroupMember.class)) {
                    bindingAdapter11.getInterfacePool().put(KClassMapper.toKClass(ImGroupMember.class), new MemberListInterfaceLayout());
                } else {
                    bindingAdapter11.getTypePool().put(KClassMapper.toKClass(ImGroupMember.class), new MemberListTypeLayout());
                }
                bindingAdapter11.onBind(new GroupMemberBinder(activity16, 3));
                return k62.a;
            case 17:
                GroupNoticeActivity activity17 = (GroupNoticeActivity) this.target;
                BindingAdapter bindingAdapter12 = (BindingAdapter) obj;
                RecyclerView recyclerView12 = (RecyclerView) obj2;
                int stable17 = GroupNoticeActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter12, recyclerView12, GroupAnnouncement.class)) {
                    bindingAdapter12.getInterfacePool().put(KClassMapper.toKClass(GroupAnnouncement.class), new AnnouncementInterfaceLayout());
                } else {
                    bindingAdapter12.getTypePool().put(KClassMapper.toKClass(GroupAnnouncement.class), new AnnouncementTypeLayout());
                }
                bindingAdapter12.onBind(new NoticeUiHandler(activity17, 4));
                return k62.a;
            case 18:
                GroupTextEditActivity activity18 = (GroupTextEditActivity) this.target;
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                String message18 = (String) obj2;
                int stable18 = GroupTextEditActivity.stableFlags;
                message18.getClass();
                // Same pattern as case 3, with 4 as the int passed to ResultRunnable.
                activity18.runOnUiThread(new ResultRunnable(activity18, booleanValue3, 4, message18));
                return k62.a;
            case 19:
                NewContactsActivity activity19 = (NewContactsActivity) this.target;
                BindingAdapter bindingAdapter13 = (BindingAdapter) obj;
                RecyclerView recyclerView13 = (RecyclerView) obj2;
                int stable19 = NewContactsActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter13, recyclerView13, ContactSectionHeader.class)) {
                    bindingAdapter13.getInterfacePool().put(KClassMapper.toKClass(ContactSectionHeader.class), new NewContactsHeaderInterfaceLayout());
                } else {
                    bindingAdapter13.getTypePool().put(KClassMapper.toKClass(ContactSectionHeader.class), new NewContactsHeaderTypeLayout());
                }
                // Both the header class and the apply-item class are registered, so this list
                // mixes section headers with request rows.
                if (Modifier.isInterface(ContactApplyItem.class.getModifiers())) {
                    bindingAdapter13.getInterfacePool().put(KClassMapper.toKClass(ContactApplyItem.class), new NewContactsApplyInterfaceLayout());
                } else {
                    bindingAdapter13.getTypePool().put(KClassMapper.toKClass(ContactApplyItem.class), new NewContactsApplyTypeLayout());
                }
                bindingAdapter13.onBind(new NewContactsHandler(activity19, 2));
                return k62.a;
            case 20:
                // Passes the saver scope and the state to the saveable helper with the stored
                // saver, and returns its result.
                return RememberSaveableKt.a((Saver) this.target, (SaverScope) obj, (MutableState) obj2);
            case 21:
                // Passes the Integer and the context element to the flow helper with the stored
                // collector as its first argument.
                return SafeCollector_commonKt.a((SafeCollector) this.target, (Integer) obj, (ContextElement) obj2);
            case 22:
                SearchContactsActivity activity22 = (SearchContactsActivity) this.target;
                BindingAdapter bindingAdapter14 = (BindingAdapter) obj;
                RecyclerView recyclerView14 = (RecyclerView) obj2;
                int stable22 = SearchContactsActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter14, recyclerView14, ContactFriend.class)) {
                    bindingAdapter14.getInterfacePool().put(KClassMapper.toKClass(ContactFriend.class), new SearchFriendInterfaceLayout());
                } else {
                    bindingAdapter14.getTypePool().put(KClassMapper.toKClass(ContactFriend.class), new SearchFriendTypeLayout());
                }
                bindingAdapter14.onBind(new SearchContactsCallback(activity22, 2));
                return k62.a;
            case 23:
                // Passes the changed set and the snapshot to the observer helper on the stored
                // observer.
                return SnapshotStateObserver.a((SnapshotStateObserver) this.target, (Set) obj, (Snapshot) obj2);
            case 24:
                // Index of the first of the chars at or after the start index, with match length 1
                char[] cArr = (char[]) this.target;
                CharSequence charSequence = (CharSequence) obj;
                int intValue = ((Integer) obj2).intValue();
                // A null text throws NullPointerException here instead of inside the search.
                charSequence.getClass();
                // The search is case-sensitive. With chars {',', ';'}, text "a;b,c" and start 0,
                // it finds index 1 and the result is TabItem(1, 1).
                int index = StringUtils.indexOfAny(charSequence, cArr, intValue, false);
                // A negative index means no character was found, and null is returned.
                if (index >= 0) {
                    tabItem = new TabItem(Integer.valueOf(index), 1);
                }
                return tabItem;
            case 25:
                // Index of the first of the strings at or after the start index, with its length
                List list = (List) this.target;
                CharSequence charSequence2 = (CharSequence) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // A null text throws NullPointerException before any search is made.
                charSequence2.getClass();
                TabItem match;
                search:
                {
                    // With one candidate the whole search is a single substring lookup from the
                    // start index. No clamping is applied on this path.
                    if (list.size() == 1) {
                        String str2 = (String) bu.v0(list);
                        int found = StringUtils.indexOf(charSequence2, str2, intValue2, false, 4);
                        if (found >= 0) {
                            match = new TabItem(Integer.valueOf(found), str2);
                        } else {
                            match = null;
                        }
                    } else {
                        // A negative start is raised to 0, so start -3 scans from position 0.
                        intValue2 = intValue2 < 0 ? 0 : intValue2;
                        // The range is built from the start index, the text length and step 1, and
                        // every position it covers is tried in turn.
                        IntStepRange range = new br0(intValue2, charSequence2.length(), 1);
                        // A String text is compared with String.regionMatches. Any other
                        // CharSequence goes through StringUtils.regionMatches with case-sensitive
                        // matching, and both paths give the same result.
                        boolean z = charSequence2 instanceof String;
                        int step = range.step;
                        int last = range.last;
                        if (z) {
                            // An empty range, such as a start beyond the text end, skips the scan
                            // and yields null.
                            if (step > 0 && intValue2 <= last || step < 0 && last <= intValue2) {
                                while (true) {
                                    // At each position the candidates are tried in list order and
                                    // the first whole-length match wins, not the longest. For list
                                    // [ab, abc] on "xabc", the result is "ab" at 1.
                                    Iterator it = list.iterator();
                                    Object next;
                                    String str3;
                                    do {
                                        if (!it.hasNext()) {
                                            next = null;
                                            break;
                                        }
                                        next = it.next();
                                        str3 = (String) next;
                                    } while (!str3.regionMatches(0, (String) charSequence2, intValue2, str3.length()));
                                    String str4 = (String) next;
                                    // A null result means no candidate matched at this position,
                                    // so the scan moves on.
                                    if (str4 != null) {
                                        match = new TabItem(Integer.valueOf(intValue2), str4);
                                        break search;
                                    }
                                    // The position is compared with the last one before stepping,
                                    // so the final position is tried once and the loop ends
                                    // without going past it.
                                    if (intValue2 == last) {
                                        break;
                                    }
                                    intValue2 += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && intValue2 <= last || step < 0 && last <= intValue2) {
                            while (true) {
                                Iterator it2 = list.iterator();
                                Object next2;
                                String str5;
                                do {
                                    if (!it2.hasNext()) {
                                        next2 = null;
                                        break;
                                    }
                                    next2 = it2.next();
                                    str5 = (String) next2;
                                } while (!StringUtils.regionMatches(str5, 0, charSequence2, intValue2, str5.length(), false));
                                String str6 = (String) next2;
                                if (str6 != null) {
                                    match = new TabItem(Integer.valueOf(intValue2), str6);
                                    break search;
                                }
                                // Stops after trying the final position. An empty list fails at
                                // every position and ends here with null.
                                if (intValue2 == last) {
                                    break;
                                }
                                intValue2 += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                TabItem tabItem2 = null;
                // The matched string becomes its length. For list [ab, cd] on "xxcd" from 0,
                // positions 0 and 1 fail, "cd" matches at 2, and the result is TabItem(2, 2).
                if (match != null) {
                    tabItem2 = new TabItem(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
                }
                return tabItem2;
            default:
                // Reached for any type outside 0 to 25.
                SystemNoticeActivity activity26 = (SystemNoticeActivity) this.target;
                BindingAdapter bindingAdapter15 = (BindingAdapter) obj;
                RecyclerView recyclerView15 = (RecyclerView) obj2;
                int stable26 = SystemNoticeActivity.stableFlags;
                if (LayoutUtils.isInterfaceModel(bindingAdapter15, recyclerView15, ImMessageSummary.class)) {
                    bindingAdapter15.getInterfacePool().put(KClassMapper.toKClass(ImMessageSummary.class), new SystemNoticeInterfaceLayout());
                } else {
                    bindingAdapter15.getTypePool().put(KClassMapper.toKClass(ImMessageSummary.class), new SystemNoticeTypeLayout());
                }
                // Unlike the other adapter cases, this callback is built from the activity alone,
                // with no int argument.
                bindingAdapter15.onBind(new SystemNoticeBinder(activity26));
                return k62.a;
        }
    }
}
