// Stand-in for the IM SDK's message body supertype.
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
