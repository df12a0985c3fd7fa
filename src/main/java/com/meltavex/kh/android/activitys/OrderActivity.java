/*
 * Shows one construction step of an order: a list header with the foreman, the acceptance-check
 * state and the owner's comment, and that step's content list beneath it. The launcher passes an
 * order id and a bitmask of finished steps. initView turns the mask into the step to open, builds
 * OrderStepAdapter with one content adapter per step, and asks OrderEvent to load that step.
 * update(OrderEntry, int) fills the header from a loaded order, records the step in steps and
 * switches the list to that step's adapter. The click handlers read orderEntry, so they depend on
 * an order having been passed to update first.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.OrderStepAdapter;
import com.meltavex.kh.android.config.ConstantsConfig;
import com.meltavex.kh.android.entry.CheckAppEntry;
import com.meltavex.kh.android.entry.CommStepEntry;
import com.meltavex.kh.android.entry.ForceManEntry;
import com.meltavex.kh.android.entry.OrderEntry;
import com.meltavex.kh.android.event.OrderEvent;
import com.meltavex.kh.android.utils.CommonUtils;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.utils.DemoUtils;
import com.yuntongxun.kitsdk.utils.ToastUtil;
import com.yuntongxun.kitsdk.view.ECAlertDialog;

import net.duohuo.dhroid.OnLoginListener;
import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.util.PreferenceUtils;
import net.duohuo.dhroid.view.RoundImageView;

public class OrderActivity extends BaseActivity {
	@InjectView(id = R.id.lv_order_content)
	public ListView lv_order_content;
	@InjectView(id = R.id.tv_empty)
	public TextView tv_empty;
	@InjectView(id = R.id.tv_title_name)
	public TextView tv_name;
	@InjectView(id = R.id.img_back)
	ImageView img_back;
	@InjectView(layout = R.layout.head_order)
	public View headV;
	@InjectView(id = R.id.rimg_comment_user,inView = "headV")
	RoundImageView rimg_comment_user;
	@InjectView(id = R.id.iv_icon,inView = "headV",click = "onClick")
	RoundImageView iv_icon;
	@InjectView(id = R.id.tv_name,inView = "headV")
	TextView tv_forcename;
	@InjectView(id = R.id.tv_order_gz_time,inView = "headV")
	TextView tv_order_gz_time;
	@InjectView(id = R.id.tv_order_kf_time,inView = "headV")
	TextView tv_order_kf_time;
	@InjectView(id = R.id.tv_order_yz_time,inView = "headV")
	TextView tv_order_yz_time;
	@InjectView(id = R.id.tv_order_gz_pro,inView = "headV")
	TextView tv_order_gz_pro;
	@InjectView(id = R.id.tv_order_kf_pro,inView = "headV")
	TextView tv_order_kf_pro;
	@InjectView(id = R.id.tv_order_kf_name,inView = "headV")
	TextView tv_order_kf_name;
	@InjectView(id = R.id.tv_order_kf_comment,inView = "headV")
	TextView tv_order_kf_comment;
	@InjectView(id = R.id.tv_order_star,inView = "headV")
	TextView tv_order_star;
	@InjectView(click = "onClick",id = R.id.tv_end_order,inView = "headV")
	TextView tv_end_order;
	@InjectView(click = "onClick",id = R.id.tv_comment,inView = "headV")
	TextView tv_comment;
	@InjectView(click = "onClick",id = R.id.img_msg,inView = "headV")
	ImageView img_msg;
	@InjectView(click = "onClick",id = R.id.img_phone,inView = "headV")
	ImageView img_phone;
	@InjectView(click = "onClick",id = R.id.tv_finish_order,inView = "headV")
	TextView tv_finish_order;
	@InjectView(id = R.id.ll_order_type,inView = "headV")
	LinearLayout ll_order_type;
	@InjectView(id = R.id.ll_comment_before,inView = "headV")
	LinearLayout ll_comment_before;
	@InjectView(id = R.id.ll_tocomment,inView = "headV")
	LinearLayout ll_tocomment;
	@InjectView(id = R.id.ll_comment_step_finish,inView = "headV")
	LinearLayout ll_comment_step_finish;
	@InjectView(id = R.id.ll_app_toast,inView = "headV")
	public LinearLayout ll_app_toast;
	@InjectView(id = R.id.ll_order_info,inView = "headV")
	public LinearLayout ll_order_info;
	@InjectView(id = R.id.fl_comment_step,inView = "headV")
	FrameLayout fl_comment_step;
	
	public String orderId;
	public OrderEvent event;
	public OrderEntry orderEntry;
	final int[] star_numID = new int[]{R.drawable.img_kh_order_star_normal,R.drawable.img_main_star_two_normal,R.drawable.img_main_star_three_normal,R.drawable.img_main_star_fore_normal,R.drawable.img_main_star_five_bright_normal};
	/**
	 * The step on screen, counted from 1. update sets it, and it is used for the title, the
	 * adapter index and the comment screen.
	 */
	public int steps = 1;
	OrderStepAdapter stepAdapter;
	/**
	 * One slot per step, filled from the launch bitmask. Slot i holds either 0 or 2^i.
	 */
	int[] stepsState = new int[5];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		initView();
	}
	/**
	 * steps here is the bitmask of finished steps, not a step number; initView decodes it.
	 */
	public static void startIn(Activity activity,String orderId,int steps){
		Intent intent = new Intent(activity, OrderActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("steps", steps);
		activity.startActivity(intent);
	}
	public void onClick(View view){
		switch(view.getId()){
		case R.id.img_msg:
			// Messaging needs a login, then a confirmation, and then opens a chat that uses the
			// foreman's phone as the contact id.
			this.isLogin(new OnLoginListener() {
				
				@Override
				public void onLoginState(boolean isLogin) {
					if(isLogin){
						ECAlertDialog.buildAlert(OrderActivity.this,"确认后将与工长进行沟通？", "取消","确认",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								ECDeviceKit.getIMKitManager().startConversationActivity(orderEntry.getForeman_info().getPhone(),orderEntry.getForeman_info().getTrue_name(),orderEntry.getForeman_info().getHead_photo());
							}
						}).show();
					}
				}
			});
			break;
		case R.id.img_phone:
			// The foreman's phone number is the dialog message, and the call is placed only from
			// the second button.
			ECAlertDialog.buildAlert(this,orderEntry.getForeman_info().getPhone(), "取消", "拨打", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					CommonUtils.callPhone(OrderActivity.this,orderEntry.getForeman_info().getPhone());
				}
			}).show();
			break;
		case R.id.tv_end_order:
			endOrder();
			break;
		case R.id.tv_finish_order:
			// This button is visible only on step 5 once the check state is 2, as set in update.
			EndOrderActivity.starIn(this,orderEntry.getForeman_info().getPhone(),orderEntry.getOrder_info().getOrder_id());
			break;
		case R.id.tv_comment:
			isLogin(new OnLoginListener() {
				
				@Override
				public void onLoginState(boolean isLogin) {
					if(isLogin){
						// The comment screen receives the step currently shown.
						CommOrderActivity.starIn(OrderActivity.this,orderEntry.getForeman_info().getPhone(),orderEntry.getOrder_info().getOrder_id(),steps);
					}
				}
			});
			break;
		}
	}
	public void endOrder(){
		// Only the order's customer, matched by comparing the saved "accountNo" preference with
		// the customer phone, may end a step; anyone else gets a toast.
		if(PreferenceUtils.getPrefString(this, "accountNo", "").equals(orderEntry.getCustomer_info().getPhone())){
			// Only check state 0 (no acceptance request from the foreman) opens a dialog; in any
			// other state the tap does nothing.
			if(orderEntry.getCheck_apply_info().getCheck_state()==0){
				// The first button sends the foreman a reminder text, and the second ends the step
				// anyway by opening the comment screen.
				ECAlertDialog.buildAlert(OrderActivity.this,"该阶段工长仍未申请验收", "提醒申请","结束该工段",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						isLogin(new OnLoginListener() {
							@Override
							public void onLoginState(boolean isLogin) {
								if(isLogin){
									// Only a null true name falls back to the nickname; an empty
									// true name is used as it is.
									CommonUtils.handleSendTextMessage(orderEntry.getForeman_info().getPhone(),"【施工提醒】您好，我是"+(orderEntry.getCustomer_info().getTrue_name()==null?orderEntry.getCustomer_info().getNick_name():orderEntry.getCustomer_info().getTrue_name())+"，请尽快提交验收照片");
								}
							}
						});
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isLogin(new OnLoginListener() {
							@Override
							public void onLoginState(boolean isLogin) {
								if(isLogin){
									CommOrderActivity.starIn(OrderActivity.this,orderEntry.getForeman_info().getPhone(),orderEntry.getOrder_info().getOrder_id(),steps);
								}
							}
						});
					}
				}).show();
				
			}
		}else{
			ToastUtil.showMessage("你不是该订单业主，不能操作");
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a request-code-8 result, steps 1 to 4 load the next step and step 5 reloads
		// itself. For example, steps 3 fetches step 4 and calls stepAdapter.update(3), using steps
		// as it was before the new load.
		if(requestCode==8){
			if(steps<5){
				event.getOrder(orderId, steps+1);
				stepAdapter.update(steps);
			}else{
				event.getOrder(orderId, steps);
			}
		}
	}
	/**
	 * Takes the loaded order and the step it belongs to. It sets header visibility from the check
	 * state and the comment, then stores the step and swaps the list adapter.
	 */
	public void update(OrderEntry ent,int steps){
		orderEntry = ent;
		ForceManEntry forceEntry = ent.getForeman_info();
		if(forceEntry!=null){
			tv_forcename.setText(forceEntry.getNick_name());
			ImageLoaderUtil.disPlay(forceEntry.getHead_photo(), iv_icon,R.drawable.default_avatar, null);
		}
		CheckAppEntry check_apply_info = ent.getCheck_apply_info();
		if(check_apply_info!=null){
			// State 0 shows the reminder banner; any other state hides it.
			if(check_apply_info.getCheck_state()==0){
				ll_app_toast.setVisibility(View.VISIBLE);
			}else{
				ll_app_toast.setVisibility(View.GONE);
			}
			// State 0 hides the check and comment blocks. State 1 shows the foreman's request with
			// a placeholder owner time. State 2 shows the owner's decision, and an empty apply
			// date means the owner ended the step without a request. Other values leave these two
			// blocks as they were.
			if(check_apply_info.getCheck_state()==0){
				ll_comment_before.setVisibility(View.GONE);
				fl_comment_step.setVisibility(View.GONE);
			}else if(check_apply_info.getCheck_state()==1){
				fl_comment_step.setVisibility(View.GONE);
				ll_comment_before.setVisibility(View.VISIBLE);
				tv_order_gz_pro.setText("工长申请验收");
				tv_order_kf_pro.setText("等待业主验收");
				tv_order_gz_time.setText(check_apply_info.getCheck_apply_date());
				tv_order_yz_time.setText("0000-00-00 00-00");
			}else if(check_apply_info.getCheck_state()==2){
				tv_order_yz_time.setText(check_apply_info.getUser_comment_date());
				if(TextUtils.isEmpty(check_apply_info.getCheck_apply_date())){
					tv_order_gz_time.setText("0000-00-00 00-00");
					tv_order_gz_pro.setText("工长未申请验收");
					tv_order_kf_pro.setText("业主提前结束");
				}else{
					tv_order_gz_time.setText(check_apply_info.getCheck_apply_date());
					tv_order_gz_pro.setText("工长申请验收");
					tv_order_kf_pro.setText("业主验收通过");
				}
				fl_comment_step.setVisibility(View.VISIBLE);
				ll_comment_before.setVisibility(View.VISIBLE);
			}
		}else{
				ll_comment_before.setVisibility(View.GONE);
				ll_app_toast.setVisibility(View.GONE);
				fl_comment_step.setVisibility(View.GONE);
		}
		CommStepEntry check_comment_info = ent.getCheck_comment_info();
		if(check_comment_info!=null){
			// The comment block is filled only when the state-2 branch made it visible. An empty
			// comment together with an empty date means the owner has not commented yet, so the
			// prompt to comment is shown instead.
			if(fl_comment_step.getVisibility()==View.VISIBLE){
				if(TextUtils.isEmpty(check_comment_info.getUser_comment())&&TextUtils.isEmpty(check_comment_info.getUser_comment_date())){
					ll_comment_step_finish.setVisibility(View.GONE);
					ll_tocomment.setVisibility(View.VISIBLE);
				}else{
					ll_tocomment.setVisibility(View.GONE);
					ll_comment_step_finish.setVisibility(View.VISIBLE);
					int star_num2 = check_comment_info.getUser_comment_star_num();
					// A star count of 0 is raised to 1 so that index star_num2-1 is never
					// negative; for example, 4 stars uses index 3 of both starLevel and
					// star_numID.
					if(star_num2==0){
						star_num2=1;
					}
					tv_order_star.setText("("+ConstantsConfig.starLevel[star_num2-1]+")");
					tv_order_star.setCompoundDrawables(DemoUtils.getDrawables(this, ConstantsConfig.star_numID[star_num2-1]), null, null, null);
					ImageLoaderUtil.disPlay(check_comment_info.getHead_photo(), rimg_comment_user, R.drawable.default_avatar, null);
					tv_order_kf_name.setText(check_comment_info.getNick_name());
					tv_order_kf_comment.setText("评价："+check_comment_info.getUser_comment());
					tv_order_kf_time.setText(check_comment_info.getUser_comment_date());
				}
			}
		}else{
			// Without comment info the comment block is hidden, even when state 2 showed it above.
			fl_comment_step.setVisibility(View.GONE);
		}
		// The finish button appears only on the last step, and only after the check state reaches
		// 2.
		if(steps==5){
			if(check_apply_info!=null&&check_apply_info.getCheck_state()==2){
				tv_finish_order.setVisibility(View.VISIBLE);
			}else{
				tv_finish_order.setVisibility(View.GONE);
			}
		}else{
			tv_finish_order.setVisibility(View.GONE);
		}
		// steps is stored before indexing, and it is 1-based: the title array and the adapter list
		// are both read at steps-1.
		this.steps=steps;
		tv_name.setText(ConstantsConfig.stepArray[steps-1]+"工程");
		// Each step has its own content adapter inside stepAdapter; the loaded data goes to this
		// step's adapter, which then becomes the list's adapter.
		stepAdapter.getConAdapterList().get(steps-1).setData(ent.getData());
		lv_order_content.setAdapter(stepAdapter.getConAdapterList().get(steps-1));
	}
	private void initView() {
		tv_name.setText("订单详情");
		img_back.setVisibility(View.VISIBLE);
		orderId = this.getIntent().getStringExtra("orderId");
		int stepsAll = this.getIntent().getIntExtra("steps", 0);
		// each bit of stepsAll marks a finished step; open the one after the highest finished step
		for(int i = 0;i<5;i++){
			// Math.pow gives 2^i as a double, and the cast and the AND keep 2^i if bit i is set
			// and 0 if it is not. For example, stepsAll 5 gives [1,0,4,0,0].
			stepsState[i] = (int) Math.pow(2, i)&stepsAll;
		}
		int position = 0;
		// The scan starts from the highest step, and i+2 turns the 0-based index into the 1-based
		// next step. For example, mask 5 gives i=2, so position 4. Mask 31 gives 6, which is
		// clamped to 5. Mask 0, which is also the default when the extra is missing, finds nothing
		// and becomes 1.
		for(int i = stepsState.length-1;i>=0;i--){
			if(stepsState[i]>0){
				position = i+2;
				break;
			}
		}
		if(position==0){
			position=1;
		}
		if(position>5){
			position=5;
		}
		// The adapter takes the 0-based index of the step to open and the step-selector container.
		stepAdapter = new OrderStepAdapter(this, ll_order_type, lv_order_content,position-1);
		// The header is attached before update sets any adapter; older Android ListView releases
		// reject addHeaderView once an adapter is set.
		lv_order_content.addHeaderView(headV);
		lv_order_content.requestDisallowInterceptTouchEvent(true);
		event = new OrderEvent(this);
		// event must exist before this call, and the first load asks for the step chosen from the
		// mask.
		event.getOrder(orderId, position);
	}
}
