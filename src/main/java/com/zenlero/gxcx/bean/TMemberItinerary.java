/*
 * Response wrapping one page of LJourneyData records, with status, message and time from the base
 * class. Its InnerJourneyData payload is a non-static inner class, so it is created through a
 * TMemberItinerary instance. The payload carries the list together with the total count, current
 * page and page count.
 */
package com.zenlero.gxcx.bean;

import com.zenlero.gxcx.bean.local.LJourneyData;

import java.io.Serializable;
import java.util.List;

public class TMemberItinerary extends BaseData {
    private InnerJourneyData data;

    public InnerJourneyData getData() {
        return data;
    }

    public void setData(InnerJourneyData data) {
        this.data = data;
    }

    public TMemberItinerary(int status, String message, long current_time) {
        super(status, message, current_time);
    }

    public TMemberItinerary() {
    }

    /**
     * Starts with the base class's own toString output, so the status fields appear before the
     * payload.
     */
    @Override
    public String toString() {
        return super.toString()+"TMemberItinerary{" +
                "data=" + data +
                '}';
    }

    public class InnerJourneyData implements Serializable {
        private List<LJourneyData> data;
        private int totalCount;
        private int current;
        private int pageCount;

        /**
         * Argument order is list, totalCount, current, pageCount, unlike the paging order in
         * NotifyData and TransactionData. For example, (list, 40, 2, 4) sets totalCount 40,
         * current 2 and pageCount 4.
         */
        public InnerJourneyData(List<LJourneyData> data, int totalCount, int current, int pageCount) {
            this.data = data;
            this.totalCount = totalCount;
            this.current = current;
            this.pageCount = pageCount;
        }

        public List<LJourneyData> getData() {
            return data;
        }

        public void setData(List<LJourneyData> data) {
            this.data = data;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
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

        @Override
        public String toString() {
            return "InnerJourneyData{" +
                    "data=" + data +
                    ", count=" + totalCount +
                    '}';
        }
    }
}
