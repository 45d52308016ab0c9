/*
 * One Comparator whose behavior is chosen by the kind value given at construction. Most kinds are
 * tie-breaker steps for feed items or message conversations: they ask the target comparator first
 * and compare their own field only when it returns 0. Two kinds order group members by an
 * activity's role ranking, one orders conversations by a fragment's pinned state, and every other
 * kind orders Rational values by closeness to a reference ratio. A multi-key sort is a nest of
 * instances, where the innermost target decides first and each outer level only breaks its ties.
 */
package unnamed;

import android.util.Rational;

import com.dorvetor.hl.data.DynamicFeedItem;
import com.dorvetor.hl.data.GroupPrefStore;
import com.dorvetor.hl.data.ImGroupMember;
import com.dorvetor.hl.data.MessageConversation;
import com.dorvetor.hl.ui.social.GroupInfoActivity;
import com.dorvetor.hl.ui.social.GroupRoleManageActivity;
import com.dorvetor.hl.ui.social.MessagePageFragment;

import java.util.Comparator;

public final class SwitchComparator implements Comparator {

    /**
     * A case that casts target to SwitchComparator or Comparator needs target to be of that type,
     * and a and b must be the element type the case casts to, or a ClassCastException is thrown.
     */
    @Override
    public final int compare(Object a, Object b) {

        int cmp;

        switch(kind) {
        case 0: {
            Comparator primary = (Comparator) target;

            // Ties from the primary are broken by comment count in descending order because b is
            // passed first, so an item with 5 comments comes before one with 2.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((DynamicFeedItem)b).getCommentCount(),
                        ((DynamicFeedItem)a).getCommentCount());

            break;
        }
        case 1: {
            SwitchComparator primary = (SwitchComparator) target;

            // Ties are broken by like count, descending.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((DynamicFeedItem)b).getLikeCount(), ((DynamicFeedItem)a).getLikeCount());

            break;
        }
        case 2: {
            SwitchComparator primary = (SwitchComparator)target;

            // Ties are broken by id, descending.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((DynamicFeedItem)b).getId(), ((DynamicFeedItem)a).getId());

            break;
        }
        case 3: {
            GroupInfoActivity activity = (GroupInfoActivity)target;

            // Ascending by the activity's parsed role, with no further tie-breaker, so equal roles
            // compare as 0.
            cmp = kotlin.comparisons.ComparisonsKt.compareValues(activity.parseRole(((ImGroupMember)a).getRole()),
                    activity.parseRole(((ImGroupMember)b).getRole()));

            break;
        }
        case 4: {
            GroupRoleManageActivity activity = (GroupRoleManageActivity)target;

            // Ascending by the activity's role rank, with no further tie-breaker.
            cmp = kotlin.comparisons.ComparisonsKt.compareValues(activity.roleRank(((ImGroupMember)a).getRole()),
                    activity.roleRank(((ImGroupMember)b).getRole()));

            break;
        }
        case 5: {
            Comparator primary = (Comparator)target;

            if ((cmp = primary.compare(a, b)) == 0) {
                // Conversations whose targetId StringUtils.isBlank reports as blank score 0 and
                // sort before the others, which score 1.
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(
                    !StringUtils.isBlank(((MessageConversation)a).getTargetId()) ? 1 : 0,
                    !StringUtils.isBlank(((MessageConversation)b).getTargetId()) ? 1 : 0
                );
            }

            break;
        }
        case 6: {
            SwitchComparator primary = (SwitchComparator)target;

            // Ties are broken by updatedAt, ascending.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((MessageConversation)a).getUpdatedAt(), ((MessageConversation)b).getUpdatedAt());

            break;
        }
        case 7: {
            SwitchComparator primary = (SwitchComparator)target;

            // Ties are broken by unread value, ascending.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((MessageConversation)a).getUnread(), ((MessageConversation)b).getUnread());

            break;
        }
        case 8: {
            MessagePageFragment fragment = (MessagePageFragment) target;

            // Descending by the fragment's pinned state, because b is passed first, with no
            // tie-breaker.
            cmp = kotlin.comparisons.ComparisonsKt.compareValues(MessagePageFragment.getPinnedState(fragment, (MessageConversation)b),
                    MessagePageFragment.getPinnedState(fragment, (MessageConversation)a));
            break;
        }
        case 9: {
            Comparator primary = (Comparator)target;

            // Ties are broken by updatedAt, descending, with the values boxed as Long.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(((MessageConversation)b).getUpdatedAt()), Long.valueOf(((MessageConversation)a).getUpdatedAt()));

            break;
        }
        case 10: {
            SwitchComparator primary = (SwitchComparator) target;

            // Ties are broken by unread value, descending.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((MessageConversation)b).getUnread(), ((MessageConversation)a).getUnread());

            break;
        }
        case 11: {
            Comparator primary = (Comparator) target;

            // Same blank-targetId rule as case 5, and cases 12 and 13 likewise repeat cases 6 and
            // 7.
            if ((cmp = primary.compare(a, b)) == 0) {
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(
                    !StringUtils.isBlank(((MessageConversation)a).getTargetId()) ? 1 : 0,
                    !StringUtils.isBlank(((MessageConversation)b).getTargetId()) ? 1 : 0
                );
            }

            break;
        }
        case 12: {
            SwitchComparator primary = (SwitchComparator)target;

            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((MessageConversation)a).getUpdatedAt(), ((MessageConversation)b).getUpdatedAt());

            break;
        }
        case 13: {
            SwitchComparator primary = (SwitchComparator)target;

            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((MessageConversation)a).getUnread(), ((MessageConversation)b).getUnread());

