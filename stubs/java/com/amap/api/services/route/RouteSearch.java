package com.amap.api.services.route;

// Stand-in for AMap search SDK com.amap.api.services.route.RouteSearch (a web service): a walking or riding
// path straight between the two points, with its distance and the time at walking or riding speed.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    /** metres per second */
    private static final float WALK_SPEED = 1.2f;
    private static final float RIDE_SPEED = 4.0f;

    private OnRouteSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    private static float distance(FromAndTo fromAndTo) {
        return AMapUtils.calculateLineDistance(
                new LatLng(fromAndTo.getFrom().getLatitude(), fromAndTo.getFrom().getLongitude()),
                new LatLng(fromAndTo.getTo().getLatitude(), fromAndTo.getTo().getLongitude()));
    }

    private static List<LatLonPoint> line(FromAndTo fromAndTo) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(fromAndTo.getFrom());
        points.add(fromAndTo.getTo());
        return points;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo fromAndTo = query.getFromAndTo();
        float metres = distance(fromAndTo);
        List<WalkStep> steps = new ArrayList<>();
        steps.add(new WalkStep(line(fromAndTo), metres, "步行" + Math.round(metres) + "米"));
        List<WalkPath> paths = new ArrayList<>();
        // The duration in seconds is the distance over a fixed speed, e.g. 600 m / 1.2 rounds up
        // to 500 s, whereas AMap takes it from the planned route.
        paths.add(new WalkPath(metres, (long) Math.ceil(metres / WALK_SPEED), steps));
        final WalkRouteResult result = new WalkRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(), paths);
        // The path is built on the calling thread and only the callback is posted, whereas AMap
        // plans the route off the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Always reports success, whereas AMap passes an error code when planning
                    // fails.
                    listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        FromAndTo fromAndTo = query.getFromAndTo();
        float metres = distance(fromAndTo);
        List<RideStep> steps = new ArrayList<>();
        steps.add(new RideStep(line(fromAndTo), metres, "骑行" + Math.round(metres) + "米"));
        List<RidePath> paths = new ArrayList<>();
        paths.add(new RidePath(metres, (long) Math.ceil(metres / RIDE_SPEED), steps));
        final RideRouteResult result = new RideRouteResult(fromAndTo.getFrom(), fromAndTo.getTo(), paths);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
