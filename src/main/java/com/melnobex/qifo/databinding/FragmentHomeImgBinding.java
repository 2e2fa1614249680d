/*
 * Binding for the home image fragment layout. The constructor looks up its direction wrapper,
 * empty view, list and refresh layout by id once, and inflate creates it through DataBindingUtil.
 */
package com.melnobex.qifo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.melnobex.qifo.R;

/** Binding of fragment_home_img: the views its code reads, found by id. */
public abstract class FragmentHomeImgBinding extends BaseBinding {
    public final com.melnobex.qifo.widget.DirectionLayoutWrapper directionLayout;
    public final View emptyView;
    public final com.asjk.common.layout.WrapRecyclerView recyclerView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    protected FragmentHomeImgBinding(DataBindingComponent component, View root) {
        super(component, root);
        directionLayout = root.findViewById(R.id.direction_layout);
        emptyView = root.findViewById(R.id.empty_view);
        // Typed as WrapRecyclerView, so the view with this id must be that class or the assignment
        // fails with a cast error.
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
    }

    public static FragmentHomeImgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent decides whether the inflated root is added to parent right away.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_img, parent, attachToParent);
    }
}
