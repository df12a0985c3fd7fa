// Stand-in for the cloud store's uploaded-file record.
package cn.bmob.v3.datatype;

public class BmobFile {
	private final String name, url;

	public BmobFile(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
