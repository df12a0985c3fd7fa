// Stand-in for the dhroid framework's BrowseActivity: a title bar with a back arrow over a WebView showing a URL or HTML.
package net.duohuo.dhroid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.kh.android.R;

import net.duohuo.dhroid.util.DhUtil;

public class BrowseActivity extends BaseActivity {

	/** Opens the page: content starting with "http" is loaded as a URL, anything else is shown as HTML. */
	public static void toBrowseActivity(Context context, int type, String title, String urlOrContent) {
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", urlOrContent);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pad = DhUtil.dip2px(this, 12);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(getResources().getColor(R.color.title_bg));
		ImageView back = new ImageView(this);
		back.setImageResource(R.drawable.ic_back);
		back.setPadding(pad, pad, pad, pad);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		bar.addView(back);
		bar.addView(title);
		WebView web = new WebView(this);
		String u = getIntent().getStringExtra("url");
		if (u != null && u.startsWith("http")) {
			web.loadUrl(u);
		} else {
			web.loadDataWithBaseURL(null, u, "text/html", "utf-8", null);
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar, -1, -2);
		root.addView(web, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);
	}
}
