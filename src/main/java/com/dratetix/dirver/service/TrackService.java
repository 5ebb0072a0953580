/*
 * Runs as a sticky Android service that keeps the application's trace client collecting the
 * driver's position and relays each fix to the rest of the app. The static openTrace and stopTrace
 * ask the shared LocationApplication client to start or stop tracing, and the OnTraceListener
 * built in onCreate reacts by starting gathering, scheduling a self-repeating RealTimeLocRunnable,
 * persisting flags in trackConf and registering a power receiver. Every accepted location from the
 * entity or track listener updates CurrentLocation and passes through showRealTimeTrack, which
 * sends a LocationMsg over PushClient and broadcasts it. OrderAssignReceiver turns USER_TRACK
 * broadcasts into paged history-track queries whose points are gathered and broadcast once the
 * last page arrives.
 */
package com.dratetix.dirver.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;
import com.baidu.trace.model.TransportMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratetix.dirver.R;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;
import com.dratetix.dirver.module.CurrentLocation;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.CommonUtil;
import com.dratetix.dirver.utils.HttpHelper;
import com.dratetix.dirver.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dalvinex.PushClient;
import org.dalvinex.module.BaseMsg;
import org.dalvinex.module.LocationMsg;
import org.dalvinex.module.MsgType;
import org.dalvinex.module.OrderEndMsg;
import org.dalvinex.module.UserTrackMsg;

/**
 * trackApp, traceListener, openListenner, closeListenner, pointList, startTime and endTime are
 * static, so they are shared by every instance and by the static openTrace and stopTrace. Those
 * two pass the static traceListener, which is only assigned during onCreate, so the service must
 * have been created before they are called.
 */
public class TrackService extends Service {

	/**
	 * 获取Application唯一实例
	 */
	private static LocationApplication trackApp = LocationApplication.getInstance();

	/**
	 * 轨迹服务监听器
	 */
	private static OnTraceListener traceListener = null;

	/**
	 * Registered in onCreate and unregistered in onDestroy; it is the entry point for
	 * history-track requests.
	 */
	private OrderAssignReceiver receiver;
	/**
	 * 轨迹监听器
	 */
	private OnTrackListener trackListener = null;

	private Notification notification;

	/**
	 * 是否在轨迹服务中
	 */
	private boolean isStarted = false;

	/**
	 * 轨迹更新开始时间
	 */
	public static long startTime;
	/**
	 * 轨迹更新结束时间
	 */
	public static long endTime;

	/**
	 * Start-only service: returning null means clients cannot bind and must use startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressLint("WrongConstant")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// entityName is only replaced when the start intent carries extras; a null intent or one
		// without extras leaves the previous value in place.
		if (intent != null && intent.getExtras() != null) {
			entityName = intent.getStringExtra("entityName");
		}

		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopRealTimeLoc removes the self-reposting location runnable; without it the handler
		// would keep polling after the service is gone.
		unregisterReceiver(receiver);
		stopRealTimeLoc();
	}

	@Override
	public void onCreate() {
		// Replaces the static instance taken at class load with this service's Application object.
		trackApp = (LocationApplication) getApplication();
		receiver = new OrderAssignReceiver();
		IntentFilter filter = new IntentFilter(AppConstant.SERVICE_RECEIVER);
		// Passing AppConstant.permission means only senders holding that permission can deliver
		// broadcasts to this receiver.
		registerReceiver(receiver, filter, AppConstant.permission, null);
		initListener();
		// setInterval uses the client from trackApp, so it must run after trackApp is assigned
		// above; powerManager must also be set here before onStartTraceCallback calls
		// registerPowerReceiver.
		setInterval();
		powerManager = (PowerManager) trackApp.getSystemService(Context.POWER_SERVICE);
		mHandler = new TrackUploadHandler(this);
		super.onCreate();
	}

	public interface OpenTrackListenner {
		void isOpen(boolean isOpen);
	}

	private static OpenTrackListenner openListenner;

	/**
	 * Chooses between starting the trace and reporting it already running. With a started trace,
	 * now at 1000 s and CurrentLocation.locTime at 960 s, the gap is 40 s, which exceeds 30, so
	 * startTrace is called again; a gap of 20 s falls to the last branch instead.
	 */
	public static void openTrace(OpenTrackListenner mOpenListenner) {

		openListenner = mOpenListenner;


		Date now = new Date();
		//判断服务是否开启。如果未开启则重新开启服务
		if (!trackApp.isTraceStarted) {
			trackApp.isTraceStarted = true;
			trackApp.getClient().startTrace(trackApp.getTrace(), traceListener);
			System.out.println("鹰眼服务====手动开启");
		} else if (now.getTime() / 1000 - CurrentLocation.locTime > 30) {//判断服务OpenStatus=true，但是长时间末尝试获取定位,重新开启服务
			trackApp.isTraceStarted = true;
			trackApp.getClient().startTrace(trackApp.getTrace(), traceListener);
			System.out.println("鹰眼服务====手动开启");
		} else {
			// Only this branch answers the caller at once; in the two restart branches
			// openListenner is answered later from onStartTraceCallback.
			openListenner.isOpen(true);
			System.out.println("鹰眼服务====已开启");
		}

	}

