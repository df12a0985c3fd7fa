/*
 * Runs the order flows of the app, starting from the home tiles and ending with step reviews and
 * final reviews, against the JSON state that server.state() exposes. The tests first change orders
 * and their step_info entries through order(i) and step(order, s), for example with acceptStep2,
 * and only then open OrderActivity. A test opens it through openOrder, which waits in loaded()
 * until the screen shows the expected step. From there the tests work on the header (headV) and on
 * list rows through head, row and rowText, and check both the screens that follow and the records
 * written back to the server.
 */
package com.meltavex.kh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltavex.kh.android.activitys.CommOrderActivity;
import com.meltavex.kh.android.activitys.CommentActivity;
import com.meltavex.kh.android.activitys.EndOrderActivity;
import com.meltavex.kh.android.activitys.ForSelectActivity;
import com.meltavex.kh.android.activitys.ForceCreateActivity;
import com.meltavex.kh.android.activitys.ForceManActivity;
import com.meltavex.kh.android.activitys.MainActivity;
import com.meltavex.kh.android.activitys.OrderActivity;
import com.meltavex.kh.android.activitys.OrderConActivity;
import com.meltavex.kh.android.activitys.OrderMarActivity;
import com.meltavex.kh.android.activitys.OrderStarActivity;
import com.meltavex.kh.android.entry.OrderStarEntry;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order jobs, from the 装修管家 and 体验 tiles to the step and final reviews. */
public class OrderTest extends AppTestBase {

	@Test
	public void managerTileWithoutOrderCreatesOrderWithOwnForeman() {
		// Marking order index 1 as ended leaves the customer with no open order, so the manager
		// tile opens the select screen instead of an order.
		order(1).addProperty("ended", true);
		MainActivity main = startSignedIn();
		click(main, R.id.fl_forceman_manager);
		ForSelectActivity select = next(main, ForSelectActivity.class);
		click(select, R.id.tv_select);
		// The select option only opens ForceManActivity, which is checked by its class name
		// without opening it. The tile is then tapped again to try create.
		assertEquals(ForceManActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.fl_forceman_manager);
		select = next(main, ForSelectActivity.class);
		click(select, R.id.tv_create);
		ForceCreateActivity create = next(select, ForceCreateActivity.class);
		assertEquals("120㎡", text(create, R.id.tv_house_area));
		type(create, R.id.ed_name, "周师傅");
		type(create, R.id.ed_phone, "13912345678");
		type(create, R.id.ed_identify, "320102198001011238");
		click(create, R.id.btn_submit);
		// A newly created order must open OrderActivity at step 1.
		OrderActivity order = loaded(next(create, OrderActivity.class), 1);
		assertEquals("周师傅", head(order, R.id.tv_name));
		// Orders hold 2 entries beforehand, so the new order lands at index 2. Its id, owner phone
		// and foreman phone must match the screen and the typed values.
		JsonObject o = server.state().getAsJsonArray("orders").get(2).getAsJsonObject();
		assertEquals(order.orderId, o.get("order_id").getAsString());
		assertEquals(CUSTOMER, o.get("pho").getAsString());
		assertEquals("13912345678", o.get("fpho").getAsString());
	}

	@Test
	public void managerTileOpensOrderAtStepAfterFinishedOnes() {
		// With the seeded order the manager tile opens at step 2, whose header shows the foreman's
		// request for acceptance.
		OrderActivity order = openOrder(2);
		assertEquals("李工", head(order, R.id.tv_name));
		assertEquals("工长申请验收", head(order, R.id.tv_order_gz_pro));
		assertEquals("2024-05-20 18:00", head(order, R.id.tv_order_gz_time));
		assertEquals("水路", rowText(order, 0, R.id.tv_order_content));
		assertEquals("电路", rowText(order, 1, R.id.tv_order_content));
		assertEquals("等待验收", rowText(order, 0, R.id.tv_check));
	}

