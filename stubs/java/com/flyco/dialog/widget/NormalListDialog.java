// Stand-in for FlycoDialog's NormalListDialog: a dialog with a title and a ListView of the given
// items; a pressed item is reported to the OnOperItemClickL (the caller dismisses).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalListDialog extends BaseDialog<NormalListDialog> {
    private final String[] items;
    private String title = "提示";
    private OnOperItemClickL onOperItemClickL;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
        widthScale = 0.8f;
    }

    public NormalListDialog title(String title) {
        this.title = title;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(5));
        root.setBackground(bg);

        TextView titleView = new TextView(mContext);
        titleView.setText(title);
        titleView.setTextSize(16.5f);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0xff303030);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(dp(18), dp(10), 0, dp(10));
        root.addView(titleView);

        ListView listView = new ListView(mContext);
        // Rows use the platform's one-line list item layout, while the library draws its own rows,
        // which can also show an icon.
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextColor(0xff303030);
                return item;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView);
        return root;
    }
}
