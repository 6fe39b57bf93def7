/*
 * Builds the query string for the older xUtils request and signs it. Non-empty parameters are
 * copied into a map. Defaults are added for any common key the caller left out, to both the map
 * and the list. The sorted map plus DataInvokeUtil.Sign is then hashed with MD5 and appended as
 * sign, unless the caller already supplied one.
 */
package com.ixnevex.reslib.util;

import android.text.TextUtils;

import com.lidroid.xutils.http.RequestParams;
import com.ixnevex.assembly.util.StringSort;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 定义一个具有签名功能的请求参数集合
 *
 */

public class XUtilsRequestParams extends RequestParams {

    public XUtilsRequestParams() {
    }

    public XUtilsRequestParams(String charset) {
        super(charset);
    }

    @Override
    public List<NameValuePair> getQueryStringParams() {
        // The returned list is extended in place. Empty-valued pairs stay in it but are left out
        // of the signed map.
        List<NameValuePair> lstNameValuePair = super.getQueryStringParams();
        HashMap<String, String> stringHashMap = new HashMap<String, String>();
        // With duplicate names, the last non-empty value wins in the map, while every pair stays
        // in the list.
        for (NameValuePair nameValuePair : lstNameValuePair) {

            if (!TextUtils.isEmpty(nameValuePair.getValue())) {
                //将非空的参数放入到网络请求参数的map中
                stringHashMap.put(nameValuePair.getName(), nameValuePair.getValue());
            }

        }
        //租户ID，API版本号，APP版本号，企业站应用ID，APP应用ID，客户端类型，语言
        if (!stringHashMap.containsKey("tenantid")) {
            // Each default below is added only when the caller gave no non-empty value under that
            // key, so caller values override defaults.
            stringHashMap.put("tenantid", DataInvokeUtil.TenantId);
            lstNameValuePair.add(new BasicNameValuePair("tenantid",
                    DataInvokeUtil.TenantId));
        }
        if (!stringHashMap.containsKey("api_version")) {
            stringHashMap.put("api_version", DataInvokeUtil.HTTPInterfaceVersion);
            lstNameValuePair.add(new BasicNameValuePair("api_version",
                    DataInvokeUtil.HTTPInterfaceVersion));
        }
        if (!stringHashMap.containsKey("app_version")) {
            stringHashMap.put("app_version", DataInvokeUtil.APP_VERSION_CODE);
            lstNameValuePair.add(new BasicNameValuePair("app_version",
                    DataInvokeUtil.APP_VERSION_CODE));
        }
        if (!stringHashMap.containsKey("cms_app_id")) {
            stringHashMap.put("cms_app_id", DataInvokeUtil.Cms_App_Id);
            lstNameValuePair.add(new BasicNameValuePair("cms_app_id",
                    DataInvokeUtil.Cms_App_Id));
        }
        if (!stringHashMap.containsKey("app_id")) {
            stringHashMap.put("app_id", DataInvokeUtil.VALUE_App_Id);
            lstNameValuePair.add(new BasicNameValuePair("app_id",
                    DataInvokeUtil.VALUE_App_Id));
        }
        if (!stringHashMap.containsKey("client")) {
            stringHashMap.put("client", "android");
            lstNameValuePair.add(new BasicNameValuePair("client",
                    "android"));
        }
        // language is added only when DataInvokeUtil.IsBirdLanguage is set.
        if (!stringHashMap.containsKey("language") && DataInvokeUtil.IsBirdLanguage) {
            stringHashMap.put("language", DataInvokeUtil.API_LANGUAGE);
            lstNameValuePair.add(new BasicNameValuePair("language",
                    DataInvokeUtil.API_LANGUAGE));
        }
        // A caller-supplied sign is kept as is: no new one is computed and the map is just
        // emptied.
        if (stringHashMap.containsKey("sign")) {
            stringHashMap.clear();
        } else {
            //将排序后的参数串加上密钥，对整个字符串进行MD5加密
            String sortValueString = StringSort.getMapSortKeyValue(StringSort.sortMap(stringHashMap));
            String signParamsStr = Md5Encryption.md5(sortValueString + DataInvokeUtil.Sign);
            lstNameValuePair.add(new BasicNameValuePair("sign", signParamsStr));
        }

        return lstNameValuePair;

    }
}
