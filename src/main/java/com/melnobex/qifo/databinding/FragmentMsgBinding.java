/*
 * Binding for the message fragment layout: two tab labels with their indicators, a ViewPager2 and
 * a VIP entry view. The constructor finds each by id once.
 */
package com.melnobex.qifo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.melnobex.qifo.R;

/** Binding of fragment_msg: the views its code reads, found by id. */
public abstract class FragmentMsgBinding extends BaseBinding {
    public final View indicatorFirst;
    public final View indicatorSecond;
    public final TextView tabFirst;
    public final TextView tabSecond;
    /**
     * A ViewPager2, so it takes an adapter such as TabFragmentStateAdapter for its pages.
     */
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    /**
     * A PAGImageView from libpag, so the layout must declare that class for this id.
     */
    public final org.libpag.PAGImageView vipEntry;

    protected FragmentMsgBinding(DataBindingComponent component, View root) {
        super(component, root);
        indicatorFirst = root.findViewById(R.id.indicator_first);
        indicatorSecond = root.findViewById(R.id.indicator_second);
        tabFirst = root.findViewById(R.id.tab_first);
        tabSecond = root.findViewById(R.id.tab_second);
        viewPager = root.findViewById(R.id.view_pager);
        vipEntry = root.findViewById(R.id.vip_entry);
    }

    public static FragmentMsgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Creates the binding for fragment_msg through DataBindingUtil.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_msg, parent, attachToParent);
    }
}
