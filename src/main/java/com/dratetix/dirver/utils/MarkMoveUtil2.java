/*
 * Animates a map marker along a straight line between two coordinates. setInfo supplies the map
 * view, marker and point count; setPoints, or start with the last end reused as the start, fills a
 * shared static list of evenly spaced points; drawPolyLine draws them and moveLooper walks them on
 * a background thread, posting marker updates to the main thread and reporting progress to a
 * MoveListener. The coordinates, point list, handler and point count are static and shared through
 * the singleton.
 */
package com.dratetix.dirver.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.dratetix.dirver.activity.travel.MapNavActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MarkMoveUtil2 {

	private static MarkMoveUtil2 instance;
	private BaiduMap mBaiduMap;//百度地图
	private Context context;

	private MoveListener listener;
	private final String ACTION_NAME = "com.luxiaoer.add";
	private MapView mMapView;

	/**
	 * getAngle(int) reads its points from this line, so drawPolyLine must run before it.
	 */
	private Polyline mPolyline; // 用于显示行驶轨迹
	private Marker mMoveMarker;//移动车辆
	private static List<LatLng> latlngs;//存储两点间的坐标
	private static Handler mHandler;//更新mMoveMarker位置的handler

	/**
	 * Set by setPoints and start; moveLooper copies the end into the start when it finishes, so a
	 * later start call continues from there.
	 */
	private static double sl0,slt,el0,elt;
	/**
	 * Number of interpolated points between start and end, 1000 by default and replaced through
	 * setInfo.
	 */
	private static double param = 1000;
	private double timeInterval = 20;//每次移动时间间隔 ms
	/**
	 * Creates the single instance and its main-looper handler on the first call; later calls
	 * return the same instance.
	 */
	public static MarkMoveUtil2 getMarkMoveUtil(){
		if (instance == null){
			instance = new MarkMoveUtil2();
			mHandler = new Handler(Looper.getMainLooper());
		}
		return instance;
	}

	/**
	 * @param sPoint 起点
	 * @param ePoint 终点
	 */
	public void setPoints(LatLng sPoint,LatLng ePoint){
		// Must run before drawPolyLine or moveLooper, because the point list stays null until
		// start fills it.
		sl0 = sPoint.longitude;//起点的经度
		slt = sPoint.latitude;//起点的纬度
		start(ePoint);
	}


	public void setInfo(double param,MapView mMapView,Marker mMoveMarker, Context context){
		MarkMoveUtil2.param = param;
		this.mMapView = mMapView;
		mBaiduMap = mMapView.getMap();
		this.mMoveMarker = mMoveMarker;
		this.context = context;
	}

	/**
	 * 计算两点间的经纬度坐标
	 */
	private static void getLatlngs(double sl0, double slt, double el0, double elt){
		String el = (el0 + ":" + elt);
		LogUtils.e(el);

		double lt = elt - slt;
		double lo = el0 - sl0;
		double mlt = lt/param;
		double mlo = lo/param;
		latlngs = new ArrayList<LatLng>();
		// Points run from the start inclusive to just short of the end: with param 1000 the i-th
		// point lies i/1000 of the way along and the last at 999/1000; a fractional param runs the
		// loop up to its ceiling.
		for (int i = 0; i < param; i++) {
			double ll = slt + i*mlt;
			double lg = sl0 + i*mlo;
			latlngs.add(new LatLng(ll, lg));
		}
	}

	/**
	 * 绘制运动轨迹
	 */
	public void drawPolyLine(){
		List<LatLng> polyLines = new ArrayList<LatLng>();

		for (int index = 0; index < latlngs.size(); index++){
			polyLines.add(latlngs.get(index));
		}
		// The first point is added again after the last, so the drawn line returns to its start.
		polyLines.add(latlngs.get(0));
		OverlayOptions ooPolyline = new PolylineOptions().points(polyLines).width(10).color(0xFFFF0000);
		mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
	}

	/**
	 * 根据点获取图标转的角度
	 * startIndex 第几个点
	 */
	private double getAngle(int startIndex) {
		// A direction needs a following point on the polyline.
		if ((startIndex + 1) >= mPolyline.getPoints().size()) {
			throw new RuntimeException("index out of bonds");
		}
		LatLng startPoint = mPolyline.getPoints().get(startIndex);
		LatLng endPoint = mPolyline.getPoints().get(startIndex + 1);
		return getAngle(startPoint, endPoint);
	}

	/**
	 * 根据两点算取图标转的角度
	 */
	private double getAngle(LatLng fromPoint, LatLng toPoint) {
		double slope = getSlope(fromPoint, toPoint);
		double angle;
		// Equal longitudes: heading north gives 0, anything else gives 180.
		if (slope == Double.MAX_VALUE) {
			if (toPoint.latitude > fromPoint.latitude) {
				angle = 0;
			} else {
				angle = 180;
			}
		} else {
			float deltAngle = 0;
			if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
				deltAngle = 180;
			}
			// Converts the slope to degrees, adds 180 when the move runs against the slope's sign,
			// and shifts by -90: slope 1 heading north-east gives 45 - 90 = -45, while slope 1
			// heading south-west gives 45 + 180 - 90 = 135.
			angle = Math.atan(slope) / Math.PI * 180 + deltAngle - 90;
		}
		return angle;
	}

	/**
	 * 求直线在纬度轴上的截距
	 */
	private double getInterception(double slope, LatLng point) {
		// Solves latitude = slope × longitude + intercept for the intercept; point (lat 2, lon 1)
		// with slope 1 gives 1. moveLooper inverts this to get the longitude for each stepped
		// latitude.
		double interception = point.latitude - slope * point.longitude;
		return interception;
	}

	/**
	 * 求斜率
	 */
	private double getSlope(LatLng fromPoint, LatLng toPoint) {
		if (toPoint.longitude == fromPoint.longitude) {
			// Double.MAX_VALUE marks a line of constant longitude; getAngle and moveLooper test
			// for it directly.
			return Double.MAX_VALUE;
		}
		return (toPoint.latitude - fromPoint.latitude)
				/ (toPoint.longitude - fromPoint.longitude);
	}

	/**
	 * 每个时间间隔内移动的纬度步长
	 */
	private double getDistance(){
		// The DistanceUtil distance between the first and last interpolated points, divided by
		// 10000 and scaled by the 20 ms interval: a distance of 1000 gives 0.1, then 0.002
		// latitude units per step.
		double dis = DistanceUtil.getDistance(latlngs.get(0), latlngs.get((int)param - 1))/10000;
		double vel = dis * (timeInterval/1000);
		return vel;
	}

	private String getCurrentTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss ", Locale.CHINA);
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		return str;
	}

	/**
	 * Runs on a new thread that holds the class lock, so two calls run one after the other instead
	 * of interleaving.
	 */
	public void moveLooper() {
		new Thread() {
			@Override
			public void run() {
				synchronized (MarkMoveUtil2.class) {
					String s = "start time:" + getCurrentTime();
					LogUtils.e(s);
					for (int i = 0; i < latlngs.size() - 1; i++) {
						final LatLng startPoint = latlngs.get(i);
						final LatLng endPoint = latlngs.get(i + 1);
						// Ends the whole run, without calling finish, once the navigation activity
						// is gone, destroyed or finishing, or no marker is set.
						if(MapNavActivity.mInstance == null || MapNavActivity.mInstance.isDestroyed() || MapNavActivity.mInstance.isFinishing()
								|| mMoveMarker == null){
							return;
						}
						mMoveMarker.setPosition(startPoint);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mMapView != null){
									mMoveMarker.setRotate((float) getAngle(startPoint,
											endPoint));
								}
							}
						});
						double slope = getSlope(startPoint, endPoint);

						boolean isReverse = (startPoint.latitude > endPoint.latitude);
						double intercept = getInterception(slope, startPoint);
						// Heading south the step is positive and subtracted; heading north it is
						// negated so latitude grows; a zero step skips the pair.
						final double xMoveDistance = isReverse ? getDistance()
								: -1 * getDistance();
						if (xMoveDistance == 0) {
							continue;
						}

						// Steps latitude from the start while it has not passed the end, northward
						// while j ≤ end latitude and southward while j > end latitude; longitude
						// comes from the line through the start point, or stays fixed when
						// longitude is constant.
						for (double j = startPoint.latitude; !((j > endPoint.latitude) ^ isReverse); j = j
								- xMoveDistance) {
							LatLng latLng;
							if (slope == Double.MAX_VALUE) {
								latLng = new LatLng(j, startPoint.longitude);
							} else {
								latLng = new LatLng(j, (j - intercept) / slope);
							}
							final LatLng finalLatLng = latLng;
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (mMapView != null){
										// 根据匀速运动的距离（而不是时间）计算marker所在的位置
										mMoveMarker.setPosition(finalLatLng);
									}
								};
							});

							try {
								// Each step waits timeInterval ms, then reports the stepped point
								// and the last point of the list to the listener.
								Thread.sleep((int) timeInterval);
								if (listener != null){
									listener.isMoving(finalLatLng, latlngs.get(latlngs.size()-1));
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					// Reached only when every pair has been walked.
					if (listener != null){
						listener.finish();
					}


					s = "end time:" + getCurrentTime();
					LogUtils.e(s);

					// The end becomes the next start so a following start call continues from
					// here.
					sl0 = el0;
					slt = elt;
				}
			}
		}.start();
	}

	/**
	 * The listener is stored only if setInfo has already supplied a map view; otherwise the call
	 * has no effect.
	 */
	public void setListener(MoveListener listener) {
		if(mMapView != null){
			this.listener = listener;
		}
	}

	public interface MoveListener{
		//移动中调用该方法  param：移动的点  mfinalLatLng:终点
		void isMoving(LatLng param, LatLng mfinalLatLng);
		//移动结束时调用该方法
		void finish();
	}


	/**
	 * Records the end point and rebuilds the static point list from the stored start.
	 */
	public static void start(LatLng latLng){
		el0 = latLng.longitude;
		elt = latLng.latitude;
		getLatlngs(sl0, slt, el0, elt);
	}
}