	public interface CloseTrackListenner {
		void isClose(boolean isClose);
	}

	private static CloseTrackListenner closeListenner;

	/**
	 * 手动关闭鹰眼服务
	 */

	public static void stopTrace(CloseTrackListenner mCloseListenner) {
		// The listener is kept statically and answered from onStopTraceCallback when stopTrace is
		// actually sent; it is answered immediately only when no trace is running.
		closeListenner = mCloseListenner;

		if (trackApp.isGatherStarted) {

			// Gathering is stopped before the trace whenever isGatherStarted is set.
			trackApp.getClient().stopGather(traceListener);
		}
		if (trackApp.isTraceStarted) {
			trackApp.isTraceStarted = false;
			trackApp.getClient().stopTrace(trackApp.getTrace(), traceListener);
			System.out.println("鹰眼服务====手动关闭");
		} else {
			closeListenner.isClose(true);
			System.out.println("鹰眼服务====已关闭");
		}


	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		// The static trace listener is rebuilt on every onCreate; the others are created once per instance.
		initOnTraceListener();

		// entityListener and trackListener are kept for the life of this instance; only the static
		// trace listener is rebuilt.
		if (entityListener == null) {
			initOnEntityListener();
		}

		if (trackListener == null) {
			initOnTrackListener();
		}
	}

