/*
 * Response data of the nine/index request, read through getters only.
 */
package com.solnodor.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * 9.9 页签数据：顶部导航（标签 tag、标题、图片）和页签（id、名称）
 */
public class NineIndexBean {
    private List<Navigation> navigation;
    private List<Tab> tabs;

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public static class Navigation {
        /**
         * Matched against push jump urls, and sent as intent_tag to the gather page.
         */
        private String tag;
        private String title;
        private String image;

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    public static class Tab {
        /**
         * Sent as the tab parameter of each page's goods request, and matched against jump urls
         * before the navigation tags are.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
