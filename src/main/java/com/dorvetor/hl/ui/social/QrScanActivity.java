package com.dorvetor.hl.ui.social;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.hlim.huil0505.R;
import com.dorvetor.hl.viewmodel.ContactPageViewModel;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.model.UseInfo;
import com.dorvetor.tybase.utils.AppExtKt;

import org.json.JSONObject;

import unnamed.BaseScanActivity;
import unnamed.CameraSession;
import unnamed.EqualityChecks;
import unnamed.FailureResult;
import unnamed.GroupTarget;
import unnamed.KClassMapper;
import unnamed.KClassRef;
import unnamed.LongValueText;
import unnamed.MotionContainer;
import unnamed.NumberParser;
import unnamed.QrScanResultHandler;
import unnamed.ScanLaunchContract;
import unnamed.ScanLauncher;
import unnamed.ScanResultCallback;
import unnamed.ScannerView;
import unnamed.SearchTarget;
import unnamed.StringUtils;
import unnamed.ViewModelOwnerSupplier;

/**
 * 扫码界面 — 扫描用户或群组的二维码。
 * 支持 user:、group: 前缀文本或 JSON 格式。
 */
public final class QrScanActivity extends BaseScanActivity {

    public final MotionContainer viewModelDelegate;
    public final ScanLauncher scanLauncher;
    public View torchButton;
    public boolean searching = false;
    public SearchTarget pendingTarget = null;

    /**
     * registerForActivityResult must be called before the activity starts, so the scan launcher is
     * registered in the constructor. The view model is made on the first getValue.
     */
    public QrScanActivity() {
        ViewModelOwnerSupplier factoryProducer = new ViewModelOwnerSupplier(this, 0);
        KClassRef viewModelClass = KClassMapper.getKClass(ContactPageViewModel.class);
        ViewModelOwnerSupplier storeProducer = new ViewModelOwnerSupplier(this, 1);
        ViewModelOwnerSupplier extrasProducer = new ViewModelOwnerSupplier(this, 2);
        MotionContainer delegate = new MotionContainer();
        delegate.viewModelClass = viewModelClass;
        delegate.storeProducer = storeProducer;
        delegate.factoryProducer = factoryProducer;
        delegate.extrasProducer = extrasProducer;
        viewModelDelegate = delegate;
        scanLauncher = registerForActivityResult(new ScanLaunchContract(0), new ScanResultCallback(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // These flags let content draw behind the transparent status and navigation bars.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        ContactPageViewModel vm = (ContactPageViewModel) viewModelDelegate.getValue();
        QrScanResultHandler handler = new QrScanResultHandler(this, 0);
        vm.getSearchResult().observe(this, handler::invoke);
    }

    /**
     * The torch changes only while the camera is open. The button's selected state follows the new
     * value either way.
     */
    public final void toggleTorch() {
        ScannerView scannerView = this.scannerView;
        if (scannerView != null) {
            boolean currentlyOn = scannerView.isTorchOn();
            boolean newState = !currentlyOn;
            CameraSession session = scannerView.cameraSession;
            if (session != null && session.controller.state.camera.isOpen()) {
                scannerView.cameraSession.controller.torch.setEnabled(newState);
            }
            if (torchButton != null) {
                torchButton.setSelected(newState);
            }
        }
    }

    public final void handleScanResult(String content) {
        // While a search is running, new scan results are dropped until resetScanState clears the
        // flag.
        if (searching) return;
        String trimmed = StringUtils.trim(content).toString();

        SearchTarget target = null;

        // Prefixes match in any case. "USER: 42" gives id 42, and "user:abc" gives no target.
        if (NumberParser.startsWith(trimmed, "user:", true)) {
            String idStr = StringUtils.trim(StringUtils.substringAfter(trimmed, "user:", trimmed)).toString();
            Long id = NumberParser.toLongOrNull(idStr);
            if (id != null) target = new LongValueText(id);
        } else if (NumberParser.startsWith(trimmed, "group:", true)) {
            String groupId = StringUtils.trim(StringUtils.substringAfter(trimmed, "group:", trimmed)).toString();
            // Group ids stay as text, and blank ids are refused.
            if (!StringUtils.isBlank(groupId)) {
                target = new GroupTarget(groupId);
            }
        } else {
            // 尝试解析 JSON — {"type":"hl_user","uid":xxx}
            Object parsed = null;
            // Other text must be JSON with type "hl_user" and a positive uid. A missing or
            // non-numeric uid reads as 0 and is refused, and a parse error leaves no target.
            try {
                JSONObject json = new JSONObject(trimmed);
                if (EqualityChecks.areEqual(json.optString("type"), "hl_user")) {
                    long uid = json.optLong("uid");
                    if (uid > 0) parsed = new LongValueText(uid);
                }
            } catch (Throwable t) {
                parsed = new FailureResult(t);
            }
            target = parsed instanceof FailureResult ? null : (SearchTarget) parsed;
        }

        // Bad content shows a toast and turns scanning back on.
        if (target == null) {
            AppExtKt.showToast(getString(R.string.qr_scan_invalid));
            resetScanState();
            return;
        }

        // 不能扫码加自己为好友
        if (target instanceof LongValueText) {
            long targetId = ((LongValueText) target).value;
            Object user = UserCache.Companion.getInstance().getUser();
            // With no cached user, selfId is 0, so a scanned id of 0 is also refused as self.
            long selfId = user != null ? ((UseInfo) user).getId() : 0L;
            if (targetId == selfId) {
                AppExtKt.showToast(getString(R.string.qr_scan_self));
                resetScanState();
                return;
            }
        }

        // The flag and pending target are set before the search starts, so a repeat scan during
        // the search is dropped.
        searching = true;
        pendingTarget = target;
        ((ContactPageViewModel) viewModelDelegate.getValue()).searchContacts(target.query);
    }

    /**
     * Clears the search guard and lets the scanner deliver results again.
     */
    public final void resetScanState() {
        searching = false;
        pendingTarget = null;
        ScannerView view = this.scannerView;
        if (view != null) view.scanEnabled = true;
    }
}
