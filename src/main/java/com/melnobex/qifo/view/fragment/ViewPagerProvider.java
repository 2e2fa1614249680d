/*
 * Contract for any object that can hand out its ViewPager2 to callers.
 */
package com.melnobex.qifo.view.fragment;

import androidx.viewpager2.widget.ViewPager2;

// 定义接口
public interface ViewPagerProvider {
  ViewPager2 getViewPager();
}
