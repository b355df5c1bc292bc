/*
 * Binds the row holder of JiLianRiAdapter: the constructor looks up the name, time and delete text
 * views in one inflated row and assigns them to the holder. unbind nulls them and throws if called
 * twice; no listeners are set here, since the adapter attaches the delete click itself.
 */
package com.zensarix.hufu.act;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zensarix.hufu.R;

public class JiLianRiAdapter$JiLianRiViewHolder_ViewBinding implements Unbinder {
    public JiLianRiAdapter.JiLianRiViewHolder target;

    @UiThread
    public JiLianRiAdapter$JiLianRiViewHolder_ViewBinding(JiLianRiAdapter.JiLianRiViewHolder target, View source) {
        // Kept so unbind knows which holder to clear.
        this.target = target;

        // Throws if the row layout lacks this id or the view is not a TextView.
        target.startName = Utils.findRequiredViewAsType(source, R.id.start_name, "field 'startName'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
        target.startDelect = Utils.findRequiredViewAsType(source, R.id.start_delect, "field 'startDelect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiLianRiAdapter.JiLianRiViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startName = null;
        target.startTime = null;
        target.startDelect = null;

    }
}
