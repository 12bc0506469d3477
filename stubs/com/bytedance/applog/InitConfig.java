/* Stand-in of the ByteDance AppLog library (not served): see README, stubs/. */
package com.bytedance.applog;

public class InitConfig {

    final String aid;
    final String channel;
    int uriConfig;
    boolean enablePlay;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    @Override
    public String toString() {
        return "aid=" + aid + ", channel=" + channel + ", uriConfig=" + uriConfig + ", enablePlay=" + enablePlay;
    }
}
