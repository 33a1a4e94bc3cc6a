/*
 * Connects ChangePayPassActivity's bound fields to views in source and routes OK clicks to
 * onEnterClick. After the constructor the toolbar, button and the three-field list are set on the
 * target. unbind clears them and detaches the click listener, and it throws if called a second
 * time.
 */
package nordafen.cn.rtmall.ui.mymenu.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nordafen.cn.rtmall.R;

public class ChangePayPassActivity_ViewBinding<T extends ChangePayPassActivity> implements Unbinder {
    protected T target;

    private View btnOkView;

    @UiThread
    public ChangePayPassActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btn_OK' and method 'onEnterClick'");
        target.btn_OK = Utils.castView(view, R.id.btn_OK, "field 'btn_OK'", Button.class);

        // The button reference is kept so unbind can remove the listener set below.
        btnOkView = view;
        // Rapid repeated clicks are filtered by DebouncingOnClickListener, so one tap produces one
        // call to onEnterClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEnterClick(clicked);
            }
        });

        // The fields are listed in old, new, repeat order, which is the order the activity indexes
        // into.
        target.edit_Content = Utils.listOf(new EditText[]{
                Utils.findRequiredViewAsType(source, R.id.edit_oldpass, "field 'edit_Content'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edit_newpass, "field 'edit_Content'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edit_renewpass, "field 'edit_Content'", EditText.class)});
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is null only after a previous unbind, so a repeated call fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        target.btn_OK = null;

        target.edit_Content = null;

        // Detaching the listener stops clicks from reaching the activity once the bindings are
        // cleared.
        btnOkView.setOnClickListener(null);
        btnOkView = null;

        this.target = null;
    }
}
