/*
 * Shows the signed-in user's profile page, routes its taps to other screens, and runs an ad banner
 * and an avatar change flow. Each onResume reads the stored user and asks the presenter to refresh
 * it. It then fills the header from the stored copy, or opens the login screen when there is no
 * user. Ads arrive through getAdsSucceed after the presenter's request in onActivityCreated. The
 * avatar flow is a chain of activity results. The dialog asks for permissions, the camera or
 * gallery returns a picture, and the crop step writes it to a fixed cache file. The presenter
 * uploads that file and answers through uploadAvatarSucceed or uploadAvatarFailed, and both clear
 * the flow's file fields.
 */
package com.lorrivo.wnccc.module.navigation.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.UploadResult;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.module.account.AccountActivity;
import com.lorrivo.wnccc.module.account.BuyVIPActivity;
import com.lorrivo.wnccc.module.account.PersonalDetailsActivity;
import com.lorrivo.wnccc.module.businesstogether.BusinessTogetherActivity;
import com.lorrivo.wnccc.module.centre.CentreActivity;
import com.lorrivo.wnccc.module.collect.CollectActivity;
import com.lorrivo.wnccc.module.common.AdImageBannerHolder;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.discountcoupon.DiscountCouponActivity;
import com.lorrivo.wnccc.module.excellentcourse.ExcellentCourseActivity;
import com.lorrivo.wnccc.module.history.CourseHistoryActivity;
import com.lorrivo.wnccc.module.material.MaterialActivity;
import com.lorrivo.wnccc.module.message.MessageActivity;
import com.lorrivo.wnccc.module.pk.PkActActivity;
import com.lorrivo.wnccc.module.retailteam.RetailTeamActivity;
import com.lorrivo.wnccc.module.settings.FeedbackActivity;
import com.lorrivo.wnccc.module.settings.HelpActivity;
import com.lorrivo.wnccc.module.settings.SettingsActivity;
import com.lorrivo.wnccc.module.share.ShareActivity;
import com.lorrivo.wnccc.module.sigein.SingeINActivity;
import com.lorrivo.wnccc.module.sign.login.LoginActivity;
import com.lorrivo.wnccc.module.team.TeamActivity;
import com.lorrivo.wnccc.module.team.TeamListActivity;
import com.lorrivo.wnccc.module.tickets.EventTicketsActivity;
import com.lorrivo.wnccc.util.UriUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Acts as its own UserCenterView, so the presenter's callbacks land on the methods below; the
 * presenter instance comes from createPresenter.
 */
public class UserCenterFragment extends BaseFragment<UserCenterView, UserCenterPresenter> implements UserCenterView {

    private ImageView mMessageIv;
    private ImageView mQrCodeIv;
    private ImageView mHistoryIv;
    private RelativeLayout mToolbar;
    private ImageView mPhotoIv;
    private ImageView mPhotoVipCircleIv;
    private LinearLayout mUserInfoLayout;
    private TextView mUserNameTv;
    private TextView mMemberEndTimeTv;
    private TextView mGeneralizeCodeTv;
    private TextView mMemberLevelTv;
    private TextView mInviteFriendsTv;
    private TextView mTeamTv;
    private TextView mAccruedTv;
    private TextView mAccountTv;
    private TextView mChuangyeTv;
    private ImageView mUserCenterAdIv;
    private LinearLayout mUserCenterAdLayout;
    private LinearLayout mHelpLayout;
    private TextView mRecordTv;
    private TextView mActivityCenterTv;
    private TextView mPkTv;
    private TextView mBuyTicketsTv;
    private TextView mCollectionTv;
    private TextView mFeedbackTv;
    private TextView mCouponsTv;
    private TextView mPurchasedTv;
    private TextView mStageTv;
    private ConvenientBanner mConvenientBanner;

    /**
     * Last list handed to getAdsSucceed; the banner's click listener indexes it by page position,
     * so it has to match the pages given to the banner.
     */
    private List<BaseMvpActivity.Ad> ads;
    private ScrollView mScrollView;
    private TextView mCourse;
    private TextView mMaterial;
    private LinearLayout mTeamListLayout;

    @Override
    public UserCenterPresenter createPresenter() {
        return new UserCenterPresenter();
    }

