/*
 * Robolectric tests that drive the account screens through their views against the server that
 * AppTestBase prepares. Helpers chain the screens. loginScreen reaches login from the launcher,
 * startRegister goes on to registration, askCode requests an SMS code and reads it from the
 * server, and register fills the form and lands on the profile screen. Checks cover toasts,
 * started intents, the IM connection state, saved preferences and the users array in
 * server.state().
 */
package com.meltavex.kh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltavex.kh.android.activitys.CitySelectActivity;
import com.meltavex.kh.android.activitys.FoundPsdActivity;
import com.meltavex.kh.android.activitys.LoginActivity;
import com.meltavex.kh.android.activitys.MainActivity;
import com.meltavex.kh.android.activitys.RegisterActivity;
import com.meltavex.kh.android.activitys.RegisterFinshActivity;
import com.meltavex.kh.android.activitys.SettingsActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.SDKCoreHelper;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: log in, register, complete the profile, reset the password, log out. */
public class AccountTest extends AppTestBase {

	/**
	 * Must not be a user in the server's starting data: registerRefusesKnownPhoneAndWrongCode
	 * expects user(NEW_PHONE) to stay null after a failed attempt.
	 */
	static final String NEW_PHONE = "13900000002";

	/** The launcher's 我的 tab, not signed in, opens the login screen. */
	LoginActivity loginScreen() {
		// Started with no intent and no saved account, so the tab leads to login rather than to a
		// profile.
		MainActivity main = start(MainActivity.class, null);
		click(main, R.id.tv_tab_mine);
		return next(main, LoginActivity.class);
	}

	void login(LoginActivity login, String phone, String psd) {
		type(login, R.id.et_moblie_num, phone);
		type(login, R.id.et_psd, psd);
		click(login, R.id.btn_login);
	}

