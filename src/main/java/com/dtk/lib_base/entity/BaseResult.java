/*
 * Generic server response parsed from JSON. A caller checks that getStatus() is 0 and getData() is
 * non-null before using the data, as GoodsDetailActivity does.
 */
package com.dtk.lib_base.entity;

/**
 * 接口返回的通用结构：status 为 0 表示成功，data 为数据
 */
public class BaseResult<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
