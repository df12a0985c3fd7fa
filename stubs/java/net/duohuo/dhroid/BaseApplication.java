// Stand-in for the dhroid framework's BaseApplication: fixed city from the manifest, current user info, start-up.
package net.duohuo.dhroid;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.meltavex.kh.android.entry.UserInfoEntry;
import com.meltavex.kh.android.params.CityParams;
import com.yuntongxun.kitsdk.core.CCPAppManager;

import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.IocContainer;
import net.duohuo.dhroid.util.ImageLoaderUtil;

/**
 * Start-up registers the app context, image loader and a progress-dialog maker; the city comes
 * from manifest meta-data on first use, is cached, and a short entry throws.
 */
public class BaseApplication extends Application {
	private CityParams city;
	private UserInfoEntry infoEntry;

	@Override
	public void onCreate() {
		super.onCreate();
		CCPAppManager.setContext(this);
		ImageLoaderUtil.init(this);
		IocContainer.getShare().put(IDialog.class, new IDialog() {
			public Dialog showProgressDialog(Context c, String msg) {
				ProgressDialog d = new ProgressDialog(c);
				d.setMessage(msg);
				return d;
			}
		});
	}

	/** The city from the meta-data "city": province,city,district,proCode,cityCode,disCode,lat,log. */
	public CityParams getCity() {
		if (city == null) {
			String[] s;
			try {
				s = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("city").split(",");
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException(e);
			}
			CityParams c = new CityParams();
			c.province = s[0];
			c.city = s[1];
			c.district = s[2];
			c.proCode = s[3];
			c.cityCode = s[4];
			c.disCode = s[5];
			c.lat = Double.parseDouble(s[6]);
			c.log = Double.parseDouble(s[7]);
			city = c;
		}
		return city;
	}

	public UserInfoEntry getInfoEntry() {
		return infoEntry;
	}

	public void setInfoEntry(UserInfoEntry infoEntry) {
		this.infoEntry = infoEntry;
	}
}
