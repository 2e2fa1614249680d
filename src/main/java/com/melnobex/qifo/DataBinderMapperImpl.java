/*
 * Maps Android layout resource ids and root-view tags to the data binding classes for fifty-three
 * layouts in this package. A static table turns each R.layout id into a local number from 1 to 53.
 * getDataBinder switches on that number, checks that the view's tag names the same layout, and
 * builds the matching binding from the given component and view. A second table turns a tag string
 * back into its R.layout id for getLayoutId, and a one-entry table names binding variable ids. All
 * tables fill in static initializers when the class loads, layouts not listed yield null or 0, and
 * collectDependencies supplies two further mappers.
 */
package com.melnobex.qifo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnobex.qifo.databinding.ActivityAboutUsBindingImpl;
import com.melnobex.qifo.databinding.ActivityAddInvitationCodeBindingImpl;
import com.melnobex.qifo.databinding.ActivityAuthorCenterBindingImpl;
import com.melnobex.qifo.databinding.ActivityCancellationBindingImpl;
import com.melnobex.qifo.databinding.ActivityDiamondDetailBindingImpl;
import com.melnobex.qifo.databinding.ActivityFeedBackBindingImpl;
import com.melnobex.qifo.databinding.ActivityGiftShowBindingImpl;
import com.melnobex.qifo.databinding.ActivityGiftWallBindingImpl;
import com.melnobex.qifo.databinding.ActivityIdentitySettingBindingImpl;
import com.melnobex.qifo.databinding.ActivityImageDetailBindingImpl;
import com.melnobex.qifo.databinding.ActivityIntimacyBindingImpl;
import com.melnobex.qifo.databinding.ActivityInviteFriendsBindingImpl;
import com.melnobex.qifo.databinding.ActivityLoginEmailBindingImpl;
import com.melnobex.qifo.databinding.ActivityMainBindingImpl;
import com.melnobex.qifo.databinding.ActivityMemberCenterBindingImpl;
import com.melnobex.qifo.databinding.ActivityMsgDetailBindingImpl;
import com.melnobex.qifo.databinding.ActivityMsgListBindingImpl;
import com.melnobex.qifo.databinding.ActivityPayCoinPopBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptBgSettingBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptCreateBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptDetailBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptEditPopBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptMemoryBookBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptMemoryCountBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptMemoryPayBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptModelBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptModelQuestionBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptSearchBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptTagCreateBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptTalkBindingImpl;
import com.melnobex.qifo.databinding.ActivityScriptTalkMemberBindingImpl;
import com.melnobex.qifo.databinding.ActivitySettingBindingImpl;
import com.melnobex.qifo.databinding.ActivityShareBindingImpl;
import com.melnobex.qifo.databinding.ActivitySplashBindingImpl;
import com.melnobex.qifo.databinding.ActivityUserInfoSettingBindingImpl;
import com.melnobex.qifo.databinding.ActivityUserSignInBindingImpl;
import com.melnobex.qifo.databinding.ActivityWebViewBindingImpl;
import com.melnobex.qifo.databinding.FragmentDiamondBindingImpl;
import com.melnobex.qifo.databinding.FragmentDiamondDetailBindingImpl;
import com.melnobex.qifo.databinding.FragmentHomeBindingImpl;
import com.melnobex.qifo.databinding.FragmentHomeImgBindingImpl;
import com.melnobex.qifo.databinding.FragmentLibraryBindingImpl;
import com.melnobex.qifo.databinding.FragmentMineBindingImpl;
import com.melnobex.qifo.databinding.FragmentMsgBindingImpl;
import com.melnobex.qifo.databinding.FragmentMsgChildBindingImpl;
import com.melnobex.qifo.databinding.FragmentScriptRankingBindingImpl;
import com.melnobex.qifo.databinding.FragmentVipBindingImpl;
import com.melnobex.qifo.databinding.ItemMemberPowerBindingImpl;
import com.melnobex.qifo.databinding.ItemMemoryTipBindingImpl;
import com.melnobex.qifo.databinding.ItemScriptBannerBindingImpl;
import com.melnobex.qifo.databinding.ItemSystemFeedbackItemBindingImpl;
import com.melnobex.qifo.databinding.ViewMemoryInputBindingImpl;
import com.melnobex.qifo.databinding.WindowScriptTopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, and every override reads only the static tables below, so any instance
 * answers every call the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as a layout it does not handle. Each number must stay unique and appear
   * both in INTERNAL_LAYOUT_ID_LOOKUP and as a case label. Adding a layout therefore needs a
   * constant, a put below, a case in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYADDINVITATIONCODE = 2;

  private static final int LAYOUT_ACTIVITYAUTHORCENTER = 3;

  private static final int LAYOUT_ACTIVITYCANCELLATION = 4;

  private static final int LAYOUT_ACTIVITYDIAMONDDETAIL = 5;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 6;

  private static final int LAYOUT_ACTIVITYGIFTSHOW = 7;

  private static final int LAYOUT_ACTIVITYGIFTWALL = 8;

  private static final int LAYOUT_ACTIVITYIDENTITYSETTING = 9;

  private static final int LAYOUT_ACTIVITYIMAGEDETAIL = 10;

  private static final int LAYOUT_ACTIVITYINTIMACY = 11;

  private static final int LAYOUT_ACTIVITYINVITEFRIENDS = 12;

  private static final int LAYOUT_ACTIVITYLOGINEMAIL = 13;

  private static final int LAYOUT_ACTIVITYMAIN = 14;

  private static final int LAYOUT_ACTIVITYMEMBERCENTER = 15;

  private static final int LAYOUT_ACTIVITYMSGDETAIL = 16;

  private static final int LAYOUT_ACTIVITYMSGLIST = 17;

  private static final int LAYOUT_ACTIVITYPAYCOINPOP = 18;

  private static final int LAYOUT_ACTIVITYSCRIPTBGSETTING = 19;

  private static final int LAYOUT_ACTIVITYSCRIPTCREATE = 20;

  private static final int LAYOUT_ACTIVITYSCRIPTDETAIL = 21;

  private static final int LAYOUT_ACTIVITYSCRIPTEDITPOP = 22;

  private static final int LAYOUT_ACTIVITYSCRIPTMEMORYBOOK = 23;

  private static final int LAYOUT_ACTIVITYSCRIPTMEMORYCOUNT = 24;

  private static final int LAYOUT_ACTIVITYSCRIPTMEMORYPAY = 25;

  private static final int LAYOUT_ACTIVITYSCRIPTMODEL = 26;

  private static final int LAYOUT_ACTIVITYSCRIPTMODELQUESTION = 27;

  private static final int LAYOUT_ACTIVITYSCRIPTSEARCH = 28;

  private static final int LAYOUT_ACTIVITYSCRIPTTAGCREATE = 29;

  private static final int LAYOUT_ACTIVITYSCRIPTTALK = 30;

  private static final int LAYOUT_ACTIVITYSCRIPTTALKMEMBER = 31;

  private static final int LAYOUT_ACTIVITYSETTING = 32;

  private static final int LAYOUT_ACTIVITYSHARE = 33;

  private static final int LAYOUT_ACTIVITYSPLASH = 34;

  private static final int LAYOUT_ACTIVITYUSERINFOSETTING = 35;

  private static final int LAYOUT_ACTIVITYUSERSIGNIN = 36;

  /**
   * Activity layouts take 1 to 37, and the numbers follow the alphabetical order of the layout
   * names with no gaps.
   */
  private static final int LAYOUT_ACTIVITYWEBVIEW = 37;

  /**
   * Fragment layouts continue at 38 directly after the last activity layout, still in alphabetical
   * order of the layout name.
   */
  private static final int LAYOUT_FRAGMENTDIAMOND = 38;

  private static final int LAYOUT_FRAGMENTDIAMONDDETAIL = 39;

  private static final int LAYOUT_FRAGMENTHOME = 40;

  private static final int LAYOUT_FRAGMENTHOMEIMG = 41;

  private static final int LAYOUT_FRAGMENTLIBRARY = 42;

  private static final int LAYOUT_FRAGMENTMINE = 43;

  private static final int LAYOUT_FRAGMENTMSG = 44;

  private static final int LAYOUT_FRAGMENTMSGCHILD = 45;

  private static final int LAYOUT_FRAGMENTSCRIPTRANKING = 46;

  private static final int LAYOUT_FRAGMENTVIP = 47;

  /**
   * Item layouts start at 48, then the view and window layouts close the range at 52 and 53.
   */
  private static final int LAYOUT_ITEMMEMBERPOWER = 48;

  private static final int LAYOUT_ITEMMEMORYTIP = 49;

  private static final int LAYOUT_ITEMSCRIPTBANNER = 50;

  private static final int LAYOUT_ITEMSYSTEMFEEDBACKITEM = 51;

  private static final int LAYOUT_VIEWMEMORYINPUT = 52;

  /**
   * The top number, 53, equals the count of layouts and the initial capacity of both lookup
   * tables. A capacity only sizes the first allocation, so adding a layout past it still works.
   */
  private static final int LAYOUT_WINDOWSCRIPTTOP = 53;

  /**
   * Keyed by R.layout resource id, with the local number as value. A key that was never put reads
   * back as 0, which is how getDataBinder recognises a layout from outside this table.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Each put pairs one layout resource with its local number. For example,
    // R.layout.activity_main maps to 14, and getDataBinder routes 14 to the
    // ActivityMainBindingImpl case. If two puts used the same R.layout key, the later one would
    // overwrite the earlier.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_invitation_code, LAYOUT_ACTIVITYADDINVITATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_author_center, LAYOUT_ACTIVITYAUTHORCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancellation, LAYOUT_ACTIVITYCANCELLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diamond_detail, LAYOUT_ACTIVITYDIAMONDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift_show, LAYOUT_ACTIVITYGIFTSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gift_wall, LAYOUT_ACTIVITYGIFTWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_identity_setting, LAYOUT_ACTIVITYIDENTITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_detail, LAYOUT_ACTIVITYIMAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intimacy, LAYOUT_ACTIVITYINTIMACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friends, LAYOUT_ACTIVITYINVITEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_email, LAYOUT_ACTIVITYLOGINEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_center, LAYOUT_ACTIVITYMEMBERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_detail, LAYOUT_ACTIVITYMSGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_list, LAYOUT_ACTIVITYMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_coin_pop, LAYOUT_ACTIVITYPAYCOINPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_bg_setting, LAYOUT_ACTIVITYSCRIPTBGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_create, LAYOUT_ACTIVITYSCRIPTCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_detail, LAYOUT_ACTIVITYSCRIPTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_edit_pop, LAYOUT_ACTIVITYSCRIPTEDITPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_memory_book, LAYOUT_ACTIVITYSCRIPTMEMORYBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_memory_count, LAYOUT_ACTIVITYSCRIPTMEMORYCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_memory_pay, LAYOUT_ACTIVITYSCRIPTMEMORYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_model, LAYOUT_ACTIVITYSCRIPTMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_model_question, LAYOUT_ACTIVITYSCRIPTMODELQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_search, LAYOUT_ACTIVITYSCRIPTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_tag_create, LAYOUT_ACTIVITYSCRIPTTAGCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_talk, LAYOUT_ACTIVITYSCRIPTTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_script_talk_member, LAYOUT_ACTIVITYSCRIPTTALKMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info_setting, LAYOUT_ACTIVITYUSERINFOSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_sign_in, LAYOUT_ACTIVITYUSERSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diamond, LAYOUT_FRAGMENTDIAMOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diamond_detail, LAYOUT_FRAGMENTDIAMONDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_img, LAYOUT_FRAGMENTHOMEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg, LAYOUT_FRAGMENTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_msg_child, LAYOUT_FRAGMENTMSGCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_script_ranking, LAYOUT_FRAGMENTSCRIPTRANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vip, LAYOUT_FRAGMENTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_member_power, LAYOUT_ITEMMEMBERPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_memory_tip, LAYOUT_ITEMMEMORYTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_script_banner, LAYOUT_ITEMSCRIPTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_feedback_item, LAYOUT_ITEMSYSTEMFEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_memory_input, LAYOUT_VIEWMEMORYINPUT);
    // Last of the 53 entries. The order of the puts does not affect lookups, because
    // SparseIntArray keeps its keys sorted and finds them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_script_top, LAYOUT_WINDOWSCRIPTTOP);
  }

  /**
   * Resolves the binding for a layout with one root view. The view must be non-null for a listed
   * layoutId, because getTag is called on it. An unlisted layoutId returns null before the view is
   * touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into 1..53. An id from another module, or any id not put in the
    // static block, gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This test is the only filter for layouts handled elsewhere. Returning null at the end lets
    // the caller try the mappers returned by collectDependencies instead.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case. The expected value is "layout/" plus the
      // layout name plus "_0", the same strings used as keys in InnerLayoutIdLookup.
      final Object tag = view.getTag();
      // A listed layout whose root carries no tag cannot be checked, so the call fails with a
      // RuntimeException. Returning null would look the same as an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case per local number from 1 to 53, and each case either returns a new
      // binding or throws, so none falls through to the next. Every value the table can produce
      // has a case, so a listed layout always leaves the switch by a return or a throw.
      switch(localizedLayoutId) {
        // Every case below has this shape. The tag is compared by calling equals on the string
        // literal, so a tag that is not a String gives false instead of throwing. A match
        // constructs the binding, and a mismatch throws with the layout name and the tag actually
        // received.
        case  LAYOUT_ACTIVITYABOUTUS: {
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // Mismatch example: layoutId R.layout.activity_about_us with a root tagged
          // "layout/activity_share_0" reaches this throw, because the tag names another layout
          // even though both layouts are listed.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDINVITATIONCODE: {
          if ("layout/activity_add_invitation_code_0".equals(tag)) {
            return new ActivityAddInvitationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_invitation_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHORCENTER: {
          if ("layout/activity_author_center_0".equals(tag)) {
            return new ActivityAuthorCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_author_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCANCELLATION: {
          if ("layout/activity_cancellation_0".equals(tag)) {
            return new ActivityCancellationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cancellation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIAMONDDETAIL: {
          if ("layout/activity_diamond_detail_0".equals(tag)) {
            return new ActivityDiamondDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diamond_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFTSHOW: {
          if ("layout/activity_gift_show_0".equals(tag)) {
            return new ActivityGiftShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_show is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIFTWALL: {
          if ("layout/activity_gift_wall_0".equals(tag)) {
            return new ActivityGiftWallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_wall is invalid. Received: " + tag);
        }
        // The component argument is forwarded unchanged and may be whatever the caller passed. The
        // check here looks only at the view's tag, never at the component.
        case  LAYOUT_ACTIVITYIDENTITYSETTING: {
          if ("layout/activity_identity_setting_0".equals(tag)) {
            return new ActivityIdentitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_identity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEDETAIL: {
          if ("layout/activity_image_detail_0".equals(tag)) {
            return new ActivityImageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTIMACY: {
          if ("layout/activity_intimacy_0".equals(tag)) {
            return new ActivityIntimacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intimacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEFRIENDS: {
          if ("layout/activity_invite_friends_0".equals(tag)) {
            return new ActivityInviteFriendsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_friends is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINEMAIL: {
          if ("layout/activity_login_email_0".equals(tag)) {
            return new ActivityLoginEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_email is invalid. Received: " + tag);
        }
        // Worked trace: getDataBinder(c, v, R.layout.activity_main) looks up 14 and reads v's tag.
        // If the tag is "layout/activity_main_0", the call returns new ActivityMainBindingImpl(c,
        // v), and any other non-null tag reaches the throw two lines below.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERCENTER: {
          if ("layout/activity_member_center_0".equals(tag)) {
            return new ActivityMemberCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGDETAIL: {
          if ("layout/activity_msg_detail_0".equals(tag)) {
            return new ActivityMsgDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGLIST: {
          if ("layout/activity_msg_list_0".equals(tag)) {
            return new ActivityMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYCOINPOP: {
          if ("layout/activity_pay_coin_pop_0".equals(tag)) {
            return new ActivityPayCoinPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_coin_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTBGSETTING: {
          if ("layout/activity_script_bg_setting_0".equals(tag)) {
            return new ActivityScriptBgSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_bg_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTCREATE: {
          if ("layout/activity_script_create_0".equals(tag)) {
            return new ActivityScriptCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTDETAIL: {
          if ("layout/activity_script_detail_0".equals(tag)) {
            return new ActivityScriptDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTEDITPOP: {
          if ("layout/activity_script_edit_pop_0".equals(tag)) {
            return new ActivityScriptEditPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_edit_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTMEMORYBOOK: {
          if ("layout/activity_script_memory_book_0".equals(tag)) {
            return new ActivityScriptMemoryBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_memory_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTMEMORYCOUNT: {
          if ("layout/activity_script_memory_count_0".equals(tag)) {
            return new ActivityScriptMemoryCountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_memory_count is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTMEMORYPAY: {
          if ("layout/activity_script_memory_pay_0".equals(tag)) {
            return new ActivityScriptMemoryPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_memory_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTMODEL: {
          if ("layout/activity_script_model_0".equals(tag)) {
            return new ActivityScriptModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_model is invalid. Received: " + tag);
        }
        // Names that share a prefix stay distinct. "layout/activity_script_model_0" does not equal
        // this literal, so a root tagged for activity_script_model is rejected here even though
        // the two names differ only by a suffix.
        case  LAYOUT_ACTIVITYSCRIPTMODELQUESTION: {
          if ("layout/activity_script_model_question_0".equals(tag)) {
            return new ActivityScriptModelQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_model_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTSEARCH: {
          if ("layout/activity_script_search_0".equals(tag)) {
            return new ActivityScriptSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTTAGCREATE: {
          if ("layout/activity_script_tag_create_0".equals(tag)) {
            return new ActivityScriptTagCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_tag_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTTALK: {
          if ("layout/activity_script_talk_0".equals(tag)) {
            return new ActivityScriptTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_talk is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCRIPTTALKMEMBER: {
          if ("layout/activity_script_talk_member_0".equals(tag)) {
            return new ActivityScriptTalkMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_script_talk_member is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFOSETTING: {
          if ("layout/activity_user_info_setting_0".equals(tag)) {
            return new ActivityUserInfoSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERSIGNIN: {
          if ("layout/activity_user_sign_in_0".equals(tag)) {
            return new ActivityUserSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // Fragment layouts follow the same rule as activities. The expected tag is fixed per
        // layout, and the binding receives the same component and view that were passed in.
        case  LAYOUT_FRAGMENTDIAMOND: {
          if ("layout/fragment_diamond_0".equals(tag)) {
            return new FragmentDiamondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diamond is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIAMONDDETAIL: {
          if ("layout/fragment_diamond_detail_0".equals(tag)) {
            return new FragmentDiamondDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diamond_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEIMG: {
          if ("layout/fragment_home_img_0".equals(tag)) {
            return new FragmentHomeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_img is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMSG: {
          if ("layout/fragment_msg_0".equals(tag)) {
            return new FragmentMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMSGCHILD: {
          if ("layout/fragment_msg_child_0".equals(tag)) {
            return new FragmentMsgChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_msg_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCRIPTRANKING: {
          if ("layout/fragment_script_ranking_0".equals(tag)) {
            return new FragmentScriptRankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_script_ranking is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIP: {
          if ("layout/fragment_vip_0".equals(tag)) {
            return new FragmentVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip is invalid. Received: " + tag);
        }
        // Each call constructs a new binding and nothing is cached, so two calls for the same view
        // return two distinct binding objects.
        case  LAYOUT_ITEMMEMBERPOWER: {
          if ("layout/item_member_power_0".equals(tag)) {
            return new ItemMemberPowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_power is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEMORYTIP: {
          if ("layout/item_memory_tip_0".equals(tag)) {
            return new ItemMemoryTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_memory_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCRIPTBANNER: {
          if ("layout/item_script_banner_0".equals(tag)) {
            return new ItemScriptBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_script_banner is invalid. Received: " + tag);
        }
        // The expected tag keeps the full layout name, including its repeated word, so
        // "layout/item_system_feedback_item_0" must match exactly.
        case  LAYOUT_ITEMSYSTEMFEEDBACKITEM: {
          if ("layout/item_system_feedback_item_0".equals(tag)) {
            return new ItemSystemFeedbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_feedback_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMEMORYINPUT: {
          if ("layout/view_memory_input_0".equals(tag)) {
            return new ViewMemoryInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_memory_input is invalid. Received: " + tag);
        }
        // Case for the highest local number, 53. A case for a new layout goes after this one,
        // using the constant added for it.
        case  LAYOUT_WINDOWSCRIPTTOP: {
          if ("layout/window_script_top_0".equals(tag)) {
            return new WindowScriptTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for window_script_top is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Here null means this
    // mapper does not handle the layout, not that an error occurred.
    return null;
  }

  /**
   * Variant for layouts that produce several root views. The views arrive as an array, and only
   * the first root's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload. An unlisted id skips straight to the final
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only element 0 is consulted. A null element 0 would throw NullPointerException here, and a
      // listed layout whose first root has no tag throws the same RuntimeException as the
      // single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels. For a listed layout whose first root has a tag, control
      // leaves the switch and the call returns null, so only the tag check above can end the call
      // another way.
      switch(localizedLayoutId) {
      }
    }
    // Result for every path through this overload that did not throw.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. For example, "layout/fragment_home_0"
   * gives R.layout.fragment_home, which can then be passed back into getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. That is the same value an unknown tag gets,
    // so a caller cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // The HashMap matches by exact string equality. A tag with another suffix such as "_1", extra
    // whitespace or different letter case finds nothing and yields null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the conditional turns a miss
    // into 0 before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name using the table in InnerBrLookup. SparseArray.get
   * returns null for any key not stored there.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Only key 0 is stored, so localId 0 gives "_all" and any other id, for example 5, gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that are consulted alongside this one. Each call builds a new list
   * holding new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below. The caller receives an ArrayList it can modify
    // without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mapper for the data binding base adapters library comes first. It is written with its
    // fully qualified name because it shares this class's simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper from the common package is second and also fully qualified for the same reason.
    // The list order is the order of the adds, with base adapters first.
    result.add(new com.asjk.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table behind convertBrIdToString. It is abstract and has only static members, so it
   * acts as a namespace and cannot be instantiated.
   */
  public abstract static class InnerBrLookup {
    /**
     * Keyed by variable id, with the variable name as value. The capacity of 1 matches the single
     * entry put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is bound to the name "_all", and this table lists no other ids.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the table behind getLayoutId. Each key is the tag that getDataBinder expects for the
   * same layout, so the two must change together, or a valid tag would be rejected by one and
   * accepted by the other.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Keyed by tag string, with the R.layout id as value. The 53 is a sizing hint, and the HashMap
     * grows on its own once it passes its load factor.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each pair is the inverse of one check in getDataBinder. The key
      // "layout/activity_about_us_0" here and the literal tested in the LAYOUT_ACTIVITYABOUTUS
      // case are the same string.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_add_invitation_code_0", R.layout.activity_add_invitation_code);
      sKeys.put("layout/activity_author_center_0", R.layout.activity_author_center);
      sKeys.put("layout/activity_cancellation_0", R.layout.activity_cancellation);
      sKeys.put("layout/activity_diamond_detail_0", R.layout.activity_diamond_detail);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_gift_show_0", R.layout.activity_gift_show);
      sKeys.put("layout/activity_gift_wall_0", R.layout.activity_gift_wall);
      sKeys.put("layout/activity_identity_setting_0", R.layout.activity_identity_setting);
      sKeys.put("layout/activity_image_detail_0", R.layout.activity_image_detail);
      sKeys.put("layout/activity_intimacy_0", R.layout.activity_intimacy);
      sKeys.put("layout/activity_invite_friends_0", R.layout.activity_invite_friends);
      sKeys.put("layout/activity_login_email_0", R.layout.activity_login_email);
      // Together with the activity_main case, this completes the round trip:
      // getLayoutId("layout/activity_main_0") returns R.layout.activity_main, which the first
      // table maps to 14.
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_member_center_0", R.layout.activity_member_center);
      sKeys.put("layout/activity_msg_detail_0", R.layout.activity_msg_detail);
      sKeys.put("layout/activity_msg_list_0", R.layout.activity_msg_list);
      sKeys.put("layout/activity_pay_coin_pop_0", R.layout.activity_pay_coin_pop);
      sKeys.put("layout/activity_script_bg_setting_0", R.layout.activity_script_bg_setting);
      sKeys.put("layout/activity_script_create_0", R.layout.activity_script_create);
      sKeys.put("layout/activity_script_detail_0", R.layout.activity_script_detail);
      sKeys.put("layout/activity_script_edit_pop_0", R.layout.activity_script_edit_pop);
      sKeys.put("layout/activity_script_memory_book_0", R.layout.activity_script_memory_book);
      sKeys.put("layout/activity_script_memory_count_0", R.layout.activity_script_memory_count);
      sKeys.put("layout/activity_script_memory_pay_0", R.layout.activity_script_memory_pay);
      sKeys.put("layout/activity_script_model_0", R.layout.activity_script_model);
      sKeys.put("layout/activity_script_model_question_0", R.layout.activity_script_model_question);
      sKeys.put("layout/activity_script_search_0", R.layout.activity_script_search);
      sKeys.put("layout/activity_script_tag_create_0", R.layout.activity_script_tag_create);
      sKeys.put("layout/activity_script_talk_0", R.layout.activity_script_talk);
      sKeys.put("layout/activity_script_talk_member_0", R.layout.activity_script_talk_member);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_user_info_setting_0", R.layout.activity_user_info_setting);
      sKeys.put("layout/activity_user_sign_in_0", R.layout.activity_user_sign_in);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/fragment_diamond_0", R.layout.fragment_diamond);
      sKeys.put("layout/fragment_diamond_detail_0", R.layout.fragment_diamond_detail);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_img_0", R.layout.fragment_home_img);
      sKeys.put("layout/fragment_library_0", R.layout.fragment_library);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_msg_0", R.layout.fragment_msg);
      sKeys.put("layout/fragment_msg_child_0", R.layout.fragment_msg_child);
      sKeys.put("layout/fragment_script_ranking_0", R.layout.fragment_script_ranking);
      sKeys.put("layout/fragment_vip_0", R.layout.fragment_vip);
      sKeys.put("layout/item_member_power_0", R.layout.item_member_power);
      sKeys.put("layout/item_memory_tip_0", R.layout.item_memory_tip);
      sKeys.put("layout/item_script_banner_0", R.layout.item_script_banner);
      sKeys.put("layout/item_system_feedback_item_0", R.layout.item_system_feedback_item);
      sKeys.put("layout/view_memory_input_0", R.layout.view_memory_input);
      // Last of the 53 tags. A repeated key would silently replace the earlier value, so every tag
      // must stay unique.
      sKeys.put("layout/window_script_top_0", R.layout.window_script_top);
    }
  }
}
