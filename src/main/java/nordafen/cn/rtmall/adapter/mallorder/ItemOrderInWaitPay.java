/*
 * Renders one goods row of an order awaiting payment, with a quantity field and plus and minus
 * buttons that edit the shown number in place. Each getView call builds the row anew. The handlers
 * read and write only the text field, so the quantity lives in the view and not in orderGoods. A
 * tap on the row shows its position in a toast.
 */
package nordafen.cn.rtmall.adapter.mallorder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.callback.OrderContent;
import nordafen.cn.rtmall.model.OrderGoods;
import nordafen.cn.rtmall.utils.ToastUtil;

public class ItemOrderInWaitPay implements OrderContent {


    /**
     * Goods for this row, also stored as the only entry of list.
     */
    private OrderGoods orderGoods;
    private Button btn_decrease;
    private Button btn_add;
    private EditText edit_num;
    private Activity activity;
    /**
     * Index of the row in its list, shown as the toast text on a tap.
     */
    private int position;
    /**
     * One-element list filled with orderGoods in the constructor.
     */
    private List<OrderGoods> list;

    public ItemOrderInWaitPay(OrderGoods orderGoods, int position, Activity activity) {

        this.orderGoods = orderGoods;
        this.position = position;
        this.activity = activity;
        list = new ArrayList<>();
        list.add(orderGoods);
    }

    @Override
    public int getLayout() {
        return R.layout.mall_order_waitpay_content;
    }

    @Override
    public boolean isClickAble() {
        return true;
    }

    @Override
    public View getView(Context mContext, View view, LayoutInflater inflater) {
        View content = LayoutInflater.from(mContext).inflate(getLayout(), null);

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending an empty string turns the int into text, so position 3 shows "3".
                ToastUtil.showShort(activity, position + "");
            }
        });
        //商品数量增加和减少
        btn_decrease = content.findViewById(R.id.btn_decrease);
        btn_add = content.findViewById(R.id.btn_add);
        edit_num = content.findViewById(R.id.edit_num);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Parses the trimmed text; empty or non-numeric text throws
                    // NumberFormatException, which is caught below, leaving the field unchanged.
                    // Text "4" becomes "5".
                    int num = Integer.parseInt(edit_num.getText().toString().trim());
                    num++;
                    edit_num.setText(num + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    int num = Integer.parseInt(edit_num.getText().toString().trim());
                    // Only exactly 1 is held at 1; "5" becomes "4" and "2" becomes "1".
                    if (num == 1) {
                        num = 1;
                    } else {
                        num--;
                    }
                    edit_num.setText(num + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        return content;
    }
}
