/*
 * Keeps the state of a ride that is running or has just ended: whether it is still running, the
 * start and end times, the start coordinates, the elapsed time and the distance. It implements
 * Serializable so a record can be passed or stored as a whole. The start point uses boxed Doubles,
 * so the coordinates stay null until they are set.
 */
package com.zenlero.gxcx.bean.local;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class LJourneyRecord implements Serializable {

    private boolean inRide;//当前是否在骑行里面，是表示骑行还没有发起结束行程的命令

    private String startTime;//骑行开始时间
    /**
     * Holds the start time as a long alongside the string form. The two are set independently, and
     * nothing here keeps them in agreement.
     */
    private long lStartTime;
    private String endTime;//骑行结束时间
    private Double startLon;//骑行起始点经度
    private Double startLat;//骑行起始点维度
    private int routeTime;//骑行时间
    private int routeDistance;//骑行距离

    /**
     * Leaves inRide false, the int and long fields 0, and the strings and coordinates null.
     */
    public LJourneyRecord() {

    }

    /**
     * Arguments follow field order, with longitude before latitude for the start point.
     */
    public LJourneyRecord(boolean inRide, String startTime, long lStartTime, String endTime, Double startLon, Double startLat, int routeTime, int routeDistance, LatLng lng) {
        this.inRide = inRide;
        this.startTime = startTime;
        this.lStartTime = lStartTime;
        this.endTime = endTime;
        this.startLon = startLon;
        this.startLat = startLat;
        this.routeTime = routeTime;
        this.routeDistance = routeDistance;
    }

    public boolean isInRide() {
        return inRide;
    }

    public void setInRide(boolean inRide) {
        this.inRide = inRide;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getlStartTime() {
        return lStartTime;
    }

    public void setlStartTime(long lStartTime) {
        this.lStartTime = lStartTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Double getStartLon() {
        return startLon;
    }

    public void setStartLon(Double startLon) {
        this.startLon = startLon;
    }

    public Double getStartLat() {
        return startLat;
    }

    public void setStartLat(Double startLat) {
        this.startLat = startLat;
    }

    public int getRouteTime() {
        return routeTime;
    }

    public void setRouteTime(int routeTime) {
        this.routeTime = routeTime;
    }

    public int getRouteDistance() {
        return routeDistance;
    }

    public void setRouteDistance(int routeDistance) {
        this.routeDistance = routeDistance;
    }


    /**
     * Prints every field and quotes the string ones, for example LJourneyRecord{inRide=true,
     * startTime='...', lStartTime=0, ...}.
     */
    @Override
    public String toString() {
        return "LJourneyRecord{" +
                "inRide=" + inRide +
                ", startTime='" + startTime + '\'' +
                ", lStartTime=" + lStartTime +
                ", endTime='" + endTime + '\'' +
                ", startLon=" + startLon +
                ", startLat=" + startLat +
                ", routeTime=" + routeTime +
                ", routeDistance=" + routeDistance +
                '}';
    }
}
