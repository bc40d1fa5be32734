/*
 * Shows the signed-in user's profile screen. It loads the stored portrait, and for role "3" it
 * shows the order row and a second avatar, otherwise the teacher name. Tapping either avatar opens
 * a bottom sheet whose choice goes through a permission request to TakePhoto. The compressed
 * result is uploaded by ImageUploader, and babyAvatarPicked decides which presenter call saves the
 * returned key. Presenter callbacks refresh the avatars or offer an update download, and logout
 * restarts at the login screen. TakePhoto is driven from onCreate, onSaveInstanceState and
 * onActivityResult so a pending capture survives recreation.
 */
package com.ralraria.huiyun.mvp.ui.fragment;

import util.ImageUploader;
import util.VersionUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ViewKt;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.ralraria.huiyun.R;
import com.ralraria.huiyun.base.BaseFragmentBackup;
import com.ralraria.huiyun.common.UserManager;
import com.ralraria.huiyun.mvp.model.bean.UpdateBean;
import com.ralraria.huiyun.mvp.model.bean.User;
import com.ralraria.huiyun.mvp.ui.activity.AgreementActivity;
import com.ralraria.huiyun.mvp.ui.activity.ChangePwdActivity;
import com.ralraria.huiyun.mvp.ui.activity.LoginActivity;
import com.ralraria.huiyun.mvp.ui.activity.OrderActivity;
import com.ralraria.huiyun.widget.CircleImageView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ycbjie.ycupdatelib.UpdateFragment;

import contract.UserView;

import manager.ActivityStack;
import app.constant.ApiConstants;

import java.io.File;
import java.util.List;

import log.Logger;

import presenter.UserPresenter;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.json.JSONObject;

