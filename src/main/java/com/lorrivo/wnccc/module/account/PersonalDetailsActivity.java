/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday and city, with
 * phone number and referral code shown for reading only. On every resume the stored user is read
 * from SecretPreferences and copied into the views and into the fields mGender, mProvinceId,
 * mCityId and mAvatarUrl. The popups and pickers change only those views and fields until Save
 * sends them all through the presenter. A new avatar goes from camera or album to UCrop and then
 * to upload, and the returned URL waits in mAvatarUrl for the next save. Province and city lists
 * load once in onCreate and fill the location picker when they arrive.
 */
package com.lorrivo.wnccc.module.account;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.City;
import com.lorrivo.wnccc.data.model.Province;
import com.lorrivo.wnccc.data.model.UploadResult;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.module.sign.login.LoginActivity;
import com.lorrivo.wnccc.widget.GenderPopup;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonalDetailsActivity extends BaseMvpActivity<PersonalDetailsView, PersonalDetailsPresenter> implements PersonalDetailsView {
    private ImageView mPhotoIv;
    private TextView mNickNameTv;
    private LinearLayout mNickNameLayout;
    private TextView mSexTv;
    private LinearLayout mSexLayout;
    private TextView mPhoneNumberTv;
    private LinearLayout mPhoneNumberLayout;
    private TextView mReferralCodeTv;
    private LinearLayout mReferralCodeLayout;
    private TextView mBirthTv;
    private LinearLayout mBirthLayout;
    private TextView mLocationTv;
    private LinearLayout mLocationLayout;
    private Button mSaveBtn;

    private RxPermissions rxPermissions;
    private UserInfo userInfo;
    private SimpleDateFormat format;

    /**
     * Request codes that tell the camera result apart from the album result in onActivityResult;
     * UCrop's own REQUEST_CROP marks the crop result.
     */
    private static final int SELECT_FROM_CAMERA = 100;
    private static final int SELECT_FROM_ALBUM = 200;
    /**
     * Requested together for the camera path; RxPermissions emits granted as true only when every
     * permission in the array is granted.
     */
    private static String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private static String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // 用于裁剪图片的两个临时文件名
    private String avatarFileName = "avatar.jpg";
    /**
     * The camera writes to avatarOrigin.jpg and UCrop writes to avatar.jpg, both in the folder
     * from getAvatarFile, so each new pick overwrites the previous files.
     */
    private String avatarOriginFileName = "avatarOrigin.jpg";
    private OptionsPickerView pvOptions;
    /**
     * Parallel lists for the two-level location picker: options2Items.get(i) holds the cities of
     * options1Items.get(i), so one index pair from the picker selects both.
     */
    private List<Province> options1Items = new ArrayList<>();
    private List<List<City>> options2Items = new ArrayList<>();
    /**
     * Form state sent on save. mGender uses 1 for male, 2 for female and 3 for secret, and any
     * other value means unknown, the same codes that initView and the gender popup use.
     */
    private int mProvinceId, mCityId, mGender;
    /**
     * Avatar URL sent on save: the stored one after initView, replaced by the uploaded one after a
     * successful upload.
     */
    private String mAvatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        rxPermissions = new RxPermissions(this);
        // The same pattern formats a picked birthday for display and parses the text back to
        // milliseconds on save, so both directions stay consistent.
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mPhotoIv = findViewById(R.id.photo_iv);
        mNickNameTv = findViewById(R.id.nick_name_tv);
        mNickNameLayout = findViewById(R.id.nick_name_layout);
        mSexTv = findViewById(R.id.sex_tv);
        mSexLayout = findViewById(R.id.sex_layout);
        mPhoneNumberTv = findViewById(R.id.phone_number_tv);
        mPhoneNumberLayout = findViewById(R.id.phone_number_layout);
        mReferralCodeTv = findViewById(R.id.referral_code_tv);
        mReferralCodeLayout = findViewById(R.id.referral_code_layout);
        mBirthTv = findViewById(R.id.birth_tv);
        mBirthLayout = findViewById(R.id.birth_layout);
        mLocationTv = findViewById(R.id.location_tv);
        mLocationLayout = findViewById(R.id.location_layout);
        mSaveBtn = findViewById(R.id.save_btn);

        // 点击头像查询修改
        mPhotoIv.setOnClickListener(view -> showPickAvatarDialog());
        // 点击昵称弹窗修改
        mNickNameLayout.setOnClickListener(view -> new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .autoOpenSoftInput(true)
                .isRequestFocus(false)
                .asInputConfirm("请输入", "昵称", mNickNameTv.getText().toString(), "",
                                text -> mNickNameTv.setText(text))
                .bindLayout(R.layout.popup_edit_confim)
                .show());
        // 点击性别弹出Popup修改
        mSexLayout.setOnClickListener(view -> new XPopup.Builder(this)
                .asCustom(new GenderPopup(this, gender -> {
                    // Maps the popup label back to the gender code, as initView maps the code to
                    // the label; any other label becomes 0.
                    mSexTv.setText(gender);
                    if ("男".equals(gender)) {
                        mGender = 1;
                    } else if ("女".equals(gender)) {
                        mGender = 2;
                    } else if ("保密".equals(gender)) {
                        mGender = 3;
                    } else {
                        mGender = 0;
                    }
                })).show());
        // 点击生日设置选择器修改
        mBirthLayout.setOnClickListener(view -> {
            // The picked date is stored only as text; the milliseconds are computed again from
            // that text when Save is pressed.
            TimePickerView pvTime = new TimePickerBuilder(this, (date, v) ->
                    mBirthTv.setText(RxTimeTool.date2String(date, format))).build();
            pvTime.show();
        });
        // 点击所在地设置选择器修改
        pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            Province province = options1Items.get(options1);
            City city = options2Items.get(options1).get(options2);
            String location = province.getPickerViewText() + " " + city.getPickerViewText();
            mLocationTv.setText(location);
            mProvinceId = province.getRegionId();
            mCityId = city.getRegionId();
        }).setTitleText("选择所在城市")
                .setSubmitColor(getResources().getColor(R.color.colorAccent))
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0)
                .build();
        // Opens the picker built above. Its lists are filled in getAllCitySucceed, and
        // getAllCityFailed stops this row from taking clicks.
        mLocationLayout.setOnClickListener(view -> pvOptions.show());
        // 保存修改
        mSaveBtn.setOnClickListener(view -> presenter.saveUser(
                userInfo.getUId(),
                mProvinceId,
                mCityId,
                0,
                mNickNameTv.getText().toString(),
                mGender,
                RxTimeTool.string2Milliseconds(mBirthTv.getText().toString(), format),
                mAvatarUrl));
        // The dialog stays up until getAllCitySucceed or getAllCityFailed dismisses it.
        showProgressDialog();
        presenter.getAllCity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the camera, album and crop screens, so
        // the views are reloaded from SecretPreferences each time. With no stored user, the login
        // screen is started instead.
        userInfo = SecretPreferences.getUser();
        if (userInfo != null) {
            initView();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Copies the userInfo fields into the views and form state. The gender code becomes its label,
     * and a birthday of 0 or less shows as unknown.
     */
    private void initView() {
        // 初始化view
        mAvatarUrl = userInfo.getUAvatar();
        // Glide crops the avatar to a circle and shows the default photo while loading, for a null
        // URL and on error.
        Glide.with(this)
                .load(mAvatarUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.default_photo)
                .fallback(R.mipmap.default_photo)
                .error(R.mipmap.default_photo)
                .into(mPhotoIv);
        mNickNameTv.setText(userInfo.getUNickname());
        mGender = userInfo.getUGender();
        String sex;
        if (mGender == 1){
            sex = "男";
        } else if (mGender == 2){
            sex = "女";
        } else if (mGender == 3){
            sex = "保密";
        } else {
            sex = "未知";
        }
        mSexTv.setText(sex);
        mPhoneNumberTv.setText(String.valueOf(userInfo.getUMobile()));
        mReferralCodeTv.setText(String.valueOf(userInfo.getUReferralCode()));
        long birthday = userInfo.getUBirthday();
        if (birthday > 0) {
            mBirthTv.setText(RxTimeTool.milliseconds2String(birthday, format));
        } else {
            mBirthTv.setText("未知");
        }
        mProvinceId = userInfo.getUProvinceId();
        mCityId = userInfo.getUCityId();
        // The location text is the two stored names joined by a space, the same form the picker
        // callback writes.
        mLocationTv.setText(userInfo.getUProvince() + " " + userInfo.getUCity());
    }

    @Override
    public PersonalDetailsPresenter createPresenter() {
        return new PersonalDetailsPresenter();
    }

    // 选择头像的相关
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch of the switch runs only for RESULT_OK; a failed crop comes back as the
        // result code UCrop.RESULT_ERROR.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_FROM_CAMERA:
                    // The camera was told to write into avatarOrigin.jpg, so its URI is built
                    // again from that file instead of being read from data.
                    Uri uri = getUriByOsVersion(getAvatarFile(avatarOriginFileName));
                    cutImageByuCrop(uri);
                    break;
                case SELECT_FROM_ALBUM:
                    if (data != null){
                        // The album returns the chosen image's URI in data.getData(), which goes
                        // straight to UCrop.
                        cutImageByuCrop(data.getData());
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop wrote the cropped image to avatar.jpg, the destination set in
                    // cutImageByuCrop, so that file is uploaded. The dialog closes in
                    // uploadAvatarSucceed or uploadAvatarFailed.
                    File avatarFile = getAvatarFile(avatarFileName);
                    showProgressDialog();
                    presenter.uploadAvatar(avatarFile);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            RxToast.normal("裁剪图片失败");
        }
    }

    /**
     * 显示修改头像的对话框
     */
    private void showPickAvatarDialog() {
        // 显示修改图像的Dialog
        String[] items = { "从手机相册选择", "拍摄" };
        // Item index 0 is the album and index 1 is the camera. Each path asks for its permissions
        // first and starts picking only when they are granted.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("选择头像")
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    switch (which) {
                        case 0:
                            // The album needs only the storage permissions; denying either one makes
                            // granted false.
                            rxPermissions.request(PERMISSIONS_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            // 获取所有权限
                                            pickFromAlbum();
                                        } else {
                                            Toast.makeText(this, "您已拒绝存储权限", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            break;
                        case 1:
                            // The camera path asks for CAMERA as well as both storage permissions;
                            // refusing any of them shows the toast and nothing starts.
                            rxPermissions.request(PERMISSIONS_CAMERA)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            // 获取所有权限
                                            pickFromCamera();
                                        } else {
                                            Toast.makeText(this, "您已拒绝拍照权限，无法使用拍照功能", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            break;
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 从相机获取
     */
    private void pickFromCamera() {
        // The full-size photo goes to avatarOrigin.jpg through EXTRA_OUTPUT. The read and write
        // grant flags let the camera app write through a content URI.
        File avatarFile = getAvatarFile(avatarOriginFileName);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = getUriByOsVersion(avatarFile);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(cameraIntent, SELECT_FROM_CAMERA);
    }

    /**
     * 从相册获取
     */
    private void pickFromAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        // ACTION_PICK over the external images collection, limited to image types; the chosen URI
        // comes back under SELECT_FROM_ALBUM.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, SELECT_FROM_ALBUM);
    }

    /**
     * 获取图片的地址(sdcard/Android/data/xxxx/files/Pictures/Avatar/xxx)
     */
    private File getAvatarFile(String fileName){
        // Files live in an Avatar subfolder of the app's own external Pictures directory, and the
        // folder is made on first use. The returned File may not exist yet.
        File pic = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(pic.getAbsolutePath(), "Avatar");
        if (!file.exists()) {
            file.mkdir();
        }
        return new File(file,fileName);
    }

    /**
     * 在7.0开启文件权限后获取uri
     */
    private Uri getUriByOsVersion(File file) {
        Uri mOutPutFileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //大于等于版本24（7.0）的场合
            //参数一：上下文，参数二：包名+".fileprovider"，参数三：共享的文件File对象
            mOutPutFileUri = FileProvider.getUriForFile(this, "com.lorrivo.wnccc.fileprovider", file);
        } else {
            // 小于7.0不需要FileProvider
            mOutPutFileUri = Uri.fromFile(file);
        }
        return mOutPutFileUri;
    }

    /**
     * 使用UCrop剪切图片
     */
    private void cutImageByuCrop(Uri uri) {
        // The crop output always lands in avatar.jpg, which the REQUEST_CROP branch of
        // onActivityResult reads back.
        Uri destinationUri = Uri.fromFile(getAvatarFile(avatarFileName));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        if (uri != null) {
            // The crop is square and scaled to at most 256 by 256 pixels, and UCrop reports back
            // under REQUEST_CROP. With a null uri nothing starts and no result follows.
            UCrop.of(uri, destinationUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(256, 256)
                    .start(this);
        }
    }

    @Override
    public void getAllCityFailed(String msg) {
        dismissProgressDialog();
        RxToast.normal(msg);
        // After a failure, the location row stops taking clicks because the picker has no lists.
        mLocationLayout.setClickable(false);
    }

    @Override
    public void getAllCitySucceed(List<Province> provinces) {
        dismissProgressDialog();
        // Each province's city list is appended at the same index as the province, which keeps the
        // two lists parallel for the picker callback.
        options1Items.addAll(provinces);
        for(Province province : provinces){
            options2Items.add(province.getCity());
        }
        pvOptions.setPicker(options1Items, options2Items);
        mLocationLayout.setClickable(true);
    }

    @Override
    public void saveUserSucceed(UserInfo userInfo) {
        dismissProgressDialog();
        RxToast.normal("保存成功");
        // The user returned by the server replaces the local copy and refreshes the views. It is
        // then persisted, so the next onResume loads it.
        this.userInfo = userInfo;
        initView();
        SecretPreferences.saveUser(this.userInfo);
    }

    @Override
    public void saveUserFailed(String msg) {
        dismissProgressDialog();
        RxToast.normal(msg);
    }

    @Override
    public void uploadAvatarSucceed(UploadResult result) {
        dismissProgressDialog();
        // A null result only closes the dialog. Otherwise the new URL is shown and kept in
        // mAvatarUrl, and it reaches the profile only when Save is pressed.
        if(result != null){
            // 上传成功后显示新头像并记录地址
            Glide.with(this)
                    .load(result.getUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mPhotoIv);
            Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
            mAvatarUrl = result.getUrl();
        }
    }

    @Override
    public void uploadAvatarFailed(String msg) {
        dismissProgressDialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
