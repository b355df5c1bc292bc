/*
 * Looks up the selection mark and the background container inside one timu_item row and stores
 * them on the HomeGuanzhuaViewHolder. The holder constructor starts this through
 * ButterKnife.bind(this, itemView), and unbind nulls both fields again.
 */
package com.zensarix.hufu.act;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensarix.hufu.R;

public class TanBgAdapter$HomeGuanzhuaViewHolder_ViewBinding implements Unbinder {
    public TanBgAdapter.HomeGuanzhuaViewHolder target;

    @UiThread
    public TanBgAdapter$HomeGuanzhuaViewHolder_ViewBinding(TanBgAdapter.HomeGuanzhuaViewHolder target, View source) {
        this.target = target;

        target.itemXuanzhong = Utils.findRequiredViewAsType(source, R.id.item_xuanzhong, "field 'itemXuanzhong'", ImageView.class);
        target.itemBg = Utils.findRequiredViewAsType(source, R.id.item_bg, "field 'itemBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TanBgAdapter.HomeGuanzhuaViewHolder target = this.target;
        // Only one unbind is allowed, because target is nulled after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemXuanzhong = null;
        target.itemBg = null;
    }
}
