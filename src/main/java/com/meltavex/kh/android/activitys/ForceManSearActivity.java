/*
 * Searches foremen as the user types: every text change sends the whole field to
 * ForceManSearEvent.getList. The results appear in a list whose pull-to-refresh is switched off,
 * so the list changes only through typing. tv_empty is shown when nothing matches.
 */
package com.meltavex.kh.android.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.kh.android.R;
import com.meltavex.kh.android.adapter.ForceManSearAdapter;
import com.meltavex.kh.android.event.ForceManSearEvent;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class ForceManSearActivity extends BaseActivity {
	
	@InjectView(id = R.id.tv_empty)
	TextView tv_empty;
	
	@InjectView(id = R.id.img_back)
	ImageView img_back;
	@InjectView(id = R.id.lv_list)
	public PullToRefreshListView ptfl;
	ListView lv_list;
	public ForceManSearAdapter adapter;
	ForceManSearEvent event;
	
	@InjectView(id=R.id.ed_search)
	EditText ed_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_forceman);
		img_back.setVisibility(View.VISIBLE);
		// The event is created before the text watcher is attached, so the first keystroke already
		// has it.
		event = new ForceManSearEvent(this);
		tv_empty.setText("对不起，没有找到任何工长");
		ptfl.setEmptyView(tv_empty);
		lv_list = ptfl.getRefreshableView();
		// Refresh gestures are disabled because this screen reloads only from the search text.
		ptfl.setMode(PullToRefreshBase.Mode.DISABLED);
		adapter = new ForceManSearAdapter(this);
		lv_list.setAdapter(adapter);
		ed_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This runs on every edit, including deletions, so clearing the field sends an
				// empty string to getList.
				event.getList(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		

	}

}
