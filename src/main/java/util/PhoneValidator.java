/*
 * Reports whether a phone number is an exact mobile number by passing it to utilcode's
 * RegexUtils.isMobileExact.
 */
package util;

import com.blankj.utilcode.util.RegexUtils;

/**
 * 手机号校验
 */
public class PhoneValidator {

    /** 是否为 11 位手机号码 */
    public static boolean isValidPhone(CharSequence phone) {
        return RegexUtils.isMobileExact(phone);
    }
}
