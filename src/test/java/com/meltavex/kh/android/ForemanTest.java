/*
 * Robolectric tests for finding, booking and hiring foremen. They run against the AppTestBase
 * server, whose state() JSON they edit before or between steps and read back afterwards. Helpers
 * open the foreman list from the launcher, open one row's detail, walk the city picker and check
 * that a hire created an order and opened it. Rows are read by having the adapter build the view
 * for a position, and pull calls the pull-to-refresh listener through reflection. Hiring, booking
 * and chat need startSignedIn; signed out, they lead to login.
 */
package com.meltavex.kh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.kh.android.activitys.ApartmentActivity;
import com.meltavex.kh.android.activitys.CitySelectActivity;
import com.meltavex.kh.android.activitys.CommentActivity;
import com.meltavex.kh.android.activitys.ForceFilterActivity;
import com.meltavex.kh.android.activitys.ForceManActivity;
import com.meltavex.kh.android.activitys.ForceManDetaiActivity;
import com.meltavex.kh.android.activitys.ForceManSearActivity;
import com.meltavex.kh.android.activitys.LoginActivity;
import com.meltavex.kh.android.activitys.MainActivity;
import com.meltavex.kh.android.activitys.MyHouseActivity;
import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.activitys.ReserveActivity;
import com.meltavex.kh.android.activitys.ReserveHoActivity;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.ui.ChattingActivity;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Foreman jobs: find, search, detail, book a visit, my bookings, hire. */
public class ForemanTest extends AppTestBase {

