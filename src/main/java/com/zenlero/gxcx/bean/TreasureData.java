/*
 * Response carrying one TMemberTreasure summary next to the status, message and time from the base
 * class; toString prints only that summary. The data-only constructor leaves the status fields at
 * the base class's defaults.
 */
package com.zenlero.gxcx.bean;

public class TreasureData extends BaseData {
    @Override
    public String toString() {
        return "TreasureData{" +
                "data=" + data +
                '}';
    }

    public TMemberTreasure getData() {
        return data;
    }

    public void setData(TMemberTreasure data) {
        this.data = data;
    }

    private TMemberTreasure data;
    public TreasureData(int status, String message, long current_time, TMemberTreasure data) {
        super(status, message, current_time);
        this.data = data;
    }
    public TreasureData(TMemberTreasure data) {
        this.data = data;
    }
}
