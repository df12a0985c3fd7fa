// Stand-in for the dhroid framework's BaseActivity: @InjectView injection, activity stack, login checks.
package net.duohuo.dhroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.kh.android.activitys.LoginActivity;
import com.meltavex.kh.android.entry.UserInfoEntry;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.SDKCoreHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.dhroid.BaseApplication;
import net.duohuo.dhroid.OnLoginListener;
import net.duohuo.dhroid.eventbus.EventBus;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * Each instance is listed in ActivityTack from onCreate to onDestroy, and both setContentView
 * overloads rerun view injection, so fields match the latest content.
 */
public class BaseActivity extends Activity {
	public EventBus eventBus = new EventBus();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTack.getInstanse().activities.add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityTack.getInstanse().activities.remove(this);
		super.onDestroy();
	}

	public BaseApplication getBaseApplication() {
		return (BaseApplication) getApplication();
	}

	/** Logged in (IM connected): l gets true; otherwise LoginActivity opens and l gets false. */
	public void isLogin(OnLoginListener l) {
		if (SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS) {
			l.onLoginState(true);
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			l.onLoginState(false);
		}
	}

	/** True when the user's info holds a house layout. */
	public boolean isHouse() {
		UserInfoEntry info = getBaseApplication().getInfoEntry();
		return info != null && info.getBedroom_num() > 0;
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injectViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectViews();
	}

	/** Fills @InjectView fields: layout fields first, then ids in the activity, then ids inside an inView field. */
	private void injectViews() {
		List<Field> fields = new ArrayList<Field>();
		Map<String, Field> byName = new HashMap<String, Field>();
		for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(InjectView.class)) {
					f.setAccessible(true);
					fields.add(f);
					byName.put(f.getName(), f);
				}
			}
		}
		try {
			// Three passes, so that inflated layouts and ids found in the activity are set before
			// inView fields read them; for example, inView "head" reads the view stored in the
			// field head.
			for (int pass = 0; pass < 3; pass++) {
				for (Field f : fields) {
					InjectView a = f.getAnnotation(InjectView.class);
					int p = a.layout() != 0 ? 0 : a.inView().length() == 0 ? 1 : 2;
					if (p != pass) continue;
					View v;
					if (p == 0) {
						v = getLayoutInflater().inflate(a.layout(), null);
					} else if (p == 1) {
						v = findViewById(a.id());
					} else {
						View parent = (View) byName.get(a.inView()).get(this);
						v = parent == null ? null : parent.findViewById(a.id());
					}
					f.set(this, v);
					if (v != null && a.click().length() > 0) {
						final Method m = getClass().getMethod(a.click(), View.class);
						v.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								try {
									m.invoke(BaseActivity.this, view);
								} catch (InvocationTargetException e) {
									throw new RuntimeException(e.getCause());
								} catch (IllegalAccessException e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
