package com.dtk.lib_base.mvp;

/**
 * 懒加载的 MVP Fragment：可见且视图已准备好时才调用 lazyLoad
 */
public abstract class BaseMvpLazyFragment<P extends BasePresenter> extends BaseMvpFragment<P> {
    protected boolean isUserVisible = true;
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
