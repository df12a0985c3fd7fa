// Stand-in for the dhroid framework's OnLoginListener: answer of a login check.
package net.duohuo.dhroid;

public interface OnLoginListener {
	void onLoginState(boolean isLogin);
}
