// Stand-in for the dhroid framework's BaseFragment: login check for fragments.
package net.duohuo.dhroid.activity;

import android.app.Fragment;
import android.content.Intent;

import com.meltavex.kh.android.activitys.LoginActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.SDKCoreHelper;

import net.duohuo.dhroid.OnLoginListener;

public class BaseFragment extends Fragment {
	/** Logged in means the IM stand-in is connected, as for BaseActivity (HomeFragment's 装修管家 tile relies on it). */
	public boolean isLogin() {
		return SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS;
	}

	/** Logged in: l gets true; otherwise LoginActivity opens and l gets false. */
	public void isLogin(OnLoginListener l) {
		if (isLogin()) {
			l.onLoginState(true);
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			l.onLoginState(false);
		}
	}
}
