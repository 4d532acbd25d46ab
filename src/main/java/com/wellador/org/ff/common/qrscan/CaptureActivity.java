/*
 * Turns a QR code from the live camera or from a gallery picture into text, then either returns it
 * to the caller or starts a user search or a group join. The camera follows two lifecycles: the
 * activity's, where onResume and onPause create and quit the decode thread, and the surface's,
 * where surfaceCreated and surfaceDestroyed fire. Guards in openCamera let whichever comes second
 * open it. Preview frames are asked for one at a time; each is decoded on the background thread
 * and the answer posted back to the main thread, where a miss asks for the next frame. The handled
 * flag is the shared gate: once onScanned sets it, no camera opens, no frame is decoded, and only
 * the network reply events are acted on.
 */
package com.wellador.org.ff.common.qrscan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.wellador.myxutls.bean.UserDetialSearchInfo;
import com.wellador.myxutls.xutil.xhttp.ApiEvents;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.BasicActivity;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.Utils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.contacts.UserDetialAddActivity;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * QR scanner: decodes camera preview frames, or a picture picked from the gallery, with zxing.
 * Extra "FromActivity": 0 (conversation list) acts on the code itself (a user code looks the user up
 * and opens the add-friend page, a group code joins the group); any other value returns RESULT_OK
 * with the String extra "message" (the id in an app code, otherwise the raw text).
 */
