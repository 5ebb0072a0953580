/*
 * Lets the user pick WeChat or Alipay as the withdrawal account and returns the choice to the
 * caller. It fetches the account binding state into model and shows each account as bound or
 * unbound. It opens BindAccountAct to bind one and fetches again when that returns OK. The confirm
 * button sends back the chosen index as TYPE only when model is loaded and the chosen account is
 * bound.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.WithDrawModel;
import com.dratetix.driver.viewinject.ViewInject;

public class WithdrawAccountAct extends TFBaseActivity implements RadioGroup.OnCheckedChangeListener{
	@ViewInject(id=R.id.rgs)
	private RadioGroup rgs;
	
	@ViewInject(id=R.id.rb_alipay)
	private RadioButton rb_alipay;
	
	@ViewInject(id=R.id.rb_wechart)
	private RadioButton rb_wechart;
	
	@ViewInject(id=R.id.tv_wechart_bind,click="toBindWechartClick")
	private TextView tv_wechart_bind;
	
	@ViewInject(id=R.id.tv_alipay_bind,click="toBindAliPayClick")
	private TextView tv_alipay_bind;
	
	
	private WithDrawModel model;
	private AccountImpl accountImpl;
	/**
	 * Index of the checked radio button within rgs. The checks treat 0 as WeChat and 1 as Alipay,
	 * so the buttons must keep that order in the group. It starts at 0 to match rb_wechart, which
	 * is checked before the listener is registered and so sends no change event.
	 */
	private int withDrawType;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_withdraw_account;
	}
	@Override
	protected void initData() {
		setTitleName("选择提现账号", " 确定");
		accountImpl = new AccountImpl(this);
		rb_wechart.setChecked(true);
		rgs.setOnCheckedChangeListener(this);
	
		userCashOutIndex();
	}
	

	private void userCashOutIndex() {
		accountImpl.userCashOutIndex("", new ActionCallbackListener<WithDrawModel>() {
			
			@Override
			public void onSuccess(WithDrawModel data) {
				model = data;
				initView();
				
			}
			
			@Override
			public void onFailure(String errorMessage) {
				showToast(errorMessage);
			
			}
		});
		}

	private void initView() {
		// A binding flag of 0 means unbound, and the label shows a grey prompt. Otherwise the
		// label shows the bound nickname or account in parentheses.
		if (model.getWxBindingFlag()==0) {
			tv_wechart_bind.setText("未绑定 >");
			tv_wechart_bind.setTextColor(Color.parseColor("#999999"));
		}else {
			tv_wechart_bind.setText("("+model.getWxNicknameCash()+")");
			tv_wechart_bind.setTextColor(getResources().getColor(R.color.font_red));
		}
		if (model.getAliBindingFlag()==0) {
			tv_alipay_bind.setText("未绑定 >");
			tv_alipay_bind.setTextColor(Color.parseColor("#999999"));
		}else {
			tv_alipay_bind.setText("("+model.getAliAccount()+")");
			tv_alipay_bind.setTextColor(getResources().getColor(R.color.font_red));
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		withDrawType = group.indexOfChild(group.findViewById(checkedId));
	}
	
	public void toBindWechartClick (View view) {
		getExtras().putSerializable("Model", model);
		// Type 0 here and 1 in toBindAliPayClick tell BindAccountAct which account to bind,
		// matching the indices used by withDrawType.
		getExtras().putInt("Type", 0);
		startActivityForResult(BindAccountAct.class, 1001);
	}
	public void toBindAliPayClick (View view) {
		getExtras().putSerializable("Model", model);
		getExtras().putInt("Type", 1);
		startActivityForResult(BindAccountAct.class, 1001);
	}
	public void onRight (View view) {
		// If the binding state has not loaded yet, confirming only retries the fetch and returns
		// no result.
		if (model == null) {
			userCashOutIndex();
			return;
		}
		if (withDrawType == 0 && model.getWxBindingFlag()==0) {
			showToast("您还未绑定微信账号");
			return;
		}
		if (withDrawType == 1 && model.getAliBindingFlag()==0) {
			showToast("您还未绑定支付宝账号");
			return;
		}
	
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("TYPE", withDrawType);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1001&&resultCode==RESULT_OK) {
			userCashOutIndex();
		}
	}

}
