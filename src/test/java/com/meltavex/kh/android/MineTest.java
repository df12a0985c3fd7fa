/*
 * Drives the signed-in customer's Mine tab and the screens it opens under Robolectric, checking
 * both what each screen shows and what ends up in server.state(). Each test starts from
 * startSignedIn (through mine() when it needs the tab), moves between screens with the base
 * class's click, next and giveBack helpers, and answers dialogs and pickers through input, pick
 * and press. Changes are awaited with waitFor before being read back through user(). user()
 * returns the customer's record inside the server state itself, so a test can also alter that
 * record before acting.
 */
package com.meltavex.kh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltavex.kh.android.activitys.AboutActivity;
import com.meltavex.kh.android.activitys.ApartmentActivity;
import com.meltavex.kh.android.activitys.CitySelectActivity;
import com.meltavex.kh.android.activitys.DesignActivity;
import com.meltavex.kh.android.activitys.ForceCreateActivity;
import com.meltavex.kh.android.activitys.KownledgeActivity;
import com.meltavex.kh.android.activitys.LoginActivity;
import com.meltavex.kh.android.activitys.MainActivity;
import com.meltavex.kh.android.activitys.MyHouseActivity;
import com.meltavex.kh.android.activitys.MyInfoActivity;
import com.meltavex.kh.android.activitys.SettingsActivity;
import com.meltavex.kh.android.activitys.SuggestActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.duohuo.dhroid.activity.BrowseActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab, my info, my house, knowledge, settings, 我的收藏 and 我要设计. */
public class MineTest extends AppTestBase {

