/*
 * ChatUtils bundles chat-screen helpers: static methods that fetch a URL with optional query
 * parameters, open the chat detail screen for a user or a group member, and delete text around the
 * cursor in whole EmojiSpan units, plus instance callbacks for several interfaces. The instance
 * field mode, fixed at construction, is read only by construct(), which uses it to pick the
 * collection type it creates. The diff methods match SocialChatMessage pairs by
 * ChatActivity.messageKey and compare their content field by field, falling back to equals for
 * other types. The timeout and interval getters both return 180000 ms, and the menu and change
 * callbacks do nothing or return false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.view.GestureDetector;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import com.drake.brv.listener.ItemDifferCallback;
import com.dorvetor.hl.data.ImGroupMember;
import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.hl.ui.social.ChatDetailActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class ChatUtils implements CamcorderProfileSource, ItemDifferCallback, MenuCallback, TimeoutSource,
        ChangeListener, InstanceFactory, IntervalSource {

    public ChatUtils(int mode) {
        this.mode = mode;
    }

    /**
     * Shared instances with modes 2 and 1; in construct() both fall into the default case and
     * create a ConcurrentSkipListMap.
     */
    public static final ChatUtils MODE_ALTERNATE = new ChatUtils(2);
    public static final ChatUtils MODE_BASIC = new ChatUtils(1);
    /** Diffs chat message rows by ChatActivity.messageKey and by every shown field. */
    public static final ChatUtils messageDiffer = new ChatUtils(0);
    /**
     * Set once by a constructor: the shared instances use 0, 1 and 2, and the Context constructor
     * uses 20.
     */
    public final int mode;
    /**
     * Always sets mode 20, so construct() on such an instance returns a ConcurrentSkipListMap.
     */
    public ChatUtils(Context context, ConverterErrorReporter logger) {
        this.mode = 20;
        ViewConfiguration.get(context).getScaledTouchSlop();
        new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    }

    /**
     * With null params the URL string is loaded unchanged. Otherwise each QueryParam is appended
     * in list order through Uri.Builder, which encodes names and values, so params name="a b" and
     * page=2 add ?name=a%20b&page=2, or &-joined pairs if the URL already has a query. Both paths
     * throw MalformedURLException when the final string is not a valid URL.
     */
    public static String fetchUrl(Context context, String url, ArrayList<QueryParam> params)
            throws MalformedURLException {
        if (params == null) {
            return UrlLoader.load(context, new URL(url));
        } else {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (QueryParam kv : params) {
                builder.appendQueryParameter(kv.name, kv.value);
            }
            URL query = new URL(builder.toString());
            return UrlLoader.load(context, query);
        }
    }

    /**
     * Does nothing when uid is 0 or negative. Only bit 0x10 of flags is read, and it sets
     * extra_from_chat: flags 0x11 gives true, 0x01 gives false.
     */
    public static void openChat(int flags, String nickname, String avatar,
                                long uid, Context context) {
        boolean isFromChat = (flags&0x10) != 0;
        if (uid <= 0L) return;
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_nickname", nickname);
        intent.putExtra("extra_avatar", avatar);
        intent.putExtra("extra_from_chat", isFromChat);
        context.startActivity(intent);
    }
    /**
     * Opens the same screen as openChat, but with extra_from_chat false and four group extras
     * (group id, both roles, the member's mute time). Returns without starting when groupId or the
     * member uid is not positive; member must be non-null, since its uid is read first.
     */
    public static void openGroupMemberChat(
            Context context,
            long groupId,
            ImGroupMember member,
            String myRole) {
        if (groupId <= 0 || member.getUid() <= 0) return;
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra("extra_uid", member.getUid());
        intent.putExtra("extra_nickname", member.getNickname());
        intent.putExtra("extra_avatar", member.getAvatar());
        intent.putExtra("extra_from_chat", false);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_group_my_role", myRole);
        intent.putExtra("extra_group_target_role", member.getRole());
        intent.putExtra("extra_group_muted_until", member.getMutedUntil());
        context.startActivity(intent);
    }

    // Deletes text around a collapsed selection, widening the range so that no span is cut apart.
    public static boolean deleteSpans(InputConnection connection, Editable text,
                                      int beforeLength, int afterLength, boolean useCodepoints) {
        // A null text or a negative length returns false before the selection is read.
        if (text == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(text);
        int selectionEnd = Selection.getSelectionEnd(text);
        // No selection reports -1, and a selected range has start != end; both return false before
        // any deletion.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int start;
        int end;
        // Code-point mode counts a surrogate pair as one unit. Example: with a pair at indices
        // 1..2, cursor 3 and beforeLength 1, index 2 is a low surrogate, so the walk waits; index
        // 1 is its high half, so one code point is counted and start ends at 1.
        if (useCodepoints) {
            // Walk back over beforeLength code points; -1 marks a broken surrogate pair.
            start = selectionStart;
            int remaining = Math.max(beforeLength, 0);
            int textLength = text.length();
            // A cursor outside 0..length marks start as broken (-1).
            if (start < 0 || textLength < start || remaining < 0) {
                start = -1;
            } else {
                boolean waitingForHigh = false;
                while (remaining != 0) {
                    start--;
                    if (start < 0) {
                        // Running out of text stops at 0 with fewer code points than asked, unless
                        // a low surrogate is still waiting for its high half, which counts as
                        // broken.
                        start = waitingForHigh ? -1 : 0;
                        break;
                    }
                    char item = text.charAt(start);
                    if (waitingForHigh) {
                        if (!Character.isHighSurrogate(item)) {
                            start = -1;
                            break;
                        }
                        remaining--;
                        waitingForHigh = false;
                    } else if (!Character.isSurrogate(item)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(item)) {
                        start = -1;
                        break;
                    } else {
                        waitingForHigh = true;
                    }
                }
            }
            // Walk forward over afterLength code points; -1 marks a broken surrogate pair.
            end = selectionEnd;
            int remaining2 = Math.max(afterLength, 0);
            int textLength2 = text.length();
            if (end < 0 || textLength2 < end || remaining2 < 0) {
                end = -1;
            } else {
                boolean waitingForLow = false;
                while (remaining2 != 0) {
                    // Reaching the end stops at the text length with fewer code points, unless a
                    // high surrogate still waits for its low half.
                    if (end >= textLength2) {
                        if (waitingForLow) {
                            end = -1;
                        }
                        break;
                    }
                    char item2 = text.charAt(end);
                    if (waitingForLow) {
                        if (!Character.isLowSurrogate(item2)) {
                            end = -1;
                            break;
                        }
                        remaining2--;
                        end++;
                        waitingForLow = false;
                    } else if (!Character.isSurrogate(item2)) {
                        remaining2--;
                        end++;
                    } else if (Character.isLowSurrogate(item2)) {
                        end = -1;
                        break;
                    } else {
                        // The high half moves end forward, but the code point is counted only when
                        // its low half follows.
                        end++;
                        waitingForLow = true;
                    }
                }
            }
            // A broken pair on either side cancels the deletion and leaves the text unchanged.
            if (start == -1 || end == -1) {
                return false;
            }
        } else {
            // Character mode clamps to the text: cursor 2 with beforeLength 5 gives start 0, and
            // cursor 8 in a 10-char text with afterLength 5 gives end 10.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, text.length());
        }
        // Text is deleted only when a EmojiSpan overlaps the range. The range then widens to
        // whole spans, so a span is removed as a unit: range 5..6 with a span at 2..6 deletes
        // 2..6. Text with no span returns false and stays.
        EmojiSpan[] spans = text.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (EmojiSpan span : spans) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                // Each overlapping span can only widen the range, never shrink it.
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }
            // Clamps the widened range to the text bounds before deleting.
            int newStart = Math.max(start, 0);
            int newEnd = Math.min(end, text.length());
            // The delete sits between beginBatchEdit and endBatchEdit, so the editor sees it as
            // one edit; connection must be non-null on this path.
            connection.beginBatchEdit();
            text.delete(newStart, newEnd);
            connection.endBatchEdit();
            return true;
        }
        return false;
    }

    /**
     * Returns false for every sequence, so nothing is filtered.
     */
    public boolean shouldFilter(CharSequence sequence) {
        return false;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Messages match by ChatActivity.messageKey; other types by equals.
        if (oldItem instanceof SocialChatMessage && newItem instanceof SocialChatMessage) {
            return ChatActivity.messageKey((SocialChatMessage) oldItem)
                    .equals(ChatActivity.messageKey((SocialChatMessage) newItem));
        }
        // Non-message items, or a message paired with another type, compare with equals.
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        // A field added to messages must also be compared here, or a change to only that field
        // counts as unchanged content.
        if (oldItem instanceof SocialChatMessage && newItem instanceof SocialChatMessage) {
            SocialChatMessage old = (SocialChatMessage) oldItem;
            SocialChatMessage next = (SocialChatMessage) newItem;
            // The voice waveform uses Arrays.equals, which compares element by element instead of
            // array identity; all other fields use == or Objects.equals, so null strings compare
            // equal.
            return Objects.equals(old.getSender(), next.getSender())
                    && old.getSenderUid() == next.getSenderUid()
                    && Objects.equals(old.getAvatar(), next.getAvatar())
                    && Objects.equals(old.getContent(), next.getContent())
                    && old.getMediaType() == next.getMediaType()
                    && Objects.equals(old.getMediaUri(), next.getMediaUri())
                    && old.getCardUid() == next.getCardUid()
                    && Objects.equals(old.getCardName(), next.getCardName())
                    && Objects.equals(old.getCardAvatar(), next.getCardAvatar())
                    && old.getVoiceDuration() == next.getVoiceDuration()
                    && Arrays.equals(old.getVoiceWaveform(), next.getVoiceWaveform())
                    && Objects.equals(old.getReplySender(), next.getReplySender())
                    && Objects.equals(old.getReplyContent(), next.getReplyContent())
                    && old.getReplyMediaType() == next.getReplyMediaType()
                    && Objects.equals(old.getLocalId(), next.getLocalId())
                    && old.getSendProgress() == next.getSendProgress()
                    && old.getSendFailed() == next.getSendFailed()
                    && old.getSentTime() == next.getSentTime()
                    && Objects.equals(old.getMessageUid(), next.getMessageUid())
                    && Objects.equals(old.getMentionedUserIds(), next.getMentionedUserIds())
                    && old.getMentionedMe() == next.getMentionedMe()
                    && old.isMine() == next.isMine()
                    && old.isSystem() == next.isSystem();
        }
        return oldItem.equals(newItem);
    }

    /**
     * Returns a payload that describes the change between the [oldItem] and [newItem].
     *
     * @param oldItem The old item in the list.
     * @param newItem The new item in the list.
     */
    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        // For a message pair the payload is the new message itself; any other pair gets null.
        return (oldItem instanceof SocialChatMessage && newItem instanceof SocialChatMessage) ? newItem : null;
    }

    @Override
    public void onItemChanged(int position, Object model) {
    }

    @Override
    public CamcorderProfile getCamcorderProfile(int cameraId, int quality) {
        return CamcorderProfile.get(cameraId, quality);
    }

    @Override
    public boolean hasCamcorderProfile(int cameraId, int quality) {
        return CamcorderProfile.hasProfile(cameraId, quality);
    }

    @Override
    public long getTimeoutMillis() {
        // 180000 ms is three minutes, the same value getIntervalMillis returns.
        return 180000L;
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menu) {
        return false;
    }

    // Creates an empty collection chosen by the mode.
    @Override
    public Object construct() {
        // 6 gives a ConcurrentHashMap, 7 a TreeSet, and any other mode, including 0, 1, 2 and 20,
        // a ConcurrentSkipListMap.
        switch (mode) {
            case 6:
                return new ConcurrentHashMap<>();
            case 7:
                return new TreeSet<>();
            default:
                return new ConcurrentSkipListMap<>();
        }
    }

    @Override
    public void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
    }

    @Override
    public long getIntervalMillis() {
        return 180000L;
    }
}
