/*
 * Binds MainActivity's annotated fields and click method to the views in its layout, in the form
 * ButterKnife generates. The constructor looks up each id in the source view and stores the view
 * in the target. For the five clickable ids it also keeps the view and sets a listener that
 * forwards to onViewClicked. unbind undoes both steps.
 */
package com.zensarix.hufu.act;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zensarix.hufu.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity activity;

  public View jilianriView;
  public View erweimaView;
  public View tanmuView;
  public View shizhongView;
  public View yijianfankuiView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // Uses the decor view as the root, so lookups cover the whole window content; this only works
    // after setContentView.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent; castView throws when the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.jilianri, "field 'jilianri' and method 'onViewClicked'");
    target.jilianri = Utils.castView(view, R.id.jilianri, "field 'jilianri'", RelativeLayout.class);
    jilianriView = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after the
    // previous one, so a quick double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.erweima, "field 'erweima' and method 'onViewClicked'");
    target.erweima = Utils.castView(view, R.id.erweima, "field 'erweima'", RelativeLayout.class);
    erweimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tanmu, "field 'tanmu' and method 'onViewClicked'");
    target.tanmu = Utils.castView(view, R.id.tanmu, "field 'tanmu'", RelativeLayout.class);
    tanmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shizhong, "field 'shizhong' and method 'onViewClicked'");
    target.shizhong = Utils.castView(view, R.id.shizhong, "field 'shizhong'", RelativeLayout.class);
    shizhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two have no click method, so their views are not kept for unbinding.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.yijianfankui, "field 'yijianfankui' and method 'onViewClicked'");
    target.yijianfankui = Utils.castView(view, R.id.yijianfankui, "field 'yijianfankui'", TextView.class);
    yijianfankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = activity;
    // activity is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.jilianri = null;
    target.erweima = null;
    target.tanmu = null;
    target.shizhong = null;
    target.mainView = null;
    target.tvContent = null;
    target.yijianfankui = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the target.
    jilianriView.setOnClickListener(null);
    jilianriView = null;
    erweimaView.setOnClickListener(null);
    erweimaView = null;
    tanmuView.setOnClickListener(null);
    tanmuView = null;
    shizhongView.setOnClickListener(null);
    shizhongView = null;
    yijianfankuiView.setOnClickListener(null);
    yijianfankuiView = null;
  }
}
