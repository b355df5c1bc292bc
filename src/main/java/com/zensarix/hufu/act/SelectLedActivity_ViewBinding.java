/*
 * Binds the eight views of SelectLedActivity into its fields and wires the five clickable ones to
 * its single onViewClicked handler. Each handler is a DebouncingOnClickListener, which ignores
 * rapid repeated clicks. Every clickable view is also kept in a field here so unbind can detach
 * its listener. unbind nulls the activity's fields and listeners and may run only once.
 */
package com.zensarix.hufu.act;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensarix.hufu.R;

public class SelectLedActivity_ViewBinding implements Unbinder {
    public SelectLedActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the activity's own fields are cleared
     * separately.
     */
    public View mBtnBackView;
    public View querenView;
    public View ledManView;
    public View ledZhongView;
    public View ledKuaiView;

    @UiThread
    public SelectLedActivity_ViewBinding(SelectLedActivity target) {
        // Uses the decor view as the search root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLedActivity_ViewBinding(final SelectLedActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent from the layout;
        // castView then checks the type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.mBtn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.mBtn_back, "field 'mBtnBack'", ImageView.class);
        mBtnBackView = view;
        // Every clickable view passes itself to the same onViewClicked, which branches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.queren, "field 'queren' and method 'onViewClicked'");
        target.queren = Utils.castView(view, R.id.queren, "field 'queren'", ImageView.class);
        querenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.led_man, "field 'ledMan' and method 'onViewClicked'");
        target.ledMan = Utils.castView(view, R.id.led_man, "field 'ledMan'", TextView.class);
        ledManView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.led_zhong, "field 'ledZhong' and method 'onViewClicked'");
        target.ledZhong = Utils.castView(view, R.id.led_zhong, "field 'ledZhong'", TextView.class);
        ledZhongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.led_kuai, "field 'ledKuai' and method 'onViewClicked'");
        target.ledKuai = Utils.castView(view, R.id.led_kuai, "field 'ledKuai'", TextView.class);
        ledKuaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views have no click handler, so only the typed lookup is needed.
        target.mEdtvTanmu = Utils.findRequiredViewAsType(source, R.id.mEdtv_tanmu, "field 'mEdtvTanmu'", EditText.class);
        target.timuRecycleview = Utils.findRequiredViewAsType(source, R.id.timu_recycleview, "field 'timuRecycleview'", RecyclerView.class);
        target.bgRecycleview = Utils.findRequiredViewAsType(source, R.id.bg_recycleview, "field 'bgRecycleview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLedActivity target = this.target;
        // A second unbind throws, because target is cleared just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnBack = null;
        target.queren = null;
        target.ledMan = null;
        target.ledZhong = null;
        target.ledKuai = null;
        target.mEdtvTanmu = null;
        target.timuRecycleview = null;
        target.bgRecycleview = null;

        // Removing the listeners drops their references to the activity, which they hold through
        // target.
        mBtnBackView.setOnClickListener(null);
        mBtnBackView = null;
        querenView.setOnClickListener(null);
        querenView = null;
        ledManView.setOnClickListener(null);
        ledManView = null;
        ledZhongView.setOnClickListener(null);
        ledZhongView = null;
        ledKuaiView.setOnClickListener(null);
        ledKuaiView = null;
    }
}
