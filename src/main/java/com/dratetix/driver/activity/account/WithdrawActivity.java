/*
 * Lets the user request a withdrawal from the wallet balance. It loads the balance, the minimum
 * amount and the bound account names into model, and WithdrawAccountAct supplies the account type.
 * toWithDrawClick checks the amount and the type before it sends the request, then returns
 * RESULT_OK and closes.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.WithDrawModel;
import com.dratetix.driver.view.AutoClearNoZeroEditText;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends TFBaseActivity {

	@ViewInject(id=R.id.tv_balance)
	private TextView tv_balance;

	@ViewInject(id=R.id.tv_min_withdraw)
	private TextView tv_min_withdraw;

	@ViewInject(id=R.id.et_money)
	private AutoClearNoZeroEditText et_money;

	@ViewInject(id=R.id.rl_withdraw_account,click="toWithdrawAccountClick")
	private RelativeLayout rl_withdraw_account;

	@ViewInject(id=R.id.tv_withdraw_account)
	private TextView tv_withdraw_account;

	@ViewInject(id=R.id.tv_all_withdraw,click="toAllWithDrawClick")
	private TextView tv_all_withdraw;

	@ViewInject(id=R.id.tv_withdraw,click="toWithDrawClick")
	private TextView tv_withdraw;

	@ViewInject(id = R.id.tv_withdraw_url,click = "toWithdrawUrlClick")
	private TextView tv_withdraw_url;

	private WithDrawModel model ;
	private AccountImpl accountImpl;
	/**
	 * Account index from WithdrawAccountAct, 0 for WeChat and 1 for Alipay. -1 means none has been
	 * chosen yet; it leaves the account label unchanged and blocks submission.
	 */
	private int type = -1;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_withdraw;
	}

	@Override
	protected void initData() {
		setTitleName("提现", "提现记录");
		accountImpl = new AccountImpl(this);

		userCashOutIndex();
	}


	private void userCashOutIndex() {
		accountImpl.userCashOutIndex("", new ActionCallbackListener<WithDrawModel>() {

			@Override
			public void onSuccess(WithDrawModel data) {
				model = data;
				bindDataToView();
			}

			@Override
			public void onFailure(String errorMessage) {
				showToast(errorMessage);

			}
		});
	}

	private void bindDataToView() {
		tv_min_withdraw.setText("最低提现金额 ¥"+model.getMinCashOut()+"元");
		tv_balance.setText("钱包余额  ¥"+model.getBalance()+"元");
		if (type==0) {
			tv_withdraw_account.setText("提现到微信("+model.getWxNicknameCash()+") >");
		}else if (type==1) {
			tv_withdraw_account.setText("提现到支付宝("+model.getAliRealnameCash()+") >");
		}
	}
	public void toAllWithDrawClick(View v){
		if (model==null) {
			return;
		}
		et_money.setText(""+model.getBalance());
	}
	public void toWithDrawClick(View v){
		String money = et_money.getText().toString();
		if (TextUtils.isEmpty(money)) {
			showToast("请输入正确的提现金额");
			return;
		}
		// When model has not loaded, the click does nothing and shows no message, because the
		// limits are not yet known.
		if (model==null) {
			return;
		}
		double drawMoney;
		try {
			drawMoney = Double.parseDouble(money);
		} catch (NumberFormatException e) {
			showToast("请输入正确的提现金额");
			return;
		}
		// Both bounds are inclusive. Example: with a minimum of 10 and a balance of 55.5, 8 and 60
		// are rejected, while 10 and 55.5 pass.
		if (drawMoney<model.getMinCashOut()||drawMoney>model.getBalance()) {
			showToast("请输入正确的提现金额");
			return;
		}
		if (type==-1) {
			showToast("请选择提现账号");
			return;
		}
		Map<String, Object> map = new HashMap<>();
			// The server value is the index plus one, so WeChat is sent as 1 and Alipay as 2. The
			// money is sent as the typed text, not the parsed number.
			map.put("accountType",(type+1));
		map.put("money",money);

		accountImpl.userApplyCashOut(JSON.toJSONString(map), new ActionCallbackListener<String>() {

			@Override
			public void onSuccess(String data) {
				showToast("提现申请已提交");
				// RESULT_OK lets the caller reload its balance and bill list.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String errorMessage) {
				showToast(errorMessage);

			}
		});
	}
	public void toWithdrawAccountClick(View v){
		startActivityForResult(WithdrawAccountAct.class, 1001);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1001&&resultCode==RESULT_OK) {
			userCashOutIndex();
			// WithdrawAccountAct returns OK only together with a TYPE extra, so data is present
			// here. type is set after the fetch is started, and bindDataToView reads it when the
			// fetch's callback runs.
			type = data.getExtras().getInt("TYPE");
		}
	}
	public void onRight(View view) {
		getExtras().putInt("type", 1);
		startActivity(TradeActivity.class);
	}

	public void toWithdrawUrlClick(View view) {
		getStaticUrl(14,"提现说明");
	}
}
