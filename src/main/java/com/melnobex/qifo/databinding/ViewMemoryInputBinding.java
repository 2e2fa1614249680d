/*
 * Abstract binding for the view_memory_input layout. It holds eight views of the memory input
 * panel as non-null final fields, assigned once in the constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.view_memory_input. That call returns the concrete
 * binding created for the inflated layout, and the result is cast to this type. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.melnobex.qifo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.melnobex.qifo.R;
import com.melnobex.qifo.widget.TopCropImageView;

/**
 * view_memory_input 布局的绑定类
 */
public abstract class ViewMemoryInputBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout rootLayout;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final TopCropImageView ivRoleAvatar;

  @NonNull
  public final TopCropImageView ivUserAvatar;

  @NonNull
  public final ShapeLinearLayout llRole;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final ShapeLinearLayout llUser;

  @NonNull
  public final TextView tvCounter;

  /**
   * Takes the already-found views and stores them. _localFieldCount is passed to the superclass as
   * the number of observable fields the subclass tracks.
   */
  public ViewMemoryInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout rootLayout, AppCompatEditText etContent,
      TopCropImageView ivRoleAvatar, TopCropImageView ivUserAvatar, ShapeLinearLayout llRole,
      LinearLayout llTags, ShapeLinearLayout llUser, TextView tvCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.etContent = etContent;
    this.ivRoleAvatar = ivRoleAvatar;
    this.ivUserAvatar = ivUserAvatar;
    this.llRole = llRole;
    this.llTags = llTags;
    this.llUser = llUser;
    this.tvCounter = tvCounter;
  }

  @NonNull
  public static ViewMemoryInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMemoryInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller choose the parent used for layout params and whether the new view is added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMemoryInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewMemoryInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_memory_input, root, attachToRoot, component);
  }

  @NonNull
  public static ViewMemoryInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view, so the root's layout params
    // are not taken from any parent.
    return (ViewMemoryInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_memory_input, null, false, component);
  }
}
