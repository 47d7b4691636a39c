// Stand-in for the Aliyun player-view module (com.aliyun.vodplayerview), not served in any registry: the members this app calls, written for it.
// A placeholder that plays nothing: it keeps the config, volume, speed and brightness it is given, shows a
// dark box with a line naming the source it holds, and takes listeners, theme, cache and auto-play settings
// without using them.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.aliyun.vodplayerview.listener.OnChangeQualityListener;
import com.aliyun.vodplayerview.listener.OnStartedListener;
import com.aliyun.vodplayerview.listener.OnStoppedListener;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.more.SpeedValue;

import java.util.HashMap;
import java.util.Map;

public class AliyunVodPlayerView extends FrameLayout {
    private static final String PLACEHOLDER = "视频播放器占位（此处不播放）";

    private final TextView label;
    private PlayerConfig playerConfig = new PlayerConfig();
    private VidSts vidSts;
    private float currentVolume = 1f;
    private SpeedValue currentSpeed = SpeedValue.One;
    private int screenBrightness;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setText(PLACEHOLDER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void showSource(String line) {
        label.setText(line == null ? PLACEHOLDER : PLACEHOLDER + "\n" + line);
    }

    /**
     * Shows the URL under the heading but leaves vidSts as it was, so getCurrentMediaInfo keeps
     * answering with an earlier vid.
     */
    public void setLocalSource(UrlSource source) {
        showSource(source == null ? null : "URL: " + source.getUri());
    }

    public void setVidSts(VidSts vidSts) {
        this.vidSts = vidSts;
        showSource(vidSts == null ? null : "VID: " + vidSts.getVid());
    }

    /** The media of the vid that was set, or null when none was. */
    public MediaInfo getCurrentMediaInfo() {
        // The SDK reports media info only once a source is prepared; this builds a new MediaInfo
        // holding just the vid on every call.
        return vidSts == null ? null : new MediaInfo(vidSts.getVid());
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig config) {
        if (config != null) {
            playerConfig = config;
        }
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public float getCurrentVolume() {
        return currentVolume;
    }

    /**
     * The volume is only stored, with no range check, and never reaches any audio output.
     */
    public void setCurrentVolume(float volume) {
        currentVolume = volume;
    }

    public SpeedValue getCurrentSpeed() {
        return currentSpeed;
    }

    public void changeSpeed(SpeedValue speed) {
        if (speed != null) {
            currentSpeed = speed;
        }
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(int brightness) {
        screenBrightness = brightness;
    }

    public void setTheme(Theme theme) {
    }

    public void setTitleBarBackShow(boolean show) {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDurationSeconds, long maxSizeMB) {
    }

    /** No player runs here, so there are no timings to report. */
    public Map<String, String> getAllDebugInfo() {
        return new HashMap<>();
    }

    public void showErrorTipView(int errorCode, String errorEvent, String errorMsg) {
        // Only errorMsg is shown, replacing the source line; a null errorMsg leaves the bare
        // heading, and errorCode and errorEvent are ignored.
        showSource(errorMsg);
    }

    public void disableNativeLog() {
    }

    /**
     * onResume, onStop and onDestroy do nothing, as there is no player to pause, stop or release.
     */
    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener l) {
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener l) {
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener l) {
    }

    public void setSeiDataListener(IPlayer.OnSeiDataListener l) {
    }

    public void setOnChangeQualityListener(OnChangeQualityListener l) {
    }

    public void setOnStartedListener(OnStartedListener l) {
    }

    public void setOnStoppedListener(OnStoppedListener l) {
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener l) {
    }

    public void setNetConnectedListener(NetConnectedListener l) {
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener l) {
    }

    public void setOrientationChangeListener(OnOrientationChangeListener l) {
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener l) {
    }

    public void setOnSeekStartListener(OnSeekStartListener l) {
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener l) {
    }

    public enum Theme {
        Orange
    }

    public enum PlayViewType {
        Download, ScreenCast
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }
}
