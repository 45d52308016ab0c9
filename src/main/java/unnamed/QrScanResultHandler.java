/*
 * Handles the callbacks of the QR scan screen, with kind choosing one of four actions on the
 * shared QrScanActivity. Kind 0 takes a contact search result and checks it against the activity's
 * pending target, which is either a user by uid or a group by numeric or rong id. It then opens a
 * chat, joins a group or shows a not-found message. Kind 1 closes the screen, kind 2 pauses
 * scanning and opens an image picker, and any other kind toggles the torch.
 */
package unnamed;

import kotlin.Unit;

import android.content.Intent;

import com.hlim.huil0505.R;
import com.dorvetor.hl.data.ContactSearchGroup;
import com.dorvetor.hl.data.ContactSearchResult;
import com.dorvetor.hl.data.ContactSearchUser;
import com.dorvetor.hl.ui.social.ChatDetailActivity;
import com.dorvetor.hl.ui.social.ChatRoomActivity;
import com.dorvetor.hl.ui.social.QrScanActivity;
import com.dorvetor.hl.viewmodel.ContactPageViewModel;
import com.dorvetor.tybase.utils.AppExtKt;

import java.util.Iterator;
import java.util.Objects;

public final class QrScanResultHandler implements ResultCallback {
    /**
     * Selects the branch taken in invoke; it is set once in the constructor and never changes.
     */
    public final int kind;
    public final QrScanActivity activity;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                ContactSearchResult result = (ContactSearchResult) obj;
                // The pending target is cleared and the searching flag is dropped before any
                // outcome is handled, so a result that arrives with no pending target is ignored
                // and only returns Unit.
                SearchTarget target = activity.pendingTarget;
                if (target != null) {
                    activity.pendingTarget = null;
                    activity.searching = false;
                    // A null result is handled like a search with no match: it shows the
                    // user-not-found message and resets the scan state.
                    if (result == null) {
                        String msg = activity.getString(R.string.qr_scan_user_not_found);
                        AppExtKt.showToast(msg);
                        activity.resetScanState();
                    } else if (target instanceof UserTarget) {
                        long uid = ((UserTarget) target).value;
                        Object found = null;
                        // The search keeps the first user whose uid equals the scanned uid, so any
                        // later duplicates are skipped.
                        Iterator it = result.getUserData().iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            ContactSearchUser user = (ContactSearchUser) next;
                            if (user.getUid() == uid) {
                                found = next;
                                break;
                            }
                        }
                        ContactSearchUser contactSearchUser = (ContactSearchUser) found;
                        if (contactSearchUser == null) {
                            String msg = activity.getString(R.string.qr_scan_user_not_found);
                            AppExtKt.showToast(msg);
                            activity.resetScanState();
                        } else {
                            long userId = contactSearchUser.getUid();
                            String displayName = contactSearchUser.displayName();
                            String avatar = contactSearchUser.getAvatar();
                            // A uid of zero or less opens no chat screen, but the activity still
                            // finishes.
                            if (userId > 0) {
                                Intent intent = new Intent(activity, ChatDetailActivity.class);
                                intent.putExtra("extra_uid", userId);
                                intent.putExtra("extra_nickname", displayName);
                                intent.putExtra("extra_avatar", avatar);
                                intent.putExtra("extra_from_chat", false);
                                intent.putExtra("extra_is_friend", contactSearchUser.getAlreadyAdd());
                                activity.startActivity(intent);
                            }
                            activity.finish();
                        }
                    } else {
                        // A target that is neither a user nor a group goes to
                        // ThrowHelper.throwInternal, and null is returned instead of Unit.
                        if (!(target instanceof GroupTarget)) {
                            ThrowHelper.throwInternal();
                            return null;
                        }
                        String rongId = ((GroupTarget) target).id;
                        // The scanned id may be either a numeric group id or a rong group id
                        Long parsedId = kotlin.text.StringsKt.toLongOrNull(rongId);
                        // For example, "123" gives localId 123, while "abc" fails to parse and
                        // gives 0. In that case a group matches if its id is 0 or its rong id is
                        // "abc".
                        long localId = parsedId != null ? parsedId.longValue() : 0L;
                        Object found = null;
                        Iterator it = result.getGroupData().iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            ContactSearchGroup group = (ContactSearchGroup) next;
                            if (group.getGroupId() == localId || Objects.equals(group.getRongGroupId(), rongId)) {
                                found = next;
                                break;
                            }
                        }
                        ContactSearchGroup contactSearchGroup = (ContactSearchGroup) found;
                        if (contactSearchGroup == null) {
                            String msg = activity.getString(R.string.qr_scan_group_not_found);
                            AppExtKt.showToast(msg);
                            activity.resetScanState();
                        } else if (contactSearchGroup.getAlreadyAdd()) {
                            long gid = contactSearchGroup.getGroupId();
                            String rongGroupId = contactSearchGroup.getRongGroupId();
                            String groupName = contactSearchGroup.getGroupName();
                            Intent intent = new Intent(activity, ChatRoomActivity.class);
                            intent.putExtra("extra_group_id", gid);
                            intent.putExtra("extra_rong_group_id", rongGroupId);
                            intent.putExtra("extra_group_name", groupName);
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            // Otherwise the join request goes through the view model and the
                            // scanner stays open. The callback passes the outcome and this group
                            // to onGroupJoinResult.
                            final ContactSearchGroup joining = contactSearchGroup;
                            ((ContactPageViewModel) activity.viewModelDelegate.getValue())
                                    .joinGroup(joining.getGroupId(), ok -> {
                                        activity.onGroupJoinResult(ok, joining);
                                        return Unit.INSTANCE;
                                    });
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                activity.finish();
                return Unit.INSTANCE;
            }
            case 2: {
                ScannerView scannerView = activity.scannerView;
                if (scannerView != null) {
                    // Scanning is switched off before the picker opens.
                    scannerView.scanEnabled = false;
                }
                // The picker asks for any image MIME type.
                activity.scanLauncher.launch("image/*");
                return Unit.INSTANCE;
            }
            default: {
                // Reached for any kind other than 0, 1 or 2.
                activity.toggleTorch();
                return Unit.INSTANCE;
            }
        }
    }

    public QrScanResultHandler(QrScanActivity qrScanActivity, int i) {
        this.kind = i;
        this.activity = qrScanActivity;
    }
}
