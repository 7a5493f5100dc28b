/*
 * Data for the personal center: three module lists, each suited to PersonalModuleGridAdapter, plus
 * one image string, exposed through getters only.
 */
package com.solnodor.shoppingguide.page.index.personal.bean;

import java.util.List;

/**
 * 个人中心模块配置：推广工具、活动、常用工具三组宫格，以及活动配置图
 */
public class PersonalModulesBean {
    private List<Module> tk_tools;
    private List<Module> activities;
    private List<Module> tools;
    private String config_act_image;

    public List<Module> getTk_tools() {
        return tk_tools;
    }

    public List<Module> getActivities() {
        return activities;
    }

    public List<Module> getTools() {
        return tools;
    }

    public String getConfig_act_image() {
        return config_act_image;
    }

    /**
     * 宫格中的一项：名称和图标
     */
    public static class Module {
        /**
         * Shown as the cell label; PersonalModuleGridAdapter loads the icon as the cell image.
         */
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
