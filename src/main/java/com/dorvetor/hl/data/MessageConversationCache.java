/*
 * Keeps the latest conversation snapshot per type and target id in a concurrent map that lasts as
 * long as the process. update overwrites entries from a list, and find reads one back, both
 * through the same normalised key.
 */
package com.dorvetor.hl.data;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LogStringBuilder;
import unnamed.StringUtils;

/**
 * 全局 conversation 快照缓存（内存级）。
 */
@StabilityInferred(parameters = 0)
public final class MessageConversationCache {
    public static final MessageConversationCache INSTANCE = new MessageConversationCache();
    private static final ConcurrentHashMap<String, MessageConversation> cache = new ConcurrentHashMap<>();

    private MessageConversationCache() {
    }

    public static final MessageConversation find(String type, String targetId) {
        String key = key(type, targetId);
        return cache.get(key);
    }

    /**
     * A later item with the same key replaces the earlier one; items whose type or target id is
     * blank are skipped.
     */
    public static final void update(List<MessageConversation> list) {
        for (MessageConversation item : list) {
            String key = key(item.getType(), item.getTargetId());
            if (StringUtils.isBlank(key)) {
                continue;
            }
            cache.put(key, item);
        }
    }

    /**
     * Type is trimmed and lowercased with Locale.ROOT, so "Group" and "group" share an entry. ""
     * marks an unusable key; nothing is ever stored under it, so find with such input returns
     * null.
     */
    private static String key(String type, String targetId) {
        String normalizedType = StringUtils.trim(type).toString().toLowerCase(Locale.ROOT);
        String normalizedTargetId = StringUtils.trim(targetId).toString();
        if (StringUtils.isBlank(normalizedType) || StringUtils.isBlank(normalizedTargetId)) {
            return "";
        }
        return LogStringBuilder.join(normalizedType, ":", normalizedTargetId);
    }
}
