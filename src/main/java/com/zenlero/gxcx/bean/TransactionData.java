/*
 * Response wrapping one page of TMemberOrder entries, with status, message and time from the base
 * class. The payload InnerTransaction is a non-static inner class, so it is created from an
 * existing TransactionData, e.g. td.new InnerTransaction(orders, 1, 5, 48). That payload is where
 * the paging numbers are stored and read.
 */
package com.zenlero.gxcx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 继承于base  用于转换交易流水的
 */
public class TransactionData extends BaseData {

    public InnerTransaction getData() {
        return data;
    }

    public void setData(InnerTransaction data) {
        this.data = data;
    }

    private InnerTransaction data;

    public TransactionData(int status, String message, long current_time, InnerTransaction data, int current, int pageCount, int totalCount) {
        super(status, message, current_time);
        this.data = data;
    }

    public TransactionData(InnerTransaction data, int current, int pageCount, int totalCount) {
        this.data = data;
    }

    /**
     * Groups the order list with its paging numbers, and every field is set by its one
     * constructor.
     */
    public class InnerTransaction implements Serializable {
        private List<TMemberOrder> data;
        private int current;
        private int pageCount;
        private int totalCount;

        public List<TMemberOrder> getData() {
            return data;
        }

        public void setData(List<TMemberOrder> data) {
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
         * Arguments run list, current, pageCount, totalCount, the same order as NotifyData's
         * payload. For example, (orders, 2, 5, 48) sets current 2, pageCount 5 and totalCount 48.
         */
        public InnerTransaction(List<TMemberOrder> data, int current, int pageCount, int totalCount) {
            this.data = data;
            this.current = current;
            this.pageCount = pageCount;
            this.totalCount = totalCount;
        }
    }
}
