/*
 * Binding for the home fragment layout. The constructor looks up four views by id once, and
 * inflate creates the binding through DataBindingUtil for that layout.
 */
package com.melnobex.qifo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.melnobex.qifo.R;

/** Binding of fragment_home: the views its code reads, found by id. */
public abstract class FragmentHomeBinding extends BaseBinding {
    public final com.zhpan.bannerview.BannerViewPager bannerViewPager;
    public final View emptyView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    public final View topBgView;

    protected FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById searches the whole tree under root, and a field is null if no view there
        // has that id.
        bannerViewPager = root.findViewById(R.id.banner_view_pager);
        emptyView = root.findViewById(R.id.empty_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        topBgView = root.findViewById(R.id.top_bg_view);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returns whatever binding DataBindingUtil makes for this layout id, typed as this class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, parent, attachToParent);
    }
}
