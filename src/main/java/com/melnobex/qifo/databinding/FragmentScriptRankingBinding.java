/*
 * Unlike the other bindings here, this one extends ViewDataBinding directly, takes its views as
 * constructor arguments rather than looking them up, and leaves the abstract binding methods to a
 * subclass. It has no inflate or bind method of its own.
 */
package com.melnobex.qifo.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.asjk.common.layout.WrapRecyclerView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.melnobex.qifo.widget.DirectionLayoutWrapper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** fragment_script_ranking 布局的绑定类 */
public abstract class FragmentScriptRankingBinding extends ViewDataBinding {
  public final DirectionLayoutWrapper rootLayout;
  public final FrameLayout flMain;
  public final ShapeLinearLayout llEmpty;
  public final WrapRecyclerView recyclerView;
  public final SmartRefreshLayout refreshLayoutRanking;

  /**
   * The component is taken as Object, as ViewDataBinding's constructor takes it, and each view
   * argument is stored as given, so a null argument leaves its field null.
   */
  public FragmentScriptRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DirectionLayoutWrapper rootLayout, FrameLayout flMain, ShapeLinearLayout llEmpty,
      WrapRecyclerView recyclerView, SmartRefreshLayout refreshLayoutRanking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.flMain = flMain;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.refreshLayoutRanking = refreshLayoutRanking;
  }
}
