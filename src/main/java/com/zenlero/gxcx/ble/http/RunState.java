/*
 * Holds a run-state snapshot set once by the constructor: time and vol as strings, elec and buzzer
 * as flags, and a record count; with no getters, toString is the only way the values come back
 * out.
 */
package com.zenlero.gxcx.ble.http;

/**
 * 运行状态
 */

public class RunState {

    private String time;
    private String vol;
    private boolean elec;
    private boolean buzzer;
    private int recordNum;

    public RunState(String time, String vol, boolean elec, boolean buzzer, int recordNum) {
        this.time = time;
        this.vol = vol;
        this.elec = elec;
        this.buzzer = buzzer;
        this.recordNum = recordNum;
    }

    @Override
    public String toString() {
        return "运行状态{" +
                "time='" + time + '\'' +
                ", vol='" + vol + '\'' +
                ", elec=" + elec +
                ", buzzer=" + buzzer +
                ", recordNum=" + recordNum +
                '}';
    }
}