	/**
	 * 初始化轨迹监听器
	 */
	private void initOnTrackListener() {

		trackListener = new OnTrackListener() {
			@Override
			public void onLatestPointCallback(LatestPointResponse response) {
				System.out.println("======onReceiveLocation==trackListener");
				// A non-zero status means the query failed, so CurrentLocation is left untouched.
				if (0 != response.getStatus()) {
					return;
				}
				LatestPoint point = response.getLatestPoint();
				if (null == point || CommonUtil.isZeroPoint(point.getLocation().getLatitude(),
						point.getLocation().getLongitude())) {
					// An empty or zero-coordinate latest point sets showRealFlg and skips both the
					// CurrentLocation update and the broadcast.
					LocationApplication.showRealFlg = true;
					return;
				}
				LatLng currentLatLng = CommonUtil.convertTrace2Map(point.getLocation());
				if (null == currentLatLng) {
					return;
				}

				// locTime is kept in seconds: openTrace compares it with now/1000 to decide
				// whether the trace looks stale.
				CurrentLocation.locTime = point.getLocTime();
				CurrentLocation.latitude = currentLatLng.latitude;
				CurrentLocation.longitude = currentLatLng.longitude;
				showRealTimeTrack(point);

			}

			@Override
			public void onHistoryTrackCallback(HistoryTrackResponse response) {
				// Handles one page of a history query; a failed status is only logged and no
				// broadcast is sent.
				int total = response.getTotal();
				if (0 != response.getStatus()) {
					LogUtils.d(response.getMessage());
				} else if (0 == total) {
					LogUtils.e( "未查询到轨迹");
				} else {
					List<TrackPoint> points = response.getTrackPoints();
					if (null != points) {
						for (TrackPoint trackPoint : points) {
							// Zero-coordinate points are dropped; the rest are converted and
							// appended to trackPoints, which keeps growing across pages until
							// setHistoryTrackRequest clears it.
							if (!CommonUtil.isZeroPoint(trackPoint.getLocation().getLatitude(),
									trackPoint.getLocation().getLongitude())) {
								TrackService.this.trackPoints.add(CommonUtil.convertTrace2Map(trackPoint.getLocation()));
							}


						}


					}

					// 还有未拉取的分页时继续查询下一页
					if (total > pageIndex * 5000) {

						// Uses the same page size of 5000 that queryHistoryTrack sets, so the two
						// numbers must change together. For total 12000: page 1 gives 5000 <
						// 12000, so page 2 is queried; 10000 < 12000 gives page 3; 15000 ≥ 12000
						// ends paging and broadcasts.
						historyTrackRequest.setPageIndex(++pageIndex);
						queryHistoryTrack();


					} else {
						//展示历史轨迹过程如地图展示
						Intent intent = new Intent("travel_and_driver.mapnav.receiver");
						Bundle bundle = new Bundle();
						bundle.putSerializable("type", MsgType.USER_TRACK);
						intent.putExtras(bundle);
						intent.putExtra("baseMsg", new Gson().toJson(new UserTrackMsg()));
						// The broadcast carries a blank UserTrackMsg as the type marker, all
						// collected pages of points as JSON, and the distance reported by the
						// final page's response.
						intent.putExtra("track", new Gson().toJson(TrackService.this.trackPoints));
						intent.putExtra("distance", response.getDistance());
						LocationApplication.getContext().sendBroadcast(intent, AppConstant.permission);

					}
				}
			}

			@Override
			public void onDistanceCallback(DistanceResponse response) {
				// Answers queryDistance from queryHistoryDistance by broadcasting an ORDER_END
				// message with the computed distance to the map receiver.
				super.onDistanceCallback(response);
				Intent intent = new Intent("travel_and_driver.mapnav.receiver");
				Bundle bundle = new Bundle();
				bundle.putSerializable("type", MsgType.ORDER_END);
				intent.putExtras(bundle);
				intent.putExtra("baseMsg", new Gson().toJson(new OrderEndMsg()));
				intent.putExtra("distance", response.getDistance());
				LocationApplication.getContext().sendBroadcast(intent, AppConstant.permission);
			}
		};
	}

