/*
 * Holds the user data the server returns for r=user/info and r=user/login. PersonalCenterPresenter
 * reads it to fill the header, and UserLoginActivity reads the name and token from it. There are
 * only getters, so nothing in this class sets the fields.
 */
package com.solnodor.shoppingguide.page.index.personal.bean;

/**
 * 个人中心用户信息：昵称、头像、积分、本月/上月预估收益、今日签到状态（登录时同时返回 token）
 */
public class PersonalUserBean {
    private String user_name;
    private String token;
    private String logo;
    private int points;
    private String estimate_this_month;
    private String estimate_last_month;
    private int is_signed;
    private int sign_points;

    public String getUser_name() {
        return user_name;
    }

    public String getToken() {
        return token;
    }

    public String getLogo() {
        return logo;
    }

    public int getPoints() {
        return points;
    }

    public String getEstimate_this_month() {
        return estimate_this_month;
    }

    public String getEstimate_last_month() {
        return estimate_last_month;
    }

    /**
     * True only for the value 1; 0 or any other value counts as not signed today.
     */
    public boolean isSigned() {
        return is_signed == 1;
    }

    public int getSign_points() {
        return sign_points;
    }
}
