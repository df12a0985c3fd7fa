/*
 * Feedback form: the click handler reads the suggestion text and rejects it with a toast when
 * empty. Otherwise it passes the text to the SuggestEvent created in onCreate.
 */
package com.meltavex.kh.android.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.kh.android.R;
import com.meltavex.kh.android.event.SuggestEvent;

import net.duohuo.dhroid.activity.BaseActivity;
import net.duohuo.dhroid.ioc.annotation.InjectView;

public class SuggestActivity extends BaseActivity{
	@InjectView(id=R.id.img_back)
	ImageView img_back;
	@InjectView(id=R.id.tv_title_name)
	TextView tv_title;
	@InjectView(id=R.id.edt_suggestion)
	EditText edt_suggestion;
	SuggestEvent suggestEvent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		suggestEvent=new SuggestEvent(this);
		img_back.setVisibility(View.VISIBLE);
		tv_title.setText("意见反馈");
	}
	
	/**
	 * Any view routed here triggers submission; whitespace-only text counts as non-empty because
	 * TextUtils.isEmpty checks only for null or zero length.
	 */
	public void onClick(View v){
		String suggestionString=edt_suggestion.getText().toString();
		if(TextUtils.isEmpty(suggestionString)){
			Toast.makeText(SuggestActivity.this, "意见不能为空", Toast.LENGTH_SHORT).show();
		}else{
			suggestEvent.sumitSuggest(suggestionString);
		}
	}

}
