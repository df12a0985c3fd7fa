/*
 * Shows one foreman from a ForceManEntry passed as the "enty" extra. updateInfo fills the header
 * from that entry, and two tabs switch between a works list and a photo grid. Both tabs load
 * through ForceManDetialEvent, keyed by the entry's phone. The header buttons offer a call prompt
 * and an IM chat, and the bottom buttons offer reservation and hiring. Chat, reservation and
 * hiring run only after isLogin reports a logged-in user.
 */
package com.meltavex.kh.android.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.PicAdapter;
import com.meltavex.kh.android.adapter.WorksAdapter;
import com.meltavex.kh.android.config.ConstantsConfig;
import com.meltavex.kh.android.entry.ForceManEntry;
import com.meltavex.kh.android.event.ForceManDetialEvent;
import com.meltavex.kh.android.utils.CommonUtils;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.view.ECAlertDialog;

import java.util.ArrayList;

import net.duohuo.dhroid.OnLoginListener;
import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.util.ImageLoaderUtil;
import net.duohuo.dhroid.view.CustomGridView;
import net.duohuo.dhroid.view.CustomListView;
import net.duohuo.dhroid.view.RoundImageView;

public class ForceManDetaiActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The extra key "enty" must match the key read in initView. The entry is read back with
	 * getSerializableExtra.
	 */
	public static void starIntent(Activity activity, ForceManEntry enty) {
		Intent intent = new Intent(activity, ForceManDetaiActivity.class);
		intent.putExtra("enty", enty);
		activity.startActivity(intent);
	}

	ForceManEntry enty;
	@InjectView(id = R.id.img_back)
	ImageView img_back;
	@InjectView(id = R.id.img_right)
	ImageView img_right;
	@InjectView(id = R.id.img_right1)
	ImageView img_right1;
	@InjectView(id = R.id.tv_title_name)
	TextView tv_title;
	public PicAdapter picAdapter;

	@InjectView(id = R.id.btn_order)
	public Button btn_order;
	@InjectView(id = R.id.tv_forceman_name)
	TextView tv_forceman_name;
	@InjectView(id = R.id.tv_forceman_bao)
	TextView tv_forceman_bao;
	@InjectView(id = R.id.tv_forceman_ren)
	TextView tv_forceman_ren;
	@InjectView(id = R.id.tv_star)
	TextView tv_star;
	@InjectView(id = R.id.img_star)
	ImageView img_star;
	@InjectView(id = R.id.tv_order_num)
	TextView tv_order_num;
	@InjectView(id = R.id.tv_forceman_area)
	TextView tv_forceman_area;
	@InjectView(id = R.id.tv_forceman_ability)
	TextView tv_forceman_ability;

	@InjectView(id = R.id.tv_forceman_workNum)
	TextView tv_forceman_workNum;

	@InjectView(id = R.id.riv_head)
	public RoundImageView riv_head;

	@InjectView(id = R.id.btn_reserve)
	public Button btn_reserve;
	
	@InjectView(id = R.id.gv_gridview)
	public CustomGridView gv_list;
	@InjectView(id = R.id.tv_empty_gv)
	TextView tv_empty_gv;
	@InjectView(id = R.id.tv_empty)
	TextView tv_empty;

	@InjectView(id = R.id.scroll)
	public ScrollView scroll;
	public WorksAdapter adapter;

	@InjectView(id = R.id.lv_list)
	public CustomListView lv_list;

	@InjectView(id = R.id.tv_tab_works)
	TextView tv_tab_works;
	@InjectView(id = R.id.tv_tab_photos)
	TextView tv_tab_photos;

	@InjectView(id = R.id.fl_lv)
	public FrameLayout fl_lv;

	@InjectView(id = R.id.fl_gv)
	public FrameLayout fl_gv;
	
	ForceManDetialEvent event;
	/**
	 * These two lists run in parallel: tab i controls frame i. Index 0 is the works tab with
	 * fl_lv, and index 1 is the photo tab with fl_gv.
	 */
	ArrayList<TextView> menuViews = new ArrayList<TextView>();
	ArrayList<View> menuFViews = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forceman_detial);
		initView();
	}

	private void initView() {
		// The entry is read first because selectorTabMenu and updateInfo both use it below.
		enty = (ForceManEntry) getIntent().getSerializableExtra("enty");
		img_back.setVisibility(View.VISIBLE);
		img_right.setVisibility(View.VISIBLE);
		img_right1.setVisibility(View.VISIBLE);
		tv_title.setText("工长详情");

		// The tab fields are looked up again before they go into menuViews, so the list holds
		// whatever findViewById returns.
		tv_tab_works = (TextView) findViewById(R.id.tv_tab_works);
		tv_tab_photos = (TextView) findViewById(R.id.tv_tab_photos);
		menuViews.add(tv_tab_works);
		menuViews.add(tv_tab_photos);
		menuFViews.add(fl_lv);
		menuFViews.add(fl_gv);
		// The grid starts with an empty array, so tv_empty_gv shows until pictures are supplied.
		picAdapter = new PicAdapter(this, new String[]{});
		gv_list.setAdapter(picAdapter);
		gv_list.setEmptyView(tv_empty_gv);
		lv_list.setEmptyView(tv_empty);
		gv_list.setFocusable(false);
		lv_list.setFocusable(false);
		adapter = new WorksAdapter(this);
		lv_list.setAdapter(adapter);
		scroll.requestDisallowInterceptTouchEvent(true);
		// Only the two tabs get this activity as a click listener here.
		for (int i = 0; i < menuViews.size(); i++) {
			menuViews.get(i).setOnClickListener(this);
		}
		// The event must exist before selectorTabMenu(0), because that method immediately calls
		// getList.
		event = new ForceManDetialEvent(this);
		selectorTabMenu(0);
		updateInfo();
	}

	/**
	 * For example, position 1 hides fl_lv, shows fl_gv, selects the photo tab and calls
	 * getPhotoList with the phone. Every tap reloads, even on the tab that is already selected.
	 */
	public void selectorTabMenu(int position) {
		for (int i = 0; i < menuViews.size(); i++) {
			if (i == position) {
				menuFViews.get(i).setVisibility(View.VISIBLE);
				menuViews.get(position).setSelected(true);
			} else {
				menuFViews.get(i).setVisibility(View.GONE);
				menuViews.get(i).setSelected(false);
			}
		}
		if (position == 0)
			event.getList(enty.getPhone());
		else
			event.getPhotoList(enty.getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_comment:
			CommentActivity.startIn(this, enty.getPhone());
			break;
		case R.id.tv_tab_works:
			selectorTabMenu(0);

			break;
		case R.id.tv_tab_photos:
			selectorTabMenu(1);
			break;

		case R.id.btn_order:
			order();
			break;

		case R.id.btn_reserve:
			// Opens the reservation screen with the whole entry, and only when logged in.
			isLogin(new OnLoginListener() {

				@Override
				public void onLoginState(boolean islogin) {
					if (islogin) {
						ReserveHoActivity.startIn(ForceManDetaiActivity.this,
								enty);
					}

				}
			});
			break;
		case R.id.img_right1:
			// After login, a confirm dialog appears. Confirming opens an IM conversation using the
			// phone as the contact id, plus the true name and head photo. Cancel does nothing.
			isLogin(new OnLoginListener() {

				@Override
				public void onLoginState(boolean islogin) {
					if (islogin) {
						ECAlertDialog.buildAlert(ForceManDetaiActivity.this,
								"确认后将与工长进行沟通？", "取消", "确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										ECDeviceKit
												.getIMKitManager()
												.startConversationActivity(
														enty.getPhone(),
														enty.getTrue_name(),
														enty.getHead_photo());
									}
								}).show();

					}

				}
			});

			break;
		case R.id.img_right:
			// The dialog shows the phone number itself as its message. Dialing needs no login,
			// unlike chat.
			ECAlertDialog.buildAlert(ForceManDetaiActivity.this,
					enty.getPhone(), "取消", "拨打",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							CommonUtils.callPhone(ForceManDetaiActivity.this,
									enty.getPhone());
						}
					}).show();

			break;

		default:
			break;
		}
	}

	/**
	 * After login, isHouse() picks the branch. With house info present, confirming calls
	 * createOrder with the phone. Without it, the user is sent to MyHouseActivity to fill it in.
	 */
	public void order() {
		isLogin(new OnLoginListener() {

			@Override
			public void onLoginState(boolean islogin) {
				if (islogin) {
					if (isHouse()) {
						ECAlertDialog.buildAlert(ForceManDetaiActivity.this,
								"雇佣后将在装修管家里进行管理？", "取消", "雇佣",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										event.createOrder(enty.getPhone());

									}
								}).show();
					} else {
						ECAlertDialog.buildAlert(ForceManDetaiActivity.this,
								"完善你装修的房子信息，才能雇佣？", "取消", "去完善",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										startActivity(new Intent(
												ForceManDetaiActivity.this,
												MyHouseActivity.class));

									}
								}).show();
					}
				}

			}
		});

	}

	private void updateInfo() {
		ImageLoaderUtil.disPlay(enty.getHead_photo(), riv_head,
				R.drawable.default_avatar, null);

		tv_forceman_name.setText(enty.getTrue_name());
		int star_num = enty.getStar_num();
		// A zero rating is shown as one star so that star_num - 1 stays a valid index. For
		// example, 0 becomes 1 and index 0, and 3 gives index 2. Ratings are expected to run from
		// 1 up to the length of starLevel and star_numID.
		if (star_num == 0) {
			star_num = 1;
		}
		// The guarantee and certified badges are selected only when is_zb or is_rz equals exactly
		// 1.
		if (enty.getIs_zb() == 1) {
			tv_forceman_bao.setSelected(true);
		} else {
			tv_forceman_bao.setSelected(false);
		}

		if (enty.getIs_rz() == 1) {
			tv_forceman_ren.setSelected(true);
		} else {
			tv_forceman_ren.setSelected(false);
		}
		tv_star.setText("(" + ConstantsConfig.starLevel[star_num - 1] + ")");
		img_star.setImageResource(ConstantsConfig.star_numID[star_num - 1]);

		tv_order_num.setText("接单数：" + enty.getOrder_num());

		// An empty service area shows as the whole city (全城), and an empty job age shows as 0
		// years.
		tv_forceman_area
				.setText("服务区域："
						+ (TextUtils.isEmpty(enty.getService_area()) ? "全城"
								: enty.getService_area()));
		tv_forceman_ability.setText("施工能力：能同时接单"
				+ enty.getConstruct_ability() + "个");
		tv_forceman_workNum.setText("从业年限："
				+ (TextUtils.isEmpty(enty.getJob_age()) ? "0" : enty
						.getJob_age()) + "年");
	}

}
