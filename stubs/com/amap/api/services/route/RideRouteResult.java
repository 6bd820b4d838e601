// Stand-in for AMap's search SDK: a route kind that the app never asks for.
package com.amap.api.services.route;

public class RideRouteResult {
}
