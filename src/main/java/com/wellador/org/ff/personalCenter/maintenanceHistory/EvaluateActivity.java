/*
 * Collects ratings and a comment for one order and submits them. The order id, order type and user
 * id arrive as intent extras and are copied into one EvaluateInfoEntity in initView. After that,
 * the three rating bars and the text box write into that same entity as the user edits them. The
 * save button shows a loading dialog and sends the entity, and userFirstEvaluate takes the
 * response, hides the dialog, and either closes with RESULT_OK or stays open showing the message.
 */
package com.wellador.org.ff.personalCenter.maintenanceHistory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.ToastUtils;
import com.wellador.org.ff.common.httprequest.HttpEvents;
import com.wellador.org.ff.common.httprequest.RequestMethod;
import com.wellador.org.ff.common.view.RatingBar;
import com.wellador.org.ff.personalCenter.maintenanceHistory.bean.EvaluateInfoEntity;

import de.greenrobot.event.Subscribe;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EvaluateActivity extends TitleActivity {

    /**
     * Bundle keys the caller must use; ORDER_ID is read with an empty-string default, while the
     * other two come back null when absent.
     */
    public static final String             ORDER_ID     = "ORDERID";

    public static final String             ORDER_TYPE   = "orderType";

    public static final String             USER_ID      = "userId";

    @ViewInject(R.id.rating_bar_efficiency)
    RatingBar                              ratBarEfficiency;

    @ViewInject(R.id.rating_bar_profession)
    RatingBar                              ratBarProfession;

    @ViewInject(R.id.rating_bar_attitude)
    RatingBar                              ratBarAttitude;

    @ViewInject(R.id.edit_evaluate)
    EditText                               edtiContent;

    @ViewInject(R.id.tv_count)
    TextView                               tvCount;

    /**
     * Single request object shared by the listeners and the save handler; it is created in
     * initView before any listener is attached, so the callbacks never see it null.
     */
    EvaluateInfoEntity                     entity;

    String                                 orderId;

    String                                 orderType;

    String                                 useredId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.activity_evaluate);
        x.view().inject(this);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Bundle mBundle = getIntent().getExtras();
        // With no extras at all, all three ids stay null, orderId included.
        if (mBundle != null) {
            orderId = mBundle.getString(ORDER_ID, "");
            orderType = mBundle.getString(ORDER_TYPE);
            useredId = mBundle.getString(USER_ID);

        }
    }

    private void initView() {
        setTitle("评价");
        if (entity == null) {
            entity = EvaluateInfoEntity.newInstance();
        }

        entity.setUseredId(useredId);
        entity.setOrderId(orderId);
        entity.setOrderType(orderType);

        // Each listener carries its bar's view id, so one class can route the value to the
        // matching entity field.
        ratBarEfficiency.setOnRatingChangeListener(new RatingChangeEven(R.id.rating_bar_efficiency));
        ratBarProfession.setOnRatingChangeListener(new RatingChangeEven(R.id.rating_bar_profession));
        ratBarAttitude.setOnRatingChangeListener(new RatingChangeEven(R.id.rating_bar_attitude));
        edtiContent.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Example: pasting 250 characters leaves the first 200; the
                                    // nested callback then stores them and shows 200/200, and this
                                    // outer call returns so it does not overwrite that with the
                                    // 250-character text.
                                    if (s.length() > 200) {
                                        // setText re-enters this callback with the truncated text
                                        edtiContent.setText(s.toString().substring(0, 200));
                                        return;
                                    }
                                    // Content and counter are updated on every edit, so the entity
                                    // holds the current text whenever save is tapped.
                                    entity.setContent(s.toString());
                                    tvCount.setText(s.length() + "/200");
                                }
                            };

    @Event(R.id.tv_save)
    private void onClickedEvent(View view) {
        // The dialog stays up until userFirstEvaluate runs, which hides it on success and failure
        // alike.
        showLoadingDialog(null);
        RequestMethod.getInstance().userFirstEvaluate(entity);
    }

    @Subscribe
    public void userFirstEvaluate(HttpEvents.UserFirstEvaluateEvent event) {
        hideLoadingDialog();
        if (event.isValid()) {
            // Success returns RESULT_OK with no data to the screen that started this one.
            back2LastActivity(RESULT_OK, null);
            ToastUtils.showShort(this, event.getMsg());
        } else {
            ToastUtils.showShort(this, event.getMsg());
        }
    }

    class RatingChangeEven implements RatingBar.OnRatingChangeListener {
        int id;

        public RatingChangeEven(int id) {
            this.id = id;
        }

        @Override
        public void onRatingChange(float RatingCount) {
            // The float rating is cast, dropping any fraction: 3.5 stars is stored as 3. An
            // unrecognised id changes nothing.
            switch (id) {
                case R.id.rating_bar_efficiency:
                    entity.setEfficienc((int) RatingCount);
                    return;
                case R.id.rating_bar_profession:
                    entity.setProfession((int) RatingCount);
                    return;
                case R.id.rating_bar_attitude:
                    entity.setAttitude((int) RatingCount);
                    return;
                default:
                    return;
            }
        }
    }
}
