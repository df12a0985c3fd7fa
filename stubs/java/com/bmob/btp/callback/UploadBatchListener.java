// Stand-in for the cloud store's batch-upload callback.
package com.bmob.btp.callback;

import cn.bmob.v3.datatype.BmobFile;

public interface UploadBatchListener {
	void onSuccess(boolean isFinish, String[] fileNames, String[] urls, BmobFile[] files);

	void onProgress(int curIndex, int curPercent, int total, int totalPercent);

	void onError(int statuscode, String errormsg);
}
