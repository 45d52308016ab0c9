// Stand-in for Geetest's GTCaptcha4Config: the captcha dialog's settings.
package com.geetest.captcha;

public class GTCaptcha4Config {
    /**
     * Unlike in the real SDK, these settings change nothing: GTCaptcha4Client here never reads
     * them and shows no dialog.
     */
    final String language;
    final int timeOut;
    final boolean canceledOnTouchOutside;
    final boolean debug;

    private GTCaptcha4Config(Builder b) {
        language = b.language;
        timeOut = b.timeOut;
        canceledOnTouchOutside = b.canceledOnTouchOutside;
        debug = b.debug;
    }

    public static class Builder {
        private String language;
        private int timeOut;
        private boolean canceledOnTouchOutside;
        private boolean debug;

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config(this);
        }
    }
}
