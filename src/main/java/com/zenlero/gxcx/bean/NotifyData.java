/*
 * Wraps one page of notification records in a response whose status, message and time live in the
 * base class. The outer object holds an InnerNotifyData that carries the record list plus the
 * current page, the page count and the total count. InnerNotifyData is a non-static inner class,
 * so it is built through a NotifyData instance, e.g. notify.new InnerNotifyData(list, 1, 3, 25).
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表
 */
public class NotifyData extends BaseData{

    public InnerNotifyData getData() {
        return data;
    }

    public void setData(InnerNotifyData data) {
        this.data = data;
    }

    /**
     * Stays null until a constructor that takes data, or setData, assigns it.
     */
    private InnerNotifyData data;

    public NotifyData() {
    }

    public NotifyData(int status, String message, long current_time) {
        super(status, message, current_time);
    }

    public NotifyData(int status, String message, long current_time,String endTime,InnerNotifyData data) {
        super(status, message, current_time);
        this.data = data;
    }

    /**
     * Sets only the message, through the base class setter, and the payload. Status and time keep
     * whatever the base class starts them at.
     */
    public NotifyData(String message, InnerNotifyData data) {
        setMsg(message);
        this.data = data;
    }

    public class InnerNotifyData implements Serializable {

        private List<TNotifyData> data;
        private int current;
        private int pageCount;
        private int totalCount;

        /**
         * Arguments run list, current, pageCount, totalCount; e.g. (list, 2, 3, 25) sets current
         * 2, pageCount 3, totalCount 25.
         */
        public InnerNotifyData(List<TNotifyData> data, int current, int pageCount, int totalCount) {
            this.data = data;
            this.current = current;
            this.pageCount = pageCount;
            this.totalCount = totalCount;
        }

        public List<TNotifyData> getData() {
            return data;
        }

        public void setData(List<TNotifyData> data) {
            this.data = data;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Includes all three paging fields, so a logged payload shows which page it held.
         */
        @Override
        public String toString() {
            return "InnerNotifyData{" +
                    "data=" + data +
                    ", current=" + current +
                    ", pageCount=" + pageCount +
                    ", totalCount=" + totalCount +
                    '}';
        }
    }
}
