/*
 * Hashes strings and assembles request signatures. getStr concatenates request fields, adding unit
 * fields for some request types. getMD5Str can first pass its input through toMd5, which wraps it
 * in salt characters, digests it and adds DiankaiAD.first and DiankaiAD.end; getMD5Str then
 * digests the result into lowercase hex. MD5 is a separate digest that returns uppercase hex.
 */
package com.cn.valderel.tools;

import com.cn.valderel.model.AD_REQUEST;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DiankaiAD;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * Positions in saltChars; toMd5 uses only the first indexes.length % 5 of them.
     */
    private static int[] indexes = {14, 3, 4, 7, 8, 3, 2, 8, 9, 4, 9, 0, 4, 7, 14, 0x249, 0x7b};
    private static char[] saltChars = {};

    public static final String MD5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',

                'B', 'C', 'D', 'E', 'F'};

        try {

            byte[] btInput = s.getBytes();

            // 获得摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("");

            // 使用指定的字节更新摘要
            mdInst.update(btInput);

            // 获得密文
            byte[] md = mdInst.digest();

            // 将密文转换成16进制字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];

                // The byte is sign-extended to int, and & 0xf after >>> 4 keeps just the high
                // nibble; byte 0xA5 gives 'A' and then '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];

                str[k++] = hexDigits[byte0 & 0xf];

            }

            return new String(str);

        } catch (Exception e) {
            // Any failure, including an unknown algorithm name, yields null.
            return null;
        }
    }

    public static String getMD5Str(String inputStr, boolean firstMd5) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("");
            messageDigest.reset();
            String md5Str = inputStr;
            // If the pre-pass throws, md5Str keeps the raw input.
            if (firstMd5)
                try {
                    md5Str = toMd5(inputStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            messageDigest.update(md5Str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name ends the whole process.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // After an encoding failure nothing was added, so this is the digest of empty input.
        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Pads single-digit bytes with a leading 0, so 0x0a becomes "0a" and every byte gives
            // two hex characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }

        return md5StrBuff.toString();
    }

    public static String getStr(AD_REQUEST request) {
        return request.getSv() + request.getMn() + request.getPn() + request.getas();
    }

    public static String getStr(AD_REQUEST request, AL unit, String type) {
        String result = request.getSv() + request.getMn() + request.getPn() + request.getas();
        // Types not matched below leave only the base fields; url_c, url_swi and url_s all append
        // ic and then id.
        if (type.equals(DiankaiAD.url_c) || type.equals(DiankaiAD.url_swi))
            result += unit.getIc() + unit.getId();
        else if (type.equals(DiankaiAD.url_s))
            result += unit.getIc() + unit.getId();
        else if (type.equals(DiankaiAD.url_d))
            result += unit.getPn() + unit.getType() + unit.getIc() + unit.getId();
        else if (type.equals(DiankaiAD.url_gs))
            result += unit.getId();
        return result;
    }

    public static String toMd5(String message) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        StringBuffer sb = new StringBuffer();

        // Runs 17 % 5 = 2 times, wrapping the message in the salt characters at indexes[0] and
        // then at indexes[1].
        for (int i = 0; i < indexes.length % 5; i++) {
            message = saltChars[indexes[i]] + message + saltChars[indexes[i]];
        }

        MessageDigest sig = MessageDigest.getInstance("");
        // The loop below writes two lowercase hex characters per byte: b & 0xff | 0xffffff00 for
        // 0x0a is ffffff0a, and substring(6) keeps "0a".
        sig.update(message.getBytes("UTF8"));

        for (byte b : sig.digest())
            sb.append(Integer.toHexString(b & 0xff | 0xffffff00).substring(6));

        return DiankaiAD.first + sb + DiankaiAD.end;
    }
}
