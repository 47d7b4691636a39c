// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), not served in any registry: the members this app calls, written for it.
//
// How the page talks to the app: once the page has loaded, BridgeWebViewClient injects
// window.WebViewJavascriptBridge (and fires the document event "WebViewJavascriptBridgeReady").
// The page calls  WebViewJavascriptBridge.callHandler(name, data, function(response) {...});
// that reaches the native JavascriptInterface "JsBridgeNative".callHandler(name, data, callbackId), which runs the
// handler registered under name on the main thread; its onCallBack(answer) is sent back with evaluateJavascript
// to WebViewJavascriptBridge._handleResponse(callbackId, answer), which calls the page's function.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String NATIVE_NAME = "JsBridgeNative";

    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(typeof cb==='function'){id='cb_'+(++n);cbs[id]=cb;}"
            + "if(data!=null&&typeof data!=='string')data=JSON.stringify(data);"
            + NATIVE_NAME + ".callHandler(name,data==null?null:data,id);},"
            + "_handleResponse:function(id,resp){var cb=cbs[id];if(cb){delete cbs[id];cb(resp);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(data, response -> {
            if (callbackId == null || callbackId.isEmpty()) {
                return;
            }
            String js = "WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + ","
                    + (response == null ? "null" : JSONObject.quote(response)) + ");";
            if (Looper.myLooper() == Looper.getMainLooper()) {
                evaluateJavascript(js, null);
            } else {
                mainHandler.post(() -> evaluateJavascript(js, null));
            }
        });
    }

    /** Called by the page's script (on the WebView's JS thread); the handler runs on the main thread. */
    public class NativeBridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                dispatch(name, data, callbackId);
            } else {
                mainHandler.post(() -> dispatch(name, data, callbackId));
            }
        }
    }
}
