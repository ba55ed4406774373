/*
 * Keeps one loader per bundle name in a static map, filled lazily under a class-wide lock. Each
 * loader keeps the ResourceBundle it loaded once.
 */
package com.pay.common.util;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * 读取类路径上的 <名称>.properties
 */
public class PropertyUtil {

    private static final Map<String, PropertyUtil> instances = new HashMap<String, PropertyUtil>();

    private final ResourceBundle bundle;

    private PropertyUtil(String bundleName) {
        // ResourceBundle.getBundle throws MissingResourceException when no bundle is found, and
        // then nothing is cached for that name.
        bundle = ResourceBundle.getBundle(bundleName);
    }

    public static synchronized PropertyUtil getInstance(String bundleName) {
        PropertyUtil util = instances.get(bundleName);
        if (util == null) {
            util = new PropertyUtil(bundleName);
            instances.put(bundleName, util);
        }
        return util;
    }

    /**
     * 没有该键时返回null
     */
    public String getProperty(String key) {
        return bundle.containsKey(key) ? bundle.getString(key) : null;
    }
}
