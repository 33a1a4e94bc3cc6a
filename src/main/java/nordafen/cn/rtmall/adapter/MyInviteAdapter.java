/*
 * Binds each invited user to a myinvite_item row: username, phone, registration time, earnings
 * labelled in yuan, and an avatar loaded from ico.
 */
package nordafen.cn.rtmall.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import nordafen.cn.rtmall.R;
import nordafen.cn.rtmall.model.MyInvite;

/*
说明：我的邀请列表适配器
 */
public class MyInviteAdapter extends BaseQuickAdapter<MyInvite.Data,BaseViewHolder> {
    Activity activity;
    public MyInviteAdapter(List<MyInvite.Data> data,Activity activity) {
        super(R.layout.myinvite_item,data);
        this.activity =activity;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyInvite.Data s) {
           baseViewHolder.
                   setText(R.id.text_username,s.username).
                   setText(R.id.text_phone,s.phone).
                   setText(R.id.text_time,s.regtime).
                   setText(R.id.text_money,"收益"+s.money+"元");
        // img_avatar serves as both placeholder and error image, so the avatar view shows it while
        // loading and whenever ico fails to load.
        Glide.with(activity).load(s.ico).
                placeholder(R.mipmap.img_avatar).
                error(R.mipmap.img_avatar).
                centerCrop().
                into((ImageView) baseViewHolder.getView(R.id.image_icon));

    }
}
