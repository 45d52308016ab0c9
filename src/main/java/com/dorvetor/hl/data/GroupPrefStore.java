/*
 * Persists per-conversation chat settings in the MMKVUtil key-value store, with one key per
 * setting and id built from a fixed prefix plus the numeric id. Groups and private chats use
 * separate "social_group_" and "social_private_" prefixes, so group 5 and user 5 never share a
 * key. Every accessor rejects ids of zero or below: setters write nothing, and getters return
 * false, 0 or an empty string. Pin calls write both a flag and a timestamp, and the notice calls
 * store a hash of the text rather than the text itself.
 */
package com.dorvetor.hl.data;

import androidx.compose.runtime.internal.StabilityInferred;

import com.dorvetor.tybase.utils.MMKVUtil;

import unnamed.NetRequestHelper;
import unnamed.StringUtils;

@StabilityInferred(parameters = 1)
public final class GroupPrefStore {
    /**
     * Shared singleton; every method is static, so the instance holds no state.
     */
    public static final GroupPrefStore INSTANCE = new GroupPrefStore();
    private static final String HIDDEN_PREFIX = "social_group_hidden_";
    private static final String MUTE_PREFIX = "social_group_mute_";
    private static final String NOTICE_READ_PREFIX = "social_group_notice_read_";
    private static final String PRIVATE_CLEAR_TIME_PREFIX = "social_private_clear_time_";
    private static final String PRIVATE_HIDDEN_PREFIX = "social_private_hidden_";
    private static final String PRIVATE_MUTE_PREFIX = "social_private_mute_";
    private static final String PRIVATE_PIN_PREFIX = "social_private_pin_";
    private static final String PRIVATE_PIN_TIME_PREFIX = "social_private_pin_time_";
    private static final String PRIVATE_REMARK_PREFIX = "social_private_remark_";
    /**
     * Ids are positive, so the digits after "social_group_pin_" never begin with "time_", and the
     * pin flag and pin time keys cannot collide; the same holds for the private pin prefixes.
     */
    private static final String PIN_PREFIX = "social_group_pin_";
    private static final String PIN_TIME_PREFIX = "social_group_pin_time_";

    private GroupPrefStore() {
    }

    public static final boolean isMuted(long groupId) {
        // The short-circuit keeps non-positive ids away from the store; otherwise the flag is read
        // with false as the default, so a group never set reads as unmuted.
        return groupId > 0L && MMKVUtil.INSTANCE.getBoolean(MUTE_PREFIX + groupId, false);
    }

    public static final void setMuted(long groupId, boolean muted) {
        if (groupId <= 0L) {
            return;
        }
        MMKVUtil.INSTANCE.putBoolean(MUTE_PREFIX + groupId, muted);
    }

    public static final boolean isHidden(long groupId) {
        return groupId > 0L && MMKVUtil.INSTANCE.getBoolean(HIDDEN_PREFIX + groupId, false);
    }

    public static final void setHidden(long groupId, boolean hidden) {
        if (groupId <= 0L) {
            return;
        }
        MMKVUtil.INSTANCE.putBoolean(HIDDEN_PREFIX + groupId, hidden);
    }

    /**
     * A notice counts as read when the stored value equals the decimal hashCode of the current
     * text. For example, markNoticeRead(7, "abc") stores "96354", so isNoticeRead(7, "abc") is
     * true until the text changes. Invalid ids and blank text also count as read, so nothing shows
     * as unread.
     */
    public static final boolean isNoticeRead(long groupId, String content) {
        if (groupId <= 0L) {
            return true;
        }
        if (StringUtils.isBlank(content)) {
            return true;
        }
        String stored = MMKVUtil.INSTANCE.getString(NOTICE_READ_PREFIX + groupId, "");
        // A null read becomes "" so equals is never called on null; "" never matches, since
        // String.valueOf of an int is never empty. Two texts with equal hashCode count as one
        // notice.
        return (stored != null ? stored : "").equals(String.valueOf(content.hashCode()));
    }

    public static final void markNoticeRead(long groupId, String content) {
        if (groupId <= 0L) {
            return;
        }
        if (StringUtils.isBlank(content)) {
            return;
        }
        // The key comes from NetRequestHelper.concat on the literal prefix text and the id rather
        // than from + concatenation.
        String key = NetRequestHelper.concat("social_group_notice_read_", groupId);
        MMKVUtil.INSTANCE.putString(key, String.valueOf(content.hashCode()));
    }