    /**
     * Snapshot read from SecretPreferences in each onResume; the click handlers and the upload
     * callback read it, and it stays null until the first onResume.
     */
    private UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once here so the avatar dialog's permission requests can use it later.
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs in the background and writes the server copy to preferences, while this
        // screen keeps showing the copy read here, so refreshed data shows on the next onResume.
        userInfo = SecretPreferences.getUser();
        if (userInfo != null) {
            presenter.refreshUserInfo(userInfo.getUId());
        }

        // Pattern for the VIP end date: year, month and day, each followed by its Chinese unit
        // character.
        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy年MM月dd日");

        // A missing user or an id of 0 counts as signed out: the login screen opens and the header
        // keeps whatever it showed before.
        if (userInfo == null || userInfo.getUId() == 0) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
            return;
        }
        String uAvatar = userInfo.getUAvatar();
        // A null or empty avatar URL falls back to the bundled default picture; otherwise Glide
        // loads the URL cropped to a circle.
        if (TextUtils.isEmpty(uAvatar)) {
            mPhotoIv.setImageResource(R.mipmap.default_photo);
        } else {
            Glide.with(this).load(uAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhotoIv);
        }
        mUserNameTv.setText(userInfo.getUNickname());
        // Only a value of exactly 1 counts as VIP; every other value takes the non-VIP branch.
        if (userInfo.getUIsVip() == 1) {
            mPhotoVipCircleIv.setVisibility(View.VISIBLE);
            mUserNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.vip_plus, 0);
            mMemberEndTimeTv.setVisibility(View.VISIBLE);
            // Builds HTML so the VIP label gets its own colour before the formatted end date;
            // Html.fromHtml turns it into styled text.
            String vipEndTimeHtml = "<font color=\"#FCB94B\">VIP：</font>" + formatDateTime.format(userInfo.getUVipEndTime()) + "到期";
            mMemberEndTimeTv.setText(Html.fromHtml(vipEndTimeHtml));
            mUserCenterAdIv.setImageResource(R.mipmap.user_center_ad_renew);
        } else {
            // INVISIBLE rather than GONE keeps the hidden views' layout space, so the header does
            // not shift between VIP and non-VIP users.
            mPhotoVipCircleIv.setVisibility(View.INVISIBLE);
            mUserNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mMemberEndTimeTv.setVisibility(View.INVISIBLE);
            mUserCenterAdIv.setImageResource(R.mipmap.user_center_ad);
        }
        // A referral code of 0 means there is none, and its line is hidden.
        if (userInfo.getUReferralCode() != 0) {
            mGeneralizeCodeTv.setVisibility(View.VISIBLE);
            mGeneralizeCodeTv.setText("推广码：" + userInfo.getUReferralCode());
        } else
            mGeneralizeCodeTv.setVisibility(View.INVISIBLE);

        //1	推广大使	2	代理商	3	分公司
        if (userInfo.getUType() == 1) {
            mMemberLevelTv.setText("推广大使");
        } else if (userInfo.getUType() == 2) {
            mMemberLevelTv.setText("代理商");
        } else if (userInfo.getUType() == 3) {
            mMemberLevelTv.setText("分公司");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view field each time the view is created; onResume runs after this and
        // relies on these fields being set.
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        mMessageIv = view.findViewById(R.id.message_iv);
        mQrCodeIv = view.findViewById(R.id.qr_code_iv);
        mHistoryIv = view.findViewById(R.id.history_iv);
        mToolbar = view.findViewById(R.id.toolbar);
        mPhotoIv = view.findViewById(R.id.photo_iv);
        mPhotoVipCircleIv = view.findViewById(R.id.photo_vip_circle_iv);
        mUserInfoLayout = view.findViewById(R.id.user_info_layout);
        mUserNameTv = view.findViewById(R.id.user_name_tv);
        mMemberEndTimeTv = view.findViewById(R.id.member_end_time_tv);
        mGeneralizeCodeTv = view.findViewById(R.id.generalize_code_tv);
        mMemberLevelTv = view.findViewById(R.id.member_level_tv);
        mInviteFriendsTv = view.findViewById(R.id.invite_friends_tv);
        mTeamTv = view.findViewById(R.id.team_tv);
        mAccruedTv = view.findViewById(R.id.accrued_tv);
        mAccountTv = view.findViewById(R.id.account_tv);
        mUserCenterAdLayout = view.findViewById(R.id.user_center_ad_layout);
        mUserCenterAdIv = view.findViewById(R.id.user_center_ad_iv);
        mHelpLayout = view.findViewById(R.id.help_layout);
        mTeamListLayout = view.findViewById(R.id.team_list_layout);
        mRecordTv = view.findViewById(R.id.record_tv);
        mActivityCenterTv = view.findViewById(R.id.activity_center_tv);
        mCollectionTv = view.findViewById(R.id.collection_tv);
        mFeedbackTv = view.findViewById(R.id.feedback_tv);
        mConvenientBanner = view.findViewById(R.id.convenientBanner);
        mScrollView = view.findViewById(R.id.scroll_view);
        mCourse = view.findViewById(R.id.tv_course);
        mMaterial = view.findViewById(R.id.tv_material);
        mChuangyeTv = view.findViewById(R.id.chuangye_tv);
        mPkTv = view.findViewById(R.id.pk_tv);
        mBuyTicketsTv = view.findViewById(R.id.buy_tickets_tv);
        mCouponsTv = view.findViewById(R.id.coupons_tv);

        // This handler and the next five act only for a signed-in user, meaning a non-null user
        // with a non-zero id; taps while signed out do nothing.
        setOnClickListener(mAccruedTv, v -> {
            if (userInfo != null && userInfo.getUId() != 0) {
                Intent intent = new Intent(getContext(), SingeINActivity.class);
                getActivity().startActivity(intent);
            }
        });
        setOnClickListener(mChuangyeTv,v ->{
            if (userInfo != null && userInfo.getUId() != 0) {
                Intent intent = new Intent(getContext(), BusinessTogetherActivity.class);
                getActivity().startActivity(intent);
            }
        });
        setOnClickListener(mTeamListLayout,v ->{
            if (userInfo != null && userInfo.getUId() != 0) {
                Intent intent = new Intent(getContext(), RetailTeamActivity.class);
                getActivity().startActivity(intent);
            }
        });
        setOnClickListener(mMaterial,v ->{
            if (userInfo != null && userInfo.getUId() != 0) {
                Intent intent = new Intent(getContext(), MaterialActivity.class);
                getActivity().startActivity(intent);
            }
        });
        setOnClickListener(mCourse,v ->{
            if (userInfo != null && userInfo.getUId() != 0) {
                Intent intent = new Intent(getContext(), ExcellentCourseActivity.class);
                getActivity().startActivity(intent);
            }
        });
        setOnClickListener(mInviteFriendsTv, v -> {
            if (userInfo != null && userInfo.getUId() != 0) {
                Intent intent = new Intent(getContext(), ShareActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // Opens SettingsActivity whatever the sign-in state.
        setOnClickListener(mHistoryIv, v -> {
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            getActivity().startActivity(intent);
        });
        // The profile header is the one place where a signed-out tap leads to the login screen
        // instead of being ignored.
        setOnClickListener(mUserInfoLayout, v -> {
            if (userInfo != null && userInfo.getUId() != 0) {
                Intent intent = new Intent(getActivity(), PersonalDetailsActivity.class);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // Type 1 users get TeamListActivity with the argument 1; every other type gets
        // TeamActivity.
        setOnClickListener(mTeamTv, v -> {
            if(userInfo.getUType()==1){
                TeamListActivity.startActivity(getContext(),1);
            }else {
                startActivity(new Intent(getContext(), TeamActivity.class));
            }
        });
        // The remaining handlers open their screens with no sign-in check.
        setOnClickListener(mAccountTv, v -> startActivity(new Intent(getContext(), AccountActivity.class)));
        setOnClickListener(mMessageIv, v -> startActivity(new Intent(getContext(), MessageActivity.class)));
        setOnClickListener(mUserCenterAdLayout, v -> startActivity(new Intent(getContext(), BuyVIPActivity.class)));
        setOnClickListener(mCollectionTv, v -> startActivity(new Intent(getContext(), CollectActivity.class)));
        setOnClickListener(mFeedbackTv, v -> startActivity(new Intent(getContext(), FeedbackActivity.class)));
        setOnClickListener(mHelpLayout, v -> startActivity(new Intent(getContext(), HelpActivity.class)));
        setOnClickListener(mRecordTv, v -> startActivity(new Intent(getContext(), CourseHistoryActivity.class)));
        setOnClickListener(mActivityCenterTv, v -> startActivity(new Intent(getContext(), CentreActivity.class)));
        setOnClickListener(mPkTv, v -> startActivity(new Intent(getContext(), PkActActivity.class)));
        setOnClickListener(mBuyTicketsTv, v -> startActivity(new Intent(getContext(), EventTicketsActivity.class)));
        setOnClickListener(mQrCodeIv, v -> startActivity(new Intent(getContext(), ShareActivity.class)));
        setOnClickListener(mCouponsTv, v -> startActivity(new Intent(getContext(), DiscountCouponActivity.class)));
        // Tapping the avatar starts the change flow, beginning with the source dialog.
        setOnClickListener(mPhotoIv, v -> showPickAvatarDialog());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ads are requested once per activity creation, not on each resume, so the banner is not
        // reloaded when the user comes back to this screen.
        presenter.getAds();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fixed crop output path under the external cache directory. It is set on attach so it
        // exists before any crop can start, and each crop overwrites the same avatar.jpg.
        mAvatarPath = context.getExternalCacheDir() + "/cache/image/avatar.jpg";
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, picker or crop aborts the whole flow, and
        // the cached files are not cleared.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request codes come from the startActivityForResult calls below: 100 for the camera, 200
        // for the album and 300 for the crop.
        switch (requestCode) {
            case SELECT_FROM_CAMERA:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri avatarUri = FileProvider.getUriForFile(getActivity(), "com.lorrivo.wnccc.fileprovider", mCameraFile);
                    getActivity().grantUriPermission("com.lorrivo.wnccc.fileprovider", avatarUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    cutImage(avatarUri);
                } else {
                    cutImage(Uri.fromFile(mCameraFile));
                }
                break;
            case SELECT_FROM_ALBUM:
                // UriUtil turns the picked image's URI into a file path, which is then wrapped
                // again as a FileProvider URI for the crop app; a null result intent skips the
                // crop.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String avatarPath = UriUtil.formatUri(getActivity(), selectedImage);
                    Uri avatarUri = FileProvider.getUriForFile(getActivity(), "com.lorrivo.wnccc.fileprovider", new File(avatarPath));
                    cutImage(avatarUri);
                }
                break;
            case CUT_IMAGE:
                // mAvatar was set by cutImage before the crop started, and the crop app wrote its
                // output to that file, which is what gets uploaded.
                if (mAvatar != null) {
                    presenter.uploadAvatar(mAvatar);
                }
                break;
        }
    }

    @Override
    public void uploadAvatarSucceed(UploadResult result) {
        // Both file fields are cleared on success and on failure, ending the flow; the next crop
        // sets them again.
        mAvatar = null;
        mCameraFile = null;
        // A null result leaves the old avatar on screen and shows no message.
        if (result != null) {
            Glide.with(this).load(result.getUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhotoIv);
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            // The new URL is also written to the stored user, so the next onResume loads the new
            // avatar instead of the old one.
            if (userInfo != null && userInfo.getUId() != 0) {
                userInfo.setUAvatar(result.getUrl());
                SecretPreferences.saveUser(userInfo);
            }
        }
    }

    @Override
    public void uploadAvatarFailed(String errorMessage) {
        mAvatar = null;
        mCameraFile = null;
        // Shows the presenter's message as it is; the avatar on screen stays unchanged.
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAdsSucceed(List<BaseMvpActivity.Ad> list) {
        // Kept so the item click listener can map a page position back to its ad.
        this.ads = list;
        // The banner builds one AdImageBannerHolder per page from item_banner and shows a
        // two-image dot indicator. Its pages loop and turn every 10 * 1000 = 10000 ms.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public AdImageBannerHolder createHolder(View itemView) {
                return new AdImageBannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, list).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true) //是否显示小圆点
                .startTurning(10 * 1000)//自动轮播
                .setCanLoop(true)//是可以循环播放
                .setOnItemClickListener(position -> {
                    BaseMvpActivity.Ad ad = ads.get(position);
                    // Only ads of URL type 1 react to taps, opening the course detail with the
                    // ad's jump id; taps on other types do nothing.
                    if (ad.getAdUrlType() == 1) {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra(CourseDetailActivity.ARG_PG_ID, ad.getAdJumpId());
                        startActivity(intent);
                    }
                });
    }

    /**
     * A failure leaves the banner as it was and shows nothing to the user.
     */
    @Override
    public void getAdsFailed(String errorMessage) {
    }

    /**
     * File the camera writes into, named by the current time in milliseconds under the external
     * cache's image folder; set in pickFromCamera and read on the camera result.
     */
    private File mCameraFile;
    /**
     * Crop output file, set in cutImage and uploaded on the crop result; null again once an upload
     * succeeds or fails.
     */
    private File mAvatar;
    private String mAvatarPath;
    private RxPermissions rxPermissions;
    /**
     * Request codes that tell onActivityResult which step of the avatar flow returned.
     */
    private static final int SELECT_FROM_CAMERA = 100;
    private static final int SELECT_FROM_ALBUM = 200;
    private static final int CUT_IMAGE = 300;
    /**
     * Requested together; RxPermissions emits true only when every permission in the array is
     * granted.
     */
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void showPickAvatarDialog() {
        // Item index 0 is the album and 1 is the camera, matching the switch below.
        final String[] items = new String[]{"从手机相册选择", "拍摄"};
        AlertDialog.Builder build = new AlertDialog.Builder(getActivity()).setTitle("选择头像").setItems(items, (dialog, which) -> {
            dialog.dismiss();
            switch (which) {
                case 0:
                    // A denial shows a toast and the flow stops there.
                    rxPermissions.request(PERMISSIONS_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                        if (aBoolean) {
                            pickFromAlbum();
                        } else {
                            Toast.makeText(getContext(), "您已拒绝存储权限", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 1:
                    rxPermissions.request(PERMISSIONS_CAMERA).subscribe(aBoolean -> {
                        if (aBoolean) {
                            pickFromCamera();
                        } else {
                            Toast.makeText(getContext(), "您已拒绝拍照权限，无法使用拍照功能", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        });
        AlertDialog dialog = build.create();
        dialog.show();
    }

    private void pickFromCamera() {
        // Each capture gets a new file named by the current time, so shots do not overwrite each
        // other.
        mCameraFile = new File(getActivity().getExternalCacheDir() + "/image/" + System.currentTimeMillis() + ".jpg");

        // Creates the image folder on first use.
        if (!mCameraFile.getParentFile().exists()) {
            mCameraFile.getParentFile().mkdirs();
        }
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri avatarUri = null;
        // From Android 7.0 the camera needs a content URI plus read and write grants to write into
        // the app's file; older versions accept a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            avatarUri = FileProvider.getUriForFile(getActivity(), "com.lorrivo.wnccc.fileprovider", mCameraFile);
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            avatarUri = Uri.fromFile(mCameraFile);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
        // The camera writes to EXTRA_OUTPUT, and the result handler reads the picture from
        // mCameraFile, not from the returned intent.
        startActivityForResult(getImageByCamera, SELECT_FROM_CAMERA);
    }

    private void pickFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // Asks for any image type from the shared external media store; the picked item comes back
        // as the result intent's data URI.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, SELECT_FROM_ALBUM);
    }

    /**
     * Sends the image to a crop activity for a square 1:1 cut scaled to 250 by 250 pixels and
     * written as JPEG to the fixed avatar file; the result handler reads only that file.
     */
    public void cutImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("return-data", true);
        // Setting mAvatar here is what lets the CUT_IMAGE result find the file to upload.
        mAvatar = new File(mAvatarPath);
        // The crop app will not create the output's directory.
        if (!mAvatar.getParentFile().exists()) {
            mAvatar.getParentFile().mkdirs();
        }
        // The output URI is a plain file URI on every version, unlike the input URI.
        Uri avatarUri = Uri.fromFile(mAvatar);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, avatarUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CUT_IMAGE);
    }

    //获得SD路径
    public static String getSDPath() {
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Returns the external storage root when it is mounted, and an empty string otherwise.
        if (sdCardExist) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return "";
    }

}
