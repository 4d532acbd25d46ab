/*
 * Shows the tool box page and routes taps on its entries to other screens. xUtils binds the views
 * after inflation, the title is set once the host activity exists, and one annotated handler
 * dispatches every click by view id. The shop entry opens no screen itself: it calls
 * getMyShopInfo. onGetShopInfoEvent then picks the next screen from a received shop-info event,
 * based on whether shop data exists and on its audit status.
 */
package com.wellador.org.ff.toolbox;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.Constant;
import com.wellador.org.ff.common.TitleFragment;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.company.CompanyActivity;
import com.wellador.org.ff.company.NoShopAndCreateOneActivity;
import com.wellador.org.ff.company.bean.Shop;
import com.wellador.org.ff.toolbox.cardiagnose.CarConnectionActivity;
import com.wellador.org.ff.toolbox.cardiagnose.FaultCodeDetialActivity;
import com.wellador.org.ff.toolbox.mycar.MyCarListActivity;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：工具箱的展示 对于工具箱中的几个item的点击处理的不同，由于涉及到引入的代码可能有其他的activity,这里的是每一个activity处理
 */
public class ToolBoxFragment extends TitleFragment {
    private final int REQUECT_CODE_SDCARD = 1;
    @ViewInject(R.id.ll_tool_my_car)
    LinearLayout LyoutMyCar;
    @ViewInject(R.id.ll_tool_my_diagnose)
    LinearLayout LyoutCarDiagnose;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool_box, container, false);
        // Binds the @ViewInject fields and the @Event click handler to this inflated view; without
        // it the fields stay null and taps reach no handler.
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super.onActivityCreated, when the host activity has been created, rather than
        // during view inflation.
        initTitle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
    }

    private void initTitle() {
        setTitle(R.string.tool_box);//设置title
        setLeft(null);
    }

    /**
     * 所有的点击事件集合
     * @param view
     */
    @Event(value={R.id.ll_tool_my_car, R.id.ll_tool_my_shop,
            R.id.ll_tool_my_diagnose, R.id.ll_tool_quality_traceability, R.id.ll_tool_cdt_function})
    private void onClickEvent(View view) {
        // Each case opens one screen, except the shop entry, which only calls getMyShopInfo and
        // leaves navigation to onGetShopInfoEvent.
        switch (view.getId()) {
            case R.id.ll_tool_my_car:
                toNextActivity(MyCarListActivity.class);
                break;
            case R.id.ll_tool_my_shop:
                RequestMethod.getInstance().getMyShopInfo();
                break;
            case R.id.ll_tool_my_diagnose:
                toNextActivity(CarConnectionActivity.class);
                break;
            case R.id.ll_tool_cdt_function:
                toNextActivity(FaultCodeDetialActivity.class);
                break;
        }
    }

    @Subscribe
    public void onGetShopInfoEvent(HttpEvents.GetShopInfoEvent<Shop> event) {
        // An invalid event is ignored and opens no screen.
        if (event.isValid()) {
             if(event.getData() != null){
                 Shop newShop = event.getData();
             // Example routing: VERIFY_SUCCESS passes the whole Shop under "company"; VERIFY_FAIL
             // passes the status under "SHOP_STATUS" and the reason under "RESION";
             // VERIFY_PROCESSING passes only the status. Any other status opens nothing.
             if(newShop.getAuditStatus()==Constant.Company_Audit_Status.VERIFY_SUCCESS){
                 Bundle bundle = new Bundle();
                 bundle.putSerializable("company", newShop);
                 toNextActivity(CompanyActivity.class, bundle);
             }else if(newShop.getAuditStatus()==Constant.Company_Audit_Status.VERIFY_FAIL){
                 Bundle bundle = new Bundle();
                 bundle.putInt("SHOP_STATUS", newShop.getAuditStatus());
                 bundle.putString("RESION", newShop.getAuditReason());
                 toNextActivity(NoShopAndCreateOneActivity.class, bundle);
             }else if(newShop.getAuditStatus()==Constant.Company_Audit_Status.VERIFY_PROCESSING){
                 Bundle bundle = new Bundle();
                 bundle.putInt("SHOP_STATUS", newShop.getAuditStatus());
                 toNextActivity(NoShopAndCreateOneActivity.class, bundle);

              }
             }else{
                 // A valid event with null data opens the create screen with no extras.
                 toNextActivity(NoShopAndCreateOneActivity.class);
             }
        }
    }

    @Override
    public void lockLeft(boolean lockLeft) {
        // Ignores the argument and always passes true to the parent, so calling this method can
        // never unlock the left side for this fragment.
        super.lockLeft(true);
    }
}
