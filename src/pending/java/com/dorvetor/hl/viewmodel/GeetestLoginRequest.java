/*
 * Holds an account, a secret and Geetest validation data; invoke casts its argument to BodyRequest
 * and forwards it with them to one of four static helpers chosen by kind, returning that helper's
 * result.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;
import com.dorvetor.hl.data.GeetestValidateData;

import unnamed.ActionCallback;

public final class GeetestLoginRequest implements ActionCallback {

    public final int kind;

    public final String account;

    public final String secret;

    public final GeetestValidateData geetestData;

    /**
     * Kind is taken last here, after the data it goes with.
     */
    public GeetestLoginRequest(String account, String secret, GeetestValidateData geetestData, int kind) {
        this.kind = kind;
        this.account = account;
        this.secret = secret;
        this.geetestData = geetestData;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke(Object obj) {
        // Kinds 0 to 2 select the LoginViewModel helpers; any other value selects the
        // PhoneChangeViewModel SMS-code helper.
        switch (this.kind) {
            case 0:
                return LoginViewModel$loginByPhoneCode$1.applyLoginByPhoneCodeParams(this.account, this.secret, this.geetestData, (BodyRequest) obj);
            case 1:
                return LoginViewModel$loginByPhonePass$2.applyLoginByPhonePassParams(this.account, this.secret, this.geetestData, (BodyRequest) obj);
            case 2:
                return LoginViewModel$loginOrRegisterByAccount$2.applyAccountLoginParams(this.account, this.secret, this.geetestData, (BodyRequest) obj);
            default:
                return PhoneChangeViewModel$sendSmsCode$2.addSendSmsCodeParams(this.account, this.secret, this.geetestData, (BodyRequest) obj);
        }
    }
}
