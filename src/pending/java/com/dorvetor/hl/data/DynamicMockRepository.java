/*
 * Fixed sample data for a dynamic feed, kept in memory. Twelve topics are built once in the static
 * initializer and shared, while feedAll, feedMine and comments construct new objects on every
 * call. feedFollowing filters a fresh feedAll by the followed flag, and findFeed looks up an id
 * across feedAll followed by feedMine. Nothing is stored between calls, so changes to returned
 * items are not seen by later calls.
 */
package com.dorvetor.hl.data;

import androidx.compose.runtime.internal.StabilityInferred;

import com.hlim.huil0505.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.CollectionsKt;
import unnamed.ListUtils;

@StabilityInferred(parameters = 0)
public final class DynamicMockRepository {

    public static final DynamicMockRepository INSTANCE = new DynamicMockRepository();

    /**
     * Filled once when the class loads; getTopics hands out this same list every time.
     */
    private static final List<DynamicTopic> topics;
    public static final int $stable = 8;

    private DynamicMockRepository() {
    }

    static {
        // Topic ids run from 1 to 12 in list order.
        topics = ListUtils.listOf(new DynamicTopic[]{new DynamicTopic(1L, "分手", 0L, "6532人阅读", "聊聊释怀、告别和重新开始", 0L, 0, 0, 228, null), new DynamicTopic(2L, "婚姻", 0L, "2.3万人阅读", "来分享婚姻的幸福瞬间吧！", 0L, 0, 0, 228, null), new DynamicTopic(3L, "立Flag开启2026", 0L, "3.3万人阅读", "记录一个今年必须完成的小目标", 0L, 0, 0, 228, null), new DynamicTopic(4L, "吐槽", 0L, "2.9万人阅读", "生活里的不痛快都可以说说", 0L, 0, 0, 228, null), new DynamicTopic(5L, "晒晒你的LSTI", 0L, "3.5万人阅读", "分享你的日常灵感", 0L, 0, 0, 228, null), new DynamicTopic(6L, "NBA冠军之路", 0L, "5.9万人阅读", "聊聊赛场上的热血瞬间", 0L, 0, 0, 228, null), new DynamicTopic(7L, "汽车那点事儿", 0L, "7104人阅读", "买车用车养车都能聊", 0L, 0, 0, 228, null), new DynamicTopic(8L, "钓鱼佬的日常", 0L, "7310人阅读", "今天钓到了什么", 0L, 0, 0, 228, null), new DynamicTopic(9L, "人生第一辆车", 0L, "1.7万人阅读", "第一辆车背后的故事", 0L, 0, 0, 228, null), new DynamicTopic(10L, "深夜树洞", 0L, "4.7万人阅读", "把白天没说出口的话放这里", 0L, 0, 0, 228, null), new DynamicTopic(11L, "破防时刻", 0L, "1.9万人阅读", "记录让你突然绷不住的瞬间", 0L, 0, 0, 228, null), new DynamicTopic(12L, "雷速夜谈会", 0L, "8891人阅读", "今晚想聊点什么", 0L, 0, 0, 228, null)});
    }

    public final List<DynamicTopic> getTopics() {
        return topics;
    }

    public final List<DynamicFeedItem> feedAll() {
        // Three items with ids 1 to 3, rebuilt on every call.
        return ListUtils.listOf(new DynamicFeedItem[]{new DynamicFeedItem(1L, 0L, "奇奇剧场", null, "♀", R.drawable.ic_dynamic_avatar_sunset, "新剧来喽《晚风停在她身后》男主还是19岁的帅", R.drawable.mock_dynamic_image_drama, "好像在火星", 0L, null, null, null, null, null, "17天前", 21, 10, 152800L, false, false, false, 3702282, null), new DynamicFeedItem(2L, 0L, "奇奇剧场", null, "♀", R.drawable.ic_dynamic_avatar_sunset, "求关注，扣后台，有关必回💗", R.drawable.mock_dynamic_image_flower, "深夜树洞", 0L, null, null, null, null, null, "刚刚", 8, 16, 8600L, false, false, false, 3702282, null), new DynamicFeedItem(3L, 0L, "世纪天成", null, "Lv 62", R.drawable.ic_dynamic_avatar_city, "有南京的女宝宝吗", R.drawable.mock_dynamic_image_city, "婚姻", 0L, "中山路美食街", null, null, null, null, "1个月前", 2, 8, 12900L, true, false, false, 3176970, null)});
    }

    public final List<DynamicFeedItem> feedFollowing() {
        Iterable feed = feedAll();
        Collection followed = new ArrayList();
        // Keeps feedAll order; the result is empty when no item is followed.
        for (Object element : feed) {
            DynamicFeedItem item = (DynamicFeedItem) element;
            if (item.getFollowed()) {
                followed.add(element);
            }
        }
        return (List) followed;
    }

    public final List<DynamicFeedItem> feedMine() {
        // Id 101 lies outside the feedAll ids, so findFeed reaches this item only through the
        // feedMine half of its search.
        return ListUtils.singletonList(new DynamicFeedItem(101L, 0L, "我", null, "Lv 1", R.drawable.ic_dynamic_avatar_mine, "今天开始认真记录生活。", R.drawable.mock_dynamic_image_note, "立Flag开启2026", 0L, null, null, null, null, null, "刚刚", 0, 0, 0L, false, false, true, 1605130, null));
    }

    // Falls back to the first feed item when no item has the given id
    public final DynamicFeedItem findFeed(long id) {
        // feedAll comes first, so on a duplicate id its item wins. Example: 2 returns the second
        // feedAll item and 101 the feedMine item.
        Iterable candidates = CollectionsKt.plus(feedAll(), feedMine());
        Object match = null;
        Iterator<Object> iterator = candidates.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object element = iterator.next();
            DynamicFeedItem candidate = (DynamicFeedItem) element;
            if (candidate.getId() == id) {
                match = element;
                break;
            }
        }
        DynamicFeedItem item = (DynamicFeedItem) match;
        if (item != null) {
            return item;
        }
        // The fallback calls feedAll again, so it returns an item from a new list rather than one
        // seen in the search.
        return (DynamicFeedItem) CollectionsKt.first(feedAll());
    }

    public final List<DynamicComment> comments() {
        // Takes no feed id, so every caller gets the same five comments, rebuilt on each call.
        return ListUtils.listOf(new DynamicComment[]{new DynamicComment(1L, 0L, 0L, 0L, 0L, "雨龙山", null, R.drawable.ic_dynamic_avatar_comment_1, "(⁎●ᴗ●⁎)", null, null, null, "14天前", 0, false, 20062, null), new DynamicComment(2L, 0L, 0L, 0L, 0L, "Nba009", null, R.drawable.ic_dynamic_avatar_comment_2, "不错", "雨龙山", null, null, "0秒前", 0, false, 19550, null), new DynamicComment(3L, 0L, 0L, 0L, 0L, "River#Dream", null, R.drawable.ic_dynamic_avatar_comment_3, "🥺🥺", null, null, null, "16天前", 0, false, 20062, null), new DynamicComment(4L, 0L, 0L, 0L, 0L, "River#Dream", null, R.drawable.ic_dynamic_avatar_comment_3, "😂😂", null, null, null, "16天前", 0, false, 20062, null), new DynamicComment(5L, 0L, 0L, 0L, 0L, "LsClcz", null, R.drawable.ic_dynamic_avatar_comment_4, "蹲一个后续", null, null, null, "12天前", 0, false, 20062, null)});
    }
}
