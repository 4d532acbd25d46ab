/*
 * Shows the user's shop application state, taken from the SHOP_STATUS extra, and offers to create
 * a shop. Status -1, or a missing extra, keeps the default screen. Status 0 shows an under-review
 * hint and hides the create button. Status 2 shows the rejection reason from RESION after a fixed
 * prefix. Creating opens the edit screen in create mode and closes this one.
 */
package com.wellador.org.ff.company;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Summary  : 没有店铺时.
 */
public class NoShopAndCreateOneActivity extends TitleActivity {
    public static final String SHOP_STATUS = "SHOP_STATUS";
    public static final String RESION      = "RESION";
    @ViewInject(R.id.btn_create_shop)
    Button btnCreateShop;//创建店铺

    @ViewInject(R.id.tv_verify_status)
    TextView tvFailResion; //失败原因
    @ViewInject(R.id.tv_shop_status_hint)
    TextView tvShopStatusHint; //店铺审核中

    /**
     * -1 is also the default when the SHOP_STATUS extra is absent.
     */
    private int    shopStatus  = -1;
    private String falutResion = "[未通过！]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_shop_and_create_one);
        x.view().inject(this);
        initIntentData();
        initView();
    }

    private void initIntentData() {
        if (getIntent() != null) {
            shopStatus = getIntent().getIntExtra(SHOP_STATUS, -1);
            // Any other value, such as 1, matches no case and keeps the default layout.
            switch (shopStatus) {
                case -1:// 未提交店铺申请
                    break;
                case 0://审核中
                    tvShopStatusHint.setText("店铺信息审核当中....");
                    break;
                case 2://审核未通过
                    // The reason is added after the "[未通过！]" prefix; for example, a reason "X"
                    // shows as "[未通过！]X".
                    falutResion += getIntent().getStringExtra(RESION);
                    tvFailResion.setVisibility(View.VISIBLE);
                    tvFailResion.setText(falutResion);
                    break;
            }
        }
    }

    private void initView() {
        setTitle(getString(R.string.my_shop));
        if (shopStatus == 0) {
            btnCreateShop.setVisibility(View.GONE);
        }
    }

    @Event({
            R.id.btn_create_shop//创建我的店铺
    }) private void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.btn_create_shop:
                // No extras are passed, so CompanyInfoEditActivity takes its create path and
                // restores any saved draft.
                toNextActivity(CompanyInfoEditActivity.class);
                finish();
                break;
        }
    }
}
