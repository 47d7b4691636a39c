// Stand-in for the Aliyun player-view module (com.aliyun.vodplayerview), not served in any registry: the members this app calls, written for it.
package com.aliyun.vodplayerview.constants;

import java.util.ArrayList;
import java.util.List;

/** The current play source, shared by the screens; the app writes these fields. */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "vidsts";
    public static String PLAY_PARAM_VID = "";
    public static int PLAY_PARAM_PVID = -1;
    public static String PLAY_PARAM_REGION = "cn-shanghai";
    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";
    public static String PLAY_PARAM_URL = "";
    public static List<String> PLAY_PARAM_FORMATS = new ArrayList<>();
}
