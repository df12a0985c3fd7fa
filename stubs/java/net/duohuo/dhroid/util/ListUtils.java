// Stand-in for the dhroid framework's ListUtils.
package net.duohuo.dhroid.util;

import java.util.List;

public class ListUtils {
	/** Size of the list, 0 for null. */
	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}
}
