// Stand-in for the dhroid framework's BaseFragment: login check for fragments.
package net.duohuo.dhroid.activity;

import android.app.Fragment;
import android.content.Intent;

import com.meltavex.kh.android.activitys.LoginActivity;

import net.duohuo.dhroid.OnLoginListener;

public class BaseFragment extends Fragment {
	public boolean isLogin() {
		return false;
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