@ContentView(R.layout.activity_capture)
public class CaptureActivity extends BasicActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Key of the int extra read in onCreate; when it is absent the value is 0, so the scan acts on
     * the code itself.
     */
    public static final String FROM_ACTIVITY = "FromActivity";
    /**
     * Key of the String extra put on the result Intent when the caller asked for the text back.
     */
    public static final String RESULT_MESSAGE = "message";
    /**
     * Request code of the gallery picker, matched again in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private int fromActivity;
    /**
     * Set once by onScanned and never cleared here, so a later frame or picture cannot act a
     * second time; the reply handlers also use it to tell that this screen sent the request.
     */
    private boolean handled;
    /**
     * Non-null only between a successful openCamera and closeCamera; openCamera checks it so that
     * two calls never open the camera twice.
     */
    private Camera camera;
    /**
     * Kept from surfaceCreated so that onResume can reopen the camera on a surface that still
     * exists; null again after surfaceDestroyed.
     */
    private SurfaceHolder surfaceHolder;
    private HandlerThread decodeThread;
    /**
     * Null while paused; onPreviewFrame drops frames when it is null.
     */
    private Handler decodeHandler;
    /**
     * Bound to the thread that creates the activity, so decode results come back there for camera
     * and view work.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Shared by camera and gallery decoding, which is why decode is synchronized and resets it
     * after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    @ViewInject(R.id.sv_capture)
    SurfaceView surfaceView;
    @ViewInject(R.id.tv_capture_hint)
    TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        fromActivity = getIntent().getIntExtra(FROM_ACTIVITY, 0);
        // Only QR_CODE is tried, so the reader skips other formats; TRY_HARDER gives up speed to
        // find more codes.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        // Must run before the next line, which uses the injected surfaceView.
        x.view().inject(this);
        surfaceView.getHolder().addCallback(this);
    }

    @Event({R.id.tv_capture_back, R.id.tv_capture_album})
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_capture_back:
                finish();
                break;
            case R.id.tv_capture_album:
                // Result comes back through onActivityResult with REQUEST_PICK_IMAGE.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, "选择二维码图片"), REQUEST_PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh thread on each resume, because onPause quits the old one and a quit
        // HandlerThread cannot be started again.
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // If the surface survived the pause, surfaceCreated may not come again, so the camera is
        // reopened here; otherwise surfaceCreated opens it.
        if (surfaceHolder != null) {
            openCamera(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before the thread quits, so no new frame is posted to a dying
        // handler.
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // The preview draws into this surface, so the camera cannot stay open once the surface is
        // gone.
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // No camera when one is already open, when a code was already handled, or when the CAMERA
        // permission is missing; the permission is not asked for here, and the gallery still works
        // without it.
        if (camera != null || handled || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open() returns null on a device with no back-facing camera.
            if (camera == null) {
                tvHint.setText("没有可用的相机，请从相册选择二维码");
                return;
            }
            // Rotates only what is drawn for portrait use; the bytes passed to onPreviewFrame stay
            // in sensor orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Setting a focus mode the device does not list would make setParameters throw, so it
            // is set only when supported.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The display must be set before startPreview, and the one-shot callback delivers just
            // one frame; a miss asks for the next one from onPreviewFrame.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Releases a half-opened camera so that camera is null again and a later openCamera
            // can retry.
            closeCamera();
            tvHint.setText("无法打开相机，请从相册选择二维码");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * One preview frame at a time is decoded off the main thread; a miss asks for the next frame.
     */
    @Override
    public void onPreviewFrame(final byte[] data, final Camera cam) {
        // Drops frames after a scan, while paused, or when there is no data.
        if (handled || decodeHandler == null || data == null) {
            return;
        }
        // Read here on the main thread because the Runnable below runs on the decode thread.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the whole frame as the crop area, not mirrored; PlanarYUVLuminanceSource
                // reads the first width*height bytes as luminance, which is the Y plane of the
                // default NV21 preview format.
                final String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false));
                // Back on the main thread, because onScanned and the camera calls below touch
                // views and the Camera object.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            onScanned(text);
                        } else if (camera != null && !handled) {
                            camera.setOneShotPreviewCallback(CaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one with no Uri, leaves the screen unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String text = decodeImage(data.getData());
            if (text != null) {
                onScanned(text);
            } else {
                ToastUtils.showShort(this, "未发现二维码");
            }
        }
    }

    /**
     * Returns null for any failure, such as an unreadable Uri or data that is not an image; the
     * stream is closed in every case.
     */
    private String decodeImage(Uri uri) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // BitmapFactory.decodeStream returns null when the bytes are not a picture it can
            // decode.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : decodeBitmap(bitmap);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Decodes a QR code in a bitmap (large pictures are scaled down first).
     */
    public String decodeBitmap(Bitmap bitmap) {
        // The longer side is capped at 1200 px; for example 3000x2000 gives scale 0.4 and a
        // 1200x800 bitmap.
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max > 1200) {
            float scale = 1200f / max;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One ARGB int per pixel, at most 1200*1200 = 1,440,000 after scaling.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(new RGBLuminanceSource(w, h, pixels));
    }

    /**
     * Synchronized because the camera decode thread and the main thread (gallery pictures) share
     * one reader.
     */
    private synchronized String decode(LuminanceSource source) {
        try {
            // HybridBinarizer uses local thresholds; when it finds nothing, the
            // GlobalHistogramBinarizer pass with one threshold for the whole image gets a second
            // try.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            try {
                return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
            } catch (NotFoundException e2) {
                return null;
            }
        } finally {
            // Runs after every attempt, found or not.
            reader.reset();
        }
    }

    /**
     * Acts on scanned text once: returns it to the caller, or handles an app user/group code.
     */
    private void onScanned(String text) {
        if (handled) {
            return;
        }
        // Set before any other work, so a gallery result and a camera frame arriving together
        // still act only once.
        handled = true;
        // The camera is released at once; openCamera will not reopen it while handled is true.
        closeCamera();
        Map<String, Object> message = Utils.decodeQRMessage(text);
        Object idValue = message.get(Constant.QR_TYPE.ID);
        // Text without an ID entry is used whole; for example a plain web address gives id = that
        // address and type 0.
        String id = idValue == null ? text : String.valueOf(idValue);
        Object typeValue = message.get(Constant.QR_TYPE.TYPE);
        // Anything that is not a Number counts as 0 and falls to the default branch.
        int type = typeValue instanceof Number ? ((Number) typeValue).intValue() : 0;

        // For any non-zero caller value, the id goes back whatever its type.
        if (fromActivity != 0) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_MESSAGE, id));
            finish();
            return;
        }
        switch (type) {
            // The search result arrives as a SearchFriendEvent, and the screen stays open behind
            // the loading dialog until then.
            case Constant.QR_TYPE.USER:
                showLoadingDialog("搜索中....");
                RequestMethod.getInstance().searchFriend(id);
                break;
            // The join result arrives as a JoinGroupEvent, handled in onJoinGroupEvent.
            case Constant.QR_TYPE.GROUP:
                showLoadingDialog(null);
                RequestMethod.getInstance().joinGroup(id);
                break;
            default:
                // Codes that are neither user nor group are only shown, then the screen closes.
                ToastUtils.showShort(this, "扫描结果：" + text);
                finish();
                break;
        }
    }

    @Subscribe
    public void onSearchFriendEvent(ApiEvents.SearchFriendEvent<UserDetialSearchInfo> event) {
        // Ignores replies to requests this screen did not make, and any that arrive while it is
        // closing.
        if (!handled || isFinishing()) {
            return;
        }
        hideLoadingDialog();
        // A user is shown only when the reply is valid, its status is non-zero and it carries
        // data.
        if (event.isValid() && event.getStatus() != 0 && event.getData() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", event.getData());
            toNextActivity(UserDetialAddActivity.class, bundle);
        } else {
            // A valid reply with no user means none was found; an invalid one shows the server's
            // message.
            ToastUtils.showShort(this, event.isValid() ? "该用户不存在" : event.getMsg());
        }
        // Closes in both cases, so a failed lookup does not reopen the camera.
        finish();
    }

    @Subscribe
    public void onJoinGroupEvent(HttpEvents.JoinGroupEvent event) {
        if (!handled || isFinishing()) {
            return;
        }
        hideLoadingDialog();
        ToastUtils.showShort(this, event.isValid() ? "已加入群组织" : event.getMsg());
        // Closes whether the join succeeded or not.
        finish();
    }
}
