/*
 * Turns one SDK message into a SocialChatMessage. It first picks display text by content type and
 * drops messages with no supported text or with recall wording. It then resolves the sender name
 * and avatar through a chain of fallbacks: the message's user info, group member data, the avatar
 * lookup and finally the raw sender id. Along the way it derives the mention flags, card fields,
 * media URI, reply preview and voice data. Content values whose getter names vary are read through
 * firstStringFromGetters, which tries several no-argument getters by reflection.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcelable;

import com.hlim.huil0505.R;
import com.dorvetor.hl.data.ChatMediaType;
import com.dorvetor.hl.data.ImGroupMember;
import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatRoomActivity;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Converts raw RongCloud SDK messages into SocialChatMessage items.
 * Handles text, image, video, voice, file and rich card messages; empty and recalled-message notices are skipped.
 */
public final class ChatMessageConverter {

    /**
     * Supplies localized strings and is passed to MediaPathResolver when building voice paths.
     */
    public final ChatRoomActivity activity;
    /**
     * Invoked to get the current user's id, both to mark the message as mine and to check
     * mentions.
     */
    public final ResultProvider currentUserIdProvider;
    /**
     * Invoked with the numeric sender id and returns an ImGroupMember or null, used as the second
     * source for the sender's name and avatar.
     */
    public final ChatRoomHandler memberLookup;
    /**
     * Invoked with the sender id string as the last avatar source when the user info and member
     * data give none.
     */
    public final ChatRoomHandler avatarLookup;
    /**
     * Invoked with the sender id and the resolved avatar whenever both are non-blank.
     */
    public final AvatarCacheWriter nameCacheWriter;

    public ChatMessageConverter(ChatRoomActivity activity, ResultProvider currentUserIdProvider, ChatRoomHandler memberLookup, ChatRoomHandler avatarLookup, AvatarCacheWriter nameCacheWriter) {
        this.activity = activity;
        this.currentUserIdProvider = currentUserIdProvider;
        this.memberLookup = memberLookup;
        this.avatarLookup = avatarLookup;
        this.nameCacheWriter = nameCacheWriter;
    }

    /**
     * Tries each getter name in order and returns the first non-blank result, trimmed, or "" if
     * none gives one. For example, if getUId does not exist, getMethod throws, that name counts as
     * empty and getMessageUId is tried next.
     */
    public static String firstStringFromGetters(Parcelable content, String... methodNames) {
        for (String methodName : methodNames) {
            Object obj;
            try {
                Class<?> cls = content.getClass();
                Object result = cls.getMethod(methodName, null).invoke(content, null);
                obj = result != null ? result.toString() : null;
                if (obj == null) obj = "";
            } catch (Throwable th) {
                // Any failure, whether a missing method, an access error or an exception thrown by
                // the getter, is caught and turned into an empty value, so a bad name never stops
                // the search.
                obj = new FailureResult(th);
            }
            String value = (String) (obj instanceof FailureResult ? "" : obj);
            // A getter that returns an object whose toString is the literal text "null" is skipped
            // as if it were blank.
            if (StringUtils.isBlank(value) || value.equals("null")) {
                continue;
            }
            return StringUtils.trim(value).toString();
        }
        return "";
    }

