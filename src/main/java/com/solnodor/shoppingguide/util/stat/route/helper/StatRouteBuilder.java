/*
 * Mutable holder for one statistics event, filled through setters. eventType, eventName,
 * eventPage, eventMode and eventExtra correspond one to one with the parameters of
 * RouteStatHelper.onEvent.
 */
package com.solnodor.shoppingguide.util.stat.route.helper;

/**
 * 一次统计事件的各项
 */
public class StatRouteBuilder {
    private String eventType;
    private String eventName;
    /**
     * In RouteStatHelper.onEvent the page comes before the name, giving page_name in the route.
     */
    private String eventPage;
    private String eventMode;
    private String eventExtra;
    private String fromPage;
    private String eventRoute;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventPage() {
        return eventPage;
    }

    public void setEventPage(String eventPage) {
        this.eventPage = eventPage;
    }

    public String getEventMode() {
        return eventMode;
    }

    public void setEventMode(String eventMode) {
        this.eventMode = eventMode;
    }

    public String getEventExtra() {
        return eventExtra;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
