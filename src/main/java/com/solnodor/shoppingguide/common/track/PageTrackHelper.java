/*
 * Keeps the name of the page currently shown in one static field for the whole process and logs
 * each change. "-1" means no page.
 */
package com.solnodor.shoppingguide.common.track;

import com.solnodor.shoppingguide.util.log.AppLog;

/**
 * 记录当前显示的页面，"-1" 表示没有
 */
public class PageTrackHelper {
    private static String currentPage = "-1";

    public static void setCurrentPage(String page) {
        currentPage = page;
        AppLog.debug("PageTrackHelper-currentPage-->" + currentPage);
    }
}
