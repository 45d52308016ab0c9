// Stand-in for OPPO's ICallBackResultService: the answer to a push registration (response code 0 is success).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
