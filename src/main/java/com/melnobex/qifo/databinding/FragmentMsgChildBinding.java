/*
 * Binding for a child page of the message fragment. The constructor finds its direction wrapper,
 * empty text and view, footer-capable list and refresh layout by id once.
 */
package com.melnobex.qifo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.melnobex.qifo.R;

/** Binding of fragment_msg_child: the views its code reads, found by id. */
public abstract class FragmentMsgChildBinding extends BaseBinding {
    public final com.melnobex.qifo.widget.DirectionLayoutWrapper directionWrapper;
    /**
     * Kept apart from emptyView, so the empty message text can be set without reaching into its
     * container.
     */
    public final TextView emptyText;
    public final View emptyView;
    /**
     * A WrapRecyclerView, so footers can be added after the list's items.
     */
    public final com.asjk.common.layout.WrapRecyclerView recyclerView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    protected FragmentMsgChildBinding(DataBindingComponent component, View root) {
        super(component, root);
        directionWrapper = root.findViewById(R.id.direction_wrapper);
        emptyText = root.findViewById(R.id.empty_text);
        emptyView = root.findViewById(R.id.empty_view);
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
    }

    public static FragmentMsgChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Creates the binding for fragment_msg_child through DataBindingUtil.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_msg_child, parent, attachToParent);
    }
}
