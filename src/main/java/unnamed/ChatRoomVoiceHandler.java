/*
 * Acts as a three-argument callback for the chat room screen, with kind choosing the behaviour.
 * Kind 0 takes a recorded voice file, its duration and its waveform bytes. It shows the message
 * locally at once, then sends it to the Rong group, passing one generated id to both send
 * callbacks. Any other kind stores the text, reply target and mentions on the activity and asks it
 * to apply them. Each call returns Kotlin's Unit.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import com.hlim.huil0505.R;
import com.dorvetor.hl.data.ChatMediaType;
import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatRoomActivity;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.im.RongGroupManager;
import com.dorvetor.tybase.model.UseInfo;

import io.rong.message.HQVoiceMessage;

import java.io.File;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * 聊天室输入回调
 * 发送语音消息，或保存待发送的文字、回复和提及
 */
public final class ChatRoomVoiceHandler implements TriFunction {
    /**
     * Picks the branch in invoke: 0 sends a voice message, and any other value applies pending
     * input.
     */
    public final int kind;
    public final ChatRoomActivity activity;

    public ChatRoomVoiceHandler(ChatRoomActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ChatRoomActivity activity = this.activity;

        switch (kind) {
            case 0:
                String path = (String) first;
                int duration = (Integer) second;
                byte[] bytes = (byte[]) third;
                // Calling getClass on a null argument throws NullPointerException, so a missing
                // path or missing waveform bytes fail here, before any file work.
                path.getClass();
                bytes.getClass();

                File voiceFile = new File(path);
                // Nothing is shown or sent unless the file exists and the activity reports it is
                // ready; otherwise the call just returns Unit.
                if (voiceFile.exists()) {
                    if (activity.isReadyToSend()) {
                        activity.prepareSend();
                        
                        // The id has the form voice_<millis>_<hash of file name> and ties the
                        // local bubble to what the send callbacks later report.
                        String messageId = "voice_" + System.currentTimeMillis() + "_" + voiceFile.getName().hashCode();
                        UseInfo currentUser = UserCache.Companion.getInstance().getUser();
                        
                        String senderName = currentUser != null ? currentUser.getNickname() : null;
                        if (senderName == null) {
                            senderName = "";
                        }
                        
                        // A missing user, or a null or blank nickname, falls back to the localized
                        // guest name.
                        if (StringUtils.isBlank(senderName)) {
                            String guestName = activity.getString(R.string.social_guest_name);
                            senderName = guestName;
                        }
                        
                        String avatarUrl = currentUser != null ? currentUser.getAvatarImg() : null;
                        if (avatarUrl == null) {
                            avatarUrl = "";
                        }
                        
                        String voiceText = activity.getString(R.string.chat_media_voice);
                        
                        ChatMediaType mediaType = ChatMediaType.VOICE;
                        Uri voiceUri = Uri.fromFile(voiceFile);
                        String voiceUrl = voiceUri.toString();
                        
                        long timestamp = System.currentTimeMillis();
                        
                        SocialChatMessage chatMessage = new SocialChatMessage(
                            senderName, 0L, avatarUrl, voiceText, mediaType, voiceUrl, 0L, "", "",
                            duration, bytes, "", "", ChatMediaType.TEXT, messageId, 0, false, timestamp,
                            "", Collections.emptyList(), false, true, false, null);
                        
                        // The message is appended before sending, so the user sees it before any
                        // network result arrives.
                        activity.appendMessage(chatMessage);
                        
                        Uri audioUri = Uri.fromFile(voiceFile);
                        // The duration given to Rong is at least 1: 0 or a negative value becomes
                        // 1, while 5 stays 5.
                        int audioDuration = duration < 1 ? 1 : duration;
                        HQVoiceMessage voiceMessage = HQVoiceMessage.obtain(audioUri, audioDuration);
                        voiceMessage.setFormat("aac");
                        voiceMessage.setLocalPath(Uri.fromFile(voiceFile));
                        
                        // Flag 2 is Base64.NO_WRAP, so the waveform is encoded as a single line
                        // with no newlines inside the extra string.
                        String encodedWaveform = Base64.encodeToString(bytes, 2);
                        voiceMessage.setExtra("hl_waveform:" + encodedWaveform);
                        
                        RongGroupManager groupManager = RongGroupManager.INSTANCE;
                        String targetId = activity.rongGroupId;
                        
                        // Both callbacks are built on the same messageId and differ only in the
                        // last argument, 0 or 1.
                        GroupSendCallback sendCallback = new GroupSendCallback(activity, messageId, 0);
                        GroupSendCallback statusCallback = new GroupSendCallback(activity, messageId, 1);
                        
                        groupManager.sendGroupMedia(targetId, voiceMessage, sendCallback, statusCallback);
                    }
                }
                return unit;
            default:
                String content = (String) first;
                SocialChatMessage replyTo = (SocialChatMessage) second;
                List mentions = (List) third;
                
                // This is the same null check as in the voice branch; replyTo is not checked and
                // may be null.
                content.getClass();
                mentions.getClass();
                
                // All three pending fields are set before applyPendingInput runs, so it sees the
                // whole new input.
                activity.pendingText = content;
                activity.pendingReply = replyTo;
                activity.pendingMentions = mentions;
                activity.applyPendingInput();
                return unit;
        }
    }
}
