/*
 * Holds the app id, channel, version code and platform; invoke casts its argument to UrlRequest
 * and passes it with those values to a static helper chosen by kind, returning its result.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.UrlRequest;

import unnamed.ActionCallback;

public final class UpdateCheckRequest implements ActionCallback {

    public final int kind;

    public final String appId;

    public final String channel;

    public final int versionCode;

    public final String platform;

    /**
     * Callers pass versionCode first and kind second, before the strings.
     */
    public UpdateCheckRequest(int versionCode, int kind, String appId, String channel, String platform) {
        this.kind = kind;
        this.appId = appId;
        this.channel = channel;
        this.versionCode = versionCode;
        this.platform = platform;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke(Object obj) {
        // Kind 0 selects the MainViewModel helper; any other value selects the MineViewModel one.
        switch (this.kind) {
            case 0:
                return MainViewModel$checkUpdate$2.configureUpdateRequest(this.appId, this.channel, this.versionCode, this.platform, (UrlRequest) obj);
            default:
                return MineViewModel$checkUpdate$1.applyUpdateParams(this.appId, this.channel, this.versionCode, this.platform, (UrlRequest) obj);
        }
    }
}
