/*
 * Turns a scanned code into a contact search. handleScanResult parses the text into a UserTarget
 * or GroupTarget and rejects invalid codes and the user's own id. It then sets searching and
 * pendingTarget and calls ContactPageViewModel.searchContacts with the target's query. The view
 * model's search result is observed through QrScanResultHandler with code 0, and the back, album
 * and torch buttons use the same handler with codes 1 to 3. While searching is true, new scans are
 * ignored; resetScanState clears it and re-enables the scanner, and onGroupJoinResult either opens
 * the group chat or resets.
 */
package com.dorvetor.hl.ui.social;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.hlim.huil0505.R;
import com.dorvetor.hl.data.ContactSearchGroup;
import com.dorvetor.hl.viewmodel.ContactPageViewModel;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.model.UseInfo;
import com.dorvetor.tybase.utils.AppExtKt;

import org.json.JSONObject;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import unnamed.BaseScanActivity;
import unnamed.FailureResult;
import unnamed.GroupTarget;
import unnamed.UserTarget;
import unnamed.QrScanResultHandler;
import unnamed.ScanResultCallback;
import unnamed.ScannerView;
import unnamed.SearchTarget;
import unnamed.StringUtils;

/**
 * 扫码界面 — 扫描用户或群组的二维码。
 * 支持 user:、group: 前缀文本或 JSON 格式。
 */
public final class QrScanActivity extends BaseScanActivity {

    /**
     * Created on the first getValue call, which happens in onCreate. ViewModelProvider scopes the
     * model to this activity.
     */
    public final Lazy<ContactPageViewModel> viewModelDelegate;
    public final ActivityResultLauncher<String> scanLauncher;
    public View torchButton;
    public boolean searching = false;
    public SearchTarget pendingTarget = null;

    public QrScanActivity() {
        viewModelDelegate = LazyKt.lazy(() -> new ViewModelProvider(this).get(ContactPageViewModel.class));
        // Registered in the constructor because result launchers must be registered before the
        // activity reaches STARTED. The content the user picks is handled by ScanResultCallback.
        scanLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new ScanResultCallback(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // These layout flags let the scanner draw behind the status and navigation bars, which are
        // then made transparent.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        findViewById(R.id.ivBack).setOnClickListener(v -> new QrScanResultHandler(this, 1).invoke(v));
        findViewById(R.id.tvAlbum).setOnClickListener(v -> new QrScanResultHandler(this, 2).invoke(v));
        torchButton = findViewById(R.id.ivFlash);
        torchButton.setOnClickListener(v -> new QrScanResultHandler(this, 3).invoke(v));

        ContactPageViewModel vm = viewModelDelegate.getValue();
        QrScanResultHandler handler = new QrScanResultHandler(this, 0);
        vm.getSearchResult().observe(this, handler::invoke);
    }

    /**
     * The torch follows the button; the button's selected state follows the new value.
     */
    public final void toggleTorch() {
        ScannerView scannerView = this.scannerView;
        if (scannerView != null) {
            boolean currentlyOn = scannerView.isTorchOn();
            boolean newState = !currentlyOn;
            scannerView.setTorchOn(newState);
            if (torchButton != null) {
                torchButton.setSelected(newState);
            }
        }
    }

    public final void handleScanResult(String content) {
        // Scans that arrive while a search is in progress are dropped, so one code starts only one
        // search.
        if (searching) return;
        String trimmed = StringUtils.trim(content).toString();

        SearchTarget target = null;

        // The prefix match ignores case, so "USER: 42" gives UserTarget(42). A non-numeric id such
        // as "user:abc" leaves target null.
        if (StringsKt.startsWith(trimmed, "user:", true)) {
            String idStr = StringUtils.trim(trimmed.substring("user:".length())).toString();
            Long id = StringsKt.toLongOrNull(idStr);
            if (id != null) target = new UserTarget(id);
        } else if (StringsKt.startsWith(trimmed, "group:", true)) {
            String groupId = StringUtils.trim(trimmed.substring("group:".length())).toString();
            if (!StringUtils.isBlank(groupId)) {
                target = new GroupTarget(groupId);
            }
        } else {
            // 尝试解析 JSON — {"type":"hl_user","uid":xxx}
            Object parsed = null;
            try {
                JSONObject json = new JSONObject(trimmed);
                // For {"type":"hl_user","uid":42} this gives UserTarget(42). A missing or
                // non-positive uid leaves parsed null, and text that is not a JSON object goes to
                // the catch block.
                if (Objects.equals(json.optString("type"), "hl_user")) {
                    long uid = json.optLong("uid");
                    if (uid > 0) parsed = new UserTarget(uid);
                }
            } catch (Throwable t) {
                parsed = new FailureResult(t);
            }
            // Both a parse failure and a null result end up as null here, and both lead to the
            // invalid-code toast.
            target = parsed instanceof FailureResult ? null : (SearchTarget) parsed;
        }

        if (target == null) {
            AppExtKt.showToast(getString(R.string.qr_scan_invalid));
            resetScanState();
            return;
        }

        // 不能扫码加自己为好友
        if (target instanceof UserTarget) {
            long targetId = ((UserTarget) target).value;
            Object user = UserCache.Companion.getInstance().getUser();
            // With no cached user, selfId is 0. JSON ids must be above 0, but "user:0" would then
            // match and be rejected as the user's own code.
            long selfId = user != null ? ((UseInfo) user).getId() : 0L;
            if (targetId == selfId) {
                AppExtKt.showToast(getString(R.string.qr_scan_self));
                resetScanState();
                return;
            }
        }

        // This state stays set until resetScanState runs or the activity finishes, and it blocks
        // any new scan in the meantime.
        searching = true;
        pendingTarget = target;
        viewModelDelegate.getValue().searchContacts(target.query);
    }

    /**
     * The scanned group was joined (the same rules as joining from the search): its chat opens and
     * the scanner closes. A failure turns scanning back on.
     */
    public final void onGroupJoinResult(boolean success, ContactSearchGroup group) {
        // One toast covers both outcomes: the joined message on success, the shared join-failure
        // message otherwise.
        AppExtKt.showToast(getString(success ? R.string.qr_scan_group_joined : R.string.social_join_fail));
        if (!success) {
            resetScanState();
            return;
        }
        // The chat screen gets the group id, the Rong group id and the name from the joined group.
        // finish then removes the scanner from the back stack.
        Intent intent = new Intent(this, ChatRoomActivity.class);
        intent.putExtra("extra_group_id", group.getGroupId());
        intent.putExtra("extra_rong_group_id", group.getRongGroupId());
        intent.putExtra("extra_group_name", group.getGroupName());
        startActivity(intent);
        finish();
    }

    public final void resetScanState() {
        searching = false;
        pendingTarget = null;
        ScannerView view = this.scannerView;
        // Scanning resumes only if the scanner view exists. The busy flag and the pending target
        // are cleared either way.
        if (view != null) view.scanEnabled = true;
    }
}
