/*
 * Shows a company's details through the CompanyFragment found under fg_company, handing it the
 * Shop and flag taken from the launching intent. When flag is non-zero it also requests store
 * details by the shop's id. The event-bus subscriber then replaces the Shop and refreshes the
 * fragment, or shows a toast with the event's message when the event is not valid.
 */
package com.wellador.org.ff.company;

import android.os.Bundle;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.company.bean.Shop;

import de.greenrobot.event.Subscribe;

import org.xutils.x;

/**
* 公司信息界面
*/
public class CompanyActivity extends TitleActivity {

    CompanyFragment mCompanyFragment;
    private Shop mShop;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,true);

        setContentView(R.layout.activity_company);

        x.view().inject(this);

        initData();
        initView();
        // The lookup comes after setContentView and initData, so the fragment receives the
        // intent's Shop and flag. mShop is null if the intent had no company extra.
        mCompanyFragment = (CompanyFragment)getSupportFragmentManager().findFragmentById(R.id.fg_company);
        mCompanyFragment.assignCompany(mShop);
        mCompanyFragment.assignTitleFlag(flag);
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
        	mShop = (Shop) getIntent().getExtras().getSerializable("company");
        	flag = getIntent().getExtras().getInt("flag",0);
        }
    }

    private void initView(){
    	if(flag != 0){
    		// A non-zero flag requires a non-null mShop, because its id drives the request.
    		RequestMethod.getInstance().getStoreDetial(mShop.getId());
    	}
    }



    @Subscribe
    public void getNearStoreDetialEvent(HttpEvents.GetNearStoreDetialEvent<Shop> event){
        // A valid event carrying null data leaves the current Shop and the fragment unchanged.
        if(event.isValid()){
          Shop shop  = event.getData();
            if(shop!=null){
                mShop = shop;
                mCompanyFragment.flushUI(mShop);
            }
        }else{
            ToastUtils.showShort(this,event.getMsg());
        }
    }
}
