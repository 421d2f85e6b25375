/*
 * Response type with no payload of its own; toString simply defers to the base class.
 */
package com.zenlero.gxcx.bean;

/**
 * 实体类继承它的类，表示其只需返回服务器端code
 */
public class SimpleData extends BaseData {

    @Override
    public String toString() {
        return super.toString();
    }
}