    public static final boolean isPinned(long groupId) {
        return groupId > 0L && MMKVUtil.INSTANCE.getBoolean(PIN_PREFIX + groupId, false);
    }

    /**
     * Writes the flag and the time together: pinning stores the current epoch milliseconds and
     * unpinning stores 0, so pinnedAt gives 0 for a group unpinned through this method.
     */
    public static final void setPinned(long groupId, boolean pinned) {
        if (groupId <= 0L) {
            return;
        }
        MMKVUtil mmkv = MMKVUtil.INSTANCE;
        mmkv.putBoolean(PIN_PREFIX + groupId, pinned);
        String key = NetRequestHelper.concat("social_group_pin_time_", groupId);
        mmkv.putLong(key, pinned ? System.currentTimeMillis() : 0L);
    }

    /**
     * Returns 0 both for invalid ids and for groups that were never pinned, since 0 is the read
     * default.
     */
    public static final long pinnedAt(long groupId) {
        if (groupId <= 0L) {
            return 0L;
        }
        String key = NetRequestHelper.concat("social_group_pin_time_", groupId);
        return MMKVUtil.INSTANCE.getLong(key, 0L);
    }

    public static final boolean isPrivateMuted(long userId) {
        return userId > 0L && MMKVUtil.INSTANCE.getBoolean(PRIVATE_MUTE_PREFIX + userId, false);
    }

    public static final void setPrivateMuted(long userId, boolean muted) {
        if (userId <= 0L) {
            return;
        }
        MMKVUtil.INSTANCE.putBoolean(PRIVATE_MUTE_PREFIX + userId, muted);
    }

    public static final boolean isPrivateHidden(long userId) {
        return userId > 0L && MMKVUtil.INSTANCE.getBoolean(PRIVATE_HIDDEN_PREFIX + userId, false);
    }

    public static final void setPrivateHidden(long userId, boolean hidden) {
        if (userId <= 0L) {
            return;
        }
        MMKVUtil.INSTANCE.putBoolean(PRIVATE_HIDDEN_PREFIX + userId, hidden);
    }

    public static final boolean isPrivatePinned(long userId) {
        return userId > 0L && MMKVUtil.INSTANCE.getBoolean(PRIVATE_PIN_PREFIX + userId, false);
    }

    /**
     * Same two-key write as setPinned, on the private-chat prefixes.
     */
    public static final void setPrivatePinned(long userId, boolean pinned) {
        if (userId <= 0L) {
            return;
        }
        MMKVUtil mmkv = MMKVUtil.INSTANCE;
        mmkv.putBoolean(PRIVATE_PIN_PREFIX + userId, pinned);
        String key = NetRequestHelper.concat("social_private_pin_time_", userId);
        mmkv.putLong(key, pinned ? System.currentTimeMillis() : 0L);
    }

    public static final long privatePinnedAt(long userId) {
        if (userId <= 0L) {
            return 0L;
        }
        String key = NetRequestHelper.concat("social_private_pin_time_", userId);
        return MMKVUtil.INSTANCE.getLong(key, 0L);
    }

    /**
     * Maps a null read to "", so every path returns a non-null remark.
     */
    public static final String privateRemark(long userId) {
        if (userId <= 0L) {
            return "";
        }
        String value = MMKVUtil.INSTANCE.getString(PRIVATE_REMARK_PREFIX + userId, "");
        return value == null ? "" : value;
    }

    public static final void setPrivateRemark(long userId, String remark) {
        if (userId <= 0L) {
            return;
        }
        // The remark is written as passed, with no blank check.
        MMKVUtil.INSTANCE.putString(PRIVATE_REMARK_PREFIX + userId, remark);
    }

    /**
     * Records the current epoch milliseconds as the last clear time; each call overwrites the
     * previous one.
     */
    public static final void markPrivateCleared(long userId) {
        if (userId <= 0L) {
            return;
        }
        String key = NetRequestHelper.concat("social_private_clear_time_", userId);
        MMKVUtil.INSTANCE.putLong(key, System.currentTimeMillis());
    }

    /**
     * Returns 0 for invalid ids and for chats never cleared.
     */
    public static final long privateClearedAt(long userId) {
        if (userId <= 0L) {
            return 0L;
        }
        String key = NetRequestHelper.concat("social_private_clear_time_", userId);
        return MMKVUtil.INSTANCE.getLong(key, 0L);
    }
}
