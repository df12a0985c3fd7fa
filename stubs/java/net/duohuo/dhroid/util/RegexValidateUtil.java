// Stand-in for the dhroid framework's RegexValidateUtil: mainland mobile numbers and 18-digit ID numbers.
package net.duohuo.dhroid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegexValidateUtil {
	public static boolean checkMobileNumber(String mobile) {
		return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
	}

	/** "" when id is a valid 18-digit ID number, otherwise the reason. */
	public static String IDCardValidate(String id) {
		if (id == null || id.length() != 18) return "身份证号码长度应该为18位。";
		if (!id.matches("\\d{17}[0-9Xx]")) return "身份证号码除最后一位外，都应为数字。";
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
			f.setLenient(false);
			Date birth = f.parse(id.substring(6, 14));
			if (Integer.parseInt(id.substring(6, 10)) < 1900 || birth.after(new Date())) return "身份证生日无效。";
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
		if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return "身份证无效，不是合法的身份证号码";
		return "";
	}
}
