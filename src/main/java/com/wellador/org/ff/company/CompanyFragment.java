/*
 * Shows one shop's details and lets the user either edit the shop or add it to or remove it from
 * favorites. The host calls assignCompany and assignTitleFlag, and onResume then fills the
 * injected views from mShop through updateUI; flushUI swaps the shop and redraws at once. The
 * title-right button either opens the edit screen or sends a favorite request whose answer arrives
 * later as a CollectionOrCancelEvent, which flips the local flag and icon. A return from the edit
 * screen either closes the host activity or requests the shop's details again by id.
 */
package com.wellador.org.ff.company;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellador.myxutls.xutil.XImageLoader;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.BaseFragment;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.activity.MapShowActivity;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.CallPhonesBottomDialog;
import com.wellador.org.ff.company.bean.Shop;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CompanyFragment extends BaseFragment {

    /**
     * The shop being shown; while it is null, updateUI leaves every view as inflated.
     */
    private Shop mShop;

    @ViewInject(R.id.btn_title_right)
    Button btnTitleRight;
    @ViewInject(R.id.imgv_company_main)
    ImageView shopfrontImgv;
    @ViewInject(R.id.tv_shop_name)
    TextView shopNameTv;
    @ViewInject(R.id.imgv_company_avatar)
    ImageView shopkeeperAvatarImgv;
    @ViewInject(R.id.tv_company_user_info)
    TextView shopkeeperInfoTv;
    @ViewInject(R.id.tv_company_distance)
    TextView distanceTv;
    @ViewInject(R.id.tv_company_full_name)
    TextView companyFullNameTv;
    @ViewInject(R.id.tv_company_main_service)
    TextView mainServicesTv;
    @ViewInject(R.id.tv_company_address)
    TextView addressTv;
    @ViewInject(R.id.tv_company_desc)
    TextView descTv;
    @ViewInject(R.id.tv_company_side_service)
    TextView sideServicesTv;
    @ViewInject(R.id.imgv_company_license)
    ImageView licenseImgv;
    @ViewInject(R.id.ll_company_location)
    LinearLayout llCompanyLocation;

    // 标志位：0，编辑；其他，收藏
    private int mFlag;

    /**
     * Type codes sent with the shop id: 1 adds the shop to favorites and 2 removes it, chosen in
     * collectionOrCancel from the shop's current isCollect state.
     */
    private static final int TYPE_ADD_COLLECTION = 1;
    private static final int TYPE_CANCEL_COLLECTION = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company,container,false);
        // 注入视图
        x.view().inject(this,view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on each resume means a shop assigned before the fragment is shown is rendered
        // without a flushUI call.
        updateUI();
    }



    /**
     * 传入要显示的company；
     * 标题右侧按钮的点击事件由assignTitleFlag传入的flag区分,0是编辑,其他是收藏
     */
    public void assignCompany(@NonNull Shop shop){
        mShop = shop;
    }

    public void assignTitleFlag(@NonNull int flag){
        // Only stored; it takes effect at the next updateUI, from onResume or flushUI.
        mFlag = flag;
    }

    /***
     * 刷新UI
     *
     * 更新了Company对象，调用此方法刷新UI
     */
    public void flushUI(Shop shop){
        // Unlike assignCompany this redraws immediately, so it needs the views to be injected
        // already.
        mShop = shop;
        updateUI();
    }

    /**
     * 通过新的Company对象更新UI
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateUI(){
        if(mShop != null){
            // 更新标题右侧的显示
            if(mFlag == 0){
                btnTitleRight.setText("编辑");
            }
            else{
                btnTitleRight.setBackground(getResources().getDrawable(mShop.isCollect() ? R.drawable.business_details_collection_pre_icon
                            :R.drawable.business_details_collection_icon));
            }
            shopNameTv.setText(mShop.getShopName());
            // Both the short name and the full-name field show the same shop name.
            companyFullNameTv.setText(mShop.getShopName());
            addressTv.setText(mShop.getAddress());
            descTv.setText(mShop.getSummary());
            mainServicesTv.setText(mShop.getPrimaryBusinessName());
            sideServicesTv.setText(mShop.getSecondBusinessName());
            shopkeeperInfoTv.setText("店长："+mShop.getBossName());

            XImageLoader.getInstance().netImage(shopfrontImgv,mShop.getShopImgUrl(),null);
            // The avatar uses the single-head portrait as both fallback images, while the
            // shopfront and licence loads pass null options.
            XImageLoader.getInstance().netImage(shopkeeperAvatarImgv,mShop.getBossImgUrl(),new XImageLoader()
                    .initOptions(0,R.mipmap.single_head_portrait_for_list,R.mipmap.single_head_portrait_for_list,true,true));

            // The licence view is made visible only when a licence URL exists.
            if(mShop.getLicenceImgUrl() != null){
                licenseImgv.setVisibility(View.VISIBLE);
                XImageLoader.getInstance().netImage(licenseImgv,mShop.getLicenceImgUrl(),null);
            }

        }
    }

    /**
     * 编辑按钮响应事件
     */
    public void toEditActivity(){
        Bundle data = new Bundle();
        // The shop travels under the key "company", and the EDIT_SHOP request code routes the
        // result back to onActivityResult.
        data.putSerializable("company",mShop);
        this.toNextActivity(CompanyInfoEditActivity.class,data,Constant.TASK_IDS.EDIT_SHOP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the edit screen started in toEditActivity (request code EDIT_SHOP)
        // with DELETE_SHOP_SUCCESS closes the host activity; RESULT_OK reloads the edited shop.
        if((requestCode == Constant.TASK_IDS.EDIT_SHOP) && (resultCode == Constant.DELETE_SHOP_SUCCESS)){
            this.getActivity().finish();
        } else if (requestCode == Constant.TASK_IDS.EDIT_SHOP && resultCode == Activity.RESULT_OK) {
            // After a successful edit the shop is reloaded from the server by its id.
            RequestMethod.getInstance().getStoreDetial(mShop.getId());
        }
    }

    @Event(value = {R.id.btn_back,R.id.btn_title_right,R.id.ibtn_company_call,R.id.ibtn_company_call,
            R.id.ll_company_location},type = View.OnClickListener.class)
    private void clickEvents(View v){
        switch (v.getId()){
            case R.id.btn_back:
                this.getActivity().finish();
                break;
            case R.id.btn_title_right:
                if(mFlag == 0){// 编辑按钮
                    toEditActivity();
                }
                else {// 收藏或取消收藏
                    // The loading dialog stays up until collectionOrCancelEvent receives the
                    // response, which hides it whether or not the request succeeded.
                    showLoadingDialog(null);
                    collectionOrCancel();
                }
                break;
            case R.id.ibtn_company_call:
                // The call dialog offers two numbers: the shop's phone first, then the owner's
                // mobile.
                new CallPhonesBottomDialog(getContext(),new String[]{mShop.getTel(),mShop.getBossMobile()}).show();
                break;
            case R.id.ll_company_location:
                Bundle data = new Bundle();
                // The map screen receives the address plus the longitude and latitude as doubles.
                data.putString("address",mShop.getAddress());
                data.putDouble("longitude",mShop.getLongitude());
                data.putDouble("latitude",mShop.getLatitude());
                toNextActivity(MapShowActivity.class,data);
                break;
            default:
                break;
        }
    }

    /**
     * 请求网络，服务器收藏或取消收藏
     */
    private void collectionOrCancel(){
        // The local isCollect value is not changed here; for example, a collected shop sends type
        // 2 and stays collected until a valid response arrives.
        if(mShop.isCollect()){
            RequestMethod.getInstance().collectionOrCancel(mShop.getId(),TYPE_CANCEL_COLLECTION);
        }
        else{
            RequestMethod.getInstance().collectionOrCancel(mShop.getId(),TYPE_ADD_COLLECTION);
        }
    }

    /**
     * 收藏或取消收藏事件响应
     */
    @Subscribe
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void collectionOrCancelEvent(HttpEvents.CollectionOrCancelEvent event){
        hideLoadingDialog();
        if(event.isValid()){
            // 更新收藏状态
            mShop.setCollect(!mShop.isCollect());

            //更新Icon
            btnTitleRight.setBackground(getResources().getDrawable(mShop.isCollect() ? R.drawable.business_details_collection_pre_icon
                    :R.drawable.business_details_collection_icon));
        }

        // The server's message is shown for both valid and invalid responses.
        ToastUtils.showShort(getContext(),event.getMsg());
    }

}