	@Test
	public void mineTabShowsUserAndRefreshesOnUpdateEvent() {
		// The account and name labels are read straight after the tab click, so the tab must
		// already hold the signed-in user's info.
		final MainActivity main = mine();
		assertEquals("刘洋", text(main, R.id.tv_name));
		assertEquals("账号：" + CUSTOMER, text(main, R.id.tv_account));
		// Blanking true_name on the server record means the info fetched at the next login differs
		// from what the tab shows now. The final waitFor can only pass if the open tab re-read
		// that record.
		user().addProperty("true_name", "");
		// Logging out and in again (LoginActivity fetches the info) fires update_mine_info at the open tab.
		click(main, R.id.tv_mine_settings);
		SettingsActivity set = next(main, SettingsActivity.class);
		click(set, R.id.btn_settings_logout);
		// The confirm label sits on the negative button, so pressing BUTTON_NEGATIVE below is what
		// confirms the logout.
		assertEquals("確定", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		press(AlertDialog.BUTTON_NEGATIVE);
		LoginActivity login = next(set, LoginActivity.class);
		type(login, R.id.et_moblie_num, CUSTOMER);
		type(login, R.id.et_psd, PASSWORD);
		click(login, R.id.btn_login);
		// Waits on main, the tab opened before logging out, not on a new MainActivity; the new
		// name must reach that same instance.
		waitFor(() -> "小刘".equals(text(main, R.id.tv_name)));
	}

	@Test
	public void myInfoSavesNameSexAndPhoto() throws Exception {
		MainActivity main = mine();
		click(main, R.id.ll_info);
		final MyInfoActivity info = next(main, MyInfoActivity.class);
		assertEquals("姓名：刘洋", text(info, R.id.tv_name));
		click(info, R.id.tv_name);
		input("王芳");
		waitFor(() -> "姓名：王芳".equals(text(info, R.id.tv_name)));
		// The name is checked on the server record as well as the label, so the edit must have
		// been sent and not only shown.
		assertEquals("王芳", user().get("true_name").getAsString());
		click(info, R.id.tv_sex);
		// List item 1 shows as the second label and is stored as sex 0 on the server. Index and
		// stored value differ, so both are asserted.
		pick(1);
		waitFor(() -> "性别：女".equals(text(info, R.id.tv_sex)));
		assertEquals(0, user().get("sex").getAsInt());
		// gallery: the system hands back a picked file
		click(info, R.id.fl_photo);
		// Item 0 of the photo chooser is the gallery; item 1, used further down, is the camera.
		pick(0);
		Intent asked = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, asked.getAction());
		File picked = jpeg(new File(app().getCacheDir(), "picked.jpg"));
		shadowOf(info).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		waitFor(() -> app().getInfoEntry().getHead_photo().startsWith("file://"));
		assertEquals(app().getInfoEntry().getHead_photo(), user().get("head_photo").getAsString());
		// Waits until the ImageView holds a decoded BitmapDrawable of width 64, so the picked
		// image must really have been loaded, not just its path stored.
		waitFor(() -> ((ImageView) info.findViewById(R.id.iv_icon)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_icon)).getDrawable()).getBitmap().getWidth() == 64);
		// camera: the system writes the photo where the screen asked
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// MediaScanner is registered under MediaStore.AUTHORITY just above, before the second
		// photo tap builds its capture request.
		click(info, R.id.fl_photo);
		pick(1);
		asked = shadowOf(info).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
		// The test plays the camera: it writes a JPEG at the path the screen put in EXTRA_OUTPUT,
		// then returns RESULT_OK with no data. The screen has to find the photo by that path
		// alone.
		final File shot = jpeg(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(info).receiveResult(asked, Activity.RESULT_OK, null);
		// Matching only the file-name suffix lets the stored value carry whatever prefix the
		// screen gives the captured file.
		waitFor(() -> app().getInfoEntry().getHead_photo().endsWith("/" + shot.getName()));
		assertEquals(app().getInfoEntry().getHead_photo(), user().get("head_photo").getAsString());
	}

	@Test
	public void myHouseEditsAreSavedAndShownOnOrderScreen() {
		MainActivity main = mine();
		click(main, R.id.tv_mine_house);
		// My house already shows the seeded province, city and district joined by commas before
		// any edit.
		assertEquals("城市：江苏省,南京市,玄武区", text(next(main, MyHouseActivity.class), R.id.tv_city));
		// ForSelectActivity's 创建 opens the order screen, whose 编辑 opens my house
		ActivityController<ForceCreateActivity> shown = Robolectric.buildActivity(ForceCreateActivity.class, new Intent(main, ForceCreateActivity.class)).setup();
		// Built through a controller instead of next() so the test can later pause() and resume()
		// this exact screen and see whether it re-reads the house data.
		ForceCreateActivity order = shown.get();
		assertEquals("120㎡", text(order, R.id.tv_house_area));
		click(order, R.id.tv_edt);
		final MyHouseActivity house = next(order, MyHouseActivity.class);
		click(house, R.id.tv_city);
		CitySelectActivity city = next(house, CitySelectActivity.class);
		ListView cities = (ListView) city.findViewById(R.id.lv_list);
		// Three taps, one for each comma-separated level that later appears in the city label: row
		// 1, then 0, then 1.
		row(cities, 1);
		row(cities, 0);
		row(cities, 1);
		// The city screen's result is handed back to house, which must then rewrite its label from
		// that result.
		giveBack(house, city);
		waitFor(() -> "城市：浙江省,杭州市,西湖区".equals(text(house, R.id.tv_city)));
		click(house, R.id.tv_village);
		input("翠苑二区");
		waitFor(() -> "小区：翠苑二区".equals(text(house, R.id.tv_village)));
		click(house, R.id.tv_apartment);
		ApartmentActivity layout = next(house, ApartmentActivity.class);
		assertEquals("3", text(layout, R.id.tv_room));
		// One tap on the add control raises the room count shown as 3 to 4, and 4 is what
		// bedroom_num must hold afterwards.
		click(layout, R.id.tv_room_add);
		click(layout, R.id.btn_submit);
		giveBack(house, layout);
		waitFor(() -> "户型：4室2厅2卫1厨1阳".equals(text(house, R.id.tv_apartment)));
		click(house, R.id.tv_area);
		input("95");
		waitFor(() -> "面积：95㎡".equals(text(house, R.id.tv_area)));
		JsonObject u = user();
		// All four edits are compared in one joined string so a single assertion covers addr,
		// addr_detail, bedroom_num and house_area, with house_area stored as the string "95".
		assertEquals("浙江省,杭州市,西湖区|翠苑二区|4|95", u.get("addr").getAsString() + "|" + u.get("addr_detail").getAsString()
				+ "|" + u.get("bedroom_num").getAsInt() + "|" + u.get("house_area").getAsString());
		click(house, R.id.img_back);
		assertTrue(house.isFinishing());
		// Pausing and resuming the order screen is the only thing that happens to it after the
		// edits, so the three checks below prove it refreshes its house fields on resume.
		shown.pause().resume();
		assertEquals("95㎡", text(order, R.id.tv_house_area));
		assertEquals("翠苑二区", text(order, R.id.tv_village));
		assertEquals("户型：4室2厅2卫1厨1阳", text(order, R.id.tv_apartment));
	}

	@Test
	public void knowledgeTabsPagesAndArticle() {
		MainActivity main = mine();
		click(main, R.id.tv_mine_knowledge);
		final KownledgeActivity k = next(main, KownledgeActivity.class);
		// The first page fills 20 content rows. rows() leaves out header and footer positions, so
		// 20 counts only the list's items.
		waitFor(() -> rows(k.lv_list) == 20);
		pullUp(k);
		// One pull-up loads the next page and adds 2 rows; the second pull-up finds nothing more,
		// which the toast check confirms.
		waitFor(() -> rows(k.lv_list) == 22);
		pullUp(k);
		assertEquals("没有更多的数据", ShadowToast.getTextOfLatestToast());
		((ViewGroup) k.findViewById(R.id.ll_type)).getChildAt(1).performClick();
		waitFor(() -> rows(k.lv_list) == 2);
		row(k.lv_list, 0);
		BrowseActivity page = next(k, BrowseActivity.class);
		JsonObject art = null;
		for (JsonElement e : server.state().getAsJsonArray("knowledge")) {
			// art == null keeps the first knowledge entry of type 2. The opened row 0 is checked
			// against that entry, so its title and content must match the first one.
			if (art == null && e.getAsJsonObject().get("type").getAsInt() == 2) {
				art = e.getAsJsonObject();
			}
		}
		final String title = art.get("title").getAsString();
		List<View> shown = views(page.getWindow().getDecorView());
		// BrowseActivity's views are found by walking the whole decor tree with views(), since the
		// test looks only for a TextView with the title and a WebView, not for ids.
		assertTrue(shown.stream().anyMatch(v -> v instanceof TextView && ((TextView) v).getText().toString().equals(title)));
		WebView web = (WebView) shown.stream().filter(v -> v instanceof WebView).findFirst().get();
		// The article body is compared with the data passed to loadDataWithBaseURL, so the content
		// must be loaded as inline HTML and not from a URL.
		assertEquals(art.get("content").getAsString(), shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void suggestionIsSentAndAboutOpens() {
		MainActivity main = mine();
		click(main, R.id.tv_mine_settings);
		SettingsActivity set = next(main, SettingsActivity.class);
		click(set, R.id.tv_settings_suggest);
		SuggestActivity suggest = next(set, SuggestActivity.class);
		type(suggest, R.id.edt_suggestion, "希望增加夜间模式");
		click(suggest, R.id.btn_submit);
		waitForToast("意见提交成功");
		// After the success toast the suggestion screen must close itself.
		assertTrue(suggest.isFinishing());
		// Feedback entry 0 is the one just sent; phone and content are joined so one assertion
		// checks both.
		JsonObject fb = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
		assertEquals(CUSTOMER + "|希望增加夜间模式", fb.get("pho").getAsString() + "|" + fb.get("con").getAsString());
		click(set, R.id.tv_settings_about);
		AboutActivity about = next(set, AboutActivity.class);
		assertEquals("关于", text(about, R.id.tv_title_name));
		assertEquals("家装", text(about, R.id.tv_name));
		assertEquals("版本：1.0", text(about, R.id.tv_version));
	}

	@Test
	public void favouritesAreNotOpenYet() {
		MainActivity main = mine();
		click(main, R.id.tv_mine_like);
		assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
		// A null next started activity proves the favourites tile only toasts and opens no screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void designTileBooksDesignerAndCallsService() {
		MainActivity main = startSignedIn();
		click(main, R.id.fl_forceman_design);
		DesignActivity design = next(main, DesignActivity.class);
		// With the seeded design city present the booking panel shows and the no-service panel is
		// hidden; the next test flips this.
		assertTrue(design.findViewById(R.id.ll_design).isShown());
		assertFalse(design.findViewById(R.id.ll_no_design).isShown());
		type(design, R.id.edt_phone, "13912345678");
		click(design, R.id.btn_submit);
		waitForToast("预约成功,等待客服联系您");
		JsonObject a = server.state().getAsJsonArray("appointments").get(0).getAsJsonObject();
		// The booking must carry the typed phone as upho and the city code cc; both are joined
		// into one checked string.
		assertEquals("13912345678|320100", a.get("upho").getAsString() + "|" + a.get("cc").getAsString());
		click(design, R.id.tv_phone_no);
		// The positive button of the dial prompt leads to a direct ACTION_CALL intent carrying a
		// tel: URI.
		press(AlertDialog.BUTTON_POSITIVE);
		Intent call = shadowOf(design).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void cityWithoutDesignServiceShowsNoServicePanel() {
		// Removing the first design_cities entry before the app starts makes the current city have
		// no design service. MainActivity is then started without signing in.
		server.state().getAsJsonArray("design_cities").remove(0);
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.fl_forceman_design);
		DesignActivity design = next(main, DesignActivity.class);
		assertTrue(design.findViewById(R.id.ll_no_design).isShown());
		assertFalse(design.findViewById(R.id.ll_design).isShown());
		assertEquals("客服热线：400-800-1234", text(design, R.id.tv_phone));
	}

	@Test
	public void emptyOrBadInputIsRefusedWithTheAppsMessage() {
		MainActivity main = startSignedIn();
		MyInfoActivity info = start(MyInfoActivity.class, new Intent(main, MyInfoActivity.class));
		click(info, R.id.tv_name);
		// An empty name is refused with a toast, and the label below must keep the old value.
		input("");
		assertEquals("输入姓名不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("姓名：刘洋", text(info, R.id.tv_name));
		SuggestActivity suggest = start(SuggestActivity.class, new Intent(main, SuggestActivity.class));
		// Submitting with nothing typed must toast and leave the screen open, unlike the
		// successful send.
		click(suggest, R.id.btn_submit);
		assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(suggest.isFinishing());
		// starIn is used as it stands, to open the design screen directly without the home tile.
		DesignActivity.starIn(main, 1);
		DesignActivity design = next(main, DesignActivity.class);
		type(design, R.id.edt_phone, "1391234");
		click(design, R.id.btn_submit);
		assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
		// Idles the main looper so anything the refused inputs might have queued has run before
		// the server state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		JsonObject s = server.state();
		// Adding both array sizes and expecting 0 shows that neither an appointment nor feedback
		// reached the server.
		assertEquals(0, s.getAsJsonArray("appointments").size() + s.getAsJsonArray("feedback").size());
		assertEquals("刘洋", user().get("true_name").getAsString());
	}

	// ---- helpers ----

	private MainActivity mine() {
		// Signs in and switches MainActivity to its Mine tab; most tests here start from this.
		MainActivity main = startSignedIn();
		click(main, R.id.tv_tab_mine);
		return main;
	}

	private JsonObject user() {
		// Scans users in order for the entry whose phone equals CUSTOMER. A missing entry fails
		// the test with an AssertionError instead of returning null.
		JsonArray users = server.state().getAsJsonArray("users");
		for (int i = 0; i < users.size(); i++) {
			if (CUSTOMER.equals(users.get(i).getAsJsonObject().get("phone").getAsString())) {
				return users.get(i).getAsJsonObject();
			}
		}
		throw new AssertionError("no customer");
	}

	/** Types into the latest input dialog and presses its positive button. */
	private void input(String s) {
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(s);
		// The dialog's custom view is taken to be a single EditText; pressing positive runs the
		// screen's own handler, which does the empty-value checks.
		press(AlertDialog.BUTTON_POSITIVE);
	}

	/** Taps an item of the latest list dialog. */
	private void pick(int position) {
		// The list dialog's list is the first child of its content view. performItemClick receives
		// the position as both position and id.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		ListView list = (ListView) content.getChildAt(0);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Idles the main looper so work posted by the item click has run before the caller checks
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row of a list as the list binds it. */
	private void row(ListView lv, int position) {
		// The adapter's positions include header views, so position is shifted by
		// getHeaderViewsCount to reach content row position.
		lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int rows(ListView lv) {
		// Example: 22 adapter positions with 1 header and 1 footer give 20 content rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Scrolls the list to its end and drags it up, as a finger pulls for more. */
	private void pullUp(KownledgeActivity k) {
		// Selects the second-to-last position so the list sits at its end. The 100 ms idle lets
		// that settle before the drag starts.
		k.lv_list.setSelection(k.lv_list.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 11; i++) {
			// 12 events 10 ms apart: DOWN at i=0, MOVE for i=1..10, UP at i=11. The y coordinate
			// falls by 40 each step from 300 to -140, an upward drag of 440 px in 110 ms.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			k.ptfl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, 300 - i * 40, 0));
		}
		// One second of looper time lets the pull-to-refresh handler run and the next page load
		// before the caller counts rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static List<View> views(View v) {
		// Depth-first, pre-order list of v and every descendant. A non-ViewGroup stops the loop at
		// once, so a leaf returns just itself.
		List<View> all = new ArrayList<View>(Collections.singletonList(v));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all.addAll(views(((ViewGroup) v).getChildAt(i)));
		}
		return all;
	}
}
