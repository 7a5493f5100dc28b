/*
 * Names the one key used when a Bundle carries its payload between pages.
 */
package com.dtk.lib_base;

/**
 * Bundle 中传递数据用的键
 */
public class BundleKeys {
    public static final String BUNDLE_KEY = "bundle_key";
}
