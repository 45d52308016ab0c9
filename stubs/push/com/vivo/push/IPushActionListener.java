// Stand-in for vivo's IPushActionListener: the state a push switch ended in (0 is success).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
