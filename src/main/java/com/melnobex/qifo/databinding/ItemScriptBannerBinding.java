/*
 * Binding for one banner item: its image, cover, title, tag flexbox, expandable intro text, scroll
 * view, loading view, action button and toggle anchor, found by id once when built. It wraps a
 * view that is already inflated rather than inflating one.
 */
package com.melnobex.qifo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.melnobex.qifo.R;

/** Binding of item_script_banner: the views its code reads, found by id. */
public abstract class ItemScriptBannerBinding extends BaseBinding {
    public final TextView actionButton;
    public final ImageView bannerImage;
    public final View coverView;
    public final com.google.android.flexbox.FlexboxLayout flexboxLayout;
    public final com.melnobex.qifo.widget.ExpandableTextView introText;
    public final View loadingView;
    public final android.widget.ScrollView scrollView;
    public final TextView titleText;
    public final TextView toggleAnchor;

    protected ItemScriptBannerBinding(DataBindingComponent component, View root) {
        super(component, root);
        actionButton = root.findViewById(R.id.action_button);
        bannerImage = root.findViewById(R.id.banner_image);
        coverView = root.findViewById(R.id.cover_view);
        flexboxLayout = root.findViewById(R.id.flexbox_layout);
        introText = root.findViewById(R.id.intro_text);
        loadingView = root.findViewById(R.id.loading_view);
        scrollView = root.findViewById(R.id.scroll_view);
        titleText = root.findViewById(R.id.title_text);
        toggleAnchor = root.findViewById(R.id.toggle_anchor);
    }

    public static ItemScriptBannerBinding bind(View view) {
        // Returns the binding for an item view that already exists, such as a banner page.
        // DataBindingUtil reuses a binding already attached to the view when there is one.
        return DataBindingUtil.bind(view);
    }
}
