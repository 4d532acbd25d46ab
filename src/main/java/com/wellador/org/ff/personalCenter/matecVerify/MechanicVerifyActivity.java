/*
 * Mechanic certification screen. The status extra decides whether it shows the result of an
 * earlier application or the application form. The form collects main brands and skills through a
 * multi-select screen and tools through the free-text editor; each answer comes back in
 * onActivityResult and is stored in a MechanicEntity. Submitting checks that brands are chosen and
 * that the user's identity status is 1, then sends the entity through RequestMethod and waits for
 * a VerifyMechanicEvent. For a rejected application it also asks for the identity status and
 * appends the returned audit reason to the rejection text.
 */
package com.wellador.org.ff.personalCenter.matecVerify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.db.BrandTopDao;
import com.wellador.myxutls.db.DataDirDao;
import com.wellador.myxutls.xutil.StringUtil;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.App;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.activity.SelectMoreActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CommonNextRow;
import com.wellador.org.ff.common.view.NormalDialogTwo;
import com.wellador.org.ff.personalCenter.RealNameVerifyActivity;
import com.wellador.org.ff.personalCenter.bean.IdentityStatusInfo;
import com.wellador.org.ff.personalCenter.matecVerify.bean.MechanicEntity;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MechanicVerifyActivity extends TitleActivity {

    /**
     * Certification status read from the launch extra; -1 when the extra is absent.
     */
    int status;
    @ViewInject(R.id.view_main_brands)
    CommonNextRow viewMainBrands;
    @ViewInject(R.id.view_skills)
    CommonNextRow viewSkills;
    @ViewInject(R.id.view_tools)
    CommonNextRow viewTools;

    /**
     * Collects the choices returned by the sub-screens and is the object verifyMechanic sends.
     */
    MechanicEntity entity = new MechanicEntity();

    /**
     * Request codes that tell onActivityResult which selection screen answered; the tools editor
     * uses 0x85 instead.
     */
    private static final int REQUEST_CAR_BRAND = 1000;
    private static final int REQUEST_MAJOR = 1001;

    @ViewInject(R.id.ll_not_apply)
    LinearLayout llNotApply;
    @ViewInject(R.id.ll_apply)
    LinearLayout llApply;

    @ViewInject(R.id.imgv_verify_result)
    ImageView imgvApply;
    @ViewInject(R.id.tv_verify_content)
    TextView tvApply;

    @ViewInject(R.id.tv_verify_status)
    TextView tvReason;

     /**
      * Prefix of the rejection line; findIdentityStatus appends the audit reason to it.
      */
     String reason = "[未通过!]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_matec_verify);
        x.view().inject(this);
        initData();
        initView();
    }

    private void initView() {

        setTitle(getString(R.string.matec_verify));
        // 0 shows the pending panel and 1 the approved panel. 2 shows the form plus the reason
        // line and starts the identity status request. Any other value, including the -1 default,
        // shows only the form.
        switch (status) {
            case 0:
                llNotApply.setVisibility(View.GONE);
                llApply.setVisibility(View.VISIBLE);
                imgvApply.setImageResource(R.mipmap.certificate_ing_icon);
                tvApply.setText("技师身份审核中....");
                break;
            case 1:
                llNotApply.setVisibility(View.GONE);
                llApply.setVisibility(View.VISIBLE);
                imgvApply.setImageResource(R.mipmap.certificate_ok_icon);
                tvApply.setText("技师认证通过");
                break;
            case 2: //未通过
                llNotApply.setVisibility(View.VISIBLE);
                llApply.setVisibility(View.GONE);
                tvReason.setVisibility(View.VISIBLE);
                RequestMethod.getInstance().findIdentityStatus();
                break;
            default:
                llNotApply.setVisibility(View.VISIBLE);
                llApply.setVisibility(View.GONE);


        }
    }

    private void initData() {

        // Must run before initView, whose switch reads status.
        status = getIntent().getIntExtra("status", -1);

    }


    /**
     * The brand check comes first, and a missing brand only shows a toast. With brands chosen but
     * an identity status other than 1, a toast and a dialog appear, and both dialog buttons close
     * this screen with RESULT_CANCELED; the second button first opens real-name verification with
     * the current status. Skills and tools are not required, and true is returned only when both
     * checks pass.
     */
    private boolean infoIsValid(boolean showError) {

        if (StringUtil.isNull(entity.getMainBrands())) {
            ToastUtils.showShort(this, "请选择主修品牌");
        }
        else if (App.getInstance().getUserInfo().getIdentityStatus() != 1){
            ToastUtils.showShort(this, "未通过实名认证！");

            final NormalDialogTwo dialogTwo = new NormalDialogTwo(this);
            dialogTwo.setTitle("提示");
            dialogTwo.setMessage("未通过实名认证的用户无法认证技师！");
            dialogTwo.setCancelBtn("放弃认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTwo.dismiss();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            dialogTwo.setSureBtn("实名认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTwo.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", App.getInstance().getUserInfo().getIdentityStatus());
                    toNextActivity(RealNameVerifyActivity.class, bundle, 0x201);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        } else {
            return true;
        }
        return false;
    }

    /**
     * Handles the identity status reply requested in initView. The reason line changes only while
     * status is 2, and each valid reply appends its audit reason to reason.
     */
    @Subscribe
    public void findIdentityStatus(HttpEvents.IdentityStatusEvent<IdentityStatusInfo> event) {
        if (event.isValid()) {

            IdentityStatusInfo tempInfo = event.getData();
            if (status == 2) {
                reason += StringUtil.getString(tempInfo.getAuditReason());
                tvReason.setText(reason);
            }
        }
    }

    /**
     * Reply to the submit request: hides the loading dialog shown at submit, then closes with
     * RESULT_OK on success or shows the server message and stays on the form.
     */
    @Subscribe
    public void onVerifyMechanicEvent(HttpEvents.VerifyMechanicEvent event) {
        hideLoadingDialog();
        if (event.isValid()) {
            back2LastActivity(Activity.RESULT_OK, null);
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }

    }

    @Event({R.id.btn_submit, R.id.view_main_brands, R.id.view_skills, R.id.view_tools})
    private void clickEvents(View view) {


        // A fresh bundle is built on each click and is filled only by the branches that open a
        // sub-screen.
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            case R.id.btn_submit:
                if (infoIsValid(true)) {
                    showLoadingDialog(null);
                    RequestMethod.getInstance().verifyMechanic(entity);
                }
                break;
            case R.id.view_main_brands:
                bundle.putString("TITLE", "主修品牌");
                // SelectMoreActivity gets a title, a cap on selections and the list of names to
                // choose from; brands allow at most 3 choices and skills at most 5.
                bundle.putInt("MAX_SELECT", 3);//3代表只能选3个
                bundle.putStringArrayList("DATA", (ArrayList<String>) BrandTopDao.getIntent().getAllCarNameCh());
                toNextActivity(SelectMoreActivity.class, bundle, REQUEST_CAR_BRAND);
                break;
            case R.id.view_skills:
                bundle.putString("TITLE", "技能特长");
                bundle.putInt("MAX_SELECT", 5);//5代表只能选5个
                bundle.putStringArrayList("DATA", (ArrayList<String>) DataDirDao.getIntent().getAllMajorName());
                toNextActivity(SelectMoreActivity.class, bundle, REQUEST_MAJOR);
                break;
            case R.id.view_tools:
                // These keys match the TITLE, HINT and MAXLENGTH constants of
                // Edit200WordsActivity, so the editor uses this title, this hint and a 200 limit.
                // No message is sent, so it opens empty each time.
                bundle.putString("title", getString(R.string.own_tools));
                bundle.putString("hint", getString(R.string.please_input_your_tools_like));
                bundle.putInt("maxLength", 200);
                toNextActivity(Edit200WordsActivity.class ,bundle, 0x85);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The edited text is taken only on RESULT_OK, read under the editor's data key, and
            // shown in the tools row.
            case 0x85:
                if (resultCode == RESULT_OK) {
                    entity.setTools(data.getStringExtra("data"));
                    viewTools.setContentText(entity.getTools());
                }
                break;
            case REQUEST_CAR_BRAND:
                // Selected indices come back under RESULTCODE. Brands are stored only when
                // BrandTopDao turns them into a non-empty code, so an empty selection keeps the
                // previous choice.
                if (data != null) {
                    List<Integer> carIntegerList = data.getIntegerArrayListExtra("RESULTCODE");
                    if (!StringUtil.isNull(BrandTopDao.getIntent().getCarCode(carIntegerList))) {
                        viewMainBrands.setContentText(BrandTopDao.getIntent().getCarName(carIntegerList));
                        entity.setMainBrands(BrandTopDao.getIntent().getCarCode(carIntegerList));
                    }
                }
                break;
            case REQUEST_MAJOR:
                // Skills are stored from the returned indices with no emptiness check, so the row
                // and the entity take whatever DataDirDao derives from them.
                if (resultCode == RESULT_OK && data != null) {
                    List<Integer> resList = data.getIntegerArrayListExtra("RESULTCODE");
                    viewSkills.setContentText(DataDirDao.getIntent().getSkillName(resList));
                    entity.setSkills(DataDirDao.getIntent().getSkillCode(resList));
                }
                break;
        }
    }






}
