// Stand-in for the cloud store's single-upload callback.
package com.bmob.btp.callback;

import cn.bmob.v3.datatype.BmobFile;

public interface UploadListener {
	void onSuccess(String fileName, String url, BmobFile file);

	void onProgress(int ratio);

	void onError(int statuscode, String errormsg);
}
