/*
 * Launch screen: it asks the presenter for ads and shows the first ad's image. On first open it
 * shows an agreement popup that cannot be dismissed; declining finishes, accepting saves
 * first_open as false and opens the welcome guide. After the guide, or at once on later launches,
 * an INIT_SUCCESS message reaches the handler, which starts the countdown if the activity is
 * resumed. The countdown running out, or a tap on it, opens MainActivity and finishes this screen.
 */
package com.lorrivo.wnccc.module.launch;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.widget.AgreementPopup;
import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.lxj.xpopup.XPopup;

import java.lang.ref.WeakReference;
import java.util.List;

public class LaunchActivity extends BaseMvpActivity<LaunchView, LaunchPresenter> implements LaunchView {

    /**
     * Request code for the welcome guide, matched in onActivityResult to pick out the guide's
     * result.
     */
    private static final int WELCOME_GUIDE = 99;
    /**
     * Message code posted to staticHandler once start-up may go on; the handler acts only on this
     * code.
     */
    private final int INIT_SUCCESS = 101;

    private StaticHandler staticHandler;
    private ImageView ivImage;
    /**
     * True between onResume and onPause; the handler reads it so the countdown starts only while
     * the activity is in the foreground.
     */
    private boolean mResumed;
    private CountdownView cdvView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        ivImage = findViewById(R.id.imv_image);
        cdvView = findViewById(R.id.cdv_view);

        // The ad request runs alongside the rest of start-up; its result only changes the image
        // and does not hold back the countdown.
        presenter.getAds();
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary), true);//状态栏颜色
        staticHandler = new StaticHandler(this);
        if(AppPreferences.isFirstOpen(this)){
            // Back, outside touches and auto-dismiss are all turned off, so the user has to press
            // one of the popup's two buttons.
            XPopup.Builder builder = new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .autoDismiss(false);
            AgreementPopup protocolPopup = new AgreementPopup(this, new AgreementPopup.OnClickedListener() {
                @Override
                public void onPositiveClicked() {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LaunchActivity.this).edit();
                    editor.putBoolean("first_open", false);
                    editor.apply();
                    // The guide comes first; its result (onActivityResult) starts the countdown.
                    startActivityForResult(new Intent(LaunchActivity.this, WelcomeGuideActivity.class), WELCOME_GUIDE);
                }
                @Override
                public void onNegativeClicked() {
                    // Declining closes the launch screen without changing first_open.
                    LaunchActivity.this.finish();
                }
            });
            builder.asCustom(protocolPopup).show();
        }else{
            // Later launches skip the popup and the guide and go straight to the countdown through
            // the handler.
            staticHandler.sendMessage(staticHandler.obtainMessage(INIT_SUCCESS));
        }

        // A tap stops the timer and opens MainActivity at once; finishing means back does not
        // return here.
        cdvView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view){

                cdvView.timeEnd();
                Intent mainIntent = new Intent(LaunchActivity.this, MainActivity.class);
                LaunchActivity.this.startActivity(mainIntent);
                LaunchActivity.this.finish();
            }

        });
        
    }

    /**
     * Starts a countdown with a maximum time of 3; when it ends, the listener opens MainActivity
     * and finishes, the same exit a tap takes.
     */
    private void startCountdown(){
        cdvView.setMaxTime(3).setConcatStr("s跳过")
                .setBgStyle(CountdownView.BgStyle.FILL).setBgColor(getResources().getColor(R.color.black_tran)).setBgCorner(30).setEndListener(new CountdownView.CountdownEndListener(){
            @Override
            public void countdownEnd(){
                Intent mainIntent = new Intent(LaunchActivity.this, MainActivity.class);
                LaunchActivity.this.startActivity(mainIntent);
                LaunchActivity.this.finish();
            }
        }).timeStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED from the guide closes the launch screen; any other result starts the
        // countdown.
        if(requestCode==WELCOME_GUIDE){
            if(resultCode==Activity.RESULT_CANCELED){
                finish();
            }else{
                staticHandler.sendMessage(staticHandler.obtainMessage(INIT_SUCCESS));
            }
        }

    }

    /**
     * Created in onCreate on the main thread, so its messages are handled on the main looper.
     */
    public class StaticHandler extends Handler {
        final WeakReference<Activity> mActivity;

        public StaticHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.what==INIT_SUCCESS){
                // app启动初始化成功
                if(mResumed) {
                    LaunchActivity.this.startCountdown();
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        makeWindowFullScreen();
    }

    @Override
    public LaunchPresenter createPresenter() {
        return new LaunchPresenter();
    }

    private void makeWindowFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
    }

    @Override
    public void getAdsSucceed(List<Ad> resultData) {
        // Only the first ad is shown, and a null or empty list leaves the image as it is; Glide
        // shows the launch image while loading, for a null URL and on error.
        if (resultData != null && !resultData.isEmpty()){
            Glide.with(this).load(resultData.get(0).getAdThumb()).placeholder(R.mipmap.launch).fallback(R.mipmap.launch).error(R.mipmap.launch).into(ivImage);
        }
    }

    /**
     * A failure leaves the image unchanged and does not affect the rest of start-up.
     */
    @Override
    public void getAdsFailed(String msg) {

    }
}
