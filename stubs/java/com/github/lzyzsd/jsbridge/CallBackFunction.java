// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served in any registry: the members this app calls, written for it.
package com.github.lzyzsd.jsbridge;

/** Sends a handler's answer back to the page's callback. */
public interface CallBackFunction {
    void onCallBack(String data);
}
