/*
 * Contract for a web column: init sets up once, loadPage loads the page.
 */
package com.solnodor.shoppingguide.page.index.home.presenter;

/**
 * 首页网页栏目
 */
public interface WebColumnPresenter {
    void init();

    void loadPage();
}
