package com.solnodor.shoppingguide.page.index.personal.presenter;

/**
 * 个人中心 Presenter
 */
public interface IPersonalCenterPresenter {
    /** 设置点击事件 */
    void init();

    /** 按登录状态刷新头部：用户、积分、预估收益、签到状态 */
    void refreshUserState();

    /** 刷新模块宫格和活动配置图 */
    void refreshModules();
}
