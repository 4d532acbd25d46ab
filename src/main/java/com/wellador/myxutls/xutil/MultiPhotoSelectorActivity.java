/*
 * Either crops an image without showing a screen, or lets the user take or pick photos and returns
 * their file paths. onCreate chooses the path: crop extras run crop and finish at once; otherwise
 * it shows a three-button chooser or goes straight to the gallery picker. startPicker launches the
 * camera or ACTION_GET_CONTENT. onActivityResult copies each returned image into cache/picked
 * through newFile and copy, appends it after default_list, trims the list to maxCount and
 * finishes. isMulti and maxCount reread the launching intent on every call.
 */
package com.wellador.myxutls.xutil;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图：拍照（show_camera 为 true 时可选）或从系统相册 / 文件选择器取图（ACTION_GET_CONTENT）。
 * 取得的图片复制到缓存目录，结果 RESULT_OK + "select_result"（ArrayList&lt;String&gt; 文件路径）；
 * 多选模式下结果包含 default_list，总数不超过 max_select_count。取消时 RESULT_CANCELED、无数据。
 * <p>
 * 带 crop_* 参数启动时（ImageHelper.startPhotoZoom）不显示界面：把图片居中裁成正方形写入 crop_output。
 */
public class MultiPhotoSelectorActivity extends Activity implements View.OnClickListener {

    /**
     * Only the presence of EXTRA_CROP_OUTPUT selects crop mode in onCreate. The source is read as
     * a Uri parcelable, and the size defaults to 400 px.
     */
    static final String EXTRA_CROP_SOURCE = "crop_source";
    static final String EXTRA_CROP_OUTPUT = "crop_output";
    static final String EXTRA_CROP_SIZE = "crop_size";

    /**
     * The ID_* values serve both as the chooser buttons' view ids and as startPicker's argument;
     * startPicker maps them to the REQ_* request codes.
     */
    private static final int REQ_GALLERY = 1;
    private static final int REQ_CAMERA = 2;
    private static final int ID_CAMERA = 1;
    private static final int ID_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        if (it.hasExtra(EXTRA_CROP_OUTPUT)) {
            boolean ok = crop((Uri) it.getParcelableExtra(EXTRA_CROP_SOURCE),
                    new File(it.getStringExtra(EXTRA_CROP_OUTPUT)), it.getIntExtra(EXTRA_CROP_SIZE, 400));
            // No result Intent is sent in crop mode; the caller learns only success or failure,
            // and the image is in the output file.
            setResult(ok ? RESULT_OK : RESULT_CANCELED);
            finish();
            return;
        }
        // After recreation the picker launched earlier is still pending and its result arrives in
        // onActivityResult, so nothing is shown or launched again.
        if (savedInstanceState != null) return;
        if (it.getBooleanExtra("show_camera", false)) {
            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.VERTICAL);
            addButton(ll, ID_CAMERA, "拍照");
            addButton(ll, ID_GALLERY, "从相册选择");
            // Cancel gets View.NO_ID, which onClick treats as finish without setResult, so the
            // caller sees RESULT_CANCELED with no data.
            addButton(ll, View.NO_ID, "取消");
            setContentView(ll);
        } else {
            startPicker(ID_GALLERY);
        }
    }

    private void addButton(LinearLayout ll, int id, String text) {
        Button b = new Button(this);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(this);
        ll.addView(b, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == View.NO_ID) {
            finish();
        } else {
            startPicker(v.getId());
        }
    }

    private void startPicker(int which) {
        Intent it;
        if (which == ID_CAMERA) {
            it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            it = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            // Multiple selection is offered only in multi mode with a limit above 1; a limit of 1
            // behaves like single mode in the picker.
            it.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMulti() && maxCount() > 1);
        }
        try {
            startActivityForResult(it, which == ID_CAMERA ? REQ_CAMERA : REQ_GALLERY);
        } catch (Exception e) {
            Toast.makeText(this, "无法打开" + (which == ID_CAMERA ? "相机" : "相册"), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private boolean isMulti() {
        // A missing select_count_mode counts as multi mode; any value other than 1 means single
        // mode.
        return getIntent().getIntExtra("select_count_mode", 1) == 1;
    }

    private int maxCount() {
        return isMulti() ? getIntent().getIntExtra("max_select_count", 9) : 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> result = new ArrayList<>();
        // In single mode default_list is ignored. before marks where the new picks start, so an
        // unchanged size means nothing new was added.
        List<String> origin = getIntent().getStringArrayListExtra("default_list");
        if (isMulti() && origin != null) result.addAll(origin);
        int before = result.size();
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == REQ_CAMERA) {
                    // No output Uri is passed to the camera, so only the small bitmap in the
                    // "data" extra comes back and is saved as a JPEG at quality 90.
                    Bitmap bm = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                    if (bm != null) {
                        File f = newFile();
                        ImageHelper.save(bm, f, 90);
                        result.add(f.getAbsolutePath());
                    }
                } else {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount(); i++) result.add(copy(clip.getItemAt(i).getUri()));
                    } else if (data.getData() != null) {
                        result.add(copy(data.getData()));
                    }
                }
            } catch (Exception e) {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (result.size() == before) {
            setResult(RESULT_CANCELED);
        } else {
            while (result.size() > maxCount()) result.remove(isMulti() ? result.size() - 1 : 0);
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoSelect.EXTRA_RESULT, result));
        }
        finish();
    }

    private File newFile() {
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        // Adding the count of files already in the folder keeps names distinct when several copies
        // are made within the same millisecond.
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + dir.list().length + ".jpg");
    }

    /** 复制 uri 的内容到缓存目录，返回文件路径 */
    private String copy(Uri uri) throws Exception {
        File f = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        }
        return f.getAbsolutePath();
    }

    private boolean crop(Uri src, File out, int size) {
        try {
            Bitmap bm;
            try (InputStream in = getContentResolver().openInputStream(src)) {
                bm = BitmapFactory.decodeStream(in);
            }
            if (bm == null) return false;
            // Centre crop: a 400x300 image gives side 300 with offsets (50, 0). The 300x300 square
            // is then scaled to size x size.
            int side = Math.min(bm.getWidth(), bm.getHeight());
            Bitmap square = Bitmap.createBitmap(bm, (bm.getWidth() - side) / 2, (bm.getHeight() - side) / 2, side, side);
            ImageHelper.save(Bitmap.createScaledBitmap(square, size, size, true), out, 90);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
