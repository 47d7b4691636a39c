/*
 * Plays one video whose URL comes from the "video_url" intent extra in an AliyunVodPlayerView.
 * onCreate configures and attaches the source, and onResume and onStop turn autoplay on and off
 * while forwarding the lifecycle to the player. onDestroy releases the player and clears the
 * field, so any later null checks skip it.
 */
package com.lorrivo.wnccc.module.material.video;

import android.os.Bundle;

import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;

public class MaterialVieoActivity extends BaseActivity {
    private AliyunVodPlayerView mAliyunVodPlayerView;
    String url =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_vieo);
        mAliyunVodPlayerView = (AliyunVodPlayerView)findViewById(R.id.video_view);
        url = getIntent().getStringExtra("video_url");
       setPlaySource(url);
    }

    /**
     * Set to false in onResume and to true in onStop.
     */
    private boolean mIsInBackground = false;//是否在后台

    private void setPlaySource(String mPlayURL) {
        //设置播放源
        UrlSource currentSource = new UrlSource();
        currentSource.setUri(mPlayURL);
        // The default maximum delay is 5000. A URL starting with "artp" lowers it to 100.
        int maxDelayTime=5000;
        if (mPlayURL.startsWith("artp")){
            maxDelayTime = 100;
        }
        if (mAliyunVodPlayerView != null) {
            // The config is read, changed and written back before the source is attached, so the
            // new delay and SEI setting apply to this source.
            PlayerConfig playerConfig = mAliyunVodPlayerView.getPlayerConfig();
            playerConfig.mMaxDelayTime = maxDelayTime;
            playerConfig.mEnableSEI = true;
            mAliyunVodPlayerView.setPlayerConfig(playerConfig);
            mAliyunVodPlayerView.setLocalSource(currentSource);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mIsInBackground = false;
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }
    @Override
    protected void onDestroy() {
        // The player is destroyed before super.onDestroy and then set to null.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();

    }
}
