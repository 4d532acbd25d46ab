/*
 * Shows a QR card for the QrCodeInfo passed in the intent extras: a title, head image, name,
 * address, a generated QR image and a hint line.
 */
package com.wellador.org.ff.personalCenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.Utils;
import com.wellador.org.ff.common.qrscan.view.CreateQRCodeImg;
import com.wellador.org.ff.personalCenter.bean.QrCodeInfo;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_qr_code)
public class MyQRCodeActivity extends TitleActivity {

    private QrCodeInfo mQrCodeInfo;

    @ViewInject(R.id.imgv_head)
    ImageView imgvHead;

    @ViewInject(R.id.tv_name)
    TextView tvName;

    @ViewInject(R.id.tv_address)
    TextView tvAddress;
    @ViewInject(R.id.imgv_qr_code)
    ImageView imgvQRCode;
    @ViewInject(R.id.tv_hint)
    TextView tvHint;

    private ImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        getIntentData();

    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mQrCodeInfo = (QrCodeInfo) bundle.getSerializable("QrCodeInfo");
        }

        // Without a QrCodeInfo extra, initView is skipped and the views keep their layout
        // defaults.
        if (mQrCodeInfo != null) {
            initView();
        }

    }

    private void initView() {
        setTitle(mQrCodeInfo.getTitle());
        // Image options are built with me_head_icon in both drawable slots.
        options = XImageLoader.getInstance().initOptions(0,R.mipmap.me_head_icon,R.mipmap.me_head_icon,true,true);
        XImageLoader.getInstance().netImage(this.imgvHead,mQrCodeInfo.getHeadImgUrl(),options);
        tvName.setText(mQrCodeInfo.getName());
        tvAddress.setText(mQrCodeInfo.getAddress());
        // The QR image encodes the message built from the info's QR type and id, not the name or
        // address shown above it.
        imgvQRCode.setImageBitmap( CreateQRCodeImg.getInstance().createQRImage(
                Utils.createQRMessage(mQrCodeInfo.getQrType(), mQrCodeInfo.getId())));
        tvHint.setText(mQrCodeInfo.getPrompt());
    }
}
