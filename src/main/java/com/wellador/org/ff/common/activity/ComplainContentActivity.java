/*
 * Collects complaint text and up to three photos, then submits them in two server steps. Tapping
 * any photo slot requests camera and storage permission under code 1. A grant opens the picker,
 * the picked paths are compressed off-screen, and the handler shows the compressed images in the
 * slots. Confirm sends the text with the complaint id and type. The ComplaintEvent reply then
 * either closes the screen or uploads the compressed files under the returned image code, and the
 * upload event shows a dialog whose button closes the screen.
 */
package com.wellador.org.ff.common.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.bean.XImageComplaintload;
import com.wellador.myxutls.xutil.ImageHelper;
import com.wellador.myxutls.xutil.WidgetHelper;
import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.UIUtil;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.NormalDialogOne;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ComplainContentActivity extends TitleActivity implements TextWatcher {

    /**
     * The annotated views are filled by x.view().inject in onCreate and stay null before that
     * call.
     */
    @ViewInject(R.id.content_et)
    private EditText content_et;
    @ViewInject(R.id.num_of_words)
    private TextView num_of_words_tv;
    @ViewInject(R.id.content_pic_iv_one)
    private ImageView content_pic_iv_one;
    @ViewInject(R.id.content_pic_iv_two)
    private ImageView content_pic_iv_two;
    @ViewInject(R.id.content_pic_iv_three)
    private ImageView content_pic_iv_three;

    /**
     * Complaint id read from the extras and sent with the complaint request.
     */
    private String complain;
    /**
     * Paths returned by the picker, passed back to it as the current selection when it is opened
     * again.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * Paths of the compressed images. showPic rebuilds fileList from this list, and fileList is
     * what gets uploaded.
     */
    private List<String> cutList = new ArrayList<>();
    private List<File> fileList = new ArrayList<>();
    private static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private final int REQUEST_IMAGE = 4;
    private int type;

    NormalDialogOne dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_complain_content);
        // Injection has to run before initView, which registers listeners on the injected views.
        x.view().inject(this);
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra key is read as "compalintId". Type defaults to 0.
            complain = getIntent().getExtras().getString("compalintId");
            type = getIntent().getExtras().getInt("type", 0);
        }
    }

    private void initView() {
        setTitle("投诉");
        setRight("确定");
        content_et.addTextChangedListener(this);
        content_pic_iv_one.setOnClickListener(this);
        content_pic_iv_two.setOnClickListener(this);
        content_pic_iv_three.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.content_pic_iv_one:
            case R.id.content_pic_iv_two:
            case R.id.content_pic_iv_three:
                // Request code 1 ties this call to the @PermissionGrant(1) and
                // @PermissionDenied(1) methods and to the proxy's switch.
                MPermissions.requestPermissions(this, 1, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    @Override
    public void onRightClicked() {
        // An empty text field stops the submission here.
        if (WidgetHelper.editTextIsEmpty(content_et, "请输入投诉内容")) {
            return;
        }
        // The server reply arrives later as a ComplaintEvent in complaint().
        RequestMethod.getInstance().complaint(complain, WidgetHelper.getEditTextContent(content_et), type);
    }

    private void dialog() {
        final NormalDialogOne dialogOne = new NormalDialogOne(this);
        dialogOne.setTitle("提示");
        dialogOne.setMessage("您当前的权限被禁止请到后台开启");
        dialogOne.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOne.dismiss();
            }
        });
    }

    @PermissionDenied(1)
    public void permissionNone() {
        dialog();
    }

    @PermissionGrant(1)
    public void permissionHas() {
        // Opens the picker for REQUEST_IMAGE with a limit of 3 images and the current selection.
        UIUtil.pickPhoto(this, REQUEST_IMAGE, 3, (ArrayList<String>) selectList);
    }

    /**
     * Fills the slots in order: slot i shows cutList[i] when it exists and is hidden otherwise.
     * For example, with two compressed images slots one and two show them and slot three becomes
     * INVISIBLE, keeping its layout space. Because fileList is cleared first, it always matches
     * what is shown.
     */
    private void showPic() {

        fileList.clear();
        List<ImageView> imgvList = getImageList();
        ImageOptions options = XImageLoader.getInstance().initOptions(0, R.mipmap.the_default_photo_icon, R.mipmap.the_default_photo_icon, true, false);

        for (int i = 0; i < 3; i++) {
            if (cutList.size() > i) {
                File file = new File(cutList.get(i));
                fileList.add(file);
                XImageLoader.getInstance().SDImage(imgvList.get(i), cutList.get(i), options);
                imgvList.get(i).setVisibility(View.VISIBLE);
            } else {
                imgvList.get(i).setVisibility(View.INVISIBLE);
            }
        }

    }

    private List<ImageView> getImageList() {
        List<ImageView> list = new ArrayList<>();
        list.add(content_pic_iv_one);
        list.add(content_pic_iv_two);
        list.add(content_pic_iv_three);
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns paths under "select_result". A non-empty selection is compressed
        // asynchronously, and the outcome is posted to the handler with what 112.
        if (requestCode == REQUEST_IMAGE && data != null) {
            selectList = data.getStringArrayListExtra("select_result");
            if (selectList != null && selectList.size() > 0) {
                ImageHelper.getInstance().imageCutAndSaveLocial(selectList, 112, handler);//进行图片的压缩
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 112 matches the code passed to imageCutAndSaveLocial, and msg.obj carries
                // the compressed paths that replace cutList. Any other message code is reported as
                // a compression failure.
                case 112://图片压缩后的回调
                    cutList.clear();
                    cutList = (List<String>) msg.obj;
                    showPic();
                    break;
                default:
                    ToastUtils.showShort(ComplainContentActivity.this, "图片压缩失败");
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The counter shows the current length against 200, for example "15/200".
        num_of_words_tv.setText(charSequence.length() + "/200");
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Subscribe
    public void complaint(HttpEvents.ComplaintEvent<XImageComplaintload> event) {
        // On a valid reply with an image code and at least one compressed file, the files are
        // uploaded under that code behind a loading dialog. Otherwise the screen closes. An
        // invalid reply only shows its message.
        if (event.isValid()) {
            XImageComplaintload infor = event.getData();
            if (infor == null || infor.getImgCode() == null || fileList.isEmpty()) {
                if (fileList == null || fileList.size() == 0) {
                    finish();
                }
                finish();
            } else {
                showLoadingDialog("图片上传中....");
                RequestMethod.getInstance().localePhoto(infor.getImgCode(), fileList);
            }
        } else {
            ToastUtils.showShort(this, event.getMsg());
            Log.i(getClass().getSimpleName(), event.getMsg());
        }
    }

    @Subscribe
    public void uploadingPhoto(ApiEvents.ImageUpLoadEvent event) {
        // Hides the loading dialog opened in complaint(). On success, the dialog's button both
        // dismisses it and closes the screen.
        hideLoadingDialog();
        if (event.isValid()) {
            dialog = new NormalDialogOne(this);
            dialog.setTitle("系统提示");
            dialog.setMessage("投诉已上传客服");
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }

    }


}
