/*
 * Wraps a member's card summary in a response whose status, message and time are handled by the
 * base class. The payload is an inner holder with two counters, one rechargeable card and a list
 * of entity cards. That holder is a non-static inner class, so it can only be created through an
 * existing MyCardData instance, for example outer.new MyInnerCardData(...).
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的会员卡和储值卡
 */
public class MyCardData extends BaseData {
    /**
     * Starts as null. The no-argument and status-only constructors leave it that way, and toString
     * then prints data=null.
     */
    private MyInnerCardData data=null;

    public MyInnerCardData getData() {
        return data;
    }

    public void setData(MyInnerCardData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the payload, not the status or message set through the base class.
        return "MyCardData{" +
                "data=" + data +
                '}';
    }

    public MyCardData(int status, String message, long current_time, MyInnerCardData data) {
        super(status, message, current_time);
        this.data = data;
    }

    public MyCardData(MyInnerCardData data) {
        this.data = data;
    }

    public MyCardData() {
    }

    public MyCardData(int status, String message, long current_time) {
        super(status, message, current_time);
    }

    /**
     * Holds two int counters next to one rechargeable card and a list of entity cards. Either card
     * field holds whatever was passed, including null.
     */
    public class MyInnerCardData implements Serializable {
        private int count;
        private int size;
        private TMyRechargeableCard RechargeCard;
        private List<TMyEntityCard> EntityCard;

        /**
         * Stores the arguments as given. The list reference itself is kept, so later changes to
         * the caller's list show up here.
         */
        public MyInnerCardData(int count, int size, TMyRechargeableCard rechargeCard, List<TMyEntityCard> entityCard) {
            this.count = count;
            this.size = size;
            RechargeCard = rechargeCard;
            EntityCard = entityCard;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public TMyRechargeableCard getRechargeCard() {
            return RechargeCard;
        }

        public void setRechargeCard(TMyRechargeableCard rechargeCard) {
            RechargeCard = rechargeCard;
        }

        public List<TMyEntityCard> getEntityCard() {
            return EntityCard;
        }

        public void setEntityCard(List<TMyEntityCard> entityCard) {
            EntityCard = entityCard;
        }
    }

}
