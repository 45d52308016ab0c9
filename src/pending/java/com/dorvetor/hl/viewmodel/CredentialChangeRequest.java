/*
 * Stores an account, phone and code; invoke casts its argument to BodyRequest and passes it with
 * all three strings to a static helper chosen by kind, returning that helper's result unchanged.
 */
package com.dorvetor.hl.viewmodel;

import com.drake.net.request.BodyRequest;

import unnamed.ActionCallback;

public final class CredentialChangeRequest implements ActionCallback {

    public final int kind;

    public final String account;

    public final String phone;

    public final String code;

    public CredentialChangeRequest(int kind, String account, String phone, String code) {
        this.kind = kind;
        this.account = account;
        this.phone = phone;
        this.code = code;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke(Object obj) {
        // Only kind 0 reaches PhoneChangeViewModel$changePhone$1; every other value, negatives
        // included, falls through to the ResetPasswordViewModel$setPassword$1 helper.
        switch (this.kind) {
            case 0:
                return PhoneChangeViewModel$changePhone$1.addChangePhoneParams(this.account, this.phone, this.code, (BodyRequest) obj);
            default:
                return ResetPasswordViewModel$setPassword$1.configurePasswordRequest(this.account, this.phone, this.code, (BodyRequest) obj);
        }
    }
}
