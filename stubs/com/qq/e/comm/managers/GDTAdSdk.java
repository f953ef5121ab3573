// Stand-in for Tencent GDT's ad manager: only the install-dialog call; it shows nothing.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {
    private static final GDTAdSdk sManager = new GDTAdSdk();

    public static GDTAdSdk getGDTAdManger() {
        return sManager;
    }

    /**
     * 0: no dialog shown.
     */
    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
