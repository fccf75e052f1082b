package com.smart.system.commonlib;

import java.lang.reflect.Type;

/**
 * Twin of JsonUtils.fromJsonByType.
 */
public final class u_2 {
    public static Object d(String json, Type type) {
        return JsonUtils.fromJsonByType(json, type);
    }
}
