/*
 * A base fragment that inflates its binding through the function it is given. Once the view
 * exists, it gets its view model and runs the hooks in a fixed order. The view model comes from a
 * ViewModelProvider scoped to this fragment, whose factory calls createViewModel. Its loading
 * value drives a progress dialog that is made on first use. Subclasses override only the empty
 * hooks they need.
 */
package com.asjk.common.basic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melnobex.qifo.viewmodel.BaseFileViewModel;

import kotlin.jvm.functions.Function3;

/**
 * A fragment over a data-binding layout and a view model. Once its view exists it calls the view
 * hooks, then the observer hooks, then the data hooks; onFirstVisible runs on the first resume.
 */
public abstract class BaseAppBVMFragment<A extends FragmentActivity, VB extends ViewDataBinding, VM extends BaseFileViewModel>
        extends Fragment {
    private final Function3<LayoutInflater, ViewGroup, Boolean, VB> inflate;
    public VB binding;
    public VM viewModel;
    private boolean visibleOnce;
    private Dialog loadingDialog;

    public BaseAppBVMFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> inflate) {
        this.inflate = inflate;
    }

    public VB getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    protected abstract VM createViewModel();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false keeps the root unattached; the fragment adds it to the container itself.
        binding = inflate.invoke(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Every get uses the ViewModel class as the key, so the provider returns the instance
        // already stored for this fragment. createViewModel runs only when none is stored.
        viewModel = (VM) new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) createViewModel();
            }
        }).get(ViewModel.class);
        // Registered before the hooks, so loading values set in them reach the dialog once the
        // fragment is started.
        viewModel.getLoading().observe(this, this::showLoading);
        initView();
        setupViews();
        setupList();
        setupListeners();
        bindData();
        initObserve();
        observeViewModel();
        observeData();
        initData();
        onInitData();
        loadFirstPage();
        reloadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag belongs to the fragment, not its view, so onFirstVisible runs once per fragment
        // instance even when the view is rebuilt.
        if (!visibleOnce) {
            visibleOnce = true;
            onFirstVisible();
        }
    }

    private void showLoading(Boolean show) {
        // Built on first use and reused afterwards, so a fragment that never shows loading never
        // creates it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(requireContext());
            loadingDialog.setContentView(new ProgressBar(requireContext()));
        }
        // A null value counts as false and dismisses the dialog.
        if (Boolean.TRUE.equals(show)) loadingDialog.show(); else loadingDialog.dismiss();
    }

    protected void initView() {}
    protected void setupViews() {}
    protected void setupList() {}
    protected void setupListeners() {}
    protected void bindData() {}
    protected void initObserve() {}
    protected void observeViewModel() {}
    protected void observeData() {}
    protected void initData() {}
    protected void onInitData() {}
    protected void loadFirstPage() {}
    protected void reloadData() {}
    protected void onFirstVisible() {}
}
