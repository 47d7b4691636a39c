// Stand-in for the Alipay SDK (com.alipay.sdk.app), not served in any registry: the members this app calls, written for it.
// There is no Alipay app or service here, so nothing is ever paid: payV2 always answers
// resultStatus "6001" (user cancelled), never "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "6001");
        map.put("result", "");
        map.put("memo", "用户取消（此环境没有支付宝，未付款）");
        return map;
    }
}
