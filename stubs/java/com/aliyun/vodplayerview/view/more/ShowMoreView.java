// Stand-in for the Aliyun player-view module (com.aliyun.vodplayerview), not served in any registry: the members this app calls, written for it.
package com.aliyun.vodplayerview.view.more;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

/** The "more" panel: keeps the values and listeners it is given. */
public class ShowMoreView extends LinearLayout {
    private final AliyunShowMoreValue moreValue;
    private int brightness;
    private float voiceVolume;
    private OnScreenCastButtonClickListener screenCastListener;
    private OnBarrageButtonClickListener barrageListener;
    private OnSpeedCheckedChangedListener speedListener;
    private OnLightSeekChangeListener lightListener;
    private OnVoiceSeekChangeListener voiceListener;

    /**
     * Unlike the SDK panel, this adds no child views, so the panel shows nothing and none of the
     * kept listeners is ever called; setBrightness and setVoiceVolume only store their values.
     */
    public ShowMoreView(Context context, AliyunShowMoreValue moreValue) {
        super(context);
        this.moreValue = moreValue;
        setOrientation(VERTICAL);
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setVoiceVolume(float volume) {
        this.voiceVolume = volume;
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener l) {
        screenCastListener = l;
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener l) {
        barrageListener = l;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener l) {
        speedListener = l;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener l) {
        lightListener = l;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener l) {
        voiceListener = l;
    }

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }
}
