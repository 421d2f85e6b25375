/*
 * Creates an instance of one actual type argument declared by an object's nearest parameterized
 * superclass. It walks up the class chain and returns null instead of throwing when the argument
 * cannot be made.
 */
package com.d.dao.zlibrary.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按对象所在类的泛型参数创建实例
 */
public class TypeUtil {

    /**
     * @param o     带泛型参数的父类的子类对象
     * @param index 泛型参数的序号
     * @return 该参数类型的新实例；参数不是可实例化的类时为 null
     */
    public static Object newInstance(Object o, int index) {
        Class<?> clazz = o.getClass();
        Type type = clazz.getGenericSuperclass();
        // Climbs until a superclass is declared with type arguments. For example, Foo extends
        // Base<A, B> stops at Base<A, B>.
        while (!(type instanceof ParameterizedType) && clazz.getSuperclass() != null) {
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        // Only a plain class argument can be instantiated. A type variable or a nested
        // parameterized type such as List<String> returns null, as does an index past the argument
        // count.
        if (index >= args.length || !(args[index] instanceof Class)) {
            return null;
        }
        try {
            // Requires an accessible no-arg constructor. Any failure, including one thrown by the
            // constructor, returns null.
            return ((Class<?>) args[index]).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
