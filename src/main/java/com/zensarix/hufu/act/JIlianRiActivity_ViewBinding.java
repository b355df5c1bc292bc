/*
 * Binds JIlianRiActivity's views in ButterKnife's form. The constructor finds the back button, the
 * add button, the RecyclerView and the empty-state layout in the given root view, assigns them to
 * the activity's fields and sends both buttons' clicks to onViewClicked. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may be called only once.
 */
package com.zensarix.hufu.act;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zensarix.hufu.R;

public class JIlianRiActivity_ViewBinding implements Unbinder {
    public JIlianRiActivity target;

    public View backView;
    public View tianjiaView;

    @UiThread
    public JIlianRiActivity_ViewBinding(JIlianRiActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JIlianRiActivity_ViewBinding(final JIlianRiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the string only feeds that error message.
        view = Utils.findRequiredView(source, R.id.imageView46, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.imageView46, "field 'mBtnBack'", ImageView.class);
        // Kept so unbind can remove this listener later.
        backView = view;
        // The listener is debounced, so rapid repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tianjia, "field 'tianjia' and method 'onViewClicked'");
        target.tianjia = Utils.castView(view, R.id.tianjia, "field 'tianjia'", ImageView.class);
        tianjiaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.startRecycle = Utils.findRequiredViewAsType(source, R.id.start_recycle, "field 'startRecycle'", RecyclerView.class);
        target.entryLin = Utils.findRequiredViewAsType(source, R.id.entry_lin, "field 'entryLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JIlianRiActivity target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.tianjia = null;
        target.startRecycle = null;
        target.entryLin = null;

        backView.setOnClickListener(null);
        backView = null;
        tianjiaView.setOnClickListener(null);
        tianjiaView = null;

    }
}
