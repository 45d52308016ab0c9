/*
 * Packs a receiver, an argument and an integer kind into one ResultProvider, so a single class can
 * stand in for many different no-argument actions. Calling invoke switches on the kind, casts
 * receiver and argument to the types that case expects, and runs the action; a wrong pairing of
 * kind and objects fails with ClassCastException. Many kinds forward to static helpers in the
 * image loading, Compose runtime and serialization libraries and return their result. The rest
 * drive app screens through their view models, dialogs or system settings and return
 * Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.tooling.CompositionErrorContextImpl;

import coil3.ComponentRegistry;
import coil3.fetch.Fetcher;
import coil3.gif.AnimatedImageDecoder;
import coil3.network.DeDupeConcurrentRequestStrategy;

import com.hlim.huil0505.R;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.dorvetor.hl.data.DynamicComment;
import com.dorvetor.hl.data.DynamicFeedItem;
import com.dorvetor.hl.data.GeetestValidateData;
import com.dorvetor.hl.data.ImBlacklistItem;
import com.dorvetor.hl.data.ImGroupMember;
import com.dorvetor.hl.ui.dynamic.DynamicDetailActivity;
import com.dorvetor.hl.ui.dynamic.DynamicTopicDetailActivity;
import com.dorvetor.hl.ui.login.LoginActivity;
import com.dorvetor.hl.ui.login.ResetPasswordActivity;
import com.dorvetor.hl.ui.mine.BlacklistActivity;
import com.dorvetor.hl.ui.mine.CancelAccountActivity;
import com.dorvetor.hl.ui.mine.PhoneChangeActivity;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.hl.ui.social.ChatRoomActivity;
import com.dorvetor.hl.ui.social.GroupRoleManageActivity;
import com.dorvetor.hl.viewmodel.BlacklistViewModel;
import com.dorvetor.hl.viewmodel.CancelAccountViewModel;
import com.dorvetor.hl.viewmodel.ChatRoomViewModel;
import com.dorvetor.hl.viewmodel.DynamicViewModel;
import com.dorvetor.hl.viewmodel.LoginViewModel;
import com.dorvetor.hl.viewmodel.PhoneChangeViewModel;
import com.dorvetor.hl.viewmodel.ResetPasswordViewModel;
import com.dorvetor.tybase.im.RongGroupManager;
import com.dorvetor.tybase.utils.AppExtKt;
import com.dorvetor.tybase.utils.AppStoreUtils;

import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

public final class DelegatingAction implements ResultProvider {
    /**
     * Selects the case in invoke; it is final, so each instance always performs the same action.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DelegatingAction(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                // Kinds 0, 8 to 11, 15, 18, 19, 22, 25 and 27 only pass receiver and argument to a
                // static helper and hand back its result unchanged.
                return AnimatedImageDecoder.a((AnimatedImageDecoder) receiver, (BooleanRef) argument);
            // Stores the argument as the record's callback, replacing any earlier one.
            case 1: {
                ((EffectRecord) receiver).callback = (ResultProvider) argument;
                return Unit.INSTANCE;
            }
            case 2: {
                BlacklistActivity activity = (BlacklistActivity) receiver;
                ImBlacklistItem item = (ImBlacklistItem) argument;
                int mode = BlacklistActivity.DEFAULT_MODE;
                // Removes the listed user by target uid; the activity's view model makes the
                // request.
                BlacklistViewModel model = (BlacklistViewModel) activity.getViewModel();
                model.removeBlacklist(item.getTargetUid());
                return Unit.INSTANCE;
            }
            case 3: {
                CancelAccountActivity activity = (CancelAccountActivity) receiver;
                String code = (String) argument;
                int mode = CancelAccountActivity.DEFAULT_MODE;
                // Hands the entered code to the view model to delete the account.
                CancelAccountViewModel model = (CancelAccountViewModel) activity.getViewModel();
                model.deleteAccount(code);
                return Unit.INSTANCE;
            }
            case 4: {
                ChatActivity activity = (ChatActivity) receiver;
                ResultProvider callback = (ResultProvider) argument;
                // Clears the pending action, callback and retry flag before running the callback,
                // so the callback sees no stale pending state; a null callback only clears.
                activity.pendingAction = null;
                activity.pendingCallback = null;
                activity.pendingRetry = false;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ChatActivity activity = (ChatActivity) receiver;
                RichContentMessage message = (RichContentMessage) argument;
                int mode = ChatActivity.DEFAULT_MODE;
                RongGroupManager manager = RongGroupManager.INSTANCE;
                String target = String.valueOf(activity.targetUid);
                // getClass throws NullPointerException here for a null message, before anything is
                // sent.
                message.getClass();
                // Sends to the chat partner, whose numeric uid is turned into its decimal string;
                // the event handler of kind 24 receives the outcome.
                manager.sendPrivateContent(target, message, new ChatActivityEventHandler(activity, 24));
                return Unit.INSTANCE;
            }
            case 6: {
                ChatRoomActivity activity = (ChatRoomActivity) receiver;
                String content = (String) argument;
                int flag = ChatRoomActivity.DEFAULT_FLAG;
                content.getClass();
                // A blank notice shows no dialog; otherwise a cancelable dialog using the group
                // notice scrim color shows the text.
                if (!StringUtils.isBlank(content)) {
                    CustomDialog.show(new GroupNoticeBinder(activity, content))
                            .setCancelable(true)
                            .setMaskColor(activity.getColor(R.color.group_notice_scrim))
                            .show();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ChatRoomActivity activity = (ChatRoomActivity) receiver;
                ImGroupMember member = (ImGroupMember) argument;
                int flag = ChatRoomActivity.DEFAULT_FLAG;
                // A mute end of 0 lifts the mute; the success text is built up front and given to
                // the callback together with the member.
                long muteUntil = 0L;
                String success = activity.getString(R.string.group_member_unmute_success);
                success.getClass();
                ChatRoomViewModel model = (ChatRoomViewModel) activity.getViewModel();
                GroupMemberMuteCallback callback = new GroupMemberMuteCallback(activity, member, muteUntil, success);
                model.setGroupMemberMute(activity.groupId, member.getUid(), muteUntil, callback);
                return Unit.INSTANCE;
            }
            case 8:
                return ComponentRegistry.Builder.d((Fetcher.Factory) receiver, (ComponentType) argument);
            case 9:
                return ComposerImpl.a((ComposerImpl) receiver, (MovableContentStateReference) argument);
            case 10:
                return CompositionErrorContextImpl.a((CompositionErrorContextImpl) receiver, argument);
            case 11:
                return DeDupeConcurrentRequestStrategy.a((DeDupeConcurrentRequestStrategy) receiver, (String) argument);
            case 12: {
                DynamicDetailActivity activity = (DynamicDetailActivity) receiver;
                DynamicFeedItem feedItem = (DynamicFeedItem) argument;
                Json json = DynamicDetailActivity.json;
                DynamicViewModel model = (DynamicViewModel) activity.getViewModel();
                // Deletes the post by id; the click handler of kind 6 gets the result.
                DynamicDetailClickHandler handler = new DynamicDetailClickHandler(activity, 6);
                model.deletePost(feedItem.getId(), handler);
                return Unit.INSTANCE;
            }
            case 13: {
                DynamicDetailActivity activity = (DynamicDetailActivity) receiver;
                DynamicComment comment = (DynamicComment) argument;
                // The comment stops being pending once this update arrives, whether or not it is
                // still in the list.
                activity.pendingIds.remove(comment.getId());
                ArrayList<DynamicComment> list = activity.comments;
                int index = -1;
                int i = 0;
                // Linear scan for the first comment with the same id; the index counter advances
                // together with the iterator.
                for (Iterator<DynamicComment> iter = list.iterator(); iter.hasNext(); i++) {
                    if (iter.next().getId() == comment.getId()) {
                        index = i;
                        break;
                    }
                }
                // Only a found comment is replaced in place and followed by updateList(false); a
                // missing one leaves the list and the screen untouched. Example: ids [5, 8, 9] and
                // an update for 8 replace index 1.
                if (index >= 0) {
                    list.set(index, comment);
                    activity.updateList(false);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                DynamicTopicDetailActivity activity = (DynamicTopicDetailActivity) receiver;
                DynamicFeedItem feedItem = (DynamicFeedItem) argument;
                int flags = DynamicTopicDetailActivity.DEFAULT_FLAGS;
                DynamicViewModel model = (DynamicViewModel) activity.getViewModel();
                // The callback keeps the feed item so the screen can act on that post once
                // deletion finishes.
                DynamicActionLambda callback = new DynamicActionLambda(activity, feedItem, 1);
                model.deletePost(feedItem.getId(), callback);
                return Unit.INSTANCE;
            }
            case 15:
                return EnumSerializer.a((EnumSerializer) receiver, (String) argument);
            case 16: {
                ContactAdapterHelper helper = (ContactAdapterHelper) receiver;
                ResultProvider callback = (ResultProvider) argument;
                // Dismisses the helper before invoking the callback, so the callback runs after
                // the helper is closed.
                helper.dismiss();
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 17: {
                GroupRoleManageActivity activity = (GroupRoleManageActivity) receiver;
                ImGroupMember member = (ImGroupMember) argument;
                int value = GroupRoleManageActivity.DEFAULT_VALUE;
                ChatRoomViewModel model = (ChatRoomViewModel) activity.getViewModel();
                OwnerTransferCallback callback = new OwnerTransferCallback(activity, 2);
                // Makes the chosen member the owner of this activity's group; the callback of kind
                // 2 handles the response.
                model.transferGroupOwner(activity.groupId, member.getUid(), callback);
                return Unit.INSTANCE;
            }
            case 18:
                return JsonNamesMapKt.a((SerialDescriptor) receiver, (Json) argument);
            case 19:
                return JsonNamesMapKt.b((SerialDescriptor) receiver, (JsonNamingStrategy) argument);
            case 20: {
                LoginActivity activity = (LoginActivity) receiver;
                String phone = (String) argument;
                int none = LoginActivity.NONE;
                // With the agreement unchecked, nothing is sent and smsSent stays as it was.
                if (!activity.isAgreementChecked()) {
                    return Unit.INSTANCE;
                }
                // smsSent is set before the request goes out.
                activity.smsSent = true;
                LoginViewModel model = (LoginViewModel) activity.getViewModel();
                GeetestValidateData validateData;
                // Validation data is attached only when the config is enabled and the last
                // verified scene is "sms"; it is then taken and cleared, so it serves one request.
                // For any other scene null is sent and the stored data stays.
                if (!activity.geetestConfig.getEnabled() || !Intrinsics.areEqual(activity.verifiedScene, "sms")) {
                    validateData = null;
                } else {
                    validateData = activity.validateData;
                    activity.validateData = null;
                }
                model.sendSmsCode(phone, validateData);
                return Unit.INSTANCE;
            }
            case 21: {
                Context context = (Context) receiver;
                ActivityResultLauncher launcher = (ActivityResultLauncher) argument;
                int sdkInt = Build.VERSION.SDK_INT;
                // Before API 33 notifications need no runtime permission, so they count as
                // granted; from 33 on, a result of 0, PackageManager.PERMISSION_GRANTED, is
                // required.
                boolean granted = sdkInt < 33
                        || TypeCasts.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0;
                if (granted) {
                    // With permission already held, a cancelable dialog explains the notification
                    // setting and runs this action when chosen.
                    LazyDispatcher action = new LazyDispatcher(context, 15);
                    CustomDialog.show(new PermissionPurposeBinder(context,
                                    R.string.permission_notification_setting_title,
                                    R.string.permission_notification_setting_content,
                                    action))
                            .setCancelable(true)
                            .setMaskColor(context.getColor(com.dorvetor.tybase.R.color.color_50000000))
                            .show();
                    return Unit.INSTANCE;
                }
                // Without permission, a launcher asks the system for it directly.
                if (launcher != null) {
                    launcher.launch("android.permission.POST_NOTIFICATIONS");
                    return Unit.INSTANCE;
                }
                // No launcher to request the permission: open the system settings instead
                Intent intent;
                // API 26 and later open the app's notification settings page, naming the package
                // in an extra; older releases open the app details page by package URI.
                if (sdkInt >= 26) {
                    intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                } else {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                }
                try {
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which starting an activity from
                    // a non-activity context needs. Any failure to start is swallowed and the
                    // action still returns Unit.INSTANCE.
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                } catch (Throwable e) {
                }
                return Unit.INSTANCE;
            }
            case 22:
                return ObjectSerializer.a((String) receiver, (ObjectSerializer) argument);
            case 23: {
                PhoneChangeActivity activity = (PhoneChangeActivity) receiver;
                String newPhone = (String) argument;
                int requestCode = PhoneChangeActivity.REQUEST_CODE;
                PhoneChangeViewModel model = (PhoneChangeViewModel) activity.getViewModel();
                GeetestValidateData validateData;
                // The stored validation data goes with the request only when the config is
                // enabled, and is cleared once used.
                if (!activity.geetestConfig.getEnabled()) {
                    validateData = null;
                } else {
                    validateData = activity.geetestValidateData;
                    activity.geetestValidateData = null;
                }
                // The scene string "change_phone_new" marks this code as the one for the new
                // number.
                model.sendSmsCode(newPhone, "change_phone_new", validateData);
                return Unit.INSTANCE;
            }
            // Stores the argument as the receiver's handler, replacing any earlier one.
            case 24:
                ((IntentChannelReceiver) receiver).handler = (SuspendFunction2) argument;
                return Unit.INSTANCE;
            case 25:
                return Recomposer.d((ChangeSet) receiver, (ControlledComposition) argument);
            case 26: {
                ResetPasswordActivity activity = (ResetPasswordActivity) receiver;
                String phone = (String) argument;
                // smsSent is set before the request, as in the login case.
                activity.smsSent = true;
                ResetPasswordViewModel model = (ResetPasswordViewModel) activity.getViewModel();
                // In change-password mode the phone is sent as null instead of the typed number.
                String cleanedPhone = activity.isChangePasswordMode() ? null : phone;
                GeetestValidateData validateData;
                // Same one-shot rule for validation data as the phone change case: used only when
                // enabled, then cleared.
                if (!activity.geetestConfig.getEnabled()) {
                    validateData = null;
                } else {
                    validateData = activity.validateData;
                    activity.validateData = null;
                }
                model.sendSmsCode(cleanedPhone, validateData);
                return Unit.INSTANCE;
            }
            case 27:
                return SealedClassSerializer.b((String) receiver, (SealedClassSerializer) argument);
            default: {
                Context context = (Context) receiver;
                String url = (String) argument;
                // Tries to open the URL in a browser; only when that reports failure does a toast
                // with the failure text appear.
                if (!AppStoreUtils.INSTANCE.openBrowser(context, url)) {
                    String toast = context.getString(R.string.update_open_browser_failed);
                    toast.getClass();
                    AppExtKt.showToast(toast);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