public class UserFragment extends BaseFragmentBackup<UserPresenter> implements UserView, TakePhoto.TakeResultListener,
        InvokeListener {
    /**
     * Created lazily by getTakePhoto and wrapped in a TakePhotoInvocationHandler proxy, which
     * routes permission checks through invoke.
     */
    private TakePhoto takePhoto;
    @BindView(R.id.iv_user_avatar)
    ImageView avatarView;
    @BindView(R.id.iv_baby_avatar)
    CircleImageView babyAvatar;
    @BindView(R.id.btn_exit)
    Button btnExit;
    User currentUser;                //定义用户对象
    @BindView(R.id.tv_teacher_name)
    TextView teacherName;
    @BindView(R.id.ll_order)
    LinearLayout orderLayout;
    private RxPermissions rxPermissions;
    /**
     * Set by the two avatar click handlers before the sheet opens and read later in
     * onUploadResult. One shared flag means the most recent tap decides which avatar an upload
     * updates.
     */
    private boolean babyAvatarPicked = false;

    /**
     * True only when the user's role id is "3". It controls the order row and the baby avatar.
     */
    private boolean orderVisible = false;
    /**
     * Built on the first avatar tap and reused by both avatars. Each option in it dismisses it.
     */
    private BottomSheetDialog bottomSheetDialog;

    @SuppressLint("CheckResult")
    private void showAvatarDialog() {
        // Only builds and wires the sheet; the click handlers call show.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_user_avatar, null);
        TextView takePhoto = sheetView.findViewById(R.id.tv_avatar_take_photo);
        takePhoto.setOnClickListener(this::onTakePhotoClick);
        TextView pickPhoto = sheetView.findViewById(R.id.tv_avatar_pick_photo);
        pickPhoto.setOnClickListener(this::onPickPhotoClick);
        TextView cancelPick = sheetView.findViewById(R.id.tv_avatar_cancel);
        cancelPick.setOnClickListener(this::onCancelClick);

        bottomSheetDialog.setContentView(sheetView);
    }

    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The same fragment is passed as the result listener and as the proxy's invoke
            // listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        /*set compress options*/
        LubanOptions options = new LubanOptions.Builder()
                .setMaxHeight(1920)
                .setMaxWidth(1080)
                .setMaxSize(100000)
                .create();
        CompressConfig compressConfig = CompressConfig.ofLuban(options);
        takePhoto.onEnableCompress(compressConfig, true);//启用压缩
        return takePhoto;
    }

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initView() {
        configTakePhoto(getTakePhoto());
        rxPermissions = new RxPermissions(getActivity());

        // Role "3" alone shows orders and the baby avatar; any other id hides the order row and
        // shows the teacher name.
        String role_id = UserManager.getInstance().getUser().getRoleId();
        orderVisible = role_id.equals("3");

        String headPortrait = UserManager.getInstance().getUser().getHeadPortrait();
        // With no stored portrait the view keeps its layout image.
        if (headPortrait != null) {
            ViewKt.loadWithPlaceholder(avatarView, headPortrait, R.drawable.user_portrait);
        }

        if (orderVisible) {
            orderLayout.setVisibility(View.VISIBLE);
        } else {
            orderLayout.setVisibility(View.GONE);
            // currentUser was read in onCreate. The name is written only when it is non-empty, so
            // the layout text stays otherwise.
            String name = currentUser.getName();
            if (name != null && !name.isEmpty()) {
                teacherName.setText(currentUser.getName());
            }
        }

        babyAvatar.setVisibility(orderVisible ? View.VISIBLE : View.GONE);

        btnExit.setOnClickListener(this::onExitClick);
        avatarView.setOnClickListener(this::onAvatarClick);
        babyAvatar.setOnClickListener(this::onBabyAvatarClick);
    }

    private void onCameraPermissionResult(Boolean aBoolean) throws Exception {
        // RxPermissions emits one combined boolean, true only when every requested permission is
        // granted. Only then does capture start, writing to a new file URI.
        if (aBoolean) {
            if (createImageUri() != null) {
                Logger.tag("UserFragment").log(createImageUri().toString());
                Uri imageUri = createImageUri();
                getTakePhoto().onPickFromCapture(imageUri);
            }
        } else {
            // Any refused permission leads to a fixed toast and no capture.
            showToast("\u6743\u9650\u53d7\u9650\uff0c\u90e8\u5206\u529f\u80fd\u4e0d\u53ef\u7528");
        }
    }

    private void onTakePhotoClick(View view) {
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(this::onCameraPermissionResult);
        // The sheet closes at once while the permission result arrives asynchronously.
        bottomSheetDialog.dismiss();
    }

    private void onAlbumPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            // Gallery picking is gated by the same combined permission result as capture.
            getTakePhoto().onPickFromGallery();
        } else {
            showToast("\u6743\u9650\u53d7\u9650\uff0c\u90e8\u5206\u529f\u80fd\u4e0d\u53ef\u7528");
        }
    }

    private void onPickPhotoClick(View view) {
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(this::onAlbumPermissionResult);
        bottomSheetDialog.dismiss();
    }

    private void onCancelClick(View view) {
        bottomSheetDialog.dismiss();
    }

    private void onExitClick(View view) {
        // After logout clears the session, every activity except the current one is finished,
        // login is started, and the current activity finishes, so login is left alone on the
        // stack.
        UserManager.getInstance().logout(getContext());

        ActivityStack.getInstance().finishAllExcept(getActivity().getClass());
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    private void onAvatarClick(View view) {
        babyAvatarPicked = false;
        if (bottomSheetDialog == null) {
            showAvatarDialog();
        }
        bottomSheetDialog.show();
    }

    private void onBabyAvatarClick(View view) {
        babyAvatarPicked = true;
        if (bottomSheetDialog == null) {
            showAvatarDialog();
        }
        bottomSheetDialog.show();
    }

    /**
     * Receives the uploaded file's key. A baby-avatar pick passes it with ApiConstants.studentId
     * to updateBabyAvatar; otherwise it goes to updateAvatar for the user's own portrait.
     */
    private void onUploadResult(String key, ResponseInfo info, JSONObject res) {
        Logger.tag("UserFragment").log(key);
        if (babyAvatarPicked) {
            presenter.updateBabyAvatar(key, ApiConstants.studentId);
        } else {
            presenter.updateAvatar(key);
        }
    }

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public void onBabyAvatarUploaded(String s) {
        // A null URL leaves the current image in place.
        if (s != null) {
            ViewKt.loadWithPlaceholder(babyAvatar, s, R.drawable.user_portrait);
        }
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter();
    }

    /**
     * 生成uri
     */
    public Uri createImageUri() {
        // Each call builds a new timestamped path under a ralraria folder on external storage, for
        // example "ralraria/1700.jpg" at millisecond 1700, and creates the folder if it is
        // missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/ralraria/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    @Override
    public void takeFail(TResult result, String s) {
        Logger.tag("UserFragment").log(s);
    }

    @Override
    public void onAvatarUploaded(String s) {
        // Saves the portrait in UserManager before showing it, so a later initView loads the new
        // one.
        UserManager.getInstance().saveHeadPortrait(getViewContext(), s);
        ViewKt.loadWithPlaceholder(avatarView, s, R.drawable.user_portrait);
    }

    /**
     * 自定义配置拍照参数；
     */
    public void configTakePhoto(TakePhoto takePhoto) {
        LubanOptions options = new LubanOptions.Builder()
                .setMaxHeight(1920)
                .setMaxWidth(1080)
                .setMaxSize(100000)
                .create();
        CompressConfig compressConfig = CompressConfig.ofLuban(options);
        takePhoto.onEnableCompress(compressConfig, true);//启用压缩
    }

    @Override
    public void onUpdateInfo(UpdateBean updateBean) {
        if (updateBean != null) {
            // Only the first record is compared.
            List<UpdateBean.RecordsDTO> list = updateBean.getRecords();
            if (list.size() > 0) {
                UpdateBean.RecordsDTO dto = list.get(0);
                String version = dto.getVersion();
                String nowVersion = AppUtils.getAppVersionName();
                // Both version names are normalized and turned into ints by VersionUtil. Only a
                // strictly greater remote number leads to a download; a null bean, an empty list,
                // or an equal or lower version all show the same toast.
                int newVer = VersionUtil.toNumber(VersionUtil.normalize(version));
                int oldVer = VersionUtil.toNumber(VersionUtil.normalize(nowVersion));
                Logger.tag("UserFragment").log("newVer--" + newVer + "---" + "oldVer--" + oldVer + "--" + "nowVer--" + nowVersion);
                if (newVer > oldVer) {
                    String filePath = "apk" + File.separator + "downApk";
                    String sdkUrl = dto.getSdkUrl();
                    String fileName = "ralraria_" + System.currentTimeMillis();
                    // downloadPath is a static library setting, so it is assigned just before the
                    // update dialog opens.
                    com.ycbjie.ycupdatelib.UpdateConfig.downloadPath = filePath;
                    UpdateFragment.showFragment(getActivity(), false, sdkUrl, fileName, dto.getRemark(), "com.ralraria.huiyun");
                } else {
                    showToast("\u7ecf\u68c0\u6d4b\uff0c\u60a8\u5df2\u66f4\u65b0\u4e3a\u6700\u65b0\u7248\u672c");
                }
            } else {
                showToast("\u7ecf\u68c0\u6d4b\uff0c\u60a8\u5df2\u66f4\u65b0\u4e3a\u6700\u65b0\u7248\u672c");
            }
        } else {
            showToast("\u7ecf\u68c0\u6d4b\uff0c\u60a8\u5df2\u66f4\u65b0\u4e3a\u6700\u65b0\u7248\u672c");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see camera and gallery results to call takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores TakePhoto's pending capture state; this pairs with onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);

        currentUser = UserManager.getInstance().getUser();     //获取当前用户

        initImmersionBar();
    }

    @OnClick({
            R.id.ll_order,                   // 我的订单
            R.id.ll_change_pwd,
            R.id.ll_agreement,               // 用户协议
            R.id.ll_export_data
    })
    public void onLayoutClick(View v) {
        Intent intent;
        // The ll_export_data case starts an update check and then falls through to default and
        // returns, so no activity starts; its result arrives in onUpdateInfo.
        switch (v.getId()) {
            case R.id.ll_order:
                intent = new Intent(getActivity(), OrderActivity.class);
                break;
            case R.id.ll_change_pwd:
                intent = new Intent(getActivity(), ChangePwdActivity.class);
                break;
            case R.id.ll_agreement:
                intent = new Intent(getActivity(), AgreementActivity.class);
                break;
            case R.id.ll_export_data:
                presenter.checkUpdate();
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores TakePhoto's state before the base class saves its own.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam param) {
        // The TakePhoto proxy calls this before guarded methods, and the returned type tells it
        // whether to proceed or wait for permission.
        return PermissionManager.checkPermission(TContextWrap.of(this), param.getMethod());
    }

    @Override
    public void takeSuccess(TResult result) {
        Logger.tag("UserFragment").log("takeSuccess%s", result.getImage().getCompressPath());

        // Uploads the compressed file rather than the original; onUploadResult gets the resulting
        // key.
        ImageUploader.getInstance().upload(result.getImage().getCompressPath(), this::onUploadResult);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // babyAvatar is null whenever the bindings are not in place.
            if (babyAvatar != null) {
                if (ApiConstants.avatar.isEmpty()) return;
                String url = ApiConstants.avatar;
                if (url.startsWith("http")) {
                    ViewKt.loadWithPlaceholder(babyAvatar, url, R.drawable.user_portrait);
                } else {
                    ViewKt.loadWithPlaceholder(babyAvatar, "http://" + url, R.drawable.user_portrait);
                }
            }
        }
    }

    @Override
    public void onRequestFailed() {
    }
}
