package com.smart.system.infostream.ui;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.CiphertextBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Turns list answers into news items. */
public class InfoNewsUtils {

    /** A page's ciphertext (Base64 of AES/ECB/PKCS5 with the page's secret key) opened; null when it can't be. */
    public static CiphertextBean parseCipherText(String secretKey, String ciphertext) {
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(ciphertext)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the UTF-8 bytes of the secret. AES accepts 16, 24 or 32 bytes; other
            // lengths throw here and give null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES"));
            // Bad Base64, a wrong key and bad padding all land in the catch, so the caller sees
            // only null.
            byte[] plain = cipher.doFinal(Base64.decode(ciphertext, Base64.DEFAULT));
            return new Gson().fromJson(new String(plain, StandardCharsets.UTF_8), CiphertextBean.class);
        } catch (Exception e) {
            DebugLogUtil.d("InfoNewsUtils", "parseCipherText failed: %s", e);
            return null;
        }
    }

    /** The list item as a news item of the channel (when given). */
    public static InfoStreamNewsBean newInfoStreamNewsBean(InfoStreamNewsBean bean, ChannelBean channel, boolean isVideo) {
        // Changes and returns the given bean itself. A null channel keeps the bean's own.
        if (channel != null) {
            bean.setChannelBean(channel);
        }
        return bean;
    }
}
