// Stand-in for the IM kit's list dialog, on Android's Dialog and ListView.
package com.yuntongxun.kitsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Shows the items in a ListView; each click informs the listener, if set, then dismisses the
 * dialog.
 */
public class ECListDialog extends Dialog {
	public interface OnDialogItemClickListener {
		void onDialogItemClick(Dialog d, int position);
	}

	private OnDialogItemClickListener listener;

	public ECListDialog(Context c, String[] items) {
		super(c);
		ListView list = new ListView(c);
		list.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onDialogItemClick(ECListDialog.this, position);
				}
				dismiss();
			}
		});
		setContentView(list);
	}

	public void setOnDialogItemClickListener(OnDialogItemClickListener l) {
		listener = l;
	}

	public void setTitle(String title) {
		super.setTitle(title);
	}
}