            break;
        }
        case 14: {
            Comparator primary = (Comparator)target;

            if ((cmp = primary.compare(a, b)) == 0) {
                GroupPrefStore store = GroupPrefStore.INSTANCE;

                // Ties are broken by the pinnedAt value that GroupPrefStore holds for each
                // conversation id, descending.
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(store.pinnedAt(((MessageConversation)b).getId()), store.pinnedAt(((MessageConversation)a).getId()));
            }

            break;
        }
        case 15: {
            SwitchComparator primary = (SwitchComparator)target;

            // Ties are broken by updatedAt, descending.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((MessageConversation)b).getUpdatedAt(), ((MessageConversation)a).getUpdatedAt());

            break;
        }
        case 16: {
            SwitchComparator primary = (SwitchComparator)target;

            // Ties are broken by unread value, descending.
            if ((cmp = primary.compare(a, b)) == 0)
                cmp = kotlin.comparisons.ComparisonsKt.compareValues(((MessageConversation)b).getUnread(), ((MessageConversation)a).getUnread());

            break;
        }
        default: {
            // Orders by closeness of each ratio to the reference ratio, closest first.
            Rational first = (Rational)a;

            // Any kind outside 0 to 16, negative values included, reaches this branch, which needs
            // a, b and target all to be Rational.
            float value = first.floatValue();
            Rational second = (Rational)b;

            Rational reference = (Rational)target;

            float referenceValue = reference.floatValue();
            // Closeness is the smaller value divided by the larger, so it reaches 1 only for an
            // exact match. For example, reference 4/3 (about 1.333) and ratio 16/9 (about 1.778)
            // give about 0.75.
            float firstRatio = (value > referenceValue ? referenceValue / value : value / referenceValue);

            value = second.floatValue();
            referenceValue = reference.floatValue();

            float secondRatio = (value > referenceValue ? referenceValue / value : value / referenceValue);
            // Passing secondRatio first reverses Float.compare, so the higher closeness sorts
            // earlier.
            cmp = Float.compare(secondRatio, firstRatio);

            break;
        }
        }

        return cmp;
    }

    /**
     * Selects the branch in compare and stays fixed after construction.
     */
    public final int      kind;
    /**
     * Holds the primary comparator, the activity, the fragment or the reference Rational,
     * depending on kind.
     */
    public final Object   target;

    /**
     * Target comes first and kind second in the argument list.
     */
    public SwitchComparator(Object glob, int id) {
        this.kind = id;
        this.target = glob;
    }
}