	/**
	 * 初始化轨迹服务监听器
	 */
	private void initOnTraceListener() {
		// Rebuilt on every onCreate, so the static field points to the listener of the most
		// recently created instance, and its calls to stopRealTimeLoc, startRealTimeLoc and the
		// power receiver act on that instance.
		traceListener = new OnTraceListener() {

			/**
			 * 绑定服务回调接口
			 */
			public void onBindServiceCallback(int errorNo, String message) {

			}

			/**
			 * 开启轨迹服务回调接口
			 */
			@Override
			public void onStartTraceCallback(int errorNo, String message) {
				System.out.println("======traceListener=====onStartTraceCallback" + message);
				// Error number 0, or any number of 10003 or higher, is treated as a successful
				// start.
				if (0 == errorNo || 10003 <= errorNo) {
					LogUtils.i("onStartTraceCallback===if===定位服务开启成功==="+message);

					// 延迟一秒后开启采集
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// Reads the static traceListener when the delayed runnable fires, one
							// second after the start callback.
							trackApp.getClient().startGather(traceListener);
						}
					}, 1000);


					// Stopping before starting keeps only one RealTimeLocRunnable posted when the
					// start callback arrives more than once.
					stopRealTimeLoc();
					startRealTimeLoc(gatherInterval);

					trackApp.isTraceStarted = true;
					if (openListenner != null) {
						openListenner.isOpen(true);
					}

					// Persisting is_trace_started lets the state be read back from trackConf; the
					// stop callback removes it again.
					SharedPreferences.Editor editor = trackApp.trackConf.edit();
					editor.putBoolean("is_trace_started", true);
					editor.apply();
					registerPowerReceiver();
				} else {
					trackApp.isTraceStarted = false;
					if (openListenner != null) {
						openListenner.isOpen(false);
					}
					LogUtils.i("onStartTraceCallback===else===定位服务开启失败");
				}
			}

			/**
			 * 停止轨迹服务回调接口
			 */
			@Override
			public void onStopTraceCallback(int errorNo, String message) {
				// Error number 0 or 11004 counts as stopped: both flags are cleared, polling
				// stops, the persisted keys are removed and the power receiver is released.
				if (0 == errorNo || 11004 == errorNo) {
					System.out.println("======traceListener=====onStopTraceCallback" + message);
					trackApp.isTraceStarted = false;
					trackApp.isGatherStarted = false;
					stopRealTimeLoc();
					((LocationApplication) getApplication()).setIsTraceCheck(false);
					if (closeListenner != null) {
						closeListenner.isClose(true);
					}
					SharedPreferences.Editor editor = trackApp.trackConf.edit();
					editor.remove("is_trace_started");
					editor.remove("is_gather_started");
					editor.apply();
					unregisterPowerReceiver();

				} else {
					// Any other stop result leaves the trace marked as running and reports false
					// to the close listener.
					trackApp.isTraceStarted = true;
					if (closeListenner != null) {
						closeListenner.isClose(false);
					}
				}
			}

			/**
			 * 开启采集回调接口
			 */
			@Override
			public void onStartGatherCallback(int errorNo, String message) {
				System.out.println("======traceListener=====onStartGatherCallback" + message);
				// Error number 0 or 12003 counts as gathering started; other results leave
				// isGatherStarted unchanged.
				if (0 == errorNo || 12003 == errorNo) {


					trackApp.isGatherStarted = true;
					SharedPreferences.Editor editor = trackApp.trackConf.edit();
					editor.putBoolean("is_gather_started", true);
					editor.apply();
				}
			}

			/**
			 * 停止采集回调接口
			 */
			@Override
			public void onStopGatherCallback(int errorNo, String message) {
				System.out.println("======traceListener=====onStopGatherCallback" + message);
				// Error number 0 or 13003 counts as gathering stopped.
				if (0 == errorNo || 13003 == errorNo) {

					trackApp.isGatherStarted = false;
					SharedPreferences.Editor editor = trackApp.trackConf.edit();
					editor.remove("is_gather_started");
					editor.apply();
				}
			}

			/**
			 * 推送消息回调接口
			 */
			@Override
			public void onPushCallback(byte messageNo, PushMessage message) {

			}

			@Override
			public void onInitBOSCallback(int i, String s) {

			}
		};
	}

	/**
	 * 开始鹰眼服务
	 */
	public void startMonitorService() {
		// Starts MonitorService through the application context and keeps its intent in
		// serviceIntent.
		serviceIntent = new Intent(trackApp, MonitorService.class);
		trackApp.startService(serviceIntent);
	}

	private Intent serviceIntent = null;

	protected static PowerManager powerManager = null;
	public static PowerManager.WakeLock wakeLock = null;
	/**
	 * Separate from trackApp.isTraceStarted; only TrackUploadHandler writes this instance flag.
	 */
	private boolean isTraceStarted = false;

	private TrackUploadHandler mHandler = null;

	/**
	 * Holds the service through a WeakReference so pending messages do not keep the service alive,
	 * and maps msg.what codes onto the instance isTraceStarted flag.
	 */
	static class TrackUploadHandler extends Handler {

		WeakReference<TrackService> trackUpload;

		TrackUploadHandler(TrackService trackUpload) {
			this.trackUpload = new WeakReference<TrackService>(trackUpload);
		}

		@Override
		public void handleMessage(Message msg) {
			TrackService trackService = trackUpload.get();
			switch (msg.what) {
			case 0:
			case 10006:
			case 10008:
			case 10009:
				trackService.isTraceStarted = true;
				break;
			case 1:
			case 10004:
				trackService.isTraceStarted = false;
				break;
			default:
				break;
			}
		}

	}

	private String entityName;
	private TraceLocation traceLocation;

	/**
	 * 实体监听器
	 */
	private OnEntityListener entityListener = null;


	/**
	 * In seconds; used both as the SDK gather interval in setInterval and as the polling period
	 * passed to startRealTimeLoc.
	 */
	private int gatherInterval = 30;

	private int packInterval = 30;

	private void onStartTrace() {
		AppUtils.toast("正在开启轨迹服务，请稍候");
		isStarted = true;
	}

	private void initOnEntityListener() {
		entityListener = new OnEntityListener() {

			@Override
			public void onReceiveLocation(TraceLocation location) {
				System.out.println("======onReceiveLocation==entityListener");

				// Fixes with a non-zero status or zero coordinates are ignored.
				if (0 != location.getStatus() || CommonUtil
						.isZeroPoint(location.getLatitude(), location.getLongitude())) {
					return;
				}
				LatLng currentLatLng = CommonUtil.convertTraceLocation2Map(location);
				if (null == currentLatLng) {
					return;
				}

				// Converts the fix's time into the same seconds-based locTime that openTrace
				// checks.
				CurrentLocation.locTime = CommonUtil.toTimeStamp(location.getTime());
				CurrentLocation.latitude = currentLatLng.latitude;
				CurrentLocation.longitude = currentLatLng.longitude;

				showRealTimeTrack(location);
			}

		};
	}

	// 定义Maker坐标点
	private static List<LatLng> pointList = new ArrayList<>();

	/**
	 * Converts the point, records it in the shared pointList, and builds a LocationMsg tagged with
	 * the current passenger and order. The seconds-based locTime is multiplied by 1000, so 120 s
	 * becomes a 120000 ms timestamp. The message is pushed only when PushClient reports an open
	 * connection but is broadcast under the app permission in every case, and the converted
	 * position becomes LocationApplication.driverLocation.
	 */
	protected void showRealTimeTrack(LatestPoint point) {
		LatLng latLng = CommonUtil.convertTrace2Map(point.getLocation());

		pointList.add(latLng);

		LocationMsg lmsg = new LocationMsg();

		lmsg.setConnectUser(LocationApplication.passengerId);
		lmsg.setOrderId(LocationApplication.orderId);
		lmsg.setLatitude(latLng.latitude);
		lmsg.setLongitude(latLng.longitude);
		lmsg.setDirection(point.getDirection());
		lmsg.setSpeed((float) point.getSpeed());
		lmsg.setTimestamp(point.getLocTime() * 1000);

		if (PushClient.isOpen()){
			PushClient.locationSend(lmsg);
		}
		Intent intent = new Intent("travel_and_driver.mapnav.receiver");
		Bundle bundle = new Bundle();
		bundle.putSerializable("type", lmsg.getType());
		intent.putExtras(bundle);
		intent.putExtra("baseMsg",new Gson().toJson(lmsg));
		System.out.println("yyyyyyyy=====baseMsg1"+new Gson().toJson(lmsg));
		LocationApplication.getContext().sendBroadcast(intent,AppConstant.permission);
		LatLng lat = new LatLng(latLng.latitude, latLng.longitude);
		LocationApplication.driverLocation = lat;

	}
	/**
	 * Same steps as the LatestPoint overload, but the timestamp comes from the fix's time string
	 * via CommonUtil.toTimeStamp.
	 */
	protected void showRealTimeTrack(TraceLocation trace) {
		LatLng latLng = CommonUtil.convertTraceLocation2Map(trace);
		pointList.add(latLng);

		LocationMsg lmsg = new LocationMsg();

		lmsg.setConnectUser(LocationApplication.passengerId);
		lmsg.setOrderId(LocationApplication.orderId);
		lmsg.setLatitude(latLng.latitude);
		lmsg.setLongitude(latLng.longitude);
		lmsg.setDirection(trace.getDirection());
		lmsg.setSpeed(trace.getSpeed());
		lmsg.setTimestamp(CommonUtil.toTimeStamp(trace.getTime()) * 1000);

		if (PushClient.isOpen()){
			PushClient.locationSend(lmsg);
		}
		Intent intent = new Intent("travel_and_driver.mapnav.receiver");
		Bundle bundle = new Bundle();
		bundle.putSerializable("type", lmsg.getType());
		intent.putExtras(bundle);
		intent.putExtra("baseMsg",new Gson().toJson(lmsg));
		System.out.println("yyyyyyyy=====baseMsg2"+new Gson().toJson(lmsg));
		LocationApplication.getContext().sendBroadcast(intent,AppConstant.permission);
		LatLng lat = new LatLng(trace.getLatitude(), trace.getLongitude());
		LocationApplication.driverLocation = lat;
	}

	/**
	 * 设置采集周期和打包周期
	 */
	private void setInterval() {
		// Passes gatherInterval and packInterval, both 30 seconds by default, to the trace client.
		trackApp.getClient().setInterval(gatherInterval, packInterval);
	}

	/**
	 * 实时定位任务
	 */
	private RealTimeHandler realTimeHandler = new RealTimeHandler();

	/**
	 * Null whenever no polling is scheduled; stopRealTimeLoc relies on this reference to remove
	 * the pending callback.
	 */
	private RealTimeLocRunnable realTimeLocRunnable = null;

	private PowerReceiver powerReceiver = null;

	/**
	 * 实时定位任务
	 */
	class RealTimeLocRunnable implements Runnable {

		private int interval = 0;

		public RealTimeLocRunnable(int interval) {
			this.interval = interval;
		}

		/**
		 * Requests one location, then reposts itself: an interval of 30 gives a 30000 ms delay, so
		 * it repeats until stopRealTimeLoc removes it.
		 */
		@Override
		public void run() {
			System.out.println("======onReceiveLocation====send");
			trackApp.getCurrentLocation(entityListener, trackListener);
			realTimeHandler.postDelayed(this, interval * 1000);
		}
	}

	/**
	 * Constructed in a field initializer, so it binds to the looper of the thread that creates the
	 * service; it only runs posted runnables.
	 */
	static class RealTimeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	/**
	 * 开启实时定位服务
	 *
	 * @param gatherInterval 定位间隔(秒)
	 */
	public void startRealTimeLoc(int gatherInterval) {

		// Callers must run stopRealTimeLoc first, because this overwrites the field and an earlier
		// runnable could no longer be removed.
		realTimeLocRunnable = new RealTimeLocRunnable(gatherInterval);
		realTimeHandler.post(realTimeLocRunnable);
	}

	/**
	 * 停止实时定位服务
	 */
	public void stopRealTimeLoc() {
		// Clearing the field after removal makes repeated stop calls no-ops.
		if (null != realTimeHandler && null != realTimeLocRunnable) {
			realTimeHandler.removeCallbacks(realTimeLocRunnable);
			realTimeLocRunnable = null;
		}
	}

	/**
	 * 开启电源广播
	 */
	@SuppressLint("InvalidWakeLockTag")
	private void registerPowerReceiver() {
		// The application-wide isRegisterPower flag prevents registering twice; the wake lock is
		// created once and shared statically with the PowerReceiver.
		if (!trackApp.isRegisterPower) {
			if (wakeLock == null) {
				wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "track upload");
			}
			if (powerReceiver == null) {
				powerReceiver = new PowerReceiver(wakeLock);
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			trackApp.registerReceiver(powerReceiver, filter,AppConstant.permission,null);
			trackApp.isRegisterPower = true;
		}
	}

	/**
	 * 取消电源广播
	 */
	private void unregisterPowerReceiver() {
		// Only unregisters when the flag says registration happened; the flag is cleared even if
		// no receiver object exists.
		if (trackApp.isRegisterPower) {
			if (powerReceiver != null) {
				trackApp.unregisterReceiver(powerReceiver);
			}
			trackApp.isRegisterPower = false;
		}
	}

	/**
	 * 订单及轨迹消息广播接收
	 */
	private class OrderAssignReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Parses the JSON payload once as BaseMsg to read its type, and again as UserTrackMsg
			// for track requests.
			String msg = intent.getStringExtra("baseMsg");
			BaseMsg baseMsg = new Gson().fromJson(msg, BaseMsg.class);
			HttpHelper.writeAppLog("TrackService===msg==="+msg+"===baseMsg==="+baseMsg);
			MsgType type = baseMsg.getType();
			HttpHelper.writeAppLog("TrackService===type==="+type);
			switch (type) {
				case ORDER:
					AppUtils.toast(TrackService.this.getString(R.string.text_new_order_push));
					break;
					case USER_TRACK:
						// A missing FromMap extra defaults to 0 and is ignored; any other value
						// starts a history query.
						int fromMap = intent.getIntExtra("FromMap",0);
						switch (fromMap){
							case 0:
								break;
							default:
								UserTrackMsg userTrackMsg = new Gson().fromJson(msg,new TypeToken<UserTrackMsg>(){}.getType());
								// Converts milliseconds to seconds for the request, so 1500000
								// becomes 1500.
								startTime = userTrackMsg.getStartTime() / 1000;
								endTime = userTrackMsg.getTime() / 1000;
								setHistoryTrackRequest();
								break;
						}
						default:
			}
		}
	}

	/**
	 * 历史轨迹请求实例
	 */
	private int pageIndex = 1;

	/**
	 * One request object is reused for every page and every query; setHistoryTrackRequest resets
	 * the page and points before each new query.
	 */
	private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
	private List<LatLng> trackPoints = new ArrayList<>();
	private int cont = 0;
	/**
	 * Must run before paging: it clears trackPoints and resets pageIndex to 1, so results from an
	 * earlier query are not mixed into the next broadcast.
	 */
	private void setHistoryTrackRequest() {
		trackPoints.clear();
		pageIndex = 1;
		/**
		 * 设置纠偏选项
		 */
		ProcessOption processOption = new ProcessOption();
		processOption.setRadiusThreshold(20);
		// Maps the supplement mode to a transport mode by its name; Enum.valueOf throws
		// IllegalArgumentException if TransportMode has no constant named like
		// SupplementMode.driving.
		processOption.setTransportMode(TransportMode.valueOf(SupplementMode.driving.name()));
		processOption.setNeedDenoise(true); // 是否降噪
		processOption.setNeedVacuate(true); // 是否抽稀
		processOption.setNeedMapMatch(true); // 是否绑路
		historyTrackRequest.setSortType(SortType.desc);
		historyTrackRequest.setCoordTypeOutput(CoordType.bd09ll);
		historyTrackRequest.setProcessed(true);
		historyTrackRequest.setProcessOption(processOption);
		queryHistoryTrack();
	}
	private Double laLat = 0.0;
	private Double laLng = 0.0;
	/**
	 * initRequest runs first so the entity, time range, page and size set afterwards take effect;
	 * the entity is LocationApplication.uid, and the times are the static seconds values set by
	 * the receiver.
	 */
	private void queryHistoryTrack(){
		trackApp.initRequest(historyTrackRequest);
		historyTrackRequest.setEntityName(LocationApplication.uid);
		historyTrackRequest.setStartTime(startTime);
		historyTrackRequest.setEndTime(endTime);
		historyTrackRequest.setPageIndex(pageIndex);
		// 每页拉取量
		historyTrackRequest.setPageSize(5000);

		trackApp.getClient().queryHistoryTrack(historyTrackRequest, trackListener);

	}

	/**
	 * 查询里程
	 *
	 */
	private void queryHistoryDistance(long startTime,long endTime){
		// The formatter is used only for the log line; startTime is in seconds and is multiplied
		// by 1000 because Date expects milliseconds. The result arrives in onDistanceCallback.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd hh:mm:ss");
		Date date = new Date(startTime * 1000);
		HttpHelper.writeAppLog("TrackService===queryHistoryDistance===开始时间===" + formatter.format(date));
		DistanceRequest distanceRequest = new DistanceRequest();
		trackApp.initRequest(distanceRequest);
		distanceRequest.setStartTime(startTime);
		distanceRequest.setEndTime(endTime);
		HttpHelper.writeAppLog("queryHistoryDistance===startTime==="+startTime+"===endTime==="+endTime);
		distanceRequest.setEntityName(LocationApplication.uid);

		ProcessOption processOption = new ProcessOption();
		processOption.setTransportMode(TransportMode.driving);
		processOption.setRadiusThreshold(20);
		processOption.setNeedDenoise(true); // 是否降噪
		processOption.setNeedVacuate(true); // 是否抽稀
		processOption.setNeedMapMatch(true); // 是否绑路
		distanceRequest.setProcessed(true);
		HttpHelper.writeAppLog("TrackService===queryHistoryDistance===");
		distanceRequest.setProcessOption(processOption);
		trackApp.getClient().queryDistance(distanceRequest, trackListener);

	}
}
