/*
 * Shows a driver's four verification sections (identity, driver's licence, vehicle permit and
 * ride-hailing licence) with their statuses. It opens each section's own screen and submits the
 * whole verification. Each onResume starts a chain: the all-auth-info reply is stored in
 * authObject, then the join-info request is sent and message 1 is posted so ThisHandler runs
 * setAuthData, which parses authObject into the four beans handed to the section screens. The
 * join-info reply fills joinObject, and setData writes the four status strings into tvAuthList and
 * picks the commit button's background. The status strings and beans are shared fields read later
 * by clicked and requestAuthCommit.
 */
package com.dratetix.dirver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.module.join.IdCardInfoBean;
import com.dratetix.dirver.module.join.DriverInfoBean;
import com.dratetix.dirver.module.join.DrivingPermitInfoBean;
import com.dratetix.dirver.module.join.NetCarInfoBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AuthActivity extends BaseActivity {
	/**
	 * The row order is card, driver, driving, license; clicked relies on this order.
	 */
	@BindViews({R.id.auth_card_ll, R.id.auth_driver_ll, R.id.auth_driving_ll, R.id.auth_license_ll})
	List<LinearLayout> llAuthList;
	/**
	 * Same order as the rows; setData writes indexes 0 to 3, and clicked reads index 0 as the
	 * identity status.
	 */
	@BindViews({R.id.auth_card_tv, R.id.auth_driver_tv, R.id.auth_driving_tv, R.id.auth_license_tv})
	List<TextView> tvAuthList;
	@BindView(R.id.auth_commit_btn)
	Button authCommitBtn;
	private Context mContext;
	private Intent intent;
	private String intentUid;
	/**
	 * Data object of the join-info reply, read only by setData.
	 */
	private JSONObject joinObject;
	/**
	 * Data object of the all-auth-info reply; it is assigned before message 1 is posted, so
	 * setAuthData parses the newest reply.
	 */
	private JSONObject authObject;
	/**
	 * These status strings stay null until the first join-info reply is shown, and each one is
	 * passed as an extra to its section screen.
	 */
	private String idCardInfoAuthStr;       // 身份信息
	private String driverInfoAuthStr;       // 驾驶证信息
	private String drivingPermitInfoAuthStr;// 行驶证信息
	private String netCarInfoAuthStr;       // 网约车信息
	/**
	 * Beans stay null until setAuthData parses them, and are then sent as the "data" extra when a
	 * section screen opens.
	 */
	private IdCardInfoBean cardAuthBean;
	private DriverInfoBean driverAuthBean;
	private DrivingPermitInfoBean drivingAuthBean;
	private NetCarInfoBean licenseAuthBean;
	protected ThisHandler handler;
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		setTitle(getString(R.string.text_info_auth));
		initView();
	}

	// 界面初始化
	private void initView() {
		setNavBtn(R.drawable.ic_back, "", 0, "");
		AppManager.getAppManager().addActivity(this);
		mContext = this;
		// Binding has to happen before any list or button is touched, and intentUid has to be set
		// here because onResume, which follows onCreate, sends the first request with it.
		ButterKnife.bind(this);
		handler = new ThisHandler(this);
		gson = new Gson();
		intent = getIntent();
		intentUid = intent.getStringExtra("uid");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume means a status changed on a section screen is shown when the
		// user comes back.
		getDriverAllAuthInfo();
	}

	// 初始化个人页面
	private void getJoinInfo(){
		HashMap<String, String> maps = new HashMap();
		maps.put("uid",intentUid);
		// A non-zero errorCode only toasts the server message, while a missing data object, a
		// parse exception or a network error shows the join-info error toast.
		VolleyRequestUtil.addRequestPost(mContext, "https://api.ridehail.example/appdev/rest/api/user/getJoinInfo", "", maps, new BaseVolleyListenerInterface(mContext) {
			@Override
			public void onMySuccess(JSONObject result) {
				LogUtils.i("getJoinInfo===success===" + result.toString());
				try {
					int errorCode = result.getInt("errorCode");
					if (errorCode == 0) {
						joinObject = result.getJSONObject("data");
						if (joinObject != null) {
							setData();
						}else {
							getJoinInfoError();
						}
					} else {
						AppUtils.toast(result.getString("message"));
						LogUtils.i("getJoinInfo===message===" + result.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					getJoinInfoError();
				}
			}

			@Override
			public void onMyError(VolleyError error) {
				LogUtils.i("getJoinInfo===error===" + error.toString());
				getJoinInfoError();
			}
		});
	}

	// 资料界面 数据展示
	private void setData() {
		try {
			idCardInfoAuthStr = joinObject.getString("idCardInfoAuthStr");

			// A status that the please-auth text contains is drawn in text_gray and any other
			// status in joinRed; a null status shows the please-auth text itself in gray. For
			// example, a status equal to that text gives gray.
			if (idCardInfoAuthStr != null) {
				tvAuthList.get(0).setText(idCardInfoAuthStr);
				tvAuthList.get(0).setTextColor(getString(R.string.text_please_auth).contains(idCardInfoAuthStr) ?
						ContextCompat.getColor(mContext, R.color.text_gray) : ContextCompat.getColor(mContext, R.color.joinRed));
			} else {
				tvAuthList.get(0).setText(getString(R.string.text_please_auth));
				tvAuthList.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
			}

			driverInfoAuthStr = joinObject.getString("driverInfoAuthStr");

			if (driverInfoAuthStr != null) {
				tvAuthList.get(1).setText(driverInfoAuthStr);
				tvAuthList.get(1).setTextColor(getString(R.string.text_please_auth).contains(driverInfoAuthStr) ?
						ContextCompat.getColor(mContext, R.color.text_gray) : ContextCompat.getColor(mContext, R.color.joinRed));
			} else {
				tvAuthList.get(1).setText(getString(R.string.text_please_auth));
				tvAuthList.get(1).setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
			}

			drivingPermitInfoAuthStr = joinObject.getString("drivingPermitInfoAuthStr");

			if (drivingPermitInfoAuthStr != null) {
				tvAuthList.get(2).setText(drivingPermitInfoAuthStr);
				tvAuthList.get(2).setTextColor(getString(R.string.text_please_auth).contains(drivingPermitInfoAuthStr) ?
						ContextCompat.getColor(mContext, R.color.text_gray) : ContextCompat.getColor(mContext, R.color.joinRed));
			} else {
				tvAuthList.get(2).setText(getString(R.string.text_please_auth));
				tvAuthList.get(2).setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
			}

			netCarInfoAuthStr = joinObject.getString("netCarInfoAuthStr");

			if (netCarInfoAuthStr != null) {
				tvAuthList.get(3).setText(netCarInfoAuthStr);
				tvAuthList.get(3).setTextColor(getString(R.string.text_please_auth).contains(netCarInfoAuthStr) ?
						ContextCompat.getColor(mContext, R.color.text_gray) : ContextCompat.getColor(mContext, R.color.joinRed));
			} else {
				tvAuthList.get(3).setText(getString(R.string.text_please_auth));
				tvAuthList.get(3).setTextColor(ContextCompat.getColor(mContext, R.color.text_gray));
			}
			// The button turns blue only when both the identity and the driver statuses are
			// contained in the uploaded text; this changes only the background, so the click still
			// reaches requestAuthCommit.
			if (getString(R.string.text_uploaded).contains(idCardInfoAuthStr)
					&& getString(R.string.text_uploaded).contains(driverInfoAuthStr)) {
				authCommitBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_join_blue));
			}else {
				authCommitBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_join_gray));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 查询全部认证信息
	private void getDriverAllAuthInfo() {
		HashMap<String, String> map = new HashMap();
		map.put("uid", intentUid);
		VolleyRequestUtil.addRequestPost(mContext, "https://api.ridehail.example/appdev/rest/api/user/getDriverAllAuthInfo", "", map, new BaseVolleyListenerInterface(mContext) {
			@Override
			public void onMySuccess(JSONObject result) {
				LogUtils.i("getDriverAllAuthInfo===success===" + result.toString());
				try {
					int errorCode = result.getInt("errorCode");
					if (errorCode == 0) {
						// getJoinInfo goes out first but answers later, and message 1 is handled
						// on the main looper after this callback returns, so the beans are parsed
						// without waiting for the second request.
						authObject = result.getJSONObject("data");
						if (authObject != null) {
							// 获取个人信息
							getJoinInfo();
							// 设置信息
							handler.sendEmptyMessage(1);
						} else {
							getDriverAllAuthInfoError();
						}
					} else {
						// Unlike getJoinInfo, a non-zero errorCode here is only logged, with no
						// toast.
						LogUtils.i("getDriverAllAuthInfo===message===" + result.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					getDriverAllAuthInfoError();
				}
			}

			@Override
			public void onMyError(VolleyError error) {
				LogUtils.i("getDriverAllAuthInfo===error===" + error.toString());
				getDriverAllAuthInfoError();
			}
		});
	}

	private void setAuthData(){
		try {
			// Each part is read as a JSON string and parsed with Gson; a missing key throws and
			// skips the rest, so those beans keep their earlier values (null on first load).
			String idCardInfo = authObject.getString("idCardInfo");
			cardAuthBean = gson.fromJson(idCardInfo, IdCardInfoBean.class);
			String driverInfo = authObject.getString("driverInfo");
			driverAuthBean = gson.fromJson(driverInfo, DriverInfoBean.class);
			String drivingPermitInfo = authObject.getString("drivingPermitInfo");
			drivingAuthBean = gson.fromJson(drivingPermitInfo, DrivingPermitInfoBean.class);
			String netCarInfo = authObject.getString("netCarInfo");
			licenseAuthBean = gson.fromJson(netCarInfo, NetCarInfoBean.class);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	// 提交认证
	private void requestAuthCommit(){
		// Submission is held back with the identity hint only when the identity status is
		// contained in the please-auth text and the driver status in the uploaded text; in every
		// other case, including null statuses, the commit request is sent.
		if (idCardInfoAuthStr != null && driverInfoAuthStr != null
				&& getString(R.string.text_please_auth).contains(idCardInfoAuthStr)
				&& getString(R.string.text_uploaded).contains(driverInfoAuthStr)) {
			AppUtils.toast(getString(R.string.text_id_hint));
		}else {
			authCommit(intentUid);
		}
	}

	private void authCommit(String uid){
		HashMap<String, String> map = new HashMap();
		map.put("uid", uid);
		VolleyRequestUtil.addRequestPost(mContext, "https://api.ridehail.example/appdev/rest/api/user/authCommit", "", map, new BaseVolleyListenerInterface(mContext) {
			@Override
			public void onMySuccess(JSONObject result) {
				try {
					LogUtils.i("authCommit===success===" + result.toString());
					int errorCode = result.getInt("errorCode");
					if (errorCode == 0) {
						// On success the server message is shown and StatusActivity opens on top,
						// with this screen left beneath it.
						AppUtils.toast(result.getString("message"));
						Intent intent = new Intent(mContext,StatusActivity.class);
						startActivity(intent);
					} else {
						AppUtils.toast(result.getString("message"));
						LogUtils.i("authCommit===message===" + result.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					authCommitError();
				}
			}

			@Override
			public void onMyError(VolleyError error) {
				LogUtils.i("authCommit===error===" + error.toString());
				authCommitError();
			}
		});
	}

	/**
	 * The card row always opens its screen, while the other three rows open only if the first text
	 * view does not show text contained in the please-auth text; otherwise a toast asks for the
	 * identity check first. This reads the text view, not idCardInfoAuthStr, so before the
	 * join-info reply it checks whatever the layout shows.
	 */
	@OnClick({R.id.auth_card_ll, R.id.auth_driver_ll, R.id.auth_driving_ll, R.id.auth_license_ll, R.id.auth_commit_btn})
	public void clicked(View view) {
		switch (view.getId()) {
			case R.id.auth_card_ll:
				Intent cardIntent = new Intent().setClass(mContext, CardActivity.class);
				cardIntent.putExtra("idCardInfoAuthStr", idCardInfoAuthStr);
				cardIntent.putExtra("data", cardAuthBean);
				startActivity(cardIntent);
				break;
			case R.id.auth_driver_ll:
				if (getString(R.string.text_please_auth).contains(tvAuthList.get(0).getText())) {
					AppUtils.toast(getString(R.string.text_auth_idcheck));
				}else {
					Intent driverIntent = new Intent().setClass(mContext, DriverActivity.class);
					driverIntent.putExtra("driverInfoAuthStr", driverInfoAuthStr);
					driverIntent.putExtra("data", driverAuthBean);
					startActivity(driverIntent);
				}
				break;
			case R.id.auth_driving_ll:
				if (getString(R.string.text_please_auth).contains(tvAuthList.get(0).getText())) {
					AppUtils.toast(getString(R.string.text_auth_idcheck));
				}else {
					Intent drivingIntent = new Intent().setClass(mContext, DrivingActivity.class);
					drivingIntent.putExtra("drivingTag", "authDrivingTag");
					drivingIntent.putExtra("drivingPermitInfoAuthStr", drivingPermitInfoAuthStr);
					drivingIntent.putExtra("data", drivingAuthBean);
					startActivity(drivingIntent);
				}
				break;
			case R.id.auth_license_ll:
				if (getString(R.string.text_please_auth).contains(tvAuthList.get(0).getText())) {
					AppUtils.toast(getString(R.string.text_auth_idcheck));
				}else {
					Intent licenseIntent = new Intent().setClass(mContext, LicenseActivity.class);
					licenseIntent.putExtra("licenseTag", "authLicenseTag");
					licenseIntent.putExtra("netCarInfoAuthStr", netCarInfoAuthStr);
					licenseIntent.putExtra("data", licenseAuthBean);
					startActivity(licenseIntent);
				}
				break;
			case R.id.auth_commit_btn:
				requestAuthCommit();
				break;
		}
	}

	@Override
	protected void handleTitleBarEvent(TitleBar component, View v) {
		// Any title bar event closes this screen.
		finish();
	}

	private void getJoinInfoError(){
		AppUtils.toast(getString(R.string.text_join_info_error));
	}

	private void getDriverAllAuthInfoError(){
		AppUtils.toast(getString(R.string.text_auth_info_error));
	}

	private void authCommitError(){
		AppUtils.toast(getString(R.string.text_commit_error));
	}

	/**
	 * When message 1 arrives it runs setAuthData on the looper of the thread that built it, which
	 * is the main thread in initView; other message codes are ignored. It holds the activity
	 * directly.
	 */
	private static class ThisHandler extends Handler {
		AuthActivity activity;
		private ThisHandler(AuthActivity activity) {
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activity != null) {
				switch (msg.what) {
					case 1:
						activity.setAuthData();
						break;
				}
			}
		}
	}
}
