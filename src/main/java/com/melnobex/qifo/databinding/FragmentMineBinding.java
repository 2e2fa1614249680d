/*
 * Binding for the "mine" fragment layout. The constructor looks up 26 views by id, once, when the
 * binding is built. The fields are final, so swapping a view later needs a new binding. Text
 * fields are typed TextView and icons ImageView, while containers are plain View. inflate goes
 * through DataBindingUtil so the binding is created for that layout id.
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

/** Binding of fragment_mine: the views its code reads, found by id. */
public abstract class FragmentMineBinding extends BaseBinding {
    public final TextView btnInviteNow;
    public final TextView btnShare;
    public final View emptyView;
    public final ImageView ivAvatar;
    public final ImageView ivSet;
    public final ImageView ivSettings;
    /**
     * The ll fields are typed only as View, so callers can show, hide or click them without
     * depending on their layout class.
     */
    public final View llInvite;
    public final View llLogin;
    public final View llMemberCard;
    public final View llMenu;
    public final View llSign;
    public final View llTop;
    /**
     * A custom widget type; the view with this id must be that class, or the assignment fails with
     * a cast error.
     */
    public final com.melnobex.qifo.widget.MemberCardView memberCardView;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    /**
     * A plain RecyclerView, not the WrapRecyclerView used elsewhere, so it gets no footer support.
     */
    public final androidx.recyclerview.widget.RecyclerView scriptRecycler;
    public final TextView tvChat;
    public final TextView tvCreates;
    public final TextView tvFollow;
    public final TextView tvFollowCount;
    public final TextView tvGift;
    public final TextView tvId;
    public final TextView tvInviteCount;
    public final TextView tvMyZnt;
    public final TextView tvName;
    public final TextView tvSign;
    public final TextView tvZnt;

    protected FragmentMineBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup runs against the root's whole tree, and an id missing from the layout leaves
        // its field null.
        btnInviteNow = root.findViewById(R.id.btn_invite_now);
        btnShare = root.findViewById(R.id.btn_share);
        emptyView = root.findViewById(R.id.empty_view);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        ivSet = root.findViewById(R.id.iv_set);
        ivSettings = root.findViewById(R.id.iv_settings);
        llInvite = root.findViewById(R.id.ll_invite);
        llLogin = root.findViewById(R.id.ll_login);
        llMemberCard = root.findViewById(R.id.ll_member_card);
        llMenu = root.findViewById(R.id.ll_menu);
        llSign = root.findViewById(R.id.ll_sign);
        llTop = root.findViewById(R.id.ll_top);
        memberCardView = root.findViewById(R.id.member_card_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        scriptRecycler = root.findViewById(R.id.script_recycler);
        tvChat = root.findViewById(R.id.tv_chat);
        tvCreates = root.findViewById(R.id.tv_creates);
        tvFollow = root.findViewById(R.id.tv_follow);
        tvFollowCount = root.findViewById(R.id.tv_follow_count);
        tvGift = root.findViewById(R.id.tv_gift);
        tvId = root.findViewById(R.id.tv_id);
        tvInviteCount = root.findViewById(R.id.tv_invite_count);
        tvMyZnt = root.findViewById(R.id.tv_my_znt);
        tvName = root.findViewById(R.id.tv_name);
        tvSign = root.findViewById(R.id.tv_sign);
        tvZnt = root.findViewById(R.id.tv_znt);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout parameters, and the caller
        // adds the root itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mine, parent, attachToParent);
    }
}
