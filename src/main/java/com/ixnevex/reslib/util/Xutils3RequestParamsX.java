/*
 * Builds xUtils3 request parameters that are signed before they are sent. Both the query and body
 * getters pass their list to fckx. fckx copies the non-empty values into a map, adds the common
 * defaults that are missing, and appends an MD5 sign. Unlike XUtilsRequestParams, it never adds
 * language and always appends a sign.
 */
package com.ixnevex.reslib.util;

import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.app.user.net.SSLSocketClient;
import com.ixnevex.assembly.util.StringSort;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;

/**
 * 集成的支持网络参数加签的RequestParams
 *
 */

public class Xutils3RequestParamsX extends RequestParams {

    public Xutils3RequestParamsX() {

        // Only this no-argument constructor installs the SSL socket factory; the other two leave
        // the default.
        super();
        //https
        setSslSocketFactory(SSLSocketClient.getSSLSocketFactory());
    }

    public Xutils3RequestParamsX(String uri) {
        super(uri);
    }

    public Xutils3RequestParamsX(String uri, ParamsBuilder builder, String[] signs, String[] cacheKeys) {
        // Turns off caching through a max age of 0, and sets 10 * 1000 = 10000 ms for the connect
        // and read timeouts.
        super(uri, builder, signs, cacheKeys);
        setCacheMaxAge(0L);
        setConnectTimeout(10 * 1000);
        setReadTimeout(10 * 1000);

    }


    @Override
    public List<KeyValue> getBodyParams() {
        List<KeyValue> bodyParams = super.getBodyParams();
        fckx(bodyParams);
        return bodyParams;
    }

    @Override
    public List<KeyValue> getQueryStringParams() {
        List<KeyValue> queryStringParams = super.getQueryStringParams();
        // Body parameters are merged into the query list before signing, so the query sign covers
        // both sets.
        List<KeyValue> bodyParams = super.getBodyParams();
        queryStringParams.addAll(bodyParams);
        fckx(queryStringParams);
        return queryStringParams;
    }


    /**
     * Changes the given list in place. Calling it twice on the same list would append a second set
     * of defaults and a second sign.
     */
    public void fckx(List<KeyValue> keyValues) {
        // Insertion order here does not affect the sign, since the map is sorted before hashing.
        Map<String, String> paramaMap = new LinkedHashMap<>();
        Iterator<KeyValue> iterator = keyValues.iterator();
        while (iterator != null && iterator.hasNext()) {
            KeyValue item = iterator.next();
            if (!TextUtils.isEmpty(item.getValueStr())) {
                //将非空的参数放入到网络请求参数的map中
                paramaMap.put(item.key, item.getValueStr());
            }
        }
        //租户ID，API版本号，APP版本号，企业站应用ID，APP应用ID，客户端类型，sign签名值

        if (!paramaMap.containsKey("tenantid")) {
            paramaMap.put("tenantid", DataInvokeUtil.TenantId);
            keyValues.add(new KeyValue("tenantid", DataInvokeUtil.TenantId));
        }
        if (!paramaMap.containsKey("api_version")) {
            paramaMap.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            keyValues.add(new KeyValue("api_version", DataInvokeUtil.HTTPInterfaceVersion));
        }
        if (!paramaMap.containsKey("app_version")) {
            paramaMap.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            keyValues.add(new KeyValue("app_version", DataInvokeUtil.APP_VERSION_CODE));
        }
        if (!paramaMap.containsKey("cms_app_id")) {
            paramaMap.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            keyValues.add(new KeyValue("cms_app_id", DataInvokeUtil.Cms_App_Id));
        }
        if (!paramaMap.containsKey("app_id")) {
            paramaMap.put("app_id", DataInvokeUtil.VALUE_App_Id);
            keyValues.add(new KeyValue("app_id", DataInvokeUtil.VALUE_App_Id));
        }
        if (!paramaMap.containsKey("client")) {
            paramaMap.put("client", "android");
            keyValues.add(new KeyValue("client", "android"));
        }

        //将排序后的参数串加上密钥，对整个字符串进行MD5加密
        String sortValueString = StringSort.getMapSortKeyValue(StringSort.sortMap(paramaMap));
        // The secret DataInvokeUtil.Sign is appended after the sorted string, then the whole
        // string is hashed.
        String signParamsStr = Md5Encryption.md5(sortValueString + DataInvokeUtil.Sign);
        keyValues.add(new KeyValue("sign", signParamsStr));
        // Writes the request URI to the warning log on every signing.
        Log.w("FUCK", getUri());

    }



}
