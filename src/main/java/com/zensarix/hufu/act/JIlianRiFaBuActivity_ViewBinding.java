/*
 * Binds JIlianRiFaBuActivity's views. The constructor finds the back and confirm images, the text
 * input, the time and reminder rows, the reminder text and the spinner in the root view, then
 * stores each in the activity's fields. The four clickable views get a debounced listener that
 * forwards to onViewClicked. Each of those views is also kept here, so unbind can detach its
 * listener after nulling the activity's fields; a second unbind throws.
 */
package com.zensarix.hufu.act;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zensarix.hufu.R;

public class JIlianRiFaBuActivity_ViewBinding implements Unbinder {
    public JIlianRiFaBuActivity target;

    /**
     * Held only so unbind can clear the listener set on this view.
     */
    public View backView;
    public View fabuquerenView;
    public View fabutimeView;
    public View fabutixinView;

    @UiThread
    public JIlianRiFaBuActivity_ViewBinding(JIlianRiFaBuActivity target) {
        // Uses the decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JIlianRiFaBuActivity_ViewBinding(final JIlianRiFaBuActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.imageView46, "field 'mBtnBack' and method 'onViewClicked'");
        // castView fails if the found view is not an ImageView.
        target.mBtnBack = Utils.castView(view, R.id.imageView46, "field 'mBtnBack'", ImageView.class);
        backView = view;
        // Debounced, so rapid repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fabuqueren, "field 'fabuqueren' and method 'onViewClicked'");
        target.fabuqueren = Utils.castView(view, R.id.fabuqueren, "field 'fabuqueren'", ImageView.class);
        fabuquerenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Found but given no listener, so no view is kept for unbind.
        target.fabumEdtv = Utils.findRequiredViewAsType(source, R.id.fabumEdtv, "field 'fabumEdtv'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fabutime, "field 'fabutime' and method 'onViewClicked'");
        target.fabutime = Utils.castView(view, R.id.fabutime, "field 'fabutime'", RelativeLayout.class);
        fabutimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fabutixintext = Utils.findRequiredViewAsType(source, R.id.fabutixintext, "field 'fabutixintext'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fabutixin, "field 'fabutixin' and method 'onViewClicked'");
        target.fabutixin = Utils.castView(view, R.id.fabutixin, "field 'fabutixin'", RelativeLayout.class);
        fabutixinView = view;
        // Same wiring as the other clickable rows; all four share onViewClicked, which tells them
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.spDropdown = Utils.findRequiredViewAsType(source, R.id.sp_dropdown, "field 'spDropdown'", Spinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JIlianRiFaBuActivity target = this.target;
        // Nulling target first makes any later call fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.fabuqueren = null;
        target.fabumEdtv = null;
        target.fabutime = null;
        target.fabutixintext = null;
        target.fabutixin = null;
        target.spDropdown = null;

        // Detaches each listener so the views no longer call back into the activity.
        backView.setOnClickListener(null);
        backView = null;
        fabuquerenView.setOnClickListener(null);
        fabuquerenView = null;
        fabutimeView.setOnClickListener(null);
        fabutimeView = null;
        fabutixinView.setOnClickListener(null);
        fabutixinView = null;

    }
}
