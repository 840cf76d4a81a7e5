package com.garsatix.manager.net.http;

import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.sign.ResultCodeEnum;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the form parameters that every request starts from and signs them.
 */
public class RequestHelper {

    /**
     * The services make their helper once, with the storage of that time; a logout drops that
     * storage (UserStorage.clear), so each request reads the account logged in now instead.
     */
    public RequestHelper(UserStorage userStorage) {
    }

    /**
     * The common parameters: app version and time, and with withToken the logged-in account's
     * token, under "usertoken" for a normal user and "girltoken" for the others.
     */
    public Map<String, String> getHttpRequestMap(boolean withToken) {
        UserStorage userStorage = UserStorage.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("version", RetrofitManager.getInstance().getVersionName());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (withToken && userStorage.isLogin()) {
            String token = userStorage.getToken();
            if (token != null) {
                map.put(userStorage.getUserType() == UserType.NOMAL_USER ? "usertoken" : "girltoken", token);
            }
        }
        return map;
    }

    /**
     * MD5 (lower-case hex) of the parameters sorted by key, joined as key=value&amp;key=value.
     */
    public String getSig(Map<String, String> params) throws OpensnsException {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new OpensnsException(ResultCodeEnum.MAKE_SIGNATURE_ERROR, e);
        }
    }
}