    public SocialChatMessage convert(Message message) {
        ChatMediaType type;
        String messageKey;
        // Throws a NullPointerException at once if message is null.
        message.getClass();
        MessageContent content = message.getContent();
        if (content == null) {
            return null;
        }
        String text = "";
        // Picks the display text by content type. Any type not listed here leaves text as "" and
        // is dropped by the blank check below.
        if (content instanceof TextMessage) {
            String textContent = ((TextMessage) content).getContent();
            text = textContent != null ? textContent : "";
        } else if (content instanceof ImageMessage) {
            text = this.activity.getString(R.string.chat_media_image);
        } else if (content instanceof SightMessage) {
            text = this.activity.getString(R.string.chat_media_video);
        } else if (content instanceof HQVoiceMessage || content instanceof VoiceMessage) {
            text = this.activity.getString(R.string.chat_media_voice);
        } else if (content instanceof FileMessage) {
            String name = ((FileMessage) content).getName();
            // A file with a missing or blank name is labelled with the generic file string before
            // it is put into the file template.
            String fileName = name == null || StringUtils.isBlank(name) ? this.activity.getString(R.string.chat_action_file) : name;
            text = this.activity.getString(R.string.chat_media_file, fileName);
        } else if (content instanceof RichContentMessage) {
            String title = ((RichContentMessage) content).getTitle();
            String safeTitle = title != null ? title : "";
            String trimmedTitle = StringUtils.trim(safeTitle).toString();
            if (StringUtils.isBlank(trimmedTitle)) {
                text = this.activity.getString(R.string.chat_action_card);
            } else {
                text = trimmedTitle;
            }
        }
        if (StringUtils.isBlank(text)) {
            return null;
        }
        String trim = StringUtils.trim(text).toString();
        // Messages whose trimmed text contains any of these three fixed phrases return null and
        // never reach the chat list.
        if (!StringUtils.isBlank(trim) && (StringUtils.contains(trim, "撤回了一条消息", false) || StringUtils.contains(trim, "消息已被撤回", false) || StringUtils.contains(trim, "此消息已被撤回", false))) {
            return null;
        }
        if (content instanceof ImageMessage) {
            type = ChatMediaType.IMAGE;
        } else if (content instanceof SightMessage) {
            type = ChatMediaType.VIDEO;
        } else if ((content instanceof HQVoiceMessage) || (content instanceof VoiceMessage)) {
            type = ChatMediaType.VOICE;
        } else if (content instanceof FileMessage) {
            type = ChatMediaType.FILE;
        } else if (content instanceof RichContentMessage) {
            type = ChatMediaType.CARD;
        } else {
            type = ChatMediaType.TEXT;
        }
        // Uses the SDK's unique id when a getter provides one. Otherwise the key is
        // sentTime_senderId, so a message sent at 1000 by user 42 gets the key 1000_42. This key
        // is only used for the voice path and waveform below.
        String messageUId = firstStringFromGetters(message, "getUId", "getMessageUId", "getMessageUID");
        if (StringUtils.isBlank(messageUId)) {
            long sentTime = message.getSentTime();
            String senderUserId = message.getSenderUserId();
            messageKey = sentTime + "_" + (senderUserId != null ? senderUserId : "");
        } else {
            messageKey = messageUId;
        }
        TextMessage textMessage = content instanceof TextMessage ? (TextMessage) content : null;
        String extra = null;
        if (textMessage != null) {
            extra = textMessage.getExtra();
        }
        // A reply preview is only parsed from the extra field of a text message; all other types
        // get no quoted name, content or type.
        ReplyPreview parseReplyExtra = extra != null ? ValueUtils.parseExtra(extra) : null;
        RichContentMessage richMessage = content instanceof RichContentMessage ? (RichContentMessage) content : null;
        String cardTitle = null;
        if (richMessage != null) {
            String richTitle = richMessage.getTitle();
            cardTitle = StringUtils.trim(richTitle != null ? richTitle : "").toString();
        }
        String safeCardTitle = cardTitle != null ? cardTitle : "";
        String cardImage = richMessage != null ? firstStringFromGetters(richMessage, "getImgUrl", "getImageUrl", "getImage") : null;
        String safeCardImage = cardImage != null ? cardImage : "";
        long remoteSize = 0;
        if (richMessage != null) {
            // Takes the part after the last slash of the card URL as a number, so a URL ending in
            // /1024 gives a remoteSize of 1024. A non-numeric tail or a missing URL gives 0.
            String url = firstStringFromGetters(richMessage, "getUrl", "getUri");
            Long parseLongOrNull = StringsKt.toLongOrNull(StringUtils.substringAfterLast(StringUtils.trim(url).toString(), "/"));
            remoteSize = parseLongOrNull != null ? parseLongOrNull : 0L;
        }
        UserInfo userInfo = content.getUserInfo();
        String rawSenderUserId = message.getSenderUserId();
        String senderUserId = rawSenderUserId != null ? rawSenderUserId : "";
        // A sender id that is not a plain number gives memberId 0, and that 0 is still passed to
        // the member lookup.
        Long parseLong = StringsKt.toLongOrNull(senderUserId);
        long memberId = parseLong != null ? parseLong.longValue() : 0L;
        ImGroupMember memberInfo = (ImGroupMember) this.memberLookup.invoke(memberId);
        String senderName = userInfo != null ? userInfo.getName() : null;
        if (senderName == null) {
            senderName = "";
        }
        // The name falls back from the user info to the member nickname, then to the sender id
        // itself, and only when the id is blank too to the unknown-user string.
        if (StringUtils.isBlank(senderName)) {
            senderName = memberInfo != null ? memberInfo.getNickname() : null;
            if (senderName == null) {
                senderName = "";
            }
        }
        if (StringUtils.isBlank(senderName)) {
            senderName = StringUtils.isBlank(senderUserId) ? this.activity.getString(R.string.social_unknown_user) : senderUserId;
        }
        Uri portraitUri = userInfo != null ? userInfo.getPortraitUri() : null;
        String avatarStr = portraitUri != null ? portraitUri.toString() : null;
        String senderAvatar = avatarStr != null ? avatarStr : "";
        if (StringUtils.isBlank(senderAvatar)) {
            senderAvatar = memberInfo != null ? memberInfo.getAvatar() : null;
            if (senderAvatar == null) {
                senderAvatar = "";
            }
        }
        // The avatar falls back from the user info portrait to the member avatar, then to the
        // avatar lookup keyed by the sender id string.
        if (StringUtils.isBlank(senderAvatar)) {
            senderAvatar = (String) this.avatarLookup.invoke(senderUserId);
        }
        if (!StringUtils.isBlank(senderAvatar) && !StringUtils.isBlank(senderUserId)) {
            this.nameCacheWriter.invoke(senderUserId, senderAvatar);
        }
        // A blank sender id counts as mine only if the provider also returns "".
        boolean mine = senderUserId.equals(this.currentUserIdProvider.invoke());
        MentionedInfo mentionedInfo = content.getMentionedInfo();
        List<String> mentionedUserIdList = null;
        if (mentionedInfo != null) {
            List<String> rawMentionedIds = mentionedInfo.getMentionedUserIdList();
            if (rawMentionedIds != null) {
                // Blank mentioned ids are dropped. When there is no mention info or no id list,
                // the result becomes an empty list rather than null.
                ArrayList<String> arrayList = new ArrayList<>();
                for (String mentionedId : rawMentionedIds) {
                    mentionedId.getClass();
                    if (!StringUtils.isBlank(mentionedId)) {
                        arrayList.add(mentionedId);
                    }
                }
                mentionedUserIdList = arrayList;
            }
        }
        List mentionedUserIds = mentionedUserIdList == null ? Collections.emptyList() : mentionedUserIdList;
        boolean isMentionedCurMe = false;
        // Only messages from others can mention the current user. Type ALL always counts, while
        // PART counts only when the current id is in the mentioned list.
        if (!mine) {
            String currentUserId = (String) this.currentUserIdProvider.invoke();
            if (mentionedInfo != null && !StringUtils.isBlank(currentUserId)) {
                MentionedInfo.MentionedType mentionedType = mentionedInfo.getType();
                if (mentionedType == MentionedInfo.MentionedType.ALL) {
                    isMentionedCurMe = true;
                } else if (mentionedType == MentionedInfo.MentionedType.PART) {
                    List<String> parts = mentionedInfo.getMentionedUserIdList();
                    if (parts != null && !parts.isEmpty()) {
                        Iterator<String> iterator = parts.iterator();
                        while (iterator.hasNext()) {
                            if (Intrinsics.areEqual(iterator.next(), currentUserId)) {
                                isMentionedCurMe = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // For cards with a title, the trimmed title replaces the display text; an untitled card
        // keeps the generic card label.
        if (type == ChatMediaType.CARD && !StringUtils.isBlank(safeCardTitle)) {
            text = safeCardTitle;
        }
        String mediaUri = "";
        // Images try the local URI before the remote and thumbnail URIs, and videos try the
        // thumbnail before any path or URL. Voice paths come from MediaPathResolver keyed by
        // messageKey, and every other type keeps "".
        if (content instanceof ImageMessage) {
            mediaUri = firstStringFromGetters(content, "getLocalUri", "getRemoteUri", "getThumUri", "getThumbUri");
        } else if (content instanceof SightMessage) {
            mediaUri = firstStringFromGetters(content, "getThumbUri", "getLocalPath", "getMediaUrl", "getSightUrl", "getUrl");
        } else if ((content instanceof HQVoiceMessage) || (content instanceof VoiceMessage)) {
            mediaUri = MediaPathResolver.voicePath(this.activity, content, messageKey);
        }
        String replyName = parseReplyExtra != null ? parseReplyExtra.quotedName : null;
        if (replyName == null) {
            replyName = "";
        }
        String replyContent = parseReplyExtra != null ? parseReplyExtra.quotedContent : null;
        if (replyContent == null) {
            replyContent = "";
        }
        ChatMediaType replyType = parseReplyExtra != null ? parseReplyExtra.quotedType : null;
        if (replyType == null) {
            replyType = ChatMediaType.TEXT;
        }
        int voiceDuration = 0;
        if (type == ChatMediaType.VOICE) {
            if (content instanceof HQVoiceMessage) {
                voiceDuration = ((HQVoiceMessage) content).getDuration();
            } else if (content instanceof VoiceMessage) {
                voiceDuration = ((VoiceMessage) content).getDuration();
            }
            // Voice durations below 1 are raised to 1, so a reported 0 is shown as 1.
            if (voiceDuration < 1) voiceDuration = 1;
        }
        // Non-voice messages carry an empty byte array instead of waveform data.
        byte[] voiceData = type == ChatMediaType.VOICE ? MediaPathResolver.voiceWaveform(messageKey, content) : new byte[0];
        long sentTime = message.getSentTime();
        // The message id passed here is messageUId as read, which can be "" when the fallback key
        // was used above.
        return new SocialChatMessage(senderName, memberId, senderAvatar, text, type, mediaUri, remoteSize, safeCardTitle, safeCardImage, voiceDuration, voiceData, replyName, replyContent, replyType, "", 100, false, sentTime, messageUId, mentionedUserIds, isMentionedCurMe, mine, false, message);
    }
}
