// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), not served in any registry: the members this app calls, written for it.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
