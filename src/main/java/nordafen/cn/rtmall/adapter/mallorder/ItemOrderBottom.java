/*
 * Builds the button bar at the foot of an order card, choosing which of three buttons show, their
 * labels and their click targets from the status code given to the constructor. A list that mixes
 * order pieces calls getLayout and getView, and each getView call inflates a new bar, so the
 * button fields always point at the latest one. Status 1 and 3 show one white button, 2 shows the
 * second white button and the red one, and 4 shows all three. Any other value leaves the layout's
 * own visibility and labels.
 */
package nordafen.cn.rtmall.adapter.mallorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.callback.OrderContent;
import nordafen.cn.rtmall.ui.goshop.ApplyTuiActivity;
import nordafen.cn.rtmall.ui.goshop.LogisticsDetailActivity;

public class ItemOrderBottom implements OrderContent {

    private Button btn_white1;
    private Button btn_white2;
    private Button btn_red;
    /**
     * Status code fixed at construction; only the values 1 to 4 change the buttons.
     */
    int postatus;
    /**
     * Serves as the Context for the Intents built in status 4 and starts those screens.
     */
    Activity activity;

    public ItemOrderBottom(int postatus, Activity activity) {
        this.postatus = postatus;
        this.activity = activity;
    }

    @Override
    public int getLayout() {
        return R.layout.mall_order_bottom;
    }

    @Override
    public boolean isClickAble() {
        return true;
    }

    @Override
    public View getView(Context mContext, View convertView, LayoutInflater inflater) {

        // The convertView argument is not reused, so each call returns a fresh bar.
        View view = LayoutInflater.from(mContext).inflate(getLayout(), null);
        btn_white1 = view.findViewById(R.id.btn_white1);
        btn_white2 = view.findViewById(R.id.btn_white2);
        btn_red = view.findViewById(R.id.btn_red);

        // Status 1: one white button labelled "apply for return", with no click listener attached
        // here.
        if (postatus == 1) {
            btn_white1.setText("申请退货");
            btn_white2.setVisibility(View.GONE);
            btn_white1.setVisibility(View.VISIBLE);
            btn_red.setVisibility(View.GONE);
        } else if (postatus == 2) {

            // Status 2: the second white button offers a return and the red one offers payment.
            btn_white2.setText("申请退货");
            btn_red.setText("去付款");
            btn_white2.setVisibility(View.VISIBLE);
            btn_white1.setVisibility(View.GONE);
            btn_red.setVisibility(View.VISIBLE);

            btn_red.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else if (postatus == 3) {

            // Status 3: one white button labelled "cancel order".
            btn_white1.setText("取消订单");
            btn_white2.setVisibility(View.GONE);
            btn_white1.setVisibility(View.VISIBLE);
            btn_red.setVisibility(View.GONE);

        } else if (postatus == 4) {

            // Status 4: return, view logistics and confirm receipt all show; only the two white
            // buttons get listeners below.
            btn_white1.setText("申请退货");
            btn_white2.setText("查看物流");
            btn_red.setText("确认收货");

            btn_white2.setVisibility(View.VISIBLE);
            btn_white1.setVisibility(View.VISIBLE);
            btn_red.setVisibility(View.VISIBLE);

            btn_white2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Intent carries no extras, so the logistics screen gets no order data
                    // from it.
                    Intent i = new Intent(activity, LogisticsDetailActivity.class);
                    activity.startActivity(i);
                }
            });

            btn_white1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity, ApplyTuiActivity.class);
                    activity.startActivity(i);
                }
            });
        }
        return view;
    }
}