	@Test
	public void tiyanTileShowsSampleOrder() {
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.fl_forceman_tiyan);
		// The tiyan tile works without signing in and always opens the sample order, O1001, at
		// step 1.
		OrderActivity order = loaded(next(main, OrderActivity.class), 1);
		assertEquals("O1001", order.orderEntry.getOrder_info().getOrder_id());
		assertEquals("王工", head(order, R.id.tv_name));
		assertEquals("业主验收通过", head(order, R.id.tv_order_kf_pro));
		assertEquals("评价：保护做得很好", head(order, R.id.tv_order_kf_comment));
		assertEquals("现场保护", rowText(order, 0, R.id.tv_order_content));
	}

	@Test
	public void reachedStepTabLoadsItAndLaterTabIsClosed() {
		OrderActivity order = openOrder(2);
		tab(order, 1);
		// Tab 1 is a step already reached, so tapping it reloads the screen as step 1 with that
		// step's comment and rows.
		loaded(order, 1);
		assertEquals("评价：开工准备很到位", head(order, R.id.tv_order_kf_comment));
		assertEquals("现场保护", rowText(order, 0, R.id.tv_order_content));
		tab(order, 4);
		// Tab 4 is past the current step, so the empty notice shows and the order info block is
		// GONE. The title still changes to that step's name.
		assertEquals("该流程还未开启，请完成前面的步骤吧", text(order, R.id.tv_empty));
		assertTrue(order.tv_empty.isShown());
		assertEquals("油漆工程", text(order, R.id.tv_title_name));
		assertEquals(View.GONE, order.ll_order_info.getVisibility());
	}

	@Test
	public void stateZeroStepRemindsForemanOrEndsStep() {
		acceptStep2();
		OrderActivity order = openOrder(3);
		// After acceptStep2 the order opens at step 3 in state 0, and the reminder bar is visible.
		assertEquals(View.VISIBLE, order.ll_app_toast.getVisibility());
		order.headV.findViewById(R.id.tv_end_order).performClick();
		// Negative on the end-step dialog sends a text reminder over IM to the foreman's number.
		press(AlertDialog.BUTTON_NEGATIVE);
		ECMessage sent = IMChattingHelper.getSentMessages().get(0);
		assertEquals("13900000002", sent.getTo());
		assertEquals("【施工提醒】您好，我是刘洋，请尽快提交验收照片", ((ECTextMessageBody) sent.getBody()).getMessage());
		order.headV.findViewById(R.id.tv_end_order).performClick();
		// Positive on the same dialog instead opens CommOrderActivity for result with request code
		// 8 and the step number in the steps extra.
		press(AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult f = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(CommOrderActivity.class.getName(), f.intent.getComponent().getClassName());
		assertEquals(8, f.requestCode);
		assertEquals(3, f.intent.getIntExtra("steps", 0));
	}

	@Test
	public void acceptStepShowsStandardsAndServerRecordsIt() {
		OrderActivity order = openOrder(2);
		row(order, 0).findViewById(R.id.tv_check).performClick();
		OrderConActivity con = next(order, OrderConActivity.class);
		assertEquals("水电阶段对比验收", text(con, R.id.tv_title_name));
		assertEquals("业主验收", text(con, R.id.btn_submit));
		ExpandableListView lv = con.ptfl.getRefreshableView();
		// Group 0 starts expanded, so its child standards can be read without tapping the group.
		assertTrue(lv.isGroupExpanded(0));
		OrderStarEntry std = (OrderStarEntry) lv.getExpandableListAdapter().getChild(0, 0);
		assertEquals("/upload/scene/o2-2a.jpg", std.getPic_url_scene());
		// The child row is built straight from the adapter, the way the list would bind it, and
		// tapping it opens OrderStarActivity for that standard.
		View child = lv.getExpandableListAdapter().getChildView(0, 0, false, null, lv);
		assertEquals("水管走向", ((TextView) child.findViewById(R.id.tv_norm)).getText().toString());
		child.performClick();
		OrderStarActivity star = next(con, OrderStarActivity.class);
		assertEquals("水管走向", text(star, R.id.tv_sta_name));
		assertEquals("横平竖直，冷热水左热右冷", text(star, R.id.tv_sta_detail));
		click(con, R.id.btn_submit);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("验收成功");
		assertTrue(con.isFinishing());
		// Accepting writes check_state 2 on step 2 and moves the order's steps counter on to 3.
		assertEquals(2, step(1, 2).get("check_state").getAsInt());
		assertEquals(3, order(1).get("steps").getAsInt());
	}

	@Test
	public void orderMarStartInAcceptsStep() {
		OrderActivity order = openOrder(2);
		OrderMarActivity.startIn(order, order.orderEntry, order.steps, 1);
		// peek, not get, leaves the started intent queued so next() below can still open
		// OrderMarActivity; the request code for this route is 9.
		assertEquals(9, shadowOf(order).peekNextStartedActivityForResult().requestCode);
		OrderMarActivity mar = next(order, OrderMarActivity.class);
		assertEquals("水电阶段对比验收", text(mar, R.id.tv_title_name));
		assertEquals("业主验收", text(mar, R.id.btn_submit));
		// Step index 1 passed to startIn shows up as expanded group 1.
		assertTrue(mar.ptfl.getRefreshableView().isGroupExpanded(1));
		click(mar, R.id.btn_submit);
		press(AlertDialog.BUTTON_POSITIVE);
		waitForToast("验收成功");
		assertEquals(2, step(1, 2).get("check_state").getAsInt());
	}

	@Test
	public void stepReviewIsSavedShownAndNextStepLoads() {
		acceptStep2();
		OrderActivity order = openOrder(3);
		tab(order, 2);
		loaded(order, 2);
		order.headV.findViewById(R.id.tv_comment).performClick();
		CommOrderActivity comm = next(order, CommOrderActivity.class);
		// The fourth star sets star 4 on the server step record.
		click(comm, R.id.img_star4);
		type(comm, R.id.edt_comment, "水电走线整齐");
		click(comm, R.id.btn_submit);
		waitForToast("评论成功");
		assertEquals("水电走线整齐", step(1, 2).get("user_comment").getAsString());
		assertEquals(4, step(1, 2).get("star").getAsInt());
		// Handing the comment result back makes the order screen reload at step 3. Returning to
		// tab 2 shows the saved comment and the star label.
		giveBack(order, comm);
		loaded(order, 3);
		tab(order, 2);
		loaded(order, 2);
		assertEquals("评价：水电走线整齐", head(order, R.id.tv_order_kf_comment));
		assertEquals("(特级)", head(order, R.id.tv_order_star));
	}

	@Test
	public void finalReviewUploadsThreePhotosAndShowsAmongForemanReviews() throws Exception {
		// Order index 1's steps is set to 31 and steps 2–5 are marked accepted, so the order opens
		// at step 5 with the finish control showing.
		order(1).addProperty("steps", 31);
		for (int s = 2; s <= 5; s++) {
			step(1, s).addProperty("check_state", 2);
			step(1, s).addProperty("accept_date", "2024-07-01 09:00");
		}
		OrderActivity order = openOrder(5);
		assertTrue(order.headV.findViewById(R.id.tv_finish_order).isShown());
		order.headV.findViewById(R.id.tv_finish_order).performClick();
		EndOrderActivity end = next(order, EndOrderActivity.class);
		click(end, R.id.img_star5);
		type(end, R.id.edt_comment, "整体满意");
		photo(end, R.id.img_takephoto1);
		photo(end, R.id.img_takephoto2);
		click(end, R.id.btn_submit);
		// Two photos are refused with a toast. The third photo then lets the submission go through
		// to CommentActivity.
		assertEquals("至少上传三张图片", ShadowToast.getTextOfLatestToast());
		photo(end, R.id.img_takephoto3);
		click(end, R.id.btn_submit);
		final CommentActivity comments = next(end, CommentActivity.class);
		waitFor(() -> comments.adapter.getCount() > 0);
		assertEquals("整体满意", comments.adapter.getData().get(0).getContent());
		// The newest entry in comments is the final review; it must name the foreman's phone,
		// carry 5 stars and point at a non-empty file for the third photo.
		JsonObject c = server.state().getAsJsonArray("comments").get(server.state().getAsJsonArray("comments").size() - 1).getAsJsonObject();
		assertEquals("13900000002", c.get("fpho").getAsString());
		assertEquals(5, c.get("star_num").getAsInt());
		assertTrue(new File(Uri.parse(c.get("pic_three").getAsString()).getPath()).length() > 0);
	}

	@Test
	public void createOrderChecksNamePhoneAndIdNumber() {
		startSignedIn();
		// ForceCreateActivity is started directly, so the checks run against its own validation
		// with no select screen in between.
		ForceCreateActivity create = start(ForceCreateActivity.class, null);
		click(create, R.id.btn_submit);
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(create, R.id.ed_name, "周师傅");
		type(create, R.id.ed_phone, "1391234");
		click(create, R.id.btn_submit);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		type(create, R.id.ed_phone, "13912345678");
		// This ID differs from the one accepted in the first test only in its last digit, and it
		// is refused.
		type(create, R.id.ed_identify, "320102198001011230");
		click(create, R.id.btn_submit);
		assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
		// Still 2 orders: none of the refused submissions created one.
		assertEquals(2, server.state().getAsJsonArray("orders").size());
	}

	@Test
	public void stepActionsRefuseOutOfTurn() {
		acceptStep2();
		OrderActivity order = openOrder(3);
		// Before the foreman applies, row 0's action reads as the standards label, and submitting
		// acceptance is refused with a wait toast.
		assertEquals("验收标准", rowText(order, 0, R.id.tv_check));
		row(order, 0).findViewById(R.id.tv_check).performClick();
		OrderConActivity con = next(order, OrderConActivity.class);
		click(con, R.id.btn_submit);
		assertEquals("工长还未申请验收，耐心等待", ShadowToast.getTextOfLatestToast());
		// Step 1 of the sample order (index 0) is reset to state 0, so the sample screen shows the
		// end-step control that a non-owner must not use.
		step(0, 1).addProperty("check_state", 0);
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.fl_forceman_tiyan);
		OrderActivity sample = loaded(next(main, OrderActivity.class), 1);
		// The latest dialog is saved before the tap; it is still the latest afterwards, which
		// proves the refusal opened no dialog.
		Object dialog = ShadowDialog.getLatestDialog();
		sample.headV.findViewById(R.id.tv_end_order).performClick();
		assertEquals("你不是该订单业主，不能操作", ShadowToast.getTextOfLatestToast());
		assertEquals(dialog, ShadowDialog.getLatestDialog());
	}

	// ---- helpers ----

	private JsonObject order(int i) {
		// Returns the live entry at index i of the server's orders array, so changes made through
		// it reach the server state.
		return server.state().getAsJsonArray("orders").get(i).getAsJsonObject();
	}

	private JsonObject step(int order, int s) {
		// Steps are 1-based here: s = 2 reads step_info index 1.
		return order(order).getAsJsonArray("step_info").get(s - 1).getAsJsonObject();
	}

	/** Step 2 of O1002 accepted, as ucp leaves it: the order opens at step 3, state 0. */
	private void acceptStep2() {
		// Sets step 2 as accepted, with an accept_date, and moves the steps counter to 3 together,
		// so the order opens at step 3.
		step(1, 2).addProperty("check_state", 2);
		step(1, 2).addProperty("accept_date", "2024-05-21 09:00");
		order(1).addProperty("steps", 3);
	}

	/** Signs in and opens the customer's order through the 装修管家 tile. */
	private OrderActivity openOrder(int step) {
		// The manager tile opens the customer's existing order directly. loaded then waits until
		// it shows the given step.
		MainActivity main = startSignedIn();
		click(main, R.id.fl_forceman_manager);
		return loaded(next(main, OrderActivity.class), step);
	}

	private OrderActivity loaded(final OrderActivity a, final int step) {
		final String title = com.meltavex.kh.android.config.ConstantsConfig.stepArray[step - 1] + "工程";
		// Waits for every sign of a finished load together: entry set, steps counter, title,
		// adapter bound and info block visible. Any one of them alone could show up before the
		// rest.
		waitFor(() -> a.orderEntry != null && a.steps == step && title.equals(text(a, R.id.tv_title_name))
				&& a.lv_order_content.getAdapter() != null && a.ll_order_info.getVisibility() == View.VISIBLE);
		return a;
	}

	/**
	 * Tab children follow step order, so step n is child n-1 of ll_order_type.
	 */
	private void tab(OrderActivity a, int step) {
		((ViewGroup) a.headV.findViewById(R.id.ll_order_type)).getChildAt(step - 1).performClick();
	}

	private String head(OrderActivity a, int id) {
		return ((TextView) a.headV.findViewById(id)).getText().toString();
	}

	private View row(OrderActivity a, int i) {
		// Adds one to skip the leading position in the adapter before the content rows, so i = 0
		// is the first content row.
		return a.lv_order_content.getAdapter().getView(i + 1, null, a.lv_order_content);
	}

	private String rowText(OrderActivity a, int i, int id) {
		return ((TextView) row(a, i).findViewById(id)).getText().toString();
	}

	/** Plays the camera: writes a JPEG where the screen asked (EXTRA_OUTPUT) and hands back the result. */
	private void photo(Activity a, int id) throws Exception {
		// Registers MediaScanner under MediaStore.AUTHORITY before the tap, so the screen can
		// build its capture request.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		click(a, id);
		ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, f.intent.getAction());
		// Request code 3 is the one the screen uses for every capture slot.
		assertEquals(3, f.requestCode);
		// Clears the queued capture intent so a later next() does not pick up the camera request
		// instead of a screen.
		shadowOf(a).clearNextStartedActivities();
		File out = new File(((Uri) f.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		jpeg(out);
		// The result carries no data; the screen must read the photo back from the EXTRA_OUTPUT
		// path the test wrote to.
		shadowOf(a).receiveResult(f.intent, Activity.RESULT_OK, null);
	}
}
