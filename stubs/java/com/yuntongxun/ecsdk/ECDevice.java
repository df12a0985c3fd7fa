// Stand-in for the IM SDK's device class: only its connect-state enum.
package com.yuntongxun.ecsdk;

public class ECDevice {
	public enum ECConnectState { CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED }
}
