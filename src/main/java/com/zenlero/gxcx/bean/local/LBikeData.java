/*
 * Carries one page of bike query results: paging and sorting values held as strings, plus the list
 * of LPerBikeData records on that page. All values are set once by the constructor. Only the
 * record list has a getter and setter here.
 */
package com.zenlero.gxcx.bean.local;

import java.io.Serializable;
import java.util.List;

public class LBikeData implements Serializable {

    private String asc;
    private String condition;
    private String current;
    private String limit;
    private String offset;
    private String offsetCurrent;
    private String openSort;
    private String orderByField;
    private String pages;
    private String searchCount;
    private String size;
    private String total;
    /**
     * The bikes on this page. The constructor stores the list reference it is given.
     */
    private List<LPerBikeData> records;

    /**
     * Takes thirteen arguments in field order, twelve of them Strings. Swapping two of those
     * compiles without complaint but stores the values in the wrong fields, so check the order at
     * each call.
     */
    public LBikeData(String asc, String condition, String current, String limit, String offset, String offsetCurrent, String openSort, String orderByField, String pages, String searchCount, String size, String total, List<LPerBikeData> records) {
        this.asc = asc;
        this.condition = condition;
        this.current = current;
        this.limit = limit;
        this.offset = offset;
        this.offsetCurrent = offsetCurrent;
        this.openSort = openSort;
        this.orderByField = orderByField;
        this.pages = pages;
        this.searchCount = searchCount;
        this.size = size;
        this.total = total;
        this.records = records;
    }

    public List<LPerBikeData> getRecords() {
        return records;
    }

    public void setRecords(List<LPerBikeData> records) {
        this.records = records;
    }
}
