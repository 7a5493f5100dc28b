/*
 * Read-only round record filled from JSON by getDdqRounds. Each id is meant to go back to the
 * server as round_id when the round's goods are requested.
 */
package com.solnodor.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢场次：id、开抢时间 round、状态 status（0 已开抢，1 抢购中，2 即将开抢）、显示文字 round_show
 */
public class RushBuyRoundBean implements Serializable {
    private String id;
    private String round;
    /**
     * Only the three listed codes carry a meaning; if the JSON omits status it stays 0.
     */
    private int status;
    private String round_show;

    public String getId() {
        return id;
    }

    public String getRound() {
        return round;
    }

    public int getStatus() {
        return status;
    }

    public String getRound_show() {
        return round_show;
    }
}