	@Test
	public void findForemenSortsFiltersAndEndsAtLastPage() throws Exception {
		// state() hands back the live array, so edits here change what the server answers.
		JsonArray fs = server.state().getAsJsonArray("foremen");
		// Each copy keeps the first foreman's fields and gets a new phone; k=10 gives 13900000010.
		for (int k = 10; k < 25; k++) { // 15 more foremen in the city: 20 in all, one full page
			JsonObject f = fs.get(0).getAsJsonObject().deepCopy();
			f.addProperty("phone", "139000000" + k);
			fs.add(f);
		}
		// Twenty rows mean one full page has loaded.
		final ForceManActivity f = foremen(start(MainActivity.class, null), 20);
		assertEquals("王建国", rowText(f, R.id.lv_list, 0, R.id.tv_name));
		// Pulling up asks for the next page. Nothing more exists, so the toast appears and the
		// count stays 20.
		pull(f, true);
		waitForToast("没有更多的数据");
		assertEquals(20, count(f, R.id.lv_list));

		click(f, R.id.tv_sort_order);
		// After the order sort, 李明 comes first.
		waitFor(() -> "李明".equals(rowText(f, R.id.lv_list, 0, R.id.tv_name)));
		assertTrue(f.findViewById(R.id.tv_sort_order).isSelected());

		click(f, R.id.tv_sort_all);
		shadowOf(app()).getLatestPopupWindow().dismiss(); // the back key closes the menu
		click(f, R.id.tv_sort_all);
		// The reopened menu's first child is the first sort option, whose label 由近及远 the sort
		// button then takes.
		assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
		((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		waitFor(() -> "由近及远".equals(text(f, R.id.tv_sort_all)));
		assertEquals("王建国", rowText(f, R.id.lv_list, 0, R.id.tv_name));
		// Distance sorting shows the distance label on rows.
		assertEquals(View.VISIBLE, row(f, R.id.lv_list, 0).findViewById(R.id.tv_loc).getVisibility());
		fs.get(1).getAsJsonObject().addProperty("lat", 32.0603); // 李明 moves to the city's centre
		fs.get(1).getAsJsonObject().addProperty("lng", 118.7969);
		// Pulling down reloads with the new coordinates, so 李明 moves to the top.
		pull(f, false);
		waitFor(() -> "李明".equals(rowText(f, R.id.lv_list, 0, R.id.tv_name))); // a pull keeps 由近及远

		click(f, R.id.tv_sort_filter);
		ForceFilterActivity filter = next(f, ForceFilterActivity.class);
		filter.onBackPressed(); // leaving the filter with back returns no data
		// The empty result must reach the screen before the filter is opened a second time.
		giveBack(f, filter);
		click(f, R.id.tv_sort_filter);
		filter = next(f, ForceFilterActivity.class);
		click(filter, R.id.ch_xin);
		click(filter, R.id.btn_submit);
		giveBack(f, filter);
		// Only the foremen matching the ticked box remain, 赵磊 then 陈亮.
		waitFor(() -> count(f, R.id.lv_list) == 2);
		assertEquals("赵磊", rowText(f, R.id.lv_list, 0, R.id.tv_name));
		assertEquals("陈亮", rowText(f, R.id.lv_list, 1, R.id.tv_name));
		assertTrue(f.findViewById(R.id.tv_sort_filter).isSelected());
		fs.get(2).getAsJsonObject().addProperty("order_num", 1); // 张强 becomes a new foreman
		pull(f, false);
		waitFor(() -> count(f, R.id.lv_list) == 3); // a pull keeps the filter
	}

	@Test
	public void searchShowsMatchingForemanAndOpensDetail() {
		// 5 is the server's starting foreman count.
		ForceManActivity f = foremen(start(MainActivity.class, null), 5);
		click(f, R.id.img_right);
		final ForceManSearActivity s = next(f, ForceManSearActivity.class);
		// No button is pressed: the search follows the typed text, so a count of 1 shows it ran.
		type(s, R.id.ed_search, "李");
		waitFor(() -> count(s, R.id.lv_list) == 1);
		// Each row shows the name with the phone in brackets.
		assertEquals("李明(13900000002)", rowText(s, R.id.lv_list, 0, R.id.tv_forceman_search));
		// The row is made fresh by the adapter, so this click reaches only a listener set on the
		// row itself.
		row(s, R.id.lv_list, 0).performClick();
		assertEquals("李明", text(next(s, ForceManDetaiActivity.class), R.id.tv_forceman_name));
	}

	@Test
	public void detailShowsWorksPhotosReviewsCallAndChat() {
		// Position 0 is 王建国. Signing in lets call and chat go ahead instead of opening login.
		final ForceManDetaiActivity d = detail(startSignedIn(), 0);
		assertEquals("王建国", text(d, R.id.tv_forceman_name));
		assertEquals("接单数：36", text(d, R.id.tv_order_num));
		// The works list loads by a separate reply, so the test waits for its single entry.
		waitFor(() -> count(d, R.id.lv_list) == 1);
		click(d, R.id.tv_tab_photos);
		// The photos tab shows a grid holding three pictures.
		waitFor(() -> count(d, R.id.gv_gridview) == 3);
		assertTrue(d.findViewById(R.id.fl_gv).isShown());

		click(d, R.id.fl_comment);
		final CommentActivity c = next(d, CommentActivity.class);
		waitFor(() -> count(c, R.id.lv_list) == 2);
		assertEquals("水电做得很规范", rowText(c, R.id.lv_list, 0, R.id.tv_order_kf_comment));

		// Calling asks for confirmation first; the positive button then fires ACTION_CALL to the
		// foreman's phone.
		click(d, R.id.img_right);
		press(AlertDialog.BUTTON_POSITIVE);
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());

		click(d, R.id.img_right1);
		press(AlertDialog.BUTTON_POSITIVE);
		// Chat is started from the application, so its intent is read from the app's shadow rather
		// than d's.
		assertEquals(ChattingActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13900000001", ECDeviceKit.getIMKitManager().getLastContact());
	}

	@Test
	public void bookingAVisitRecordsItMessagesForemanAndOpensMyBookings() {
		// Position 3 is 赵磊, whose phone is 13900000004.
		ForceManDetaiActivity d = detail(startSignedIn(), 3);
		click(d, R.id.btn_reserve);
		ReserveHoActivity r = next(d, ReserveHoActivity.class);
		// The form starts from the signed-in user's saved layout of 3 bedrooms.
		assertEquals("户型：3室2厅2卫1厨1阳", text(r, R.id.tv_apartment));
		pickCity(r);
		click(r, R.id.ll_apartment);
		ApartmentActivity a = next(r, ApartmentActivity.class);
		// One tap raises the bedroom count from 3 to 4, as the returned label shows.
		click(a, R.id.tv_room_add);
		click(a, R.id.btn_submit);
		giveBack(r, a);
		assertEquals("4室2厅2卫1厨1阳", text(r, R.id.tv_apartment));
		type(r, R.id.ed_village, "月牙湖小区");
		type(r, R.id.edt_mine_square, "95");
		click(r, R.id.btn_submit);

		final ReserveActivity mine = next(r, ReserveActivity.class);
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		// get(0) works because the server's visits start empty.
		JsonObject v = server.state().getAsJsonArray("visits").get(0).getAsJsonObject();
		assertEquals("13900000004", v.get("fpho").getAsString());
		assertEquals("江苏省,南京市,秦淮区", v.get("addr").getAsString());
		assertEquals("月牙湖小区", v.get("addr_detail").getAsString());
		assertEquals("95", v.get("house_area").getAsString());
		assertEquals(4, v.get("bedroom_num").getAsInt());
		// get(0) relies on startServer clearing the list.
		ECMessage m = IMChattingHelper.getSentMessages().get(0);
		assertEquals("13900000004", m.getTo());
		// The message embeds the user's true name and the chosen layout.
		assertEquals("【预约信息】我是刘洋，需要装修一套4室2厅2卫1厨1阳的房子,请尽快回复", ((ECTextMessageBody) m.getBody()).getMessage());
		waitFor(() -> count(mine, R.id.lv_list) == 1);
		// My bookings lists the foreman just booked.
		assertEquals("赵磊", rowText(mine, R.id.lv_list, 0, R.id.tv_name));
	}

	@Test
	public void myBookingsHireCreatesOrderAndOpensIt() {
		// A visit written straight into server state lets this test skip the booking form.
		JsonObject v = new JsonObject();
		v.addProperty("pho", CUSTOMER);
		v.addProperty("fpho", "13900000003");
		server.state().getAsJsonArray("visits").add(v);
		MainActivity main = startSignedIn();
		click(main, R.id.tv_tab_mine);
		click(main, R.id.tv_mine_order);
		final ReserveActivity r = next(main, ReserveActivity.class);
		waitFor(() -> count(r, R.id.lv_list) == 1);
		assertEquals("张强", rowText(r, R.id.lv_list, 0, R.id.tv_name));
		// No dialog is pressed on this path, unlike hiring from the detail screen.
		row(r, R.id.lv_list, 0).findViewById(R.id.tv_guyong).performClick();
		assertOrderOpened(r, "13900000003");
	}

	@Test
	public void hireFromDetailConfirmsCreatesOrderAndOpensIt() {
		ForceManDetaiActivity d = detail(startSignedIn(), 4);
		click(d, R.id.btn_order);
		press(AlertDialog.BUTTON_POSITIVE);
		assertOrderOpened(d, "13900000005");
		// The detail screen closes itself after hiring.
		assertTrue(d.isFinishing());
	}

	@Test
	public void withoutHouseHireOffersMyHouseAndBookingNamesEachMissingField() {
		// The order count before the attempt, to show that no order is added.
		int orders = server.state().getAsJsonArray("orders").size();
		// With bedroom_num 0, hiring leads to MyHouseActivity instead of an order, and the booking
		// form still lacks a layout.
		server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("bedroom_num", 0);
		ForceManDetaiActivity d = detail(startSignedIn(), 0);
		click(d, R.id.btn_order);
		press(AlertDialog.BUTTON_POSITIVE);
		next(d, MyHouseActivity.class);
		assertEquals(orders, server.state().getAsJsonArray("orders").size());

		click(d, R.id.btn_reserve);
		ReserveHoActivity r = next(d, ReserveHoActivity.class);
		// Each round fills one more field, so each click names the next missing one: city, estate,
		// area, then layout.
		String[] msgs = { "城市不能为空", "小区不能为空", "面积不能为空", "户型选择不能为空" };
		for (int k = 0; k < msgs.length; k++) {
			if (k == 1) pickCity(r);
			if (k == 2) type(r, R.id.ed_village, "钟山花园");
			if (k == 3) type(r, R.id.edt_mine_square, "120");
			click(r, R.id.btn_submit);
			assertEquals(msgs[k], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused submissions created a visit.
		assertEquals(0, server.state().getAsJsonArray("visits").size());
	}

	@Test
	public void signedOutHireBookAndChatOpenLogin() {
		ForceManDetaiActivity d = detail(start(MainActivity.class, null), 0);
		// Each action opens login when signed out; getNextStartedActivity removes each intent, so
		// every round reads its own.
		for (int id : new int[] { R.id.btn_order, R.id.btn_reserve, R.id.img_right1 }) {
			click(d, id);
			assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		}
	}

	// ---- helpers ----

	private ForceManActivity foremen(final Activity main, final int n) {
		// fl_forceman_seek on the launcher leads to the foreman list.
		click(main, R.id.fl_forceman_seek);
		final ForceManActivity f = next(main, ForceManActivity.class);
		// Waits for n rows, so callers must know how many the server holds.
		waitFor(() -> count(f, R.id.lv_list) == n);
		return f;
	}

	private ForceManDetaiActivity detail(Activity main, int pos) {
		ForceManActivity f = foremen(main, 5);
		// pos indexes the server's starting order, before any sort.
		row(f, R.id.lv_list, pos).performClick();
		return next(f, ForceManDetaiActivity.class);
	}

	/** 江苏省 / 南京市 / 秦淮区 on the city screen. */
	private void pickCity(ReserveHoActivity r) {
		click(r, R.id.ll_city_select);
		CitySelectActivity c = next(r, CitySelectActivity.class);
		// Positions 0, 0, 1 pick 江苏省, 南京市 and 秦淮区.
		for (int pos : new int[] { 0, 0, 1 }) row(c, R.id.lv_list, pos).performClick();
		giveBack(r, c);
		assertEquals("南京市(秦淮区)", text(r, R.id.tv_city));
	}

	private void assertOrderOpened(final Activity a, String fpho) {
		// The order is created by a server round trip, so this waits for the screen to start.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), in.getComponent().getClassName());
		JsonArray os = server.state().getAsJsonArray("orders");
		// The newest order is last in the array.
		JsonObject o = os.get(os.size() - 1).getAsJsonObject();
		assertEquals(fpho, o.get("fpho").getAsString());
		assertEquals(CUSTOMER, o.get("pho").getAsString());
		// The started intent carries the new order's id under orderId.
		assertEquals(o.get("order_id").getAsString(), in.getStringExtra("orderId"));
	}

	/** What the library calls when the user pulls the list up (or down) and lets go. */
	private void pull(ForceManActivity f, boolean up) throws Exception {
		// The listener sits in a private field, read through reflection; f.ptfl is the list it
		// belongs to.
		Field l = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		l.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) l.get(f.ptfl);
		if (up) listener.onPullUpToRefresh(f.ptfl);
		else listener.onPullDownToRefresh(f.ptfl);
	}

	private static AdapterView<?> list(Activity a, int id) {
		View v = a.findViewById(id);
		// A PullToRefreshListView wraps the real list; any other id is cast straight to
		// AbsListView.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (AbsListView) v;
	}

	private static Adapter adapter(Activity a, int id) {
		Adapter ad = list(a, id).getAdapter();
		// Header or footer views wrap the adapter; unwrapping keeps counts and positions to data
		// rows.
		return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
	}

	private static int count(Activity a, int id) {
		return adapter(a, id).getCount();
	}

	/** The row view the list's adapter makes for pos. */
	private static View row(Activity a, int id, int pos) {
		// A null convertView makes a fresh view each time, so rows not laid out can be read too.
		return adapter(a, id).getView(pos, null, (ViewGroup) list(a, id));
	}

	private static String rowText(Activity a, int id, int pos, int textId) {
		// Fails with a cast or null error if textId is not a TextView in that row.
		return ((TextView) row(a, id, pos).findViewById(textId)).getText().toString();
	}
}
