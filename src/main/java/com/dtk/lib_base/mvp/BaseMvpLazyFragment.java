/*
 * Adds visibility-driven loading on top of BaseMvpFragment. lazyLoad runs each time the fragment
 * becomes visible, whether through a ViewPager hint or show/hide. It can run before onCreateView,
 * so subclasses must check isPrepared before touching views.
 */
package com.dtk.lib_base.mvp;

/**
 * 懒加载的 MVP Fragment：变为可见时调用 lazyLoad，由子类按 isPrepared 判断视图是否已准备好
 */
public abstract class BaseMvpLazyFragment<P extends BasePresenter> extends BaseMvpFragment<P> {
    protected boolean isUserVisible = true;
    /**
     * Nothing here sets this to true; onDestroyView resets it to false, so a later lazyLoad can
     * tell that the views are gone.
     */
    protected boolean isPrepared;

    protected abstract void lazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isUserVisible = !hidden;
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }
}
