/*
 * Records where an install came from: a source channel, a click id, and a path combining the
 * channel with the launch path, all kept in MMKVUtil under fixed keys. captureFromLaunch keeps any
 * stored source or click id. It takes a missing one from the query of the launching intent's data
 * URI, trying several parameter names in a fixed order. The three getters read the stored strings
 * back and map null to "".
 */
package com.dorvetor.hl.data;

import android.content.Intent;
import android.net.Uri;

import kotlin.Pair;

import androidx.compose.runtime.internal.StabilityInferred;

import com.dorvetor.tybase.utils.MMKVUtil;

import unnamed.LogStringBuilder;
import unnamed.StringUtils;

@StabilityInferred(parameters = 1)
public final class InstallAttributionStore {
    public static final InstallAttributionStore INSTANCE = new InstallAttributionStore();
    private static final String KEY_SOURCE_CHANNEL = "install_source_channel";
    private static final String KEY_CLICK_ID = "install_click_id";
    private static final String KEY_ATTRIBUTION_PATH = "install_attribution_path";
    private static final String KEY_CAPTURED_ONCE = "install_attribution_captured_once";

    private InstallAttributionStore() {
    }

    /**
     * Stored values win over the URI, so the first capture that finds a value fixes it. The path,
     * though, is rebuilt and overwritten on every call from the current launchPath. A null intent
     * yields empty values, and the captured-once flag is set true after every call.
     */
    public final void captureFromLaunch(Intent intent, String launchPath) {
        String source = getSourceChannel();
        String clickId = getClickId();

        // Only fall back to the launch URI when a stored value is missing
        if (StringUtils.isBlank(source) || StringUtils.isBlank(clickId)) {
            Pair attributionFromUri = parseFromUri(intent != null ? intent.getData() : null);
            if (StringUtils.isBlank(source)) {
                source = (String) attributionFromUri.getFirst();
            }
            if (StringUtils.isBlank(clickId)) {
                clickId = (String) attributionFromUri.getSecond();
            }
        }

        String path = buildPath(source, launchPath);
        MMKVUtil.INSTANCE.putString(KEY_SOURCE_CHANNEL, source);
        MMKVUtil.INSTANCE.putString(KEY_CLICK_ID, clickId);
        MMKVUtil.INSTANCE.putString(KEY_ATTRIBUTION_PATH, path);
        MMKVUtil.INSTANCE.putBoolean(KEY_CAPTURED_ONCE, true);
    }

    public final String getSourceChannel() {
        String value = MMKVUtil.INSTANCE.getString(KEY_SOURCE_CHANNEL, "");
        return value == null ? "" : value;
    }

    public final String getClickId() {
        String value = MMKVUtil.INSTANCE.getString(KEY_CLICK_ID, "");
        return value == null ? "" : value;
    }

    public final String getAttributionPath() {
        String value = MMKVUtil.INSTANCE.getString(KEY_ATTRIBUTION_PATH, "");
        return value == null ? "" : value;
    }

    /**
     * Names are tried in order, so "source" beats "src", which beats "utm_source"; likewise
     * click_id, then clickId, then cid. Without a URI both parts are empty.
     */
    private final Pair parseFromUri(Uri uri) {
        if (uri == null) {
            return new Pair("", "");
        }
        String source = firstNonBlank(
            uri.getQueryParameter("source"),
            uri.getQueryParameter("src"),
            uri.getQueryParameter("utm_source")
        );
        String click = firstNonBlank(
            uri.getQueryParameter("click_id"),
            uri.getQueryParameter("clickId"),
            uri.getQueryParameter("cid")
        );
        return new Pair(source, click);
    }

    /**
     * Skips null and blank entries and returns the first remaining one after StringUtils.trim, or
     * "" when none qualify. For example, (null, "  ", " ads ") returns the trimmed form of " ads
     * ".
     */
    private final String firstNonBlank(String... values) {
        for (String item : values) {
            if (item != null && !StringUtils.isBlank(item)) {
                return StringUtils.trim(item).toString();
            }
        }
        return "";
    }

    /**
     * When one part is blank the other is returned alone; only when both are present are they
     * passed to LogStringBuilder.join around ">".
     */
    private final String buildPath(String source, String launchPath) {
        String safeSource = StringUtils.trim(source).toString();
        String safeLaunch = StringUtils.trim(launchPath).toString();

        if (StringUtils.isBlank(safeSource)) {
            return safeLaunch;
        }
        if (StringUtils.isBlank(safeLaunch)) {
            return safeSource;
        }
        return LogStringBuilder.join(safeSource, ">", safeLaunch);
    }
}
