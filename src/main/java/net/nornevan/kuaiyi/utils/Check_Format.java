/*
 * Checks mainland mobile numbers and 18-digit ID numbers, and reads gender and age out of an ID.
 * IDCardValidate tests length, pattern, birth date, region prefix and check character in that
 * order and returns the first failure message. The gender and age readers skip that validation and
 * use whatever the digits say. getBirthday is the strict date parser shared by validation and age.
 */
package net.nornevan.kuaiyi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Input checks: mainland mobile numbers and 18-digit resident ID card numbers.
 */
public class Check_Format {

    /**
     * Weights for the 17 body digits; their weighted sum mod 11 indexes ID_CHECK_CODES to give the
     * expected 18th character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 11 digits starting with 13–19; spaces are ignored.
     */
    public static boolean isMobileNO(String mobiles) {
        // Spaces are stripped first, so "138 0013 8000" matches; "12800138000" fails on its second
        // digit.
        return mobiles != null && mobiles.replaceAll(" ", "").matches("1[3-9]\\d{9}");
    }

    /**
     * Returns "ok" for a valid 18-digit ID card number, otherwise the reason it is not valid.
     */
    public static String IDCardValidate(String idCard) {
        // Trimming and upper-casing let a lower-case x check character pass; null becomes empty
        // and fails the length check.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.US);
        if (id.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号码前17位应为数字，最后一位应为数字或X";
        }
        Date birth = getBirthday(id);
        // A birth date later than now is rejected as well as one that cannot be parsed.
        if (birth == null || birth.after(new Date())) {
            return "身份证生日无效";
        }
        // Cannot throw: the pattern check above guarantees the first two characters are digits.
        int province = Integer.parseInt(id.substring(0, 2));
        if (province < 11 || province > 91) {
            return "身份证地区编码错误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // sum % 11 is always 0..10, one index per code; a sum of 189 gives 2, so the last
        // character must be 'X'.
        if (id.charAt(17) != ID_CHECK_CODES[sum % 11]) {
            return "身份证校验码错误，不是合法的身份证号码";
        }
        return "ok";
    }

    /**
     * 1 = male, 2 = female (the 17th digit is odd for men), 0 = unknown.
     */
    public static int getGenderByIdCard(String idCard) {
        // Only the length and the 17th character are checked here, not the whole number.
        if (idCard == null || idCard.trim().length() != 18) {
            return 0;
        }
        char c = idCard.trim().charAt(16);
        if (c < '0' || c > '9') {
            return 0;
        }
        // A 17th character of '3' gives 1 (male), '4' gives 2 (female).
        return (c - '0') % 2 == 1 ? 1 : 2;
    }

    /**
     * Full years of age on today's date, from the birth date in digits 7–14.
     */
    public static int getAgeByIdCard(String idCard) {
        Date birthDate = idCard == null ? null : getBirthday(idCard.trim());
        if (birthDate == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less when this year's birthday is still ahead: born 15 June, on 14 June the
        // plain year difference is one too high.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    private static Date getBirthday(String id) {
        if (id.length() != 18) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
        // into March.
        format.setLenient(false);
        try {
            return format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return null;
        }
    }
}
