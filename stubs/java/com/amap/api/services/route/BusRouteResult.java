package com.amap.api.services.route;

// Stand-in for AMap search SDK com.amap.api.services.route.BusRouteResult: not searched here (the app asks walk and ride only).

public class BusRouteResult {
}
