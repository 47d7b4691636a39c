// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served in any registry: the members this app calls, written for it.
package com.github.lzyzsd.jsbridge;

/** Handles one named call from the page; answer through function (optional). */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
