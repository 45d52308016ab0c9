/*
 * Adds a common set of headers to each request it intercepts: the stored login token, device
 * fields from Build, a market name read from system properties, and app attribution values. The
 * attribution values live in public static fields that the Companion setters and getters read and
 * write. They are therefore shared across the process, and whatever was set before a request is
 * sent is what that request carries. Device strings and several of the free-text values are
 * URL-encoded before they become header values.
 */
package com.dorvetor.tybase.interceptor;

import android.annotation.SuppressLint;
import android.os.Build;

import com.drake.net.interceptor.RequestInterceptor;
import com.drake.net.request.BaseRequest;
import com.dorvetor.tybase.cache.UserCache;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class GlobalHeaderInterceptor implements RequestInterceptor {

  /**
   * Always sent as the vendor header; the fields below are sent only when they are non-blank.
   */
  public static String channel = "official";
  public static String appBrand = "";
  public static String appName = "";
  public static String sourceChannel = "";
  public static String clickId = "";
  public static String attributionPath = "";

  private String encodeHeaderValue(String value) {
    try {
      // UTF-8 form encoding turns spaces into '+' and non-ASCII characters into %XX escapes, so
      // "Pixel 7" becomes "Pixel+7"; on any failure the raw value is returned.
      return URLEncoder.encode(value, StandardCharsets.UTF_8.toString());
    } catch (Exception e) {
      return value;
    }
  }

  private String resolveMarketName() {
    // Checked in this order, and the first non-blank value wins, falling back to ro.product.model
    // and then to an empty string.
    List<String> props = CollectionsKt.listOf(new String[] {
        "ro.product.marketname",
        "ro.vendor.oplus.market.name",
        "ro.vendor.oppo.market.name",
        "ro.config.marketing_name",
        "ro.product.model"
    });
    for (String prop : props) {
      String value = systemProperty(prop);
      if (!StringsKt.isBlank(value)) {
        return value;
      }
    }
    return "";
  }

  @SuppressLint("PrivateApi")
  private String systemProperty(String key) {
    try {
      // SystemProperties is not public SDK API, so it is reached by reflection; a failure at any
      // step (class, method or invocation) yields an empty string.
      Class<?> systemProperties = Class.forName("android.os.SystemProperties");
      Method method = systemProperties.getMethod("get", String.class, String.class);
      // The method is static, hence the null receiver; the second argument is the default returned
      // when the key is unset.
      Object result = method.invoke(null, key, "");
      String value = (result instanceof String) ? (String) result : null;
      return value == null ? "" : StringsKt.trim(value).toString();
    } catch (Exception e) {
      return "";
    }
  }

  @Override
  public void interceptor(BaseRequest request) {
    String token = UserCache.Companion.getInstance().getToken();
    // When no non-blank token is stored, the token header is left out entirely.
    if (!StringsKt.isBlank(token)) {
      request.setHeader("token", token);
    }
    // Build fields can be null, so each one is replaced with an empty string before encoding.
    request.setHeader("model", encodeHeaderValue(Build.MODEL != null ? Build.MODEL : ""));
    request.setHeader("brand", encodeHeaderValue(Build.BRAND != null ? Build.BRAND : ""));
    request.setHeader("manufacturer", encodeHeaderValue(Build.MANUFACTURER != null ? Build.MANUFACTURER : ""));
    request.setHeader("device", encodeHeaderValue(Build.DEVICE != null ? Build.DEVICE : ""));
    request.setHeader("product", encodeHeaderValue(Build.PRODUCT != null ? Build.PRODUCT : ""));
    request.setHeader("market_name", encodeHeaderValue(resolveMarketName()));
    request.setHeader("vendor", channel);
    if (!StringsKt.isBlank(appBrand)) {
      request.setHeader("x-app-brand", appBrand);
    }
    if (!StringsKt.isBlank(sourceChannel)) {
      request.setHeader("x-source-channel", encodeHeaderValue(sourceChannel));
    }
    if (!StringsKt.isBlank(clickId)) {
      request.setHeader("x-click-id", clickId);
    }
    if (!StringsKt.isBlank(attributionPath)) {
      request.setHeader("x-attribution-path", encodeHeaderValue(attributionPath));
    }
    if (!StringsKt.isBlank(appName)) {
      request.setHeader("x-app-name", encodeHeaderValue(appName));
    }
    request.setHeader("os", "Android");
    // Milliseconds since the epoch at send time; two requests built in the same millisecond get
    // the same value.
    request.setHeader("operationID", String.valueOf(System.currentTimeMillis()));
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }

    public void setChannel(String channel) {
      GlobalHeaderInterceptor.channel = channel;
    }

    public String getChannel() {
      return GlobalHeaderInterceptor.channel;
    }

    public void setAppBrand(String appBrand) {
      GlobalHeaderInterceptor.appBrand = appBrand;
    }

    public String getAppBrand() {
      return GlobalHeaderInterceptor.appBrand;
    }

    public void setAppName(String appName) {
      GlobalHeaderInterceptor.appName = appName;
    }

    public String getAppName() {
      return GlobalHeaderInterceptor.appName;
    }

    public void setSourceChannel(String sourceChannel) {
      GlobalHeaderInterceptor.sourceChannel = sourceChannel;
    }

    public String getSourceChannel() {
      return GlobalHeaderInterceptor.sourceChannel;
    }

    public void setClickId(String clickId) {
      GlobalHeaderInterceptor.clickId = clickId;
    }

    public String getClickId() {
      return GlobalHeaderInterceptor.clickId;
    }

    public void setAttributionPath(String attributionPath) {
      GlobalHeaderInterceptor.attributionPath = attributionPath;
    }

    public String getAttributionPath() {
      return GlobalHeaderInterceptor.attributionPath;
    }
  }

  public static final Companion Companion = new Companion(null);
}