	/** Asks for the SMS code on a register or reset screen; the button counts down. */
	String askCode(final Activity a, String phone) {
		type(a, R.id.et_moblie_num, phone);
		// The button must start idle, so a countdown left running from an earlier request fails
		// here.
		assertEquals("获取验证码", text(a, R.id.bt_validation));
		click(a, R.id.bt_validation);
		// Polling covers the server round trip before the countdown label appears.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(a, R.id.bt_validation).endsWith("秒后重新获取");
			}
		});
		assertFalse(a.findViewById(R.id.bt_validation).isClickable());
		// The code comes from the server's own record, not from an SMS, so the test can type it
		// back.
		return server.codeFor(phone);
	}

	RegisterFinshActivity register(String phone) {
		RegisterActivity reg = startRegister();
		// askCode has already typed the phone, so only the code and password are filled here.
		type(reg, R.id.et_validation, askCode(reg, phone));
		type(reg, R.id.et_psd, "abc123");
		click(reg, R.id.bt_register);
		return next(reg, RegisterFinshActivity.class);
	}

	RegisterActivity startRegister() {
		LoginActivity login = loginScreen();
		click(login, R.id.tv_register);
		return next(login, RegisterActivity.class);
	}

	JsonObject user(String phone) {
		// Linear scan of the server's live users array. Null means no entry has that phone, which
		// tests use to show nothing was saved.
		for (JsonElement u : server.state().getAsJsonArray("users")) {
			if (phone.equals(u.getAsJsonObject().get("phone").getAsString())) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	/** Picks 相册 (0) or 相机 (1) in the avatar dialog; returns the intent the screen fired. */
	Intent avatar(RegisterFinshActivity fin, int item) {
		// riv_head opens the avatar chooser; getLatestDialog then finds that dialog.
		click(fin, R.id.riv_head);
		// The dialog's content holds the item list as its first child, so position item selects
		// the same entry a tap would.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ListView) content.getChildAt(0)).performItemClick(null, item, item);
		// Idling runs the item handler, which starts the picker or camera.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity removes the intent, so a later next(fin, ...) will not see it
		// again.
		return shadowOf(fin).getNextStartedActivity();
	}

	/** Clicks the row with this name in the city list. */
	void pick(CitySelectActivity city, String name) {
		ListView lv = (ListView) city.findViewById(R.id.lv_list);
		// Idling first lets the list lay out its rows. The search below covers only laid-out
		// children, so a row not yet laid out is not found.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < lv.getChildCount(); i++) {
			TextView row = (TextView) lv.getChildAt(i).findViewById(R.id.tv_forceman_search);
			if (name.equals(row.getText().toString())) {
				lv.getChildAt(i).performClick();
				return;
			}
		}
		// Fails the test rather than clicking nothing.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void loginOpensMainWithUserInfo() {
		LoginActivity login = loginScreen();
		// The test depends on the server accepting the CUSTOMER and PASSWORD pair from
		// AppTestBase.
		login(login, CUSTOMER, PASSWORD);
		next(login, MainActivity.class);
		// The profile arrives on a later reply after the main screen opens, so this polls for it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app().getInfoEntry() != null;
			}
		});
		assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
		// 刘洋 is the true name the server holds for CUSTOMER.
		assertEquals("刘洋", app().getInfoEntry().getTrue_name());
	}

	@Test
	public void loginChecksFieldsAndShowsServerMessage() {
		LoginActivity login = loginScreen();
		// The first three toasts are checked without waiting, so they come from checks on the
		// screen itself. Only the wrong password needs waitForToast, because that message comes
		// from the server.
		login(login, "", PASSWORD);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		login(login, "12345", PASSWORD);
		assertEquals("手机格式不正确", ShadowToast.getTextOfLatestToast());
		login(login, CUSTOMER, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		login(login, CUSTOMER, "wrong");
		waitForToast("密码错误");
		// A failed login must start no screen and leave the IM connection down.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNotEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
	}

	@Test
	public void registerWithSmsCodeOpensProfile() {
		register(NEW_PHONE);
		// The server keeps the password exactly as typed on the form.
		assertEquals("abc123", user(NEW_PHONE).get("pwd").getAsString());
	}

	@Test
	public void registerRefusesKnownPhoneAndWrongCode() {
		RegisterActivity reg = startRegister();
		type(reg, R.id.et_moblie_num, CUSTOMER);
		// askCode is not used here: its countdown wait would time out, because a known phone gets
		// no code.
		click(reg, R.id.bt_validation);
		waitForToast("该手机号已注册");
		// After the refusal the label stays idle, so askCode below can start on the same screen.
		assertEquals("获取验证码", text(reg, R.id.bt_validation));
		String code = askCode(reg, NEW_PHONE);
		// Picks whichever of two six-digit strings differs from the real code, so the code is
		// wrong whatever the server issued. For example, a real 000000 makes the test type 111111.
		type(reg, R.id.et_validation, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.et_psd, "abc123");
		click(reg, R.id.bt_register);
		waitForToast("验证码错误");
		// No user record and no next screen show that the bad code stopped registration.
		assertNull(user(NEW_PHONE));
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void completeProfileSavesItAndOpensLogin() throws Exception {
		RegisterFinshActivity fin = register(NEW_PHONE);
		// Item 0 is the gallery. Robolectric only records the intent, so the picked result is fed
		// back by hand below.
		Intent pick = avatar(fin, 0);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real JPEG lets the screen decode the picked image.
		File photo = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg"));
		// Reusing the recorded intent lets Robolectric match the result to the original request
		// code.
		shadowOf(fin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		type(fin, R.id.edt_username, "王芳");
		chooseCity(fin);
		// The label shows the city with the district in brackets, while the server record below
		// gets all three parts joined by commas.
		assertEquals("南京市(鼓楼区)", text(fin, R.id.tv_city));
		type(fin, R.id.edt_village, "紫金花园");
		click(fin, R.id.btn_submit);
		next(fin, LoginActivity.class);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JsonObject u = user(NEW_PHONE);
		assertEquals("王芳", u.get("true_name").getAsString());
		assertEquals("江苏省,南京市,鼓楼区", u.get("addr").getAsString());
		assertEquals("紫金花园", u.get("addr_detail").getAsString());
		assertTrue(u.get("head_photo").getAsString().startsWith("file://"));
	}

	void chooseCity(RegisterFinshActivity fin) {
		// Three taps walk province, city and district; giveBack then hands the closed picker's
		// result to fin.
		click(fin, R.id.tv_city);
		CitySelectActivity city = next(fin, CitySelectActivity.class);
		pick(city, "江苏省");
		pick(city, "南京市");
		pick(city, "鼓楼区");
		giveBack(fin, city);
	}

	@Test
	public void profileChecksAvatarAndNameAndTakesCameraPhoto() throws Exception {
		// Registers the MediaScanner provider under the media store authority, so the camera
		// path's scanner call gets an answer.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		RegisterFinshActivity fin = register(NEW_PHONE);
		chooseCity(fin);
		type(fin, R.id.edt_village, "紫金花园");
		// The name is empty too, but the avatar message appears, so the avatar is checked before
		// the name.
		click(fin, R.id.btn_submit);
		assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
		Intent camera = avatar(fin, 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the photo where the camera intent asked, playing the camera app's part.
		jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// A camera result carries no data intent, so the screen must use the file it chose itself.
		shadowOf(fin).receiveResult(camera, Activity.RESULT_OK, null);
		click(fin, R.id.btn_submit);
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(fin, R.id.edt_username, "王芳");
		click(fin, R.id.btn_submit);
		next(fin, LoginActivity.class);
		assertTrue(user(NEW_PHONE).get("head_photo").getAsString().startsWith("file://"));
	}

	@Test
	public void resetPasswordThenLoginWithIt() {
		LoginActivity login = loginScreen();
		click(login, R.id.tv_found_psd);
		FoundPsdActivity found = next(login, FoundPsdActivity.class);
		// askCode fills the phone on the reset screen exactly as it does on registration.
		type(found, R.id.et_validation, askCode(found, CUSTOMER));
		type(found, R.id.et_psd, "newpass");
		click(found, R.id.bt_next);
		// A new login screen replaces the old one, and later steps use it.
		login = next(found, LoginActivity.class);
		assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password shows the server stored it.
		login(login, CUSTOMER, "newpass");
		next(login, MainActivity.class);
		assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
	}

	@Test
	public void logoutFromSettingsAfterConfirmation() {
		MainActivity main = startSignedIn();
		click(main, R.id.tv_tab_mine);
		click(main, R.id.tv_mine_settings);
		SettingsActivity settings = next(main, SettingsActivity.class);
		click(settings, R.id.btn_settings_logout);
		// Cancelling must leave the connection up.
		pressText("取消");
		assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
		click(settings, R.id.btn_settings_logout);
		// The label is matched exactly as the dialog shows it.
		pressText("確定");
		next(settings, LoginActivity.class);
		assertNotEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
		assertNull(app().getInfoEntry());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(settings);
		// Defaults of true make these pass only if logout wrote false, not merely if the keys are
		// absent.
		assertFalse(sp.getBoolean("isSavePsd", true));
		assertFalse(sp.getBoolean("isAutoLogin", true));
	}

	/** Presses the button of the latest dialog that shows this text. */
	void pressText(String label) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// Only the positive and negative buttons are tried; a neutral button's label ends in the
		// error below.
		for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			if (label.equals(d.getButton(b).getText().toString())) {
				press(b);
				return;
			}
		}
		throw new AssertionError("no button " + label);
	}
}
