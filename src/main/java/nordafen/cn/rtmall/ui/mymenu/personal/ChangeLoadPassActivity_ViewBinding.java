/*
 * Connects ChangeLoadPassActivity's annotated fields to views found in source, and sends OK-button
 * clicks to onEnterClick. The constructor looks up each required id and assigns it to the target,
 * so those fields are usable as soon as binding returns. unbind reverses all of this and may run
 * only once per binding.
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

public class ChangeLoadPassActivity_ViewBinding<T extends ChangeLoadPassActivity> implements Unbinder {
    protected T target;

    private View btnOkView;

    @UiThread
    public ChangeLoadPassActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_OK, "field 'btn_OK' and method 'onEnterClick'");
        target.btn_OK = Utils.castView(view, R.id.btn_OK, "field 'btn_OK'", Button.class);

        // The button is kept here so unbind can detach its click listener later.
        btnOkView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on OK
        // reaches onEnterClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEnterClick(clicked);
            }
        });

        // The array order old, new, repeat becomes the list order the activity indexes into.
        target.edit_Content = Utils.listOf(new EditText[]{
                Utils.findRequiredViewAsType(source, R.id.edit_oldpass, "field 'edit_Content'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edit_newpass, "field 'edit_Content'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edit_renewpass, "field 'edit_Content'", EditText.class)});
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of clearing an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        target.btn_OK = null;

        target.edit_Content = null;

        // The listener is removed so the button no longer calls into the activity after unbinding.
        btnOkView.setOnClickListener(null);
        btnOkView = null;

        this.target = null;
    }
}
