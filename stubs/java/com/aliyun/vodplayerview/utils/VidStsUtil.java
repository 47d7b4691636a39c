// Stand-in for the Aliyun player-view module (com.aliyun.vodplayerview), not served in any registry: the members this app calls, written for it.
// Contacts no server: the VidSts carries the given vid and the credentials PlayParameter holds now.
package com.aliyun.vodplayerview.utils;

import com.aliyun.player.source.VidSts;
import com.aliyun.vodplayerview.constants.PlayParameter;

public final class VidStsUtil {
    private VidStsUtil() {
    }

    public static VidSts getVidSts(String vid) {
        VidSts vidSts = new VidSts();
        vidSts.setVid(vid);
        vidSts.setRegion(PlayParameter.PLAY_PARAM_REGION);
        vidSts.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
        vidSts.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
        vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
        vidSts.setFormats(PlayParameter.PLAY_PARAM_FORMATS);
        return vidSts;
    }
}
