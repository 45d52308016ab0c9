/*
 * Holds a phone number and Geetest validation data; invoke casts its argument to BodyRequest and
 * passes it with both values to an SMS-code static helper chosen by kind, returning that helper's
 * result.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;
import com.dorvetor.hl.data.GeetestValidateData;

import unnamed.ActionCallback;

public final class GeetestSmsRequest implements ActionCallback {

    public final int kind;

    public final String phone;

    public final GeetestValidateData geetestData;

    public GeetestSmsRequest(String phone, GeetestValidateData geetestData, int kind) {
        this.kind = kind;
        this.phone = phone;
        this.geetestData = geetestData;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke(Object obj) {
        // Kind 0 uses the LoginViewModel helper; any other value uses the ResetPasswordViewModel
        // one.
        switch (this.kind) {
            case 0:
                return LoginViewModel$sendSmsCode$2.applySendSmsParams(this.phone, this.geetestData, (BodyRequest) obj);
            default:
                return ResetPasswordViewModel$sendSmsCode$2.configureSmsRequest(this.phone, this.geetestData, (BodyRequest) obj);
        }
    }
}
