// Stand-in for the dhroid framework's IDialog: makes the progress dialog (the caller shows it).
package net.duohuo.dhroid.dialog;

import android.app.Dialog;
import android.content.Context;

public interface IDialog {
	Dialog showProgressDialog(Context context, String msg);
}
