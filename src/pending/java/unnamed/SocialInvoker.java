/*
 * A three-argument function that dispatches on mode. Modes 0, 1 and 3, and any unlisted mode,
 * forward the target and the three arguments to static coroutine helpers on BufferedChannel,
 * CancellableContinuationImpl, MutexImpl and SemaphoreAndMutexImpl. Mode 2 treats the target as a
 * ChatActivity and sends a recorded voice message from a file path, a duration and a byte array.
 * The casts of the target and arguments must fit the mode, or a ClassCastException is thrown.
 */
package unnamed;

import android.net.Uri;

import com.hlim.huil0505.R;
import com.dorvetor.hl.data.ChatMediaType;
import com.dorvetor.hl.data.SocialChatMessage;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.model.UseInfo;

import java.io.File;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class SocialInvoker implements TriFunction {
    public final int mode;
    public final Object target;

    public SocialInvoker(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0:
                return BufferedChannel.b(
                        (BufferedChannel) this.target,
                        (SelectInstance) p1,
                        p2,
                        p3
                );

            case 1:
                return CancellableContinuationImpl.a(
                        (ResultCallback) this.target,
                        (Throwable) p1,
                        p2,
                        (CoroutineContext) p3
                );

            case 2: {
                ChatActivity activity = (ChatActivity) this.target;
                String path = (String) p1;
                // Unboxing throws NullPointerException when the duration is null.
                int duration = (int) p2;
                byte[] bytes = (byte[]) p3;

                int i = ChatActivity.DEFAULT_MODE;

                // A null path or null byte array fails here, before the file system is touched.
                path.getClass();
                bytes.getClass();

                File file = new File(path);

                // Because of short-circuit evaluation, checkPrivateAllowed is not called when the
                // file is missing. In either failing case no message is created and Unit is
                // returned.
                if (!file.exists() ||
                        !activity.checkPrivateAllowed()) {
                    return Unit.a;
                }

                activity.updateCurrentUser();

                // Builds an id of the form "voice_", then the current millis, "_", and the file
                // name's hash. Two files with the same name sent in the same millisecond would get
                // the same id.
                String mediaId =
                        "voice_" +
                                System.currentTimeMillis() +
                                "_" +
                                file.getName().hashCode();

                UseInfo user =
                        UserCache.Companion
                                .getInstance()
                                .getUser();

                String fallbackName =
                        user != null ?
                                user.getNickname() :
                                null;

                // Chains the display name: the cached user's nickname, then "" when there is no
                // user or nickname, then the guest name string when the result is blank. For
                // example, a nickname of "  " becomes the guest name.
                if (fallbackName == null) {
                    fallbackName = "";
                }

                if (StringUtils.isBlank(fallbackName)) {
                    fallbackName =
                            activity.getString(
                                    R.string.social_guest_name
                            );

                    fallbackName.getClass();
                }

                String avatar =
                        user != null ?
                                user.getAvatarImg() :
                                null;

                // The avatar falls back only to an empty string, with no default image.
                if (avatar == null) {
                    avatar = "";
                }

                // The message body is the localized voice label, not the audio; the audio is
                // referenced through fileUri and bytes.
                String body =
                        activity.getString(
                                R.string.chat_media_voice
                        );

                body.getClass();

                String fileUri = Uri.fromFile(file).toString();

                long timestamp =
                        System.currentTimeMillis();

                // The message is built locally from the sender info, the file URI, the duration,
                // the bytes, mediaId and the creation timestamp.
                SocialChatMessage first =
                        new SocialChatMessage(
                                fallbackName,
                                0L,
                                avatar,
                                body,
                                ChatMediaType.VOICE,
                                fileUri,
                                0L,
                                null,
                                null,
                                duration,
                                bytes,
                                null,
                                null,
                                null,
                                mediaId,
                                0,
                                false,
                                timestamp,
                                null,
                                null,
                                false,
                                true,
                                false,
                                null,
                                14498242,
                                null
                        );

                // The message is inserted before any connection or send attempt, so it exists
                // locally even if sending never happens.
                activity.upsertMessage(first);

                // The connect callback and the send task both receive the same mediaId that
                // identifies the message inserted above.
                activity.ensureImConnected(
                        new ChatConnectCallback(activity, mediaId, 0),
                        new VoiceMessageSendTask(file, duration, bytes, activity, mediaId),
                        true
                );

                return Unit.a;
            }

            case 3:
                return MutexImpl.c(
                        (MutexImpl) this.target,
                        (SelectInstance) p1,
                        p2,
                        p3
                );

            default:
                return SemaphoreAndMutexImpl.a(
                        (SemaphoreAndMutexImpl) this.target,
                        (Throwable) p1,
                        (Unit) p2,
                        (CoroutineContext) p3
                );
        }
    }
}
